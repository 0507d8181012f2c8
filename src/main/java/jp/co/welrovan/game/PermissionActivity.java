/*
 * Keeps a Context, passed in through setContext, in a static field.
 */
package jp.co.welrovan.game;

import android.content.Context;

public class PermissionActivity {
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}
}
