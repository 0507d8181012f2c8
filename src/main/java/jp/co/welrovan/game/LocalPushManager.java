/*
 * setLocalPush arms an RTC_WAKEUP alarm whose broadcast carries the tag and message, and when the
 * alarm fires, the nested Receiver posts a notification keyed by that tag. resetLocalPush cancels
 * the pending alarm and also any notification already shown for the tag. A single instance per
 * process holds the application context.
 */
package jp.co.welrovan.game;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.welrovan.otome.games.kedakareforeign.R;

// ローカルプッシュ: タグごとに1件、AlarmManagerで時刻に通知する
public class LocalPushManager {
	private static final String CHANNEL_ID = "local_push";
	private static final String EXTRA_TAG = "tag";
	private static final String EXTRA_MESSAGE = "message";
	private static LocalPushManager instance;
	private final Context context;

	private LocalPushManager(Context context) {
		// The application context is kept so that the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized LocalPushManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalPushManager(context);
		}
		return instance;
	}

	private PendingIntent pendingIntent(String tag, String message) {
		Intent intent = new Intent(context, Receiver.class);
		intent.putExtra(EXTRA_TAG, tag);
		intent.putExtra(EXTRA_MESSAGE, message);
		// The request code is the tag's hashCode, and Intent extras are not part of PendingIntent
		// matching. So the same tag always yields the same PendingIntent, and the message-less one
		// built for cancelling still matches the scheduled alarm.
		return PendingIntent.getBroadcast(context, tag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public void setLocalPush(String tag, String message, long triggerAtMillis) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Setting the same tag again replaces its earlier alarm rather than adding a second one.
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(tag, message));
	}

	public void resetLocalPush(String tag) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent(tag, null));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(tag, 0);
	}

	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String title = context.getString(R.string.app_name);
			// Creating a channel whose id already exists leaves a single channel, so doing it on
			// every alarm is repeatable.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.push_icon)
					.setContentTitle(title)
					.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
					.setContentIntent(open)
					.setAutoCancel(true)
					.build();
			// The tag with id 0 is the same key that resetLocalPush cancels.
			manager.notify(intent.getStringExtra(EXTRA_TAG), 0, notification);
		}
	}
}
