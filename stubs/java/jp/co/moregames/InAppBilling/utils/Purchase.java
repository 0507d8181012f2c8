// Stand-in for the in-app billing helper's purchase, made from the store's JSON and signature
// (the store's billing service is not rebuilt).
package jp.co.moregames.InAppBilling.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String orderId;
	private final String sku;
	private final String developerPayload;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.orderId = o.optString("orderId");
		this.sku = o.optString("productId");
		this.developerPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
