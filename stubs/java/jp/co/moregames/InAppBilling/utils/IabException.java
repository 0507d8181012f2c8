// Stand-in for the in-app billing helper's exception (the store's billing service is not rebuilt).
package jp.co.moregames.InAppBilling.utils;

public class IabException extends Exception {
	public IabException(String message) {
		super(message);
	}
}
