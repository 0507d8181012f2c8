/*
 * Holds one AdMob interstitial: init creates it with its unit id, attaches a listener and requests
 * the first ad, and show plays it only once isLoaded is true. Before init,
 * isReadyAdmobInterstatial returns false and forceReload and show do nothing, because each checks
 * for the missing ad first.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialHelper {
	private static final String TAG = "AdmobInterstitial";
	private final Activity activity;
	private InterstitialAd interstitialAd;

	public AdmobInterstitialHelper(Activity activity) {
		this.activity = activity;
	}

	public void initAdmobInterstatial(String unitId) {
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(unitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load is only logged; nothing asks again until
				// forceReloadAdmobInterstatial is called.
				Log.i(TAG, "onAdFailedToLoad " + errorCode);
			}

			@Override
			public void onAdClosed() {
				// 閉じたら次を読み込む
				load();
			}
		});
		load();
	}

	private void load() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public boolean isReadyAdmobInterstatial() {
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	public void forceReloadAdmobInterstatial() {
		if (interstitialAd != null) load();
	}

	public void showAdmobInterstatial() {
		if (isReadyAdmobInterstatial()) interstitialAd.show();
	}
}
