/*
 * Launches MainActivity through the shared base and checks what happens at startup: hidden ad
 * layers and the timezone offset, SDK start-up with a user id kept across launches, and local push
 * alarms that replace, fire and cancel by tag. Calls to the native side are checked with
 * received(), and Adjust output through its log.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.igaworks.IgawCommon;

import java.util.TimeZone;

import jp.co.welrovan.otome.games.kedakareforeign.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class LaunchTest extends LaunchedGame {
	@Test
	public void launchBuildsLayersAndHandsTimezoneOffset() {
		// Asia/Tokyo is UTC+9 with no daylight saving, so the offset handed over is 9 × 60 = 540
		// minutes. It is set before launch so that startup reads it.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		launch();
		// Every ad layer starts hidden, yet both interstitial close buttons must still exist in
		// the layout.
		for (int id : new int[] {R.id.adg_rect, R.id.adg_inter_one, R.id.adg_inter_two, R.id.adg_header, R.id.adg_footer}) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
		assertNotNull(activity.findViewById(R.id.adg_inter_one_close));
		assertNotNull(activity.findViewById(R.id.adg_inter_two_close));
		assertTrue(received("setTimezoneOffset(540)"));
	}

	@Test
	public void startedGameStartsSdksWithTheSameUserIdOnEveryLaunch() throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		launch();
		MainActivity.onStartedGame();
		assertTrue(received("onInitializedSDK()"));
		assertTrue(IgawCommon.inSession);
		String userId = IgawCommon.userId;
		assertNotNull(userId);
		// Pausing ends the analytics session that starting the game opened.
		controller.pause();
		assertFalse(IgawCommon.inSession);
		controller.stop().destroy();

		// A fresh activity must hand over the same user id again.
		launch();
		MainActivity.onStartedGame();
		assertEquals(userId, IgawCommon.userId);
		assertTrue(adjustLogged("Adjust is running in Sandbox mode"));
	}

	@Test
	public void localPushPostsItsMessageAtItsTimeAndCancels() {
		launch();
		// Both requests share the tag daily, so the second replaces the first and only one alarm
		// remains.
		MainActivity.RequestLocalPush(30, "Replaced", "daily");
		MainActivity.RequestLocalPush(60, "Come back", "daily");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// A trigger more than 55 s away shows that the 60-second request won over the 30-second
		// one.
		assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 55000);
		alarms.fireAlarm(alarm);
		// Runs the work that firing the alarm queued on the main looper, so the notification gets
		// posted.
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		MainActivity.RequestLocalPush(60, "Again", "daily");
		// Cancelling by tag drops the pending alarm and clears the notification posted earlier.
		MainActivity.CancelLocalPush("daily");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
