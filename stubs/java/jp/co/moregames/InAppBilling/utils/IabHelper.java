// Stand-in for the in-app billing helper and the store's billing service behind it (neither is
// served nor rebuilt). The store answers unpaid: it lists no product and owns nothing, and a
// purchase ends only when the purchase screen's result comes in. Only a test's own call lists a
// product, puts an owned purchase in the store, or answers the screen with RESULT_OK and purchase
// data. It checks no signature.
package jp.co.moregames.InAppBilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	/** The purchase screen's action; it carries EXTRA_SKU and EXTRA_DEVELOPER_PAYLOAD. */
	public static final String ACTION_PURCHASE = "jp.co.moregames.InAppBilling.PURCHASE";
	public static final String EXTRA_SKU = "sku";
	public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
	/** The purchase screen's answer: the store's purchase JSON and its signature. */
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	private static final Map<String, SkuDetails> listed = new LinkedHashMap<String, SkuDetails>();
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

	private boolean debugLog = false;
	private boolean disposed = false;
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/** Lists a product in the store. */
	public static void listProduct(SkuDetails details) {
		listed.put(details.getSku(), details);
	}

	/** Puts an owned purchase in the store. */
	public static void putOwned(Purchase purchase) {
		owned.put(purchase.getSku(), purchase);
	}

	public static boolean isOwned(String sku) {
		return owned.containsKey(sku);
	}

	/** Empties the store: nothing listed, nothing owned. */
	public static void clearStore() {
		listed.clear();
		owned.clear();
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String msg) {
		if (debugLog) Log.d("IabHelper", msg);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Setup successful.");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** What the store owns, with the details of the owned and the listed SKUs asked for. */
	public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws IabException {
		if (disposed) throw new IabException("IabHelper was disposed of.");
		Inventory inv = new Inventory();
		inv.purchaseMap.putAll(owned);
		if (querySkuDetails) {
			Set<String> asked = new LinkedHashSet<String>(owned.keySet());
			if (skus != null) asked.addAll(skus);
			for (String sku : asked) {
				if (listed.containsKey(sku)) inv.skuMap.put(sku, listed.get(sku));
			}
		}
		logDebug("Inventory: " + inv.purchaseMap.keySet() + " " + inv.skuMap.keySet());
		return inv;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		try {
			Inventory inv = queryInventory(true, null);
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
		} catch (IabException e) {
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.getMessage()), null);
		}
	}

	private IabResult consume(Purchase purchase) {
		if (owned.remove(purchase.getSku()) == null) {
			return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
		}
		logDebug("Successfully consumed sku: " + purchase.getSku());
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, consume(purchase));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			results.add(consume(purchase));
		}
		listener.onConsumeMultiFinished(purchases, results);
	}

	/** Starts the store's purchase screen for result; the listener hears when its result comes in. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		Intent intent = new Intent(ACTION_PURCHASE);
		intent.putExtra(EXTRA_SKU, sku);
		intent.putExtra(EXTRA_DEVELOPER_PAYLOAD, extraData);
		act.startActivityForResult(intent, requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) return false;
		String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		if (resultCode != Activity.RESULT_OK || purchaseData == null) {
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not completed."), null);
			return true;
		}
		try {
			Purchase purchase = new Purchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
			owned.put(purchase.getSku(), purchase);
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} catch (JSONException e) {
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}

	public void dispose() {
		disposed = true;
		purchaseListener = null;
	}
}
