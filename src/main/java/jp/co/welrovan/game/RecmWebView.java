/*
 * Shows web pages in an overlay over an activity's content, with a spinner dialog while pages load
 * and back-press handling. Each loadurl call adds a page layer to a shared root frame; its client
 * callbacks drive showProgress and dismissProgress, whose is_show_req flag also tells goBack
 * whether a load is under way. goBack steps back in the top page or, at the start of its history,
 * calls close to tear down every layer. All state is static, so one overlay and one dialog are
 * shared, rebuilt when a different activity is passed in.
 */
package jp.co.welrovan.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.welrovan.otome.games.kedakareforeign.R;

public class RecmWebView {
	//余計なロード表示を抑止
	private static boolean is_show_req = false;
	/**
	 * True from the first loadurl until close; goBack reads it to decide whether there is an
	 * overlay to handle the press.
	 */
	public static boolean is_show = false;

	/**
	 * Holds one inflated page layout per loadurl call, newest last, so the last child is the page
	 * on top.
	 */
	static FrameLayout mRootView;

	private static ProgressDialog _progress = null;
	/**
	 * Sets the flag before posting, so a dismissProgress that runs before the posted task clears
	 * it and the task then shows nothing.
	 */
	public static void showProgress(final Activity activity, final String title, final String msg) {
		is_show_req = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!is_show_req) return;

				// A dialog is created on first use and reused for every later load in the same activity.
				if(_progress == null || _progress.getOwnerActivity() != activity) {
					_progress = new ProgressDialog(activity);
					_progress.setOwnerActivity(activity);
					_progress.setCancelable(false);
					_progress.setIndeterminate(true);
					_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); //くるくる
				}
				if(!_progress.isShowing()) {
					_progress.setTitle(title);
					_progress.setMessage(msg);
					_progress.show();
				}
			}
		});
	}

	/**
	 * Clears the flag even when no dialog exists, which both cancels a pending show and lets
	 * goBack act again.
	 */
	public static void dismissProgress() {
		is_show_req = false;
		if(_progress != null && _progress.isShowing()) {
			_progress.cancel();
		}
	}

	/**
	 * Returns false while a load is in progress or when no overlay is shown, leaving the press to
	 * the caller; otherwise it consumes the press and returns true.
	 */
	public static boolean goBack() {
		Log.i("RecmWebView", "goBack() is_show = " + is_show + " is_show_req=" + is_show_req);
		if(is_show_req) return false;
		if(!is_show) return false;
		WebView web_view = mRootView.getChildAt(mRootView.getChildCount() - 1).findViewById(R.id.view_recm_web_view);
		if(web_view.canGoBack()) {
			// Blocks further back presses until onPageFinished or a main-frame error callback
			// clears the flag through dismissProgress.
			is_show_req = true;
			web_view.goBack();
		} else {
			dismissProgress();
			close();
		}
		return true;
	}

	// Destroys the web view of every stacked page and removes the overlay.
	private static void close() {
		is_show = false;
		for(int i = 0; i < mRootView.getChildCount(); i++) {
			WebView w = mRootView.getChildAt(i).findViewById(R.id.view_recm_web_view);
			if(w != null) w.destroy();
		}
		mRootView.removeAllViews();
		MainActivity.enableBGMSound(true);
	}

	public static void loadurl(final Activity activity, final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call inflates a fresh layer, so a second call while a page is open stacks a
				// new page on top rather than replacing it.
				FrameLayout contentView = (FrameLayout)activity.getLayoutInflater().inflate(R.layout.recm_web_view, null);

				// The root frame is recreated when the cached one belongs to another activity, so
				// layers always attach to the activity passed in.
				if(mRootView == null || mRootView.getContext() != activity) {
					mRootView = new FrameLayout(activity);
					activity.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				mRootView.addView(contentView);

				final Button close_btn = contentView.findViewById(R.id.btn_recm_web_view_close);
				close_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the whole overlay, every stacked layer, not only this one.
						close();
					}
				});

				RecmWebView.is_show = true;
				MainActivity.enableBGMSound(false);
				WebView web_view = contentView.findViewById(R.id.view_recm_web_view);
				// The game stays visible behind the page until it paints.
				web_view.setBackgroundColor(Color.TRANSPARENT);
				web_view.clearCache(true);
				web_view.getSettings().setJavaScriptEnabled(true);
				web_view.setHorizontalScrollBarEnabled(false);
				web_view.setVerticalScrollBarEnabled(false);
				String cur_user_agent = web_view.getSettings().getUserAgentString();
				web_view.getSettings().setUserAgentString(cur_user_agent + ";StoryApp");

				web_view.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Log.w("www", "shouldOverrideUrlLoading(A): " + url);

						//native:// → http:// に置き換えて外部アプリで開く
						if(url.startsWith("native://")) {
							Uri uri = Uri.parse(url.replaceFirst("native", "http"));
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(i);
							return true;
						}

						//natives:// → https:// に置き換えて外部アプリで開く
						if(url.startsWith("natives://")) {
							Uri uri = Uri.parse(url.replaceFirst("natives", "https"));
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(i);
							return true;
						}
						return false;
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						//WebViewのリソースロード中のプログレス表示
						showProgress(activity, "", "取得中...");
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						dismissProgress();
					}

					@Override
					public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
						super.onReceivedError(view, request, error);
						// Only main-frame failures hide the spinner; a failed image or script
						// leaves it up until onPageFinished.
						if(request.isForMainFrame()) dismissProgress();
					}

					@Override
					public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
						super.onReceivedHttpError(view, request, errorResponse);
						if(request.isForMainFrame()) dismissProgress();
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						super.onReceivedSslError(view, handler, error);
						dismissProgress();
					}

					@Override
					public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
						super.onReceivedClientCertRequest(view, request);
					}

					@Override
					public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
						super.onReceivedHttpAuthRequest(view, handler, host, realm);
					}
				});

				web_view.loadUrl(url);
			}
		});
	}
}
