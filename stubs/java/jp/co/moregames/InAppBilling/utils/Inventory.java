// Stand-in for the in-app billing helper's inventory: what the store holds as owned and the
// details of the products asked for (the store's billing service is not rebuilt).
package jp.co.moregames.InAppBilling.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public boolean hasDetails(String sku) {
		return skuMap.containsKey(sku);
	}
}
