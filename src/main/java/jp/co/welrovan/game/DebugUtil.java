/*
 * Records whether the app's ApplicationInfo has the debuggable flag set; init must run first.
 */
package jp.co.welrovan.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {
	private static boolean isDebuggable = false;

	public static void init(Context context) {
		isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
