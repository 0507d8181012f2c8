/*
 * Sets up AdGeneration ad views inside RelativeLayout containers that the caller supplies, and
 * remembers each view by an integer tag. The three init methods differ only in frame size and
 * vertical rule, and all of them go through add. showRectangle then toggles that tag's container
 * and starts or stops its ad, resume and pause reach every remembered ad, and clean stops and
 * detaches them all.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;

// AdGeneration: tagごとに1つの広告をコンテナに置き、コンテナごと出し入れする
public class AdGenerationHelper {
	private final Activity activity;
	/**
	 * Maps each tag to its ad view; putting a repeated tag replaces the earlier entry in this map.
	 */
	private final SparseArray<ADG> ads = new SparseArray<ADG>();

	public AdGenerationHelper(Activity activity) {
		this.activity = activity;
	}

	public void initRectangle(String locationId, RelativeLayout container, int tag) {
		add(locationId, container, tag, ADG.AdFrameSize.RECT, RelativeLayout.CENTER_IN_PARENT);
	}

	public void initBannerHeader(String locationId, RelativeLayout container, int tag) {
		add(locationId, container, tag, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_TOP);
	}

	public void initBannerFooter(String locationId, RelativeLayout container, int tag) {
		add(locationId, container, tag, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	private void add(String locationId, RelativeLayout container, int tag, ADG.AdFrameSize size, int verb) {
		ADG adg = new ADG(activity);
		adg.setLocationId(locationId);
		adg.setAdFrameSize(size);
		// Every ad is wrap-content and centred horizontally, and verb adds the vertical rule, for
		// example ALIGN_PARENT_BOTTOM for the footer.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(verb);
		container.addView(adg, params);
		ads.put(tag, adg);
	}

	public void showRectangle(boolean show, String locationId, int tag) {
		ADG adg = ads.get(tag);
		// A tag that was never added, or was removed by clean, is ignored; the visibility change
		// then goes to the parent container, not the ad itself.
		if (adg == null) return;
		((View) adg.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			adg.start();
		} else {
			adg.stop();
		}
	}

	public void resume() {
		for (int i = 0; i < ads.size(); i++) ads.valueAt(i).resume();
	}

	public void pause() {
		for (int i = 0; i < ads.size(); i++) ads.valueAt(i).pause();
	}

	public void clean() {
		for (int i = 0; i < ads.size(); i++) {
			ADG adg = ads.valueAt(i);
			adg.stop();
			((ViewGroup) adg.getParent()).removeView(adg);
		}
		// After the loop, later show, resume and pause calls find nothing for the earlier tags.
		ads.clear();
	}
}
