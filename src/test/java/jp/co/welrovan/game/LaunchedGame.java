package jp.co.welrovan.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;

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
