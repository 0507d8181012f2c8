/*
 * Robolectric tests of the ad calls reached through MainActivity's static methods, each checked
 * against the views, states and callbacks it leaves behind. AdMob ads are expected never to become
 * ready here. The Chartboost and AdGeneration classes used expose values such as lifecycle,
 * isRunning and background colour, which the tests read. AdMob views are found by unit id and
 * AdGeneration views as a container's last child, and until drives the main looper for the
 * time-based retry.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.otome.games.kedakareforeign.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends LaunchedGame {
	/** Moves the main looper's clock on, giving the ads SDK's own threads real time, until the condition holds. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// The loop makes up to 100 passes, each sleeping 100 ms of real time and advancing the
		// looper by 10 s. That allows about 10 s of wall time and 1000 s of looper time before the
		// final assert fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		assertTrue(condition.getAsBoolean());
	}

	private AdView adView(String unitId) {
		return find(AdView.class, view -> unitId.equals(view.getAdUnitId()));
	}

	private ADG adg(int containerId) {
		ViewGroup container = activity.findViewById(containerId);
		// This assumes the ad was the last view added to its container.
		return (ADG) container.getChildAt(container.getChildCount() - 1);
	}

	@Test
	public void admobBannersLoadHideAndShowAgain() {
		launch();
		MainActivity.showAdmobHeader("header-unit");
		MainActivity.showAdmobFooter("footer-unit");
		AdView header = adView("header-unit");
		assertEquals(AdSize.BANNER, header.getAdSize());
		assertTrue(header.isLoading());
		MainActivity.hideAdmobHeader();
		MainActivity.hideAdmobFooter();
		// Hiding a banner is expected to make it INVISIBLE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, header.getVisibility());
		assertEquals(View.INVISIBLE, adView("footer-unit").getVisibility());
		MainActivity.showAdmobHeader("header-unit");
		assertEquals(View.VISIBLE, adView("header-unit").getVisibility());
		// Showing it again reuses the same AdView rather than creating a second one.
		assertEquals(header, adView("header-unit"));
	}

	@Test
	public void admobInterstitialIsNotReadyWithoutAnAdServer() {
		launch();
		assertFalse(MainActivity.isReadyAdmobInterstatial());
		MainActivity.initAdmobInterstatial("inter-unit");
		// init is expected to leave log lines under the AppLovinSdk tag.
		assertFalse(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());
		MainActivity.forceReloadAdmobInterstatial();
		MainActivity.showAdmobInterstatial();
		assertFalse(MainActivity.isReadyAdmobInterstatial());
		// An ad that never loaded must not open any activity when shown.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void admobNativeRectangleShowsAndHides() {
		launch();
		MainActivity.initAdmobNativeAd("rect-unit");
		AdView rect = adView("rect-unit");
		assertEquals(AdSize.MEDIUM_RECTANGLE, rect.getAdSize());
		assertEquals(View.GONE, rect.getVisibility());
		MainActivity.showAdmobNativeAd();
		assertEquals(View.VISIBLE, rect.getVisibility());
		MainActivity.hideAdmobNativeAd();
		assertEquals(View.GONE, rect.getVisibility());
	}

	@Test
	public void admobRewardVideoRetriesAfterAFailedLoadAndReportsWhenNothingIsReady() throws InterruptedException {
		launch();
		// Before initMovieAd the state reads -1, and a show request is answered at once with
		// isSkip false.
		assertEquals(-1, MainActivity.getAdmobRewardVideoState());
		MainActivity.showAdmobRewardVideo(7);
		assertTrue(received("onAdmobRewardVideoFinished(false, 7)"));
		MainActivity.initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, "reward-unit", 30);
		assertEquals(BaseHelper.AD_STATE_LOADING, MainActivity.getAdmobRewardVideoState());
		// The first load fails, which drops the state to NONE.
		until(() -> MainActivity.getAdmobRewardVideoState() == BaseHelper.AD_STATE_NONE);
		// With a retry of 30 s, the retry posted for 30000 ms runs on the third 10 s pass of until
		// and sets the state to LOADING again.
		until(() -> MainActivity.getAdmobRewardVideoState() == BaseHelper.AD_STATE_LOADING);
		assertFalse(MainActivity.isReadyAdmobRewardVideo());
		MainActivity.showAdmobRewardVideo(8);
		assertTrue(received("onAdmobRewardVideoFinished(false, 8)"));
	}

	@Test
	public void chartboostRewardMovieAndInterstitialsPlayOnceCached() {
		launch();
		// The state reads -1 before initCB, and a show before init still answers with isSkip
		// false.
		assertEquals(-1, MainActivity.getCBMovieState(1));
		MainActivity.showCBMovie(3);
		assertTrue(received("onCBAdFinished(false, 3)"));
		activity.initCB();
		MainActivity.showCBMovie(4);
		assertTrue(received("onCBAdFinished(false, 4)"));
		MainActivity.cacheCBMovie();
		assertTrue(MainActivity.isReadyCBMovie(1));
		assertEquals(BaseHelper.AD_STATE_READY, MainActivity.getCBMovieState(1));
		MainActivity.showCBMovie(5);
		// A cached reward movie plays to the end: it reports isSkip false, then the end-card
		// callback, and the cache is used up.
		assertTrue(received("onCBAdFinished(false, 5)"));
		assertTrue(received("onCBCloseEndCard()"));
		assertFalse(MainActivity.isReadyCBMovie(1));

		// The general interstitial and the story-end interstitial are cached separately, so
		// caching one leaves the other not ready.
		MainActivity.cacheCBInterstitial();
		assertTrue(MainActivity.isReadyCBInterstitial());
		assertFalse(MainActivity.isReadyCBStoryEndInterstitial());
		MainActivity.cacheCBStoryEndInterstitial();
		assertEquals(BaseHelper.AD_STATE_READY, MainActivity.getCBStoryEndInterstitialMovieState());
		MainActivity.showCBInterstitial();
		MainActivity.showCBStoryEndInterstitial();
		// Showing each interstitial uses up its cache, which returns it to NONE or not ready.
		assertEquals(BaseHelper.AD_STATE_NONE, MainActivity.getCBInterstitialState());
		assertFalse(MainActivity.isReadyCBStoryEndInterstitial());
	}

	@Test
	public void adGenerationPlacesEachKindAndShowsHidesAndClosesIt() {
		launch();
		MainActivity.initAdgRect("rect", 1);
		MainActivity.initAdgRect("inter-one", 2);
		MainActivity.initAdgenerationInterstatial();
		// Passing the header and footer resource ids is expected to place the ads in their own
		// containers, the footer one aligned to the bottom.
		MainActivity.initAdgRect(activity.getString(R.string.adg_banner_header_adid), 4);
		MainActivity.initAdgRect(activity.getString(R.string.adg_banner_footer_adid), 5);
		RelativeLayout.LayoutParams footer = (RelativeLayout.LayoutParams) adg(R.id.adg_footer).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, footer.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

		MainActivity.showAdgRect(true, "rect", 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adg_rect).getVisibility());
		// Showing an ad reveals its container and starts the ad.
		assertTrue(adg(R.id.adg_rect).isRunning());
		MainActivity.showAdgenerationHeader();
		MainActivity.showAdgenerationFooter();
		assertTrue(adg(R.id.adg_header).isRunning());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adg_footer).getVisibility());
		MainActivity.hideAdgenerationHeader();
		MainActivity.hideAdgenerationFooter();
		assertEquals(View.GONE, activity.findViewById(R.id.adg_header).getVisibility());
		// Hiding collapses the container to GONE and stops the ad.
		assertFalse(adg(R.id.adg_footer).isRunning());

		MainActivity.showAdgenerationInterstatial();
		MainActivity.showAdgRect(true, "inter-one", 2);
		// After showAdgenerationInterstatial, showing the inter-one id is expected to reveal
		// adg_inter_two.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adg_inter_two).getVisibility());
		// Each close button hides only its own overlay, so adg_inter_one stays shown until its own
		// close button is clicked.
		activity.findViewById(R.id.adg_inter_two_close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.adg_inter_two).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adg_inter_one).getVisibility());
		activity.findViewById(R.id.adg_inter_one_close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.adg_inter_one).getVisibility());
	}

	@Test
	public void lifecycleReachesTheHelpersThatExist() {
		launch();
		MainActivity.initAdgRect("rect", 1);
		MainActivity.showAdgRect(true, "rect", 1);
		activity.initCB();
		ADG rect = adg(R.id.adg_rect);
		controller.pause();
		// Chartboost.lifecycle is expected to hold the last lifecycle call that the activity
		// passed through.
		assertEquals("onPause", Chartboost.lifecycle);
		// A paused ADG is expected to report a zero background colour, and a non-zero one after
		// resume.
		assertEquals(0, ((android.graphics.drawable.ColorDrawable) rect.getBackground()).getColor());
		controller.resume();
		assertEquals("onResume", Chartboost.lifecycle);
		assertTrue(((android.graphics.drawable.ColorDrawable) rect.getBackground()).getColor() != 0);
		controller.pause().stop();
		assertEquals("onStop", Chartboost.lifecycle);
		controller.destroy();
		assertEquals("onDestroy", Chartboost.lifecycle);
		// After destroy, the rect container is empty, meaning the ad was detached.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adg_rect)).getChildCount());
	}
}
