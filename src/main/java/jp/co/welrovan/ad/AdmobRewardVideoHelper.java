/*
 * Runs one AdMob rewarded video through the NONE, LOADING and READY states and tells a
 * MovieAdFinishListener how each showing ended, along with the caller's request code. init
 * registers this object as the SDK listener and starts the first load. A failed load waits
 * retryTimerExpires seconds on the main thread and tries again, and a closed video reports whether
 * the reward arrived and then loads the next one. The first load, the retry and the reload all use
 * the shared load Runnable, which is what lets destroy cancel a pending retry.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardVideoHelper extends BaseHelper implements RewardedVideoAdListener {
	private static final String TAG = "AdmobRewardVideo";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private RewardedVideoAd rewardedVideoAd;
	private MovieAdFinishListener listener;
	private String unitId;
	private int retryTimerExpires;
	private int state = AD_STATE_NONE;
	private int reqCode;
	private boolean rewarded;

	private final Runnable load = new Runnable() {
		@Override
		public void run() {
			// The state turns LOADING before the request, so getState shows it at once.
			state = AD_STATE_LOADING;
			rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
		}
	};

	public void init(String unitId, int retryTimerExpires, Activity activity, MovieAdFinishListener listener) {
		this.unitId = unitId;
		this.retryTimerExpires = retryTimerExpires;
		this.activity = activity;
		this.listener = listener;
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
		// The listener is set before the first load so that the load result reaches this object.
		rewardedVideoAd.setRewardedVideoAdListener(this);
		load.run();
	}

	public int getState() {
		return state;
	}

	public boolean isReady() {
		return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
	}

	public void show(int reqCode) {
		if (!isReady()) {
			// If nothing is loaded, the listener hears at once with isSkip false and no video
			// plays.
			listener.onAdFinished(false, reqCode);
			return;
		}
		this.reqCode = reqCode;
		// This is reset for each showing so that a reward from an earlier video does not carry
		// over.
		rewarded = false;
		rewardedVideoAd.show();
	}

	// RewardedVideoAdにはstart/stopがない
	public void start() {
	}

	public void resume() {
		if (rewardedVideoAd != null) rewardedVideoAd.resume(activity);
	}

	public void pause() {
		if (rewardedVideoAd != null) rewardedVideoAd.pause(activity);
	}

	public void stop() {
	}

	public void destroy() {
		handler.removeCallbacks(load);
		if (rewardedVideoAd != null) rewardedVideoAd.destroy(activity);
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		state = AD_STATE_READY;
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Log.i(TAG, "onRewardedVideoAdFailedToLoad " + errorCode + ", retry in " + retryTimerExpires + "s");
		state = AD_STATE_NONE;
		// Seconds become milliseconds as a long; for example, 30 gives a delay of 30000 ms.
		handler.postDelayed(load, retryTimerExpires * 1000L);
	}

	@Override
	public void onRewarded(RewardItem reward) {
		rewarded = true;
	}

	@Override
	public void onRewardedVideoAdClosed() {
		state = AD_STATE_NONE;
		// isSkip is the inverse of rewarded, so closing before onRewarded has fired reports true.
		listener.onAdFinished(!rewarded, reqCode);
		load.run();
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoCompleted() {
	}
}
