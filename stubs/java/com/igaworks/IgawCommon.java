// Stand-in for IGAWorks' IgawCommon (the IGAWorks SDK is not served): it logs and keeps the user
// id and whether a session is open. Nothing is sent anywhere.
package com.igaworks;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class IgawCommon {
	public static String userId;
	public static boolean inSession;

	public static void autoSessionTracking(Application application) {
		Log.i("IgawCommon", "autoSessionTracking");
	}

	public static void setUserId(Context context, String id) {
		Log.i("IgawCommon", "setUserId " + id);
		userId = id;
	}

	public static void startSession(Context context) {
		Log.i("IgawCommon", "startSession");
		inSession = true;
	}

	public static void endSession() {
		Log.i("IgawCommon", "endSession");
		inSession = false;
	}
}
