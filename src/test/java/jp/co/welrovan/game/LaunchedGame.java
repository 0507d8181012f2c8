package jp.co.welrovan.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;

import java.util.function.Predicate;

import jp.co.moregames.InAppBilling.utils.IabHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** MainActivity launched as the host launches it; the native side's calls read from its stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void reset() {
		ShadowMainActivity.calls.clear();
		IabHelper.clearStore();
		// Adjust keeps what it tracks in its queue: no server is reachable here.
		Adjust.setOfflineMode(true);
	}

	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** The first view on screen of the type that matches, or null. */
	protected <T extends View> T find(Class<T> type, Predicate<T> matches) {
		return find(activity.getWindow().getDecorView(), type, matches);
	}

	private static <T extends View> T find(View view, Class<T> type, Predicate<T> matches) {
		if (type.isInstance(view) && matches.test(type.cast(view))) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, matches);
				if (found != null) return found;
			}
		}
		return null;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to five seconds for Adjust, which works on its own thread, to log the text. */
	protected static boolean adjustLogged(String text) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
				if (item.msg.contains(text)) return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	protected static boolean received(String call) {
		return ShadowMainActivity.calls.contains(call);
	}
}
