/*
 * Shared integer constants: two init and type selectors, and the three load states.
 */
package jp.co.welrovan.ad;

public class BaseHelper {
	public static final int AD_MOVIE_INIT_DIRECT = 0;
	public static final int AD_MOVIE_TYPE_Admob = 0;

	// 動画広告のロード状態
	public static final int AD_STATE_NONE = 0;
	public static final int AD_STATE_LOADING = 1;
	public static final int AD_STATE_READY = 2;
}
