/*
 * Wraps the static Chartboost SDK. The static methods pass Activity lifecycle events through, and
 * init starts the SDK with the app id and signature from string resources and installs a single
 * delegate. Only showings of the reward location record reqCode and reset completed, and the
 * delegate reads both when that video closes.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import jp.co.welrovan.otome.games.kedakareforeign.R;

// Chartboost: リワード動画のロケーションは動画、それ以外はインタースティシャル
public class ChartboostHelper extends BaseHelper {
	private String rewardMovieLocation;
	private MovieAdFinishListener listener;
	private int reqCode;
	private boolean completed;

	public static void start(Activity activity) {
		Chartboost.onStart(activity);
	}

	public static void resume(Activity activity) {
		Chartboost.onResume(activity);
	}

	public static void pause(Activity activity) {
		Chartboost.onPause(activity);
	}

	public static void stop(Activity activity) {
		Chartboost.onStop(activity);
	}

	public static void destroy(Activity activity) {
		Chartboost.onDestroy(activity);
	}

	public void init(Activity activity, MovieAdFinishListener listener) {
		this.listener = listener;
		rewardMovieLocation = activity.getString(R.string.chartboost_location_reward_movie);
		Chartboost.startWithAppId(activity, activity.getString(R.string.chartboost_app_id), activity.getString(R.string.chartboost_app_signature));
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
				completed = true;
			}

			@Override
			public void didCloseRewardedVideo(String location) {
				// isSkip is true unless didCompleteRewardedVideo has fired since the last reward
				// show.
				listener.onAdFinished(!completed, reqCode);
			}

			@Override
			public void didDismissRewardedVideo(String location) {
				listener.onCloseEndCard();
			}
		});
	}

	public int getState(String location) {
		// This never reports LOADING: anything not cached reads as NONE.
		return isReady(location) ? AD_STATE_READY : AD_STATE_NONE;
	}

	public boolean isReady(String location) {
		// Before init, rewardMovieLocation is null, so every location takes the interstitial
		// branch.
		if (location.equals(rewardMovieLocation)) {
			return Chartboost.hasRewardedVideo(location);
		}
		return Chartboost.hasInterstitial(location);
	}

	public void cacheAd(String location) {
		if (location.equals(rewardMovieLocation)) {
			Chartboost.cacheRewardedVideo(location);
		} else {
			Chartboost.cacheInterstitial(location);
		}
	}

	public void show(String location, int reqCode) {
		if (location.equals(rewardMovieLocation)) {
			this.reqCode = reqCode;
			completed = false;
			Chartboost.showRewardedVideo(location);
		} else {
			Chartboost.showInterstitial(location);
		}
	}
}
