// Stand-in for the in-app billing helper's product details, made from the store's JSON (the
// store's billing service is not rebuilt).
package jp.co.moregames.InAppBilling.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private final String sku;
	private final String title;
	private final String description;
	private final String price;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject o = new JSONObject(jsonSkuDetails);
		this.sku = o.optString("productId");
		this.title = o.optString("title");
		this.description = o.optString("description");
		this.price = o.optString("price");
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}
}
