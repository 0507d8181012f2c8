package jp.co.welrovan.game;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as the host and the engine would: Android (here Robolectric) launches
 * MainActivity, then the engine makes its first call, onStartedGame(). It prints the views on
 * screen and the calls the native side received. Run it with `mvn -q test -Dtest=GameStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.onStartedGame();
		System.out.println("Views on screen:");
		print(activity.getWindow().getDecorView(), "  ");
		System.out.println("Native calls received:");
		for (String call : ShadowMainActivity.calls) {
			System.out.println("  " + call);
		}
	}

	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + id + shown);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
