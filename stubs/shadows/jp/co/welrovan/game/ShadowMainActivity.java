// Stand-in for the game's native library (libcocos2dcpp, the C++ game that implements
// MainActivity's native methods). Registered for every run in robolectric.properties, it takes
// the place of each native method: it logs the call with its arguments and keeps it in calls.
package jp.co.welrovan.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
	/** Every call the native side received, as "name(arg, arg)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void received(String name, Object... args) {
		String call = name + Arrays.deepToString(args).replaceFirst("^\\[(.*)\\]$", "($1)");
		Log.i("libcocos2dcpp", call);
		calls.add(call);
	}

	@Implementation protected void showAfterBanner(boolean show) { received("showAfterBanner", show); }
	@Implementation protected void keyBackEvent() { received("keyBackEvent"); }
	@Implementation protected void addTicket(int n) { received("addTicket", n); }
	@Implementation protected void cocosEnd() { received("cocosEnd"); }
	@Implementation protected void openingMovieEnd() { received("openingMovieEnd"); }
	@Implementation protected static void enableBGMSound(boolean snd) { received("enableBGMSound", snd); }
	@Implementation protected static void onSendMailResult(boolean success) { received("onSendMailResult", success); }
	@Implementation protected static void onSuccessGetProductId(String[] skus, String[] titles, String[] descs, String[] prices) { received("onSuccessGetProductId", skus, titles, descs, prices); }
	@Implementation protected static void onSuccessGetSideStoryProductId(String[] skus, String[] titles, String[] descs, String[] prices) { received("onSuccessGetSideStoryProductId", skus, titles, descs, prices); }
	@Implementation protected static void onSuccessGetBonusStoryProductId(String[] skus, String[] titles, String[] descs, String[] prices) { received("onSuccessGetBonusStoryProductId", skus, titles, descs, prices); }
	@Implementation protected static void onFinishedPurchase(int isSuccess, String productID) { received("onFinishedPurchase", isSuccess, productID); }
	@Implementation protected static void onFinishedSideStoryPurchase(int isSuccess, String productID) { received("onFinishedSideStoryPurchase", isSuccess, productID); }
	@Implementation protected static void onFinishedBonusStoryPurchase(int isSuccess, String productID) { received("onFinishedBonusStoryPurchase", isSuccess, productID); }
	@Implementation protected static void onPurchase(String productID) { received("onPurchase", productID); }
	@Implementation protected static void onSideStoryPurchase(String productID) { received("onSideStoryPurchase", productID); }
	@Implementation protected static void onBonusStoryPurchase(String productID) { received("onBonusStoryPurchase", productID); }
	@Implementation protected static void onAdmobRewardVideoFinished(boolean isSkip, int req_code) { received("onAdmobRewardVideoFinished", isSkip, req_code); }
	@Implementation protected static void setTimezoneOffset(int offsetMin) { received("setTimezoneOffset", offsetMin); }
	@Implementation protected static void onInitializedSDK() { received("onInitializedSDK"); }
	@Implementation protected static void onSelectedLanguage(int index) { received("onSelectedLanguage", index); }
	@Implementation protected static void onCBAdFinished(boolean isSkip, int req_code) { received("onCBAdFinished", isSkip, req_code); }
	@Implementation protected static void onCBCloseEndCard() { received("onCBCloseEndCard"); }
}
