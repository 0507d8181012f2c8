/*
 * Callback for a finished video ad, with a skip flag and the request code.
 */
package jp.co.welrovan.ad;

public interface MovieAdFinishListener {
	void onAdFinished(boolean isSkip, int req_code);

	void onCloseEndCard();
}
