/*
 * Stores the running Application in a static field during onCreate; getInstance returns null
 * before that.
 */
package jp.co.welrovan.game;

import android.app.Application;

public class MainApplication extends Application {
	private static MainApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MainApplication getInstance() {
		return instance;
	}
}
