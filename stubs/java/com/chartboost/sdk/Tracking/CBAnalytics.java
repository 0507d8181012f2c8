// Stand-in for Chartboost's purchase tracking (the Chartboost SDK is not served): it logs and
// keeps the last purchase it was handed. Nothing is sent anywhere.
package com.chartboost.sdk.Tracking;

import android.util.Log;

public class CBAnalytics {
	public static String lastProductId;
	public static String lastPrice;

	public static void trackInAppGooglePlayPurchaseEvent(String title, String description, String price, String currency,
			String productId, String purchaseData, String purchaseSignature) {
		Log.i("CBAnalytics", "trackInAppGooglePlayPurchaseEvent " + productId + " " + price + " " + currency);
		lastProductId = productId;
		lastPrice = price;
	}
}
