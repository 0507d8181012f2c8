/*
 * Drives MainActivity's entry points for local web panels, the overlay browser, dialogs, mail and
 * links, file saving, device queries, progress and indicator, and the opening movie. It then
 * checks the views, intents, dialogs and native-side calls they produce. Each test launches a
 * fresh activity through the shared base.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;

import jp.co.welrovan.otome.games.kedakareforeign.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebAndDeviceTest extends LaunchedGame {
	/**
	 * Pops the next started intent, so two links opened in a row need two calls, made in the order
	 * the links were opened.
	 */
	private String nextViewedUrl() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-xhdpi")
	public void localPanelsArePlacedByTheGameLayoutAndSendLinksOutside() {
		launch();
		MainActivity.ServiceRequestLocalLeft("news", 10, 20, 100, 50, 7);
		WebView left = find(WebView.class, view -> true);
		assertEquals("file:///android_asset/news.html", shadowOf(left).getLastLoadedUrl());
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) left.getLayoutParams();
		// Width 100 and height 50 double to 200 and 100 at density 2. The margins are the values
		// the game layout gives this panel.
		assertArrayEquals(new int[] {200, 100, 20, 20}, new int[] {lp.width, lp.height, lp.leftMargin, lp.topMargin});
		assertEquals(1, MainActivity.ServiceExist(7));
		assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "natives://example.com/a"));
		assertEquals("https://example.com/a", nextViewedUrl());
		assertFalse(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "file:///android_asset/b.html"));

		// The centre panel joins the left one in the same parent, at child index 1.
		MainActivity.ServiceRequestLocalCenter("info", 0, 30, 100, 50, 8);
		ViewGroup root = (ViewGroup) left.getParent();
		WebView center = (WebView) root.getChildAt(1);
		lp = (LinearLayout.LayoutParams) center.getLayoutParams();
		Point window = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(window);
		// The top margin counts from mid-window: y 30 is doubled to 60 and added to half the
		// window height.
		assertArrayEquals(new int[] {20, window.y / 2 + 60}, new int[] {lp.leftMargin, lp.topMargin});
		assertTrue(shadowOf(center).getWebViewClient().shouldOverrideUrlLoading(center, "http://example.com/c"));
		assertEquals("http://example.com/c", nextViewedUrl());
		// Removing tag 7 makes ServiceExist report 0 and leaves only the centre panel.
		MainActivity.ServiceRemove(7);
		assertEquals(0, MainActivity.ServiceExist(7));
		assertEquals(1, root.getChildCount());
	}

	@Test
	public void overlayBrowserLoadsStepsBackAndCloses() {
		launch();
		MainActivity.showRecmWebView("https://example.com/1");
		// Opening the overlay mutes background music. Closing it by back or by button turns the
		// music on again.
		assertTrue(received("enableBGMSound(false)"));
		WebView web = activity.findViewById(R.id.view_recm_web_view);
		ShadowWebView shadow = shadowOf(web);
		assertTrue(web.getSettings().getUserAgentString().endsWith(";StoryApp"));
		// A progress dialog shows from page start until page finish.
		shadow.getWebViewClient().onPageStarted(web, "https://example.com/1", null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadow.getWebViewClient().onPageFinished(web, "https://example.com/1");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "native://example.com/x"));
		assertEquals("http://example.com/x", nextViewedUrl());

		// Two history entries make the first back step back inside the page instead of closing it.
		shadow.pushEntryToHistory("https://example.com/1");
		shadow.pushEntryToHistory("https://example.com/2");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.dispatchKeyEvent(back));
		assertEquals(1, shadow.getGoBackInvocations());
		// Key-down back is consumed too. A back that comes before the page has finished loading
		// leaves the overlay open.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(back));
		assertTrue(RecmWebView.is_show);
		// Once the page finishes, the next back closes the overlay and removes its view.
		shadow.getWebViewClient().onPageFinished(web, "https://example.com/1");
		assertTrue(activity.dispatchKeyEvent(back));
		assertFalse(RecmWebView.is_show);
		assertTrue(received("enableBGMSound(true)"));
		assertNull(activity.findViewById(R.id.view_recm_web_view));

		// Cleared so that the next check sees only the close button's call.
		ShadowMainActivity.calls.clear();
		MainActivity.showRecmWebView("https://example.com/3");
		activity.findViewById(R.id.btn_recm_web_view_close).performClick();
		assertTrue(received("enableBGMSound(true)"));
		assertNull(activity.findViewById(R.id.view_recm_web_view));
	}

	@Test
	public void overlayBackActsOnTheTopPageAndFollowsARecreatedActivity() {
		launch();
		MainActivity.showRecmWebView("https://example.com/under");
		// A second overlay is stacked over the first, and child 1 of the shared root is the top
		// one. Back acts on its history, not on the overlay beneath.
		MainActivity.showRecmWebView("https://example.com/top");
		ViewGroup root = RecmWebView.mRootView;
		WebView topView = root.getChildAt(1).findViewById(R.id.view_recm_web_view);
		ShadowWebView top = shadowOf(topView);
		top.pushEntryToHistory("https://example.com/1");
		top.pushEntryToHistory("https://example.com/top");
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, top.getGoBackInvocations());
		assertTrue(RecmWebView.is_show);
		top.getWebViewClient().onPageStarted(topView, "https://example.com/1", null);
		top.getWebViewClient().onPageFinished(topView, "https://example.com/1");
		root.getChildAt(1).findViewById(R.id.btn_recm_web_view_close).performClick();

		// After recreation, a new overlay's progress dialog must be built on the new activity, not
		// the destroyed one. The dialog's context wraps that activity.
		controller.recreate();
		activity = controller.get();
		MainActivity.showRecmWebView("https://example.com/again");
		WebView web = activity.findViewById(R.id.view_recm_web_view);
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/again", null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(activity, ((ContextWrapper) progress.getContext()).getBaseContext());
	}

	@Test
	public void exitDialogEndsTheGameOnYesOnly() {
		launch();
		// idle runs any work the click posted before the check. Only the positive button ends the
		// game.
		MainActivity.showAidExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(received("cocosEnd()"));
		MainActivity.showAidExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(received("cocosEnd()"));
	}

	@Test
	public void languageListReportsTheChoice() {
		launch();
		// Choosing the dialog's first item reports index 0 back to the game.
		MainActivity.showSelectLangListView(0);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Language", dialog.getTitle().toString());
		assertEquals("English", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		assertTrue(received("onSelectedLanguage(0)"));
	}

	@Test
	public void mailAndLinksStartTheirActivities() {
		launch();
		MainActivity.sendMail("support@example.com", "Subject", "Body");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@example.com", mail.getDataString());
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The review mail is started for a result, and even a cancelled result is reported as
		// true.
		MainActivity.sendMailForReview("review@example.com", "Review", "Text");
		IntentForResult review = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("mailto:review@example.com", review.intent.getDataString());
		shadowOf(activity).receiveResult(review.intent, Activity.RESULT_CANCELED, null);
		assertTrue(received("onSendMailResult(true)"));
		// goURL and launchUrl both open the address, unchanged, in a view intent.
		MainActivity.goURL("https://example.com/go", 0);
		assertEquals("https://example.com/go", nextViewedUrl());
		MainActivity.launchUrl("https://example.com/launch");
		assertEquals("https://example.com/launch", nextViewedUrl());
	}

	@Test
	public void stillIsSavedToItsPath() throws Exception {
		launch();
		File still = new File(activity.getFilesDir(), "still.png");
		// The bytes are written as given to the path handed in.
		MainActivity.saveStill(new byte[] {1, 2, 3}, still.getPath());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(still.toPath()));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void deviceAnswersTabletVersionAndManufacturer() {
		launch();
		assertTrue(MainActivity.isTablet());
		assertEquals(1, MainActivity.getVersionCode());
		assertEquals(Build.MANUFACTURER, MainActivity.getDeviceManufacturer());
	}

	@Test
	public void progressShowsAndIndicatorShowsFromTheGameThread() throws Exception {
		launch();
		// An empty message still shows the dialog.
		MainActivity.showProgress("");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		MainActivity.dismissProgress();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// showIndicator runs off the UI thread. Idling the main looper every 50 ms lets the work
		// it posts run, so the thread can finish.
		Thread game = new Thread(MainActivity::showIndicator);
		game.start();
		while (game.isAlive()) {
			idle();
			game.join(50);
		}
		ProgressBar indicator = find(ProgressBar.class, view -> true);
		View background = (View) indicator.getParent();
		assertEquals(View.VISIBLE, indicator.getVisibility());
		// The background behind the indicator takes clicks while it is shown and stops taking them
		// once hidden.
		assertTrue(background.performClick());
		MainActivity.hideIndicator();
		// The effect of hideIndicator is polled for up to 50 × 20 ms = 1 s.
		for (int i = 0; i < 50 && background.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(View.INVISIBLE, background.getVisibility());
		assertFalse(background.performClick());
	}

	@Test
	public void openingMoviePlaysPerLanguageAndEndsOnCompletionOrTap() {
		launch();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		// The second argument scales music volume, so 10 × 0.5 = 5. The third picks the file: 4
		// plays de, 2 plays fr and 0 plays en.
		MainActivity.playOpeningMovie(0, 0.5f, 4);
		VideoView video = activity.findViewById(R.id.movie_videoView);
		assertTrue(shadowOf(video).getVideoPath().endsWith("/" + R.raw.opening_movie_de));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The position is kept across pause and resume: the seek to 0 made while paused is undone,
		// and playback comes back at 1500.
		video.seekTo(1500);
		controller.pause();
		video.seekTo(0);
		controller.resume();
		assertEquals(1500, video.getCurrentPosition());
		// Completion reports the end, puts the volume back to 10 and removes the video view.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(received("openingMovieEnd()"));
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertNull(activity.findViewById(R.id.movie_videoView));

		ShadowMainActivity.calls.clear();
		MainActivity.playOpeningMovie(1, 1f, 2);
		assertTrue(shadowOf((VideoView) activity.findViewById(R.id.movie_videoView)).getVideoPath().endsWith("/" + R.raw.opening_movie_fr));
		// A tap on the frame ends the movie just as completion does.
		activity.findViewById(R.id.movie_frame).performClick();
		assertTrue(received("openingMovieEnd()"));
		MainActivity.playOpeningMovie(1, 1f, 0);
		assertTrue(shadowOf((VideoView) activity.findViewById(R.id.movie_videoView)).getVideoPath().endsWith("/" + R.raw.opening_movie_en));
	}
}
