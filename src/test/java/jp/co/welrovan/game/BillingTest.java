/*
 * Robolectric tests of in-app purchasing through MainActivity's static calls, for three product
 * groups: items, side stories and bonus stories. Each test lists products in IabHelper and may
 * mark some as owned. It then runs a fetch or a purchase and answers the purchase screen as the
 * store would. Finally it checks the callbacks received, the saved payload preferences,
 * consumption, and the values recorded in CBAnalytics, IgawAdbrix and the Adjust log. The shared
 * helpers apply the same checks to all three groups, which differ only in SKU, callback names and
 * the fetch or buy call.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chartboost.sdk.Tracking.CBAnalytics;
import com.igaworks.adbrix.IgawAdbrix;

import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class BillingTest extends LaunchedGame {
	/**
	 * One SKU for each group: a regular item, a side story and a bonus story.
	 */
	static final String ITEM = "jp.co.welrovan.otome.games.kedakareforeign_003";
	static final String SIDE = "jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_1_1";
	static final String BONUS = "jp.co.welrovan.otome.games.kedakareforeign_bonusstory_album_2_4_7";

	/**
	 * Registers a store listing whose title is "T " plus the SKU and whose description is "D",
	 * which the product-list assertions expect.
	 */
	private static void list(String sku, String price) throws Exception {
		IabHelper.listProduct(new SkuDetails(new JSONObject().put("productId", sku).put("title", "T " + sku)
				.put("description", "D").put("price", price).toString()));
	}

	private static String purchaseJson(String sku, String payload) throws Exception {
		return new JSONObject().put("orderId", "GPA." + sku).put("productId", sku).put("developerPayload", payload).toString();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** An owned purchase whose payload was saved when it was bought, and one whose payload differs. */
	private void ownValidAndForged(String valid, String forged) throws Exception {
		// Payload preferences are keyed by the SKU plus "payload", so the item SKU maps to
		// "saved-" plus itself; only the valid purchase carries that saved value.
		prefs().edit().putString(valid + "payload", "saved-" + valid).putString(forged + "payload", "saved-" + forged).commit();
		IabHelper.putOwned(new Purchase(purchaseJson(valid, "saved-" + valid), "sig"));
		IabHelper.putOwned(new Purchase(purchaseJson(forged, "forged"), "sig"));
	}

	private void fetchRestoresAndLists(String valid, String forged, String finished, String success, Runnable fetch) throws Exception {
		launch();
		list(valid, "¥240");
		list(forged, "¥360");
		ownValidAndForged(valid, forged);
		fetch.run();
		// An owned purchase is reported as 1 when its payload matches the saved one, and as 0
		// otherwise.
		assertTrue(received(finished + "(1, " + valid + ")"));
		assertTrue(received(finished + "(0, " + forged + ")"));
		// The saved payload of the mismatching purchase is cleared to an empty string.
		assertEquals("", prefs().getString(forged + "payload", null));
		// Both purchases are consumed, whatever the outcome.
		assertFalse(IabHelper.isOwned(valid));
		assertFalse(IabHelper.isOwned(forged));
		// The success callback gets four parallel lists in the requested order: ids, titles,
		// descriptions and prices.
		assertTrue(received(success + "([" + valid + ", " + forged + "], [T " + valid + ", T " + forged + "], [D, D], [¥240, ¥360])"));
	}

	@Test
	public void itemListRestoresOwnedItemsAndHandsProducts() throws Exception {
		fetchRestoresAndLists(ITEM, "jp.co.welrovan.otome.games.kedakareforeign_001", "onFinishedPurchase", "onSuccessGetProductId",
				() -> MainActivity.getSkuDetailsList(new String[] {ITEM, "jp.co.welrovan.otome.games.kedakareforeign_001"}));
	}

	@Test
	public void sideStoryListGrantsOwnedStoryWithItsSavedPayload() throws Exception {
		String other = "jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_2_1";
		fetchRestoresAndLists(SIDE, other, "onFinishedSideStoryPurchase", "onSuccessGetSideStoryProductId",
				() -> MainActivity.getSideStorySkuDetailsList(new String[] {SIDE, other}));
	}

	@Test
	public void bonusStoryListGrantsOwnedStoryWithItsSavedPayload() throws Exception {
		String other = "jp.co.welrovan.otome.games.kedakareforeign_bonusstory_main_2_4_7";
		fetchRestoresAndLists(BONUS, other, "onFinishedBonusStoryPurchase", "onSuccessGetBonusStoryProductId",
				() -> MainActivity.getBonusStorySkuDetailsList(new String[] {BONUS, other}));
	}

	@Test
	public void productMissingFromTheStoreGivesNoListAndDismissesProgress() throws Exception {
		launch();
		list(ITEM, "¥1,080");
		MainActivity.getSkuDetailsList(new String[] {ITEM, "unlisted"});
		MainActivity.getSideStorySkuDetailsList(new String[] {"unlisted"});
		for (String call : ShadowMainActivity.calls) {
			// One unknown SKU in the item request suppresses the item product callback entirely.
			assertFalse(call, call.startsWith("onSuccessGetProductId"));
		}
		// The side-story group answers instead with four nulls.
		assertTrue(received("onSuccessGetSideStoryProductId(null, null, null, null)"));
		// In both cases the progress dialog ends up dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Answers the purchase screen the way the store would, with the payload it was handed. */
	private void pay(String payload) throws Exception {
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		String sku = screen.intent.getStringExtra(IabHelper.EXTRA_SKU);
		// null echoes the payload the app sent, so it matches the saved one; any other string
		// produces a mismatching purchase.
		if (payload == null) payload = screen.intent.getStringExtra(IabHelper.EXTRA_DEVELOPER_PAYLOAD);
		Intent data = new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, purchaseJson(sku, payload))
				.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig");
		shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
	}

	private void purchaseIsGrantedAndTracked(String sku, String token, double price, String started, String finished,
			Runnable fetch, Runnable buy) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		launch();
		MainActivity.onStartedGame();
		// The price string is "¥" plus the double, for example "¥1080.0".
		list(sku, "¥" + price);
		fetch.run();
		buy.run();
		assertTrue(received(started + "(" + sku + ")"));
		pay(null);
		// A matching payload grants the product, consumes it, and records the SKU, the price and
		// the "GPA." order id for tracking.
		assertTrue(received(finished + "(1, " + sku + ")"));
		assertFalse(IabHelper.isOwned(sku));
		assertEquals(sku, CBAnalytics.lastProductId);
		assertEquals(price, IgawAdbrix.lastProduct.price, 0.0);
		assertEquals("GPA." + sku, IgawAdbrix.lastOrderId);
		// The expected log line formats the price with five decimals in the US locale, so 1080.0
		// and ovmf1x give event(1080.00000 JPY, 'ovmf1x').
		assertTrue(adjustLogged(String.format(Locale.US, "event(%.5f JPY, '%s')", price, token)));

		buy.run();
		pay("forged");
		// A forged payload is reported as 0 for the same SKU.
		assertTrue(received(finished + "(0, " + sku + ")"));
		buy.run();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled screen reports 0 with an empty SKU.
		assertTrue(received(finished + "(0, )"));
	}

	@Test
	public void itemPurchaseIsGrantedAndTracked() throws Exception {
		purchaseIsGrantedAndTracked(ITEM, "ovmf1x", 1080.0, "onPurchase", "onFinishedPurchase",
				() -> MainActivity.getSkuDetailsList(new String[] {ITEM}), () -> MainActivity.purchaseProductId(ITEM));
	}

	@Test
	public void sideStoryPurchaseIsGrantedAndTracked() throws Exception {
		purchaseIsGrantedAndTracked(SIDE, "qmq9eq", 240.0, "onSideStoryPurchase", "onFinishedSideStoryPurchase",
				() -> MainActivity.getSideStorySkuDetailsList(new String[] {SIDE}), () -> MainActivity.purchaseSideStoryProductId(SIDE));
	}

	@Test
	public void bonusStoryPurchaseIsGrantedAndTracked() throws Exception {
		purchaseIsGrantedAndTracked(BONUS, "tc901y", 480.0, "onBonusStoryPurchase", "onFinishedBonusStoryPurchase",
				() -> MainActivity.getBonusStorySkuDetailsList(new String[] {BONUS}), () -> MainActivity.purchaseBonusStoryProductId(BONUS));
	}

	@Test
	public void eachPurchaseTableAnswersItsOwnIdsOnly() {
		assertEquals("ovmf1x", AdjustPurchaseEvent.getPurchaseEvent(ITEM).getAdjustToken());
		assertEquals("r0cnst", AdjustPurchaseEvent.getSideStoryPurchaseEvent("jp.co.welrovan.otome.games.kedakareforeign_sidestory_3002_2_1").getAdjustToken());
		assertEquals(480.0, AdjustPurchaseEvent.getBonusStoryPurchaseEvent(BONUS).getPrice(), 0.0);
		// Each lookup answers only for its own group's SKUs and returns null for other groups and
		// for null.
		assertNull(AdjustPurchaseEvent.getSideStoryPurchaseEvent(ITEM));
		assertNull(AdjustPurchaseEvent.getBonusStoryPurchaseEvent(SIDE));
		assertNull(AdjustPurchaseEvent.getPurchaseEvent(BONUS));
		assertNull(AdjustPurchaseEvent.getPurchaseEvent(null));
	}

	@Test
	public void purchaseResultReachesOnlyTheHelperOfItsRequestCode() throws Exception {
		launch();
		list(SIDE, "¥240");
		// Both the item list and the side-story list are fetched, so both purchase paths could
		// receive a result.
		MainActivity.getSkuDetailsList(new String[] {});
		MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
		MainActivity.purchaseSideStoryProductId(SIDE);
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// A result under code 1001 reaches neither group's finish callback.
		activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertFalse(received("onFinishedPurchase(0, )"));
		assertFalse(received("onFinishedSideStoryPurchase(0, )"));
		// Only the request code that the side-story purchase screen was started with delivers its
		// cancel.
		activity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(received("onFinishedSideStoryPurchase(0, )"));
	}
}
