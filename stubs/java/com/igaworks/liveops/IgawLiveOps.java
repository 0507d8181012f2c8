// Stand-in for IGAWorks' LiveOps push (the IGAWorks SDK is not served): it logs what it is handed.
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

public class IgawLiveOps {
	public static void initialize(Context context) {
		Log.i("IgawLiveOps", "initialize");
	}

	public static void setNotificationIconStyle(Context context, String smallIcon, String largeIcon, int color) {
		Log.i("IgawLiveOps", "setNotificationIconStyle " + smallIcon + " " + largeIcon + " " + Integer.toHexString(color));
	}

	public static void resume(Context context) {
		Log.i("IgawLiveOps", "resume");
	}
}
