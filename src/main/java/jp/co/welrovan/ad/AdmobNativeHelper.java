/*
 * Puts one medium-rectangle AdMob view into the given root with the unit id set, then requests an
 * ad straight away. resume and pause pass through to the view. init must run before any other
 * method, because they all use adView without a null check.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

// レクタングル広告: 読み込んだまま隠しておき、show/hideで出し入れする
public class AdmobNativeHelper {
	private final Activity activity;
	private AdView adView;

	public AdmobNativeHelper(Activity activity) {
		this.activity = activity;
	}

	public void init(String unitId, ViewGroup root) {
		adView = new AdView(activity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(unitId);
		adView.setVisibility(View.GONE);
		root.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void show() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		adView.setVisibility(View.GONE);
	}

	public void resume() {
		adView.resume();
	}

	public void pause() {
		adView.pause();
	}
}
