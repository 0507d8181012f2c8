// Stand-in for the Chartboost SDK (not served): no network and no timers. A location asked to
// cache is cached at once; showing a cached ad tells the delegate it was shown and closed (a
// rewarded one also completed, then its end card closed) and uses the cache up.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	/** The last lifecycle call it was handed. */
	public static String lifecycle;
	private static ChartboostDelegate delegate = new ChartboostDelegate() {};
	private static final Set<String> rewardedVideos = new HashSet<String>();
	private static final Set<String> interstitials = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i("Chartboost", "startWithAppId " + appId);
		rewardedVideos.clear();
		interstitials.clear();
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onStart(Activity activity) {
		lifecycle = "onStart";
	}

	public static void onResume(Activity activity) {
		lifecycle = "onResume";
	}

	public static void onPause(Activity activity) {
		lifecycle = "onPause";
	}

	public static void onStop(Activity activity) {
		lifecycle = "onStop";
	}

	public static void onDestroy(Activity activity) {
		lifecycle = "onDestroy";
	}

	public static void cacheRewardedVideo(String location) {
		rewardedVideos.add(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return rewardedVideos.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (rewardedVideos.remove(location)) {
			Log.i("Chartboost", "showRewardedVideo " + location);
			delegate.didCompleteRewardedVideo(location, 1);
			delegate.didCloseRewardedVideo(location);
			delegate.didDismissRewardedVideo(location);
		}
	}

	public static void cacheInterstitial(String location) {
		interstitials.add(location);
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		if (interstitials.remove(location)) {
			Log.i("Chartboost", "showInterstitial " + location);
		}
	}
}
