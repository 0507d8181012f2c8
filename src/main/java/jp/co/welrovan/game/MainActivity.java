/*
 * Hosts a Cocos2d-x game in an Android activity and serves as the Java side of its native bridge.
 * Native code calls the static methods, which mostly post work to the UI thread, and results go
 * back through the native callbacks declared here. onCreate stacks transparent layers over the
 * game view: asset-backed WebViews, the opening movie, AdMob banner and native ad slots, a
 * blocking spinner, and AdGeneration containers. Three separate in-app billing flows (main items,
 * side story, bonus story) each follow the same sequence: fetch SKU details, consume owned items,
 * then report prices and purchase results to native code. Most state lives in static fields so
 * that static JNI entry points can reach it through the activity field set in onCreate.
 */
package jp.co.welrovan.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Tracking.CBAnalytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductAttrModel;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.liveops.IgawLiveOps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.ad.AdmobInterstitialHelper;
import jp.co.welrovan.ad.AdmobNativeHelper;
import jp.co.welrovan.ad.AdmobRewardVideoHelper;
import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.ad.ChartboostHelper;
import jp.co.welrovan.ad.MovieAdFinishListener;
import jp.co.welrovan.otome.games.kedakareforeign.R;
import jp.co.moregames.InAppBilling.utils.IabException;
import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.IabResult;
import jp.co.moregames.InAppBilling.utils.Inventory;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{
	/**
	 * Request code for the review mail composer. onActivityResult treats any result for this code
	 * as a successful send.
	 */
	private static final int RC_REVIEW_MAIL = 10001;
	private static final String TAG = "kedakareforeign::";
	/**
	 * Request code for the main billing purchase flow. onActivityResult uses it to route results
	 * to mHelper. RC_REQUEST_SIDESTORY and RC_REQUEST_BONUSSTORY below do the same for the other
	 * two helpers.
	 */
	private static final int RC_REQUEST = 1001; 
	public static final String onLaunchFromMessage = "onLaunchFromMessage";
	
	private static final int RC_REQUEST_SIDESTORY = 1002; 
	private static final int RC_REQUEST_BONUSSTORY = 1003; 
	/**
	 * Tag values shared by initAdgRect and showAdgRect. Each tag picks one of the five
	 * AdGeneration containers inflated in onCreate and is also handed to AdGenerationHelper.
	 */
	private static final int AdgAdType_rect = 1;
	private static final int AdgAdType_inter_one = 2;
	private static final int AdgAdType_inter_two = 3;
	private static final int AdgAdType_header = 4;
	private static final int AdgAdType_footer = 5;

	private static String _payload;
	private static String _payloadSideStory;
	private static String _payloadBonusStory;

	private static String deviceManufacturer_;
	private static Resources resource;
	private static ArrayList<String> skuList;
	private static ArrayList<String> skuListSideStory;
	private static ArrayList<String> skuListBonusStory;
	/**
	 * Maps each SKU to the details fetched by getAllSkuDetails. The purchase listeners read these
	 * maps to report titles and prices to analytics, so a SKU is missing until its details query
	 * has succeeded.
	 */
	private static HashMap<String, SkuDetails> skuDetailsList = new HashMap<String, SkuDetails>();
	private static HashMap<String, SkuDetails> skuDetailsListSideStory = new HashMap<String, SkuDetails>();
	private static HashMap<String, SkuDetails> skuDetailsListBonusStory = new HashMap<String, SkuDetails>();
	private static int windowWidth;
	private static int windowHeight;
	
	/**
	 * Width, in design units, that native layout coordinates are expressed in. The
	 * ServiceRequestLocal methods divide the real screen width by it to get a scale factor.
	 */
	private static float WEB_VIEW_CONTENT_SIZE = 320;
	/**
	 * WebViews created on behalf of native code, keyed by the caller's tag. ServiceExist and
	 * ServiceRemove look them up here.
	 */
	private static HashMap<Integer, WebView> mWebViews = new HashMap<Integer, WebView>();
	/**
	 * Vertical container that holds the tagged WebViews in the order they were added. The bottom
	 * margin of its last child is adjusted whenever a view is added or removed.
	 */
	private static LinearLayout mWebViewRoot;
	
	/**
	 * Handler used by showIndicator and hideIndicator to post view changes from a worker thread.
	 */
	static final Handler handler = new Handler();

	/**
	 * Set by the runnable that showIndicator posts. showIndicator spins on this flag until it is
	 * set.
	 */
	private static boolean completeAsync_ = false;
	/**
	 * Back-key request flag. The posted runnable checks and clears it, so each ACTION_UP triggers
	 * at most one goBack.
	 */
	private boolean is_req_back_key = false;

	private static ProgressBar indicator;
	private static RelativeLayout indicatorBg;
	/**
	 * Current activity instance, set in onCreate. Every static JNI entry point reaches views,
	 * resources and services through it.
	 */
	private static MainActivity activity;
	private static AdGenerationHelper adGenerationHelper;
	static {
        // Loads the native game library when the class is initialised, so the native methods
        // declared below can be bound before any of them is called.
        System.loadLibrary("cocos2dcpp");
    }
	/**
	 * Becomes true only after onStartedGame has set up the analytics and attribution SDKs.
	 * onResume and onPause check it before calling session methods on those SDKs.
	 */
	private static boolean isInitializedSDK_;
	/////////////////////////////////////////------------------//////////////////////////////////////////////////
	//オープニングムービー用追加
	private static VideoView mVideoView = null;
	private static LinearLayout mVideoViewRoot = null;
	/**
	 * Playback position, in milliseconds, saved by pauseOpeningMovie and restored by
	 * resumeOpeningMovie. stopOpeningMovie resets it to 0.
	 */
	private static int seekPoint = 0;
	/**
	 * Music stream volume read before the movie changes it. stopOpeningMovie restores this value.
	 */
	private static int old_volume = 0;
	
	
	/////////////////////////////////////////------------------//////////////////////////////////////////////////
	//admob 追加
	private static LinearLayout mAdmobHeaderViewRoot = null;
	private static LinearLayout mAdmobFooterViewRoot = null;
	private static AdView mAdmobHeaderView = null;
	private static AdView mAdmobFooterView = null;
	private static LinearLayout mAdmobRectViewRoot = null;
	/**
	 * Banner unit ids are kept in static fields so that createAdmobViews can rebuild banners that
	 * were showing when the activity was recreated.
	 */
	private static String mAdmobHeaderUnitId = null;
	private static String mAdmobFooterUnitId = null;
	private static AdmobInterstitialHelper mAdmobInterstitialHelper = null;
	
	/**
	 * Native-ad helper and its unit id. They are kept static so that createAdmobViews can
	 * re-initialise the rect slot after the activity is recreated.
	 */
	public static AdmobNativeHelper admobNativeHelper = null;
	public static String admobNativeRectUnitId = null;
	public native void showAfterBanner(boolean show);
	
	/////////////////////////////////////////------------------//////////////////////////////////////////////////
	//Base64EncodedPublicKey
	private static String base64EncodedPublicKey;
    
    private static IabHelper mHelper;
    private static IabHelper mHelperSideStory;
    private static IabHelper mHelperBonusStory;
    
    /**
     * Rewarded-video unit id and retry timer stored by initMovieAd. createAdmobViews uses them to
     * re-initialise the helper on a new activity instance.
     */
    private static String admobRewardVideoUnitId = null;
    private static int admobRewardedVideoRetryTimerExpires = 0;
    private AdmobRewardVideoHelper admobRewardVideoHelper = null;
    
    
    /**
     * Shared modal spinner dialog built in onCreate. It cannot be cancelled by the user, so it
     * stays up until dismissProgress runs.
     */
    private static ProgressDialog _progress;
    private List<String> adColonyZoneIdList;
    private List<String> maioZoneIdList;
    
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Public key passed to every IabHelper created by the three get...SkuDetailsList methods.
        base64EncodedPublicKey = getString(R.string.google_public_key);
        
        Log.i("Adjust::", "Adjust is_test_mode="+getString(R.string.adjust_is_test_mode));
        
        // Initialises helper singletons with this context before any native call can reach them.
        FileUtil.setContext(this);
		DebugUtil.init(this);
		resource = getResources();
		
		WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point p = new Point();
		// Screen size in pixels. The WebView scaling math reads windowWidth and windowHeight.
		display.getSize(p);
		activity = MainActivity.this;
		windowWidth = p.x;
		windowHeight = p.y;
		
        // Each addContentView call stacks a new full-window layer above the previous ones. Layers
        // added later draw on top: WebViews first, then the movie, the AdMob slots, the spinner,
        // and finally the five AdGeneration containers.
        FrameLayout frameLayoutforWebView = new FrameLayout(activity); 
        activity.addContentView(frameLayoutforWebView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mWebViewRoot = new LinearLayout(activity);
        mWebViewRoot.setBackgroundColor(Color.TRANSPARENT);
		mWebViewRoot.setOrientation(LinearLayout.VERTICAL);
        mWebViewRoot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		frameLayoutforWebView.addView(mWebViewRoot);

		/////////////////////////////////////////------------------//////////////////////////////////////////////////
		//オープニングムービー用追加
		
        //FrameLayout追加
		FrameLayout frameLayoutforMovie = new FrameLayout(activity);
		frameLayoutforMovie.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
        activity.addContentView(frameLayoutforMovie, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //動画レイヤ追加
        mVideoViewRoot = new LinearLayout(activity);
        mVideoViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mVideoViewRoot.setOrientation(LinearLayout.VERTICAL);
        mVideoViewRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayoutforMovie.addView(mVideoViewRoot);

        // The AdGeneration helper must exist before the containers below are inflated and before
        // any initAdgRect call, which checks it for null.
        adGenerationHelper = new AdGenerationHelper(this);

        /////////////////////////////////////////------------------//////////////////////////////////////////////////
        //Admob 追加
        //アドミブレイヤ追加
        createAdmobViews();
        
		
		
		/////////////////////////////////////////------------------//////////////////////////////////////////////////
		//ProgressDialog 追加
		_progress = new ProgressDialog(this);
		_progress.setCancelable(false);
		_progress.setIndeterminate(true);
		_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		/////////////////////////////////////////------------------//////////////////////////////////////////////////
		//--インジケータ追加テスト
		indicatorBg = new RelativeLayout(this);
		indicatorBg.setBackgroundColor(Color.BLACK);//背景色を黒
		indicatorBg.setAlpha(0.6f);
		indicator = new ProgressBar(activity , null, android.R.attr.progressBarStyleLarge);
		indicator.setIndeterminate(true);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicatorBg.addView(indicator, params);
		indicator.setVisibility(View.INVISIBLE);
		indicatorBg.setVisibility(View.INVISIBLE);
		
		// レイアウトを追加
		addContentView(indicatorBg,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
		
		// AdLayoutを生成
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.adg_rect, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // レイアウトを追加
        addContentView(viewGroup, layoutParams);
        
        viewGroup = (ViewGroup) View.inflate(this, R.layout.adg_interstitial_one, null);
        addContentView(viewGroup, layoutParams);
        
        viewGroup = (ViewGroup) View.inflate(this, R.layout.adg_interstitial_two, null);
        addContentView(viewGroup, layoutParams);
        
        viewGroup = (ViewGroup) View.inflate(this, R.layout.adg_header, null);
        addContentView(viewGroup, layoutParams);
        
        viewGroup = (ViewGroup) View.inflate(this, R.layout.adg_footer, null);
        addContentView(viewGroup, layoutParams);
        
        // The close buttons on the two interstitial layouts hide their rectangle by calling
        // showAdgRect with false and the matching ad id and tag.
        Button inter_one_close_btn = findViewById(R.id.adg_inter_one_close);
        inter_one_close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAdgRect(false, MainActivity.activity.getString(R.string.adg_inter_one_adid), AdgAdType_inter_one);
			}
		});
        
      Button inter_two_close_btn = findViewById(R.id.adg_inter_two_close);
      inter_two_close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAdgRect(false, MainActivity.activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
			}
		});
      
        // Reset on each onCreate. Session calls stay off until onStartedGame runs again.
        isInitializedSDK_ = false;
        
        // Gives the permission helper this activity as its context.
        PermissionActivity.setContext(this);
	}
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so a later getIntent call sees the newest launch intent
		// rather than the original one.
		setIntent(intent);
	}
    
	@Override
	protected void onStart() {
		Log.i(TAG, "onStart()");
		super.onStart();
		// The rewarded-video helper exists only after initMovieAd has run, hence the null check.
		if(admobRewardVideoHelper != null) admobRewardVideoHelper.start();
		ChartboostHelper.start(this);
	}
	
	@Override
	protected void onResume() {
		Log.i(TAG, "onResume()");
		// Pushes the current UTC offset to native code on every resume, before the superclass
		// resumes the game, so a time zone change made while paused is picked up.
		setupTimezone();
		super.onResume();
		
		if(adGenerationHelper != null) adGenerationHelper.resume();

		/////////////////////////////////////////------------------//////////////////////////////////////////////////
		//オープニングムービー用追加
		resumeOpeningMovie();
		// Analytics and attribution session calls are skipped until onStartedGame has initialised
		// those SDKs.
		if(isInitializedSDK_) {
	        IgawCommon.startSession(this);
	        //PUSH START
	        IgawLiveOps.resume(this);
	        
	        Adjust.onResume();
		}
		ChartboostHelper.resume(this);
		if(admobNativeHelper != null) admobNativeHelper.resume();
		if(admobRewardVideoHelper != null) admobRewardVideoHelper.resume();
	}
	
	@Override
	protected void onPause() {
		Log.i(TAG, "onPause()");
		
		if(adGenerationHelper != null) adGenerationHelper.pause();
		/////////////////////////////////////////------------------//////////////////////////////////////////////////
		//オープニングムービー用追加
		pauseOpeningMovie();
		
		// Ends analytics sessions only if onResume's matching start calls could have run.
		if(isInitializedSDK_) {
			IgawCommon.endSession();
			Adjust.onPause();
		}
		ChartboostHelper.pause(this);
		if(admobNativeHelper != null) admobNativeHelper.pause();
		if(admobRewardVideoHelper != null) admobRewardVideoHelper.pause();


		super.onPause();
	}
	
	@Override
    protected void onStop() {
        Log.i(TAG, 	"--> onStop()");
		ChartboostHelper.stop(this);
        if(admobRewardVideoHelper != null)  admobRewardVideoHelper.stop();
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        Log.i(TAG, 	"--> onDestroy()");
        ChartboostHelper.destroy(this);
        if(admobRewardVideoHelper != null)  admobRewardVideoHelper.destroy();
        
        // Only the main billing helper is disposed and cleared here.
        if(mHelper != null) 
        	mHelper.dispose();
        mHelper = null; 
        
        // Unlike the other helpers here, adGenerationHelper is not null-checked. It is always
        // created in onCreate.
        adGenerationHelper.clean();
        

        
        super.onDestroy();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
	    
	    // Routes the result to the billing helper that launched the flow, matched by request code.
	    // If that helper is null or does not handle the result, the superclass gets it instead.
	    if (requestCode == RC_REQUEST && mHelper!=null) 
	    {
	    	
	       // Pass on the activity result to the helper for handling
	       if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
	            super.onActivityResult(requestCode, resultCode, data);
	       
	    } 
	    else if (requestCode == RC_REQUEST_SIDESTORY && mHelperSideStory!=null) {
	    	if (!mHelperSideStory.handleActivityResult(requestCode, resultCode, data)) 
	            super.onActivityResult(requestCode, resultCode, data);
	    }
	    else if (requestCode == RC_REQUEST_BONUSSTORY && mHelperBonusStory!=null) {
	    	if (!mHelperBonusStory.handleActivityResult(requestCode, resultCode, data)) 
	            super.onActivityResult(requestCode, resultCode, data);
	    }
	    else if (requestCode == RC_REVIEW_MAIL) {
	    	Log.i("------------","----------RC_REVIEW_MAIL---- resultCode = " + resultCode);
	    	onSendMailResult(true);			// 【OnMailSendResult】
	    } else {
	    	super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
		Log.d(TAG,"onCreateView()");
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
	
	////////////////////////////////////////////////////////////////////////////////////
	//  onKeyDone
	////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // While the recommendation WebView is showing, releasing BACK navigates it back one page
	    // instead of reaching the game. The flag lets the posted runnable act at most once per
	    // release.
	    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
	        // MainActivityで処理を行う
	    	if(RecmWebView.is_show){
		    	is_req_back_key = true;
		        Log.i("keydown", "KEYCODE_BACK=" + KeyEvent.KEYCODE_BACK + " event=" + event.getKeyCode());
		        activity.runOnUiThread(new Runnable() {
		            public void run() {
		            	Log.i("", "onKeyDown: KEYCODE_BACK");
		                if(is_req_back_key){
		                    RecmWebView.goBack();
		                    is_req_back_key = false;
		                }
		            }
		        });
	            return true;
	    	}
	    }
	    else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && RecmWebView.is_show) {
	        // consume
	        return true;
	    }
		return super.dispatchKeyEvent(event);
	}
	
	public native void keyBackEvent();
	public native void addTicket(int n);
	public native void cocosEnd();
	

	/**
	 * Adds a transparent WebView showing a bundled HTML asset, positioned in design units, and
	 * registers it under l_tag_id. Floats from native code are truncated to int first. The view is
	 * built on the UI thread, so ServiceExist can return 0 until that runnable has run.
	 */
	public static void ServiceRequestLocalLeft(final String l_load_file,final float v_left,final  float v_top,final  float v_width,final  float v_height,final int l_tag_id ) {
		Log.d(TAG, "ServiceRequestLocalLeft:" +l_tag_id);
		final int l_left =(int)v_left;
		final int l_top =(int)v_top;
		final int l_width =(int)v_width;
		final int l_height =(int)v_height;

		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				WebView wv = new WebView(activity);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setHorizontalScrollBarEnabled(false); //水平スクロールバー無効
				wv.setVerticalScrollBarEnabled(false); //垂直スクロールバー無効
				
			    wv.setWebViewClient(new WebViewClient() {
			    	@Override
			        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	    Log.d(TAG, "shouldOverrideUrlLoading:" + url);
			    		if(url.startsWith("native://")){
			    			// this form native://
			        		Intent it = new Intent(Intent.ACTION_VIEW,
			        		        Uri.parse(url.replaceFirst("native","http")));
			        		activity.startActivity(it);
			    	        return true;
			    		}
			    		if(url.startsWith("natives://")){
			    			// this form natives://
			        		Intent it = new Intent(Intent.ACTION_VIEW,
			        		        Uri.parse(url.replaceFirst("natives","https")));
			        		activity.startActivity(it);
			    	        return true;
			    		}
		    	        return false;
			    	}
			    });
			    // Width, height and left are scaled, but top is used as given. Example:
			    // windowWidth 1080 gives scale 1080/320 = 3.375, so l_width 300 becomes 1012 px
			    // and l_left 10 becomes 33 px.
			    float scale = windowWidth/WEB_VIEW_CONTENT_SIZE;
				int v_width = (int)((l_width)*scale);
				int v_height = (int)((l_height)*scale);
				int v_top = l_top;
				int v_left = (int) (l_left*scale);

				Log.d(TAG, "windowWidth:"+windowWidth);
				Log.d(TAG, "windowHeight:"+windowHeight);
				Log.d(TAG, "l_width:"+l_width);
				Log.d(TAG, "l_height:"+l_height);
				Log.d(TAG, "v_width:"+v_width);
				Log.d(TAG, "v_height:"+v_height);
				Log.d(TAG, "v_top:"+v_top);
				Log.d(TAG, "v_left:"+v_left);
				String url = String.format("file:///android_asset/%s.html", l_load_file);
				Log.d(TAG, "load url:"+url);
				wv.loadUrl(url);
				// A repeated tag replaces the map entry. The earlier WebView stays in
				// mWebViewRoot.
				mWebViews.put(l_tag_id, wv);
				
				// 最後の要素を1行縮める margin_bottom=-1*高さ
				View lastWebView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount()-1);
				if(lastWebView!=null)
				{
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)lastWebView.getLayoutParams();
					lp.bottomMargin = lastWebView.getHeight()*-1;
					lastWebView.setLayoutParams(lp);
				}
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v_width,v_height);
				lp.setMargins(v_left,v_top,0,0);
				wv.setLayoutParams(lp);
				mWebViewRoot.addView(wv);
			}
		});
		
	}
	

	/**
	 * Same as ServiceRequestLocalLeft, but the view is placed relative to the vertical centre of
	 * the screen, and every link tap leaves the WebView.
	 */
	public static void ServiceRequestLocalCenter(final String l_load_file,final  float v_left,final  float v_top,final  float v_width,final  float v_height, final int l_tag) {
		Log.d(TAG, "ServiceRequestLocalCenter:" +l_tag);
		final int l_left =(int)v_left;
		final int l_top =(int)v_top;
		final int l_width =(int)v_width;
		final int l_height =(int)v_height;

		
		activity.runOnUiThread(new Runnable() {
		    public void run() {

				WebView wv = new WebView(activity);
				wv.setBackgroundColor(Color.TRANSPARENT);
			    wv.getSettings().setJavaScriptEnabled(true);
				wv.setHorizontalScrollBarEnabled(false); //水平スクロールバー無効
				wv.setVerticalScrollBarEnabled(false); //垂直スクロールバー無効

			    wv.setWebViewClient(new WebViewClient() {
			    	@Override
			        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	    Log.d(TAG, "shouldOverrideUrlLoading:" + url);
			    	    String url2 = url;
			    	    if(url.startsWith("native")){
			    			// this form native or natives
			    			url2 = url.replaceFirst("native","http");
			    	    }
		        		Intent it = new Intent(Intent.ACTION_VIEW,
		        		        Uri.parse(url2));
		        		activity.startActivity(it);
		    	        return true;
			    	}
			    });
				float scale = windowWidth/WEB_VIEW_CONTENT_SIZE;
				int v_width = (int)((l_width)*scale);
				int v_height = (int)((l_height)*scale);
				// Top is measured from mid-screen, and left gets an extra 10 design units.
				// Example: height 1920, scale 3.375, l_top 20 gives 960 + 67.5 = 1027 px. l_left 0
				// gives 33 px.
				int v_top = (int) (windowHeight/2.0f + (l_top)*scale);
				int v_left = (int) (l_left*scale + 10*scale);

				Log.d(TAG, "windowWidth:"+windowWidth);
				Log.d(TAG, "windowHeight:"+windowHeight);
				Log.d(TAG, "l_width:"+l_width);
				Log.d(TAG, "l_height:"+l_height);
				Log.d(TAG, "v_width:"+v_width);
				Log.d(TAG, "v_height:"+v_height);
				Log.d(TAG, "v_top:"+v_top);
				Log.d(TAG, "v_left:"+v_left);
				String url = String.format("file:///android_asset/%s.html", l_load_file);
				Log.d(TAG, "load url:"+url);
				wv.loadUrl(url);
				mWebViews.put(l_tag, wv);
				
				// 最後の要素を1行縮める margin_bottom=-1*高さ
				View lastWebView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount()-1);
				if(lastWebView!=null)
				{
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)lastWebView.getLayoutParams();
					lp.bottomMargin = lastWebView.getHeight()*-1;
					lastWebView.setLayoutParams(lp);
				}
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v_width,v_height);
				lp.setMargins(v_left,v_top,0,0);
				wv.setLayoutParams(lp);
				mWebViewRoot.addView(wv);
		    }
		});
	}
	
	/**
	 * Returns an int (1 or 0) rather than a boolean for the native caller. It only reflects views
	 * whose creation runnable has already run.
	 */
	public static int ServiceExist(int l_tag) {
		Log.d(TAG, "ServiceExist:" +l_tag);
		if(mWebViews.containsKey(l_tag)){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * Removes the tagged WebView if it exists. An unknown tag does nothing.
	 */
	public static void ServiceRemove(final int l_tag) {
		Log.d(TAG, "ServiceRemove:" +l_tag);
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		        WebView v = mWebViews.get(l_tag);
		        if(v!=null){
					mWebViewRoot.removeView(v);
					mWebViews.remove(l_tag);

					// 最後の要素を1行広げる margin_bottom=0
					View lastWebView = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount()-1);
					if(lastWebView!=null)
					{
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)lastWebView.getLayoutParams();
						lp.bottomMargin = 0;
						lastWebView.setLayoutParams(lp);
					}
		        }
		    }
		});
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////
	//  Activity終了関係
	////////////////////////////////////////////////////////////////////////////////////
	public static void showAidExit() {
		Log.i(TAG, "showAidExit()");
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		        new AlertDialog.Builder(activity)
			            /** ダイアログタイトル設定 */
			            .setTitle("End of application")
			            /** メッセージ設定 */
			            .setMessage("Are you sure you want to exit the application?")
			            /** ボタン1設定 */
			            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	activity.cocosEnd();
			                }
			            })
			            /** ボタン2設定 */
			            .setNegativeButton("No", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	// 何もしない
			                }
			            })
			            /** ダイアログの作成、表示 */
			            .show();
		    }
		});
	}
	
	
	public static boolean isTablet(){
		Context context = activity.getApplicationContext();
		Configuration config = context.getResources().getConfiguration();
		int sdk = Build.VERSION.SDK_INT;

		boolean is_tablet = false;
		// Before HONEYCOMB_MR2, smallestScreenWidthDp is not used; the screen-size bucket decides,
		// with LARGE or XLARGE counting as a tablet.
		if(sdk < Build.VERSION_CODES.HONEYCOMB_MR2){
			int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			is_tablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		}else{
			//600dpをタブレット判定とする
			is_tablet = config.smallestScreenWidthDp >= 600;            
		}
	    Log.i(TAG, "  isTablet = " + is_tablet);
		return is_tablet;
	}
	

	////////////////////////////////////////////////////////////////////////////////////
	//  Activity起動関係
	////////////////////////////////////////////////////////////////////////////////////
	public static void goURL(final String lc_UrlName, int idx){
		Log.d(TAG, "kedakareforeign::goURL");
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(lc_UrlName);
				intent.setData(uri);
				activity.startActivity(intent);
		    }
		});
		

		return;
	}

	/**
	 * Writes the raw bytes to the path given in workpath, on the UI thread. The public Pictures
	 * directory is created if absent, but the file path comes from workpath alone. Failures are
	 * only logged.
	 */
	public static void saveStill(final byte[] byteArray, final String workpath) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// 保存ファイル名
				File file = new File(workpath);
				if (!path.exists()) {
					// 保存ディレクトリがなかったら作成します。
					path.mkdir();
				}
				
				try {
					// FileOutputStreamクラスのインスタンを生成します。
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					// ファイルにデータを出力します。
					fileOutputStream.write(byteArray);
					fileOutputStream.close();
				} catch (Exception e) {
					Log.e("Debug", e.getMessage());
				}
			}
		});
	}

	/**
	 * URL文字列からWebBrowser起動.
	 * @param url URL文字列
	 */
	public static void launchUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}

	////////////////////////////////////////////////////////////////////////////////////
	//  オープニングムービー再生
	////////////////////////////////////////////////////////////////////////////////////

	public static void playOpeningMovie(int is_enable_skip, float volume,final int language) {
		
		final boolean isEnableSkip = (is_enable_skip != 0);
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	final LayoutInflater inflater = activity.getLayoutInflater();
				FrameLayout in_frameLayout = (FrameLayout) inflater.inflate(R.layout.movie_layout, null);
				in_frameLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				mVideoViewRoot.addView(in_frameLayout);

				mVideoView=in_frameLayout.findViewById(R.id.movie_videoView);
				int id;
				switch(language){
				case 4:
					// ドイチュ
					id = R.raw.opening_movie_de;
					break;
				case 1:
				case 2:
				case 3:
					id = R.raw.opening_movie_fr;
					break;
				default:
				case 0:
					// イングリッシュ
					id = R.raw.opening_movie_en;
					break;
				}
				// Builds an android.resource URI from the package name and the numeric resource
				// id, which VideoView can open like a path.
				String filepath = "android.resource://" + activity.getPackageName() + "/" + id;
				Log.i(TAG, "filepath = " + filepath + " isEnableSkip: " + isEnableSkip);
				in_frameLayout.setBackgroundColor(Color.TRANSPARENT);

				AudioManager am = (AudioManager) activity.getSystemService(AUDIO_SERVICE);
				old_volume=am.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Scales the current music volume by the given factor and truncates to int.
				// Example: old volume 10 with volume 0.5 sets 5. The original value is saved in
				// old_volume for stopOpeningMovie.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (old_volume*volume), 0);

				// Places the video surface above the game's GL surface so the movie is visible.
				mVideoView.setZOrderMediaOverlay(true);
				mVideoView.setVideoPath(filepath);
				// Playback starts only once the player is prepared, since start before preparation
				// cannot play.
				mVideoView.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
			    	    mVideoView.start();
					}
				});
	
				mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopOpeningMovie();
						activity.openingMovieEnd();
					}
				});
				
				// With skipping enabled, any tap on the frame ends the movie exactly as natural
				// completion does.
				if(isEnableSkip){
					final LinearLayout frame = in_frameLayout.findViewById(R.id.movie_frame);
					frame.setClickable(true);
					frame.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v){
							Log.i(TAG, "  onClick");
							stopOpeningMovie();
							activity.openingMovieEnd();
						}
					});
				}
		    }
		});
	}

	/**
	 * Restores the saved music volume, releases the player, resets the seek point and removes the
	 * inflated movie layout. It is safe to reach with no movie loaded, because only the VideoView
	 * use is guarded.
	 */
	public static void stopOpeningMovie() {
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	AudioManager am = (AudioManager) activity.getSystemService(AUDIO_SERVICE);
		    	am.setStreamVolume(AudioManager.STREAM_MUSIC, old_volume, 0);

				if(mVideoView!=null) {
		    		mVideoView.setZOrderMediaOverlay(false);
		    		mVideoView.stopPlayback();
		    		mVideoView = null;
				}
		    	seekPoint = 0;
		    	mVideoViewRoot.removeAllViews();
		    }
		});
	}
	
	/**
	 * Saves the current position so resumeOpeningMovie can seek back to it.
	 */
	public static void pauseOpeningMovie() {
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(mVideoView != null) {
		    		seekPoint = mVideoView.getCurrentPosition();
				}
		    }
		});
	}
	
	/**
	 * Seeks to the saved position. Playback is not restarted here.
	 */
	public static void resumeOpeningMovie() {
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(mVideoView != null) {
					mVideoView.seekTo(seekPoint);
				}
		    }
		});
	}
	
	/////////////////////////////////////////------------------//////////////////////////////////////////////////
	//アドジェネレータ
	////////////////////////////////////////////////////////////////////////////////////

	static void initAdgRect(final String location_id, final int tag) {
		Log.i("Adgeneration", "initAdgRect() location_id = " + location_id);
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(adGenerationHelper != null) {
					switch(tag) {
					case AdgAdType_rect: {
						RelativeLayout ret_adg_rect = activity.findViewById(R.id.adg_rect);
						adGenerationHelper.initRectangle(location_id, ret_adg_rect, tag);
						break;
					}
					case AdgAdType_inter_one: {
						RelativeLayout ret_adg_rect = activity.findViewById(R.id.adg_inter_one);
						adGenerationHelper.initRectangle(location_id, ret_adg_rect, tag);
						break;
					}
					case AdgAdType_inter_two: {
						RelativeLayout ret_adg_rect = activity.findViewById(R.id.adg_inter_two);
						adGenerationHelper.initRectangle(location_id, ret_adg_rect, tag);
						break;
					}
					case AdgAdType_header: {
						RelativeLayout ret_adg_rect = activity.findViewById(R.id.adg_header);
						adGenerationHelper.initBannerHeader(location_id, ret_adg_rect, tag);
						break;
					}
					case AdgAdType_footer: {
						RelativeLayout ret_adg_rect = activity.findViewById(R.id.adg_footer);
						adGenerationHelper.initBannerFooter(location_id, ret_adg_rect, tag);
						break;
					}
					default:
						break;
					}
				}
		    }
		});
	}
	
	/**
	 * Shows or hides the ad for tag through the helper, on the UI thread.
	 */
	static void showAdgRect(boolean is_show, final String location_id, final int tag) {
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				if(adGenerationHelper != null) {
					adGenerationHelper.showRectangle(is_show, location_id, tag);
				}
		    }
		});
	}
	////////////////////////////////////////////////////////////////////////////////////
	//  LocalPush
	////////////////////////////////////////////////////////////////////////////////////
    public static void RequestLocalPush(int cancelAfterSecond, String lc_message, String lc_tag) {
    	Date date = new Date();
    	
    	long timeTrigger = date.getTime() + 1000 * cancelAfterSecond;
    	Date d = new Date(timeTrigger);
    	Log.i(TAG, "scheduleLocalNotification::" + d);
    	LocalPushManager manager = LocalPushManager.getInstance(activity);
    	manager.setLocalPush(lc_tag, lc_message, timeTrigger);

    	return;
    }

	/**
	 * Cancels the notification registered under lc_tag.
	 */
	public static void CancelLocalPush(String lc_tag) {

		LocalPushManager manager = LocalPushManager.getInstance(activity);
		manager.resetLocalPush(lc_tag);
		return;
	}
	
	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails.
	 */
	public static int getVersionCode() {
		int ret = 0;

		PackageManager packageManager = activity.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			ret = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
	

	////////////////////////////////////////////////////////////////////////////////////
	//  onSettings
	////////////////////////////////////////////////////////////////////////////////////
	public static native void enableBGMSound(boolean snd);
	
	// for Admob
	public static void showAdmobHeader(final String unitID){
		Log.i(TAG, "showAdmobHeader()");
		Runnable run = new Runnable() {
		    public void run() {
		    	mAdmobHeaderUnitId = unitID;
		    	if(mAdmobHeaderView != null) {
		    		mAdmobHeaderView.setVisibility(View.VISIBLE);
		    	} else {
	    		    mAdmobHeaderView = new AdView(activity);
	    		    mAdmobHeaderView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    		    mAdmobHeaderView.setAdSize(AdSize.BANNER);
	    		    mAdmobHeaderView.setAdUnitId(unitID);
	    		    mAdmobHeaderView.setVisibility(View.VISIBLE);
	    		    mAdmobHeaderViewRoot.addView(mAdmobHeaderView);
	    			AdRequest adRequest = new AdRequest.Builder().build();
			    	mAdmobHeaderView.loadAd(adRequest);
		    	}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Hides without destroying, so showAdmobHeader can reuse the loaded view.
	 */
	public static void hideAdmobHeader(){
		Log.i(TAG, "hideAdmobHeader()");
		Runnable run = new Runnable() {
		    public void run() {
		    	if(mAdmobHeaderView != null) {
		    		mAdmobHeaderView.setVisibility(View.INVISIBLE);
		    	}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Same flow as showAdmobHeader, using the bottom-aligned footer root.
	 */
	public static void showAdmobFooter(final String unitID){
		Log.i(TAG, "showAdmobFooter()");
		Runnable run = new Runnable() {
		    public void run() {
		    	mAdmobFooterUnitId = unitID;
		    	if(mAdmobFooterView != null) {
		    		mAdmobFooterView.setVisibility(View.VISIBLE);
		    	} else {
	    		    mAdmobFooterView = new AdView(activity);
	    		    mAdmobFooterView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    		    mAdmobFooterView.setAdSize(AdSize.BANNER);
	    		    mAdmobFooterView.setAdUnitId(unitID);
	    		    mAdmobFooterView.setVisibility(View.VISIBLE);
	    		    mAdmobFooterViewRoot.addView(mAdmobFooterView);
	    			AdRequest adRequest = new AdRequest.Builder().build();
			    	mAdmobFooterView.loadAd(adRequest);
		    	}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void hideAdmobFooter(){
		Log.i(TAG, "hideAdmobFooter()");
		Runnable run = new Runnable() {
		    public void run() {
		    	if(mAdmobFooterView != null) {
		    		mAdmobFooterView.setVisibility(View.INVISIBLE);
		    	}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Initialises the AppLovin SDK and then creates a new interstitial helper for unitID. Each
	 * call replaces the previous helper.
	 */
	public static void initAdmobInterstatial(final String unitID){
		Log.i(TAG, "initAdmobInterstatial()");
		Runnable run = new Runnable() {
		    public void run() {

		    	AppLovinSdk.initializeSdk(activity);
		    		
			    mAdmobInterstitialHelper = new AdmobInterstitialHelper(activity);
			    mAdmobInterstitialHelper.initAdmobInterstatial(unitID);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Returns false until initAdmobInterstatial's runnable has created the helper.
	 */
	public static boolean isReadyAdmobInterstatial() {
		if(mAdmobInterstitialHelper == null) {
			return false;
		} else {
			return mAdmobInterstitialHelper.isReadyAdmobInterstatial();
		}
	}
	

	public static void forceReloadAdmobInterstatial(){
		Runnable run = new Runnable() {
		    public void run() {
			    if(mAdmobInterstitialHelper != null){
			    	mAdmobInterstitialHelper.forceReloadAdmobInterstatial();
			    }
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void showAdmobInterstatial(){
		Runnable run = new Runnable() {
		    public void run() {
			    if(mAdmobInterstitialHelper != null){
			    	mAdmobInterstitialHelper.showAdmobInterstatial();
			    }
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Creates the native-ad helper bound to the rect root and stores the unit id so
	 * createAdmobViews can rebuild it.
	 */
	public static void initAdmobNativeAd(final String unit_id){
		Runnable run = new Runnable() {
		    public void run() {
		    	admobNativeRectUnitId = unit_id;
		    	admobNativeHelper = new AdmobNativeHelper(activity);
		    	admobNativeHelper.init(unit_id, mAdmobRectViewRoot);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * The null check happens before posting. The runnable itself assumes the helper is still set.
	 */
	public static void showAdmobNativeAd(){
		if(admobNativeHelper==null)
			return;
		
		Runnable run = new Runnable() {
		    public void run() {
		    	admobNativeHelper.show();
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void hideAdmobNativeAd(){
		if(admobNativeHelper==null)
			return;
		
		Runnable run = new Runnable() {
		    public void run() {
		    	admobNativeHelper.hide();
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Posts a runnable that calls showAdgRect, which posts again, so the banner changes two
	 * UI-thread turns later.
	 */
	public static void showAdgenerationHeader() {
		Log.i(TAG, "showAdgenerationHeader()");
		Runnable run = new Runnable() {
		    public void run() {
		    	showAdgRect(true, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void hideAdgenerationHeader() {
		Log.i(TAG, "hideAdgenerationHeader()");
		Runnable run = new Runnable() {
		    public void run() {
		    	showAdgRect(false, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void showAdgenerationFooter() {
		Log.i(TAG, "showAdgenerationFooter()");
		Runnable run = new Runnable() {
		    public void run() {
		    	showAdgRect(true, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void hideAdgenerationFooter() {
		Log.i(TAG, "hideAdgenerationFooter()");
		Runnable run = new Runnable() {
		    public void run() {
		    	showAdgRect(false, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
		    }
		};
		activity.runOnUiThread(run);
	}

	public static native void onSendMailResult(boolean success);
	public native void openingMovieEnd();
	
	
	////////////////////////////////////////////////////////////////////////////////////
	//  AdGeneration インタースティシャル
	////////////////////////////////////////////////////////////////////////////////////
	public static void initAdgenerationInterstatial(){
		Log.i(TAG, "initAdgenerationInterstatial()");
		Runnable run = new Runnable() {
		    public void run() {
		    	initAdgRect(activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public static void showAdgenerationInterstatial(){
		Runnable run = new Runnable() {
		    public void run() {
		    	showAdgRect(true, activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
		    }
		};
		activity.runOnUiThread(run);
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	//  初期化/Admobレイヤ追加
	////////////////////////////////////////////////////////////////////////////////////
	private static void createAdmobViews() {
		FrameLayout frameLayoutforAdmob = new FrameLayout(activity);
		frameLayoutforAdmob.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
        activity.addContentView(frameLayoutforAdmob, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        mAdmobHeaderViewRoot = new LinearLayout(activity);
        mAdmobHeaderViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobHeaderViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobHeaderViewRoot.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mAdmobHeaderViewRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayoutforAdmob.addView(mAdmobHeaderViewRoot);

        mAdmobFooterViewRoot = new LinearLayout(activity);
        mAdmobFooterViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobFooterViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobFooterViewRoot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mAdmobFooterViewRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayoutforAdmob.addView(mAdmobFooterViewRoot);
        
        mAdmobRectViewRoot = new LinearLayout(activity);
        mAdmobRectViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobRectViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobRectViewRoot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mAdmobRectViewRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayoutforAdmob.addView(mAdmobRectViewRoot);
        

		if(mAdmobHeaderUnitId != null) {
			mAdmobHeaderView = null;
			showAdmobHeader(mAdmobHeaderUnitId);
		}
		if(mAdmobFooterUnitId != null) {
			mAdmobFooterView = null;
			showAdmobFooter(mAdmobFooterUnitId);
		}

		if(admobRewardVideoUnitId != null) {
			// Re-runs rewarded-video setup with the stored id and retry timer, so a recreated
			// activity gets a new helper.
			initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, admobRewardVideoUnitId, admobRewardedVideoRetryTimerExpires);
		}
			
		if(admobNativeRectUnitId != null){
			initAdmobNativeAd(admobNativeRectUnitId);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	//  InAppBilling
	////////////////////////////////////////////////////////////////////////////////////
    public native static void onSuccessGetProductId(String[] skus, String[] titles, String[] descs, String[] prices);
    public native static void onSuccessGetSideStoryProductId(String[] skus, String[] titles, String[] descs, String[] prices);
    public native static void onSuccessGetBonusStoryProductId(String[] skus, String[] titles, String[] descs, String[] prices);
    public native static void onFinishedPurchase(int isSuccess, String productID);
    public native static void onFinishedSideStoryPurchase(int isSuccess, String productID);
    public native static void onFinishedBonusStoryPurchase(int isSuccess, String productID);
    public native static void onPurchase(String productID);
    public native static void onSideStoryPurchase(String productID);
    public native static void onBonusStoryPurchase(String productID);

    // 購入済みアイテムを消費し、商品情報を取得する
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	// Runs when the startup inventory query ends. Each owned SKU in skuList is reported to
    	// native code as success if its stored payload matches, or failure otherwise. All owned
    	// purchases are then consumed, and product details are fetched. On query failure it only
    	// dismisses the spinner.
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    		Log.d(TAG, "kedakareforeign::Query inventory finished.");
    		if (result.isFailure()) {
    			Log.d(TAG, "kedakareforeign::Query inventory finished. failure");
    			dismissProgress();
    			return;
    		}
    		ArrayList<Purchase> purchases = new ArrayList<Purchase>();
    		Log.d(TAG, "kedakareforeign::Query inventory was successful.");
    		for (String sku : skuList) {
    			Log.d(TAG, "kedakareforeign::before request comsume:" + sku);
    			Purchase purchase = inventory.getPurchase(sku);
    			Log.d(TAG, "kedakareforeign::before request comsume:" + purchase);
    			if (purchase != null) {
    				Log.d(TAG, "kedakareforeign::We have purchase. Consuming it." + sku);
    				// Every owned purchase is queued for consumption, including those whose
    				// payload fails verification.
    				purchases.add(purchase);
    				if (verifyDeveloperPayload(purchase)) {
    					Log.d(TAG, "kedakareforeign::server_update::valid payload");
    					onFinishedPurchase(1, sku);
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = inventory.getSkuDetails(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							// An empty signature is replaced by a fixed placeholder before the
    							// event goes to Chartboost analytics.
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    				} else {
    					Log.d(TAG, "kedakareforeign::server_update::invalid payload");
    					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
    					// On a payload mismatch, the stored payload is cleared to "", so the next
    					// check compares against an empty string.
    					editor.putString(sku + "payload", "");
    					editor.commit();
    					onFinishedPurchase(0, sku);
    				}
    			}
    		}
    		showProgress("", "処理中...");
    		// Consumes the collected purchases, then fetches details. An empty list still goes to
    		// consumeAsync.
    		mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
    		getAllSkuDetails();
    	}
    };

    static IabHelper.QueryInventoryFinishedListener mGotSideStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	// Side-story counterpart of mGotInventoryListener. On query failure it also sends null
    	// arrays to native code so the side-story screen stops waiting.
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    		Log.d(TAG, "kedakareforeign::Query inventory finished.");
    		if (result.isFailure()) {
    			Log.d(TAG, "kedakareforeign::Query inventory finished. failure");
    			dismissProgress();
    			onSuccessGetSideStoryProductId(null, null, null, null);
    			return;
    		}
    		ArrayList<Purchase> purchases = new ArrayList<Purchase>();
    		Log.d(TAG, "kedakareforeign::Query inventory was successful.");
    		for (String sku : skuListSideStory) {
    			Log.d(TAG, "kedakareforeign::before request comsume:" + sku);
    			Purchase purchase = inventory.getPurchase(sku);
    			Log.d(TAG, "kedakareforeign::before request comsume:" + purchase);
    			if (purchase != null) {
    				Log.d(TAG, "kedakareforeign::We have purchase. Consuming it." + sku);
    				purchases.add(purchase);
    				if (verifyDeveloperSideStoryPayload(purchase)) {
    					Log.d(TAG, "kedakareforeign::server_update::valid payload");
    					onFinishedSideStoryPurchase(1, sku);
    					Log.d(TAG, "kedakareforeign::onFinishedSideStoryPurchase::");
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = inventory.getSkuDetails(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    				} else {
    					Log.d(TAG, "kedakareforeign::server_update::invalid payload");
    					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
    					editor.putString(sku + "payload", "");
    					editor.commit();
    					onFinishedSideStoryPurchase(0, sku);
    				}
    			}
    		}
    		showProgress("", "処理中...");
    		mHelperSideStory.consumeAsync(purchases, mSideStoryConsumeMultiFinishedListener);
    		getAllSideStorySkuDetails();
    	}
    };

    /**
     * Bonus-story counterpart of mGotInventoryListener. Like the main one, it sends nothing to
     * native code on query failure.
     */
    static IabHelper.QueryInventoryFinishedListener mGotBonusStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    		Log.d(TAG, "kedakareforeign::Query inventory finished.");
    		if (result.isFailure()) {
    			Log.d(TAG, "kedakareforeign::Query inventory finished. failure");
    			dismissProgress();
    			return;
    		}
    		ArrayList<Purchase> purchases = new ArrayList<Purchase>();
    		Log.d(TAG, "kedakareforeign::Query inventory was successful.");
    		for (String sku : skuListBonusStory) {
    			Log.d(TAG, "kedakareforeign::before request comsume:" + sku);
    			Purchase purchase = inventory.getPurchase(sku);
    			Log.d(TAG, "kedakareforeign::before request comsume:" + purchase);
    			if (purchase != null) {
    				Log.d(TAG, "kedakareforeign::We have purchase. Consuming it." + sku);
    				purchases.add(purchase);
    				if (verifyDeveloperBonusStoryPayload(purchase)) {
    					Log.d(TAG, "kedakareforeign::server_update::valid payload");
    					onFinishedBonusStoryPurchase(1, sku);
    					Log.d(TAG, "kedakareforeign::onFinishedBonusStoryPurchase::");
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = inventory.getSkuDetails(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    				} else {
    					Log.d(TAG, "kedakareforeign::server_update::invalid payload");
    					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
    					editor.putString(sku + "payload", "");
    					editor.commit();
    					onFinishedBonusStoryPurchase(0, sku);
    				}
    			}
    		}
    		showProgress("", "処理中...");
    		mHelperBonusStory.consumeAsync(purchases, mBonusStoryConsumeMultiFinishedListener);
    		getAllBonusStorySkuDetails();
    	}
    };

    /**
     * Single-item consume callbacks used after a fresh purchase. Success and failure only differ
     * in the log line; both dismiss the spinner.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);
    		if (result.isFailure() || mHelper == null) {
    			Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    		} else {
    			Log.d(TAG, "kedakareforeign::End consumption flow.");
    		}
    		dismissProgress();
    	}
    };

    static IabHelper.OnConsumeFinishedListener mSideStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);
    		if (result.isFailure() || mHelperSideStory == null) {
    			Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    		} else {
    			Log.d(TAG, "kedakareforeign::End consumption flow.");
    		}
    		dismissProgress();
    	}
    };

    static IabHelper.OnConsumeFinishedListener mBonusStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);
    		if (result.isFailure() || mHelperBonusStory == null) {
    			Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    		} else {
    			Log.d(TAG, "kedakareforeign::End consumption flow.");
    		}
    		dismissProgress();
    	}
    };

    /**
     * Multi-item consume callback: stops at the first failed result, or as soon as mHelper is
     * null. The spinner is dismissed on every path, including an empty results list.
     */
    static IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
    	public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());
    		for (IabResult result : results) {
    			if (result.isFailure() || mHelper == null) {
    				Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    				dismissProgress();
    				return;
    			}
    		}
    		Log.d(TAG, "kedakareforeign::End consumption flow.");
    		dismissProgress();
    	}
    };

    static IabHelper.OnConsumeMultiFinishedListener mSideStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
    	public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());
    		for (IabResult result : results) {
    			if (result.isFailure() || mHelperSideStory == null) {
    				Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    				dismissProgress();
    				return;
    			}
    		}
    		Log.d(TAG, "kedakareforeign::End consumption flow.");
    		dismissProgress();
    	}
    };

    static IabHelper.OnConsumeMultiFinishedListener mBonusStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
    	public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
    		Log.d(TAG, "kedakareforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());
    		for (IabResult result : results) {
    			if (result.isFailure() || mHelperBonusStory == null) {
    				Log.d(TAG, "kedakareforeign::End consumption flow. failure");
    				dismissProgress();
    				return;
    			}
    		}
    		Log.d(TAG, "kedakareforeign::End consumption flow.");
    		dismissProgress();
    	}
    };

    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	// Handles the result of launchPurchaseFlow. A failed result reports failure with an empty
    	// product id. Otherwise the purchased SKU is consumed at once, and then reported as
    	// success with revenue events, or as failure if the payload does not match.
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    		if (result.isFailure()) {
    			onFinishedPurchase(0, "");
    			return;
    		}
    		for (String sku : skuList) {
    			// Only a SKU present in skuList is processed. A purchase for any other SKU
    			// produces no callback.
    			if (purchase.getSku().equals(sku)) {
    				showProgress("", "処理中...");
    				// Consumption starts before the payload check, so the item is consumed even
    				// when verification then reports failure.
    				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    				if (verifyDeveloperPayload(purchase)) {
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = skuDetailsList.get(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    					onFinishedPurchase(1, sku);
    					// Revenue events are sent only for SKUs that AdjustPurchaseEvent knows.
    					// The same price goes to Adjust and to IGAWorks as a JPY purchase of
    					// quantity 1.
    					AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getPurchaseEvent(sku);
    					if (purchaseEvent != null) {
    						AdjustEvent adjustEvent = new AdjustEvent(purchaseEvent.getAdjustToken());
    						adjustEvent.setRevenue(purchaseEvent.getPrice(), "JPY");
    						Adjust.trackEvent(adjustEvent);
    						IgawCommerceProductAttrModel attrModel = new IgawCommerceProductAttrModel(new HashMap<String, String>());
    						IgawAdbrix.purchase(activity, purchase.getOrderId(),
    								IgawCommerceProductModel.create(sku, sku, Double.valueOf(purchaseEvent.getPrice()), 0.0, 1,
    										IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), attrModel),
    								IgawCommerce.IgawPaymentMethod.MobilePayment);
    					}
    				} else {
    					onFinishedPurchase(0, sku);
    				}
    			}
    		}
    	}
    };

    static IabHelper.OnIabPurchaseFinishedListener mSideStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	// Side-story variant of mPurchaseFinishedListener. It checks payloads with
    	// verifyDeveloperPayload, which reads the same preference key as the side-story verifier.
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    		if (result.isFailure()) {
    			onFinishedSideStoryPurchase(0, "");
    			return;
    		}
    		for (String sku : skuListSideStory) {
    			if (purchase.getSku().equals(sku)) {
    				showProgress("", "処理中...");
    				mHelperSideStory.consumeAsync(purchase, mSideStoryConsumeFinishedListener);
    				if (verifyDeveloperPayload(purchase)) {
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = skuDetailsListSideStory.get(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    					onFinishedSideStoryPurchase(1, sku);
    					Log.i(TAG, "OnIabPurchaseFinishedListener::");
    					AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getSideStoryPurchaseEvent(sku);
    					if (purchaseEvent != null) {
    						AdjustEvent adjustEvent = new AdjustEvent(purchaseEvent.getAdjustToken());
    						adjustEvent.setRevenue(purchaseEvent.getPrice(), "JPY");
    						Adjust.trackEvent(adjustEvent);
    						IgawCommerceProductAttrModel attrModel = new IgawCommerceProductAttrModel(new HashMap<String, String>());
    						IgawAdbrix.purchase(activity, purchase.getOrderId(),
    								IgawCommerceProductModel.create(sku, sku, Double.valueOf(purchaseEvent.getPrice()), 0.0, 1,
    										IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), attrModel),
    								IgawCommerce.IgawPaymentMethod.MobilePayment);
    					}
    				} else {
    					onFinishedSideStoryPurchase(0, sku);
    				}
    			}
    		}
    	}
    };

    static IabHelper.OnIabPurchaseFinishedListener mBonusStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	// Bonus-story variant of mPurchaseFinishedListener, reporting through the bonus-story
    	// native callbacks.
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    		if (result.isFailure()) {
    			onFinishedBonusStoryPurchase(0, "");
    			return;
    		}
    		Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()=" + result.isFailure());
    		for (String sku : skuListBonusStory) {
    			if (purchase.getSku().equals(sku)) {
    				showProgress("", "処理中...");
    				mHelperBonusStory.consumeAsync(purchase, mBonusStoryConsumeFinishedListener);
    				if (verifyDeveloperPayload(purchase)) {
    					Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
    					try {
    						Log.d(TAG, "########## Send it to Chartboost PIT ###########");
    						SkuDetails skuDetails = skuDetailsListBonusStory.get(sku);
    						if (skuDetails != null) {
    							String signature = purchase.getSignature();
    							if (TextUtils.isEmpty(signature)) {
    								signature = "test";
    							}
    							CBAnalytics.trackInAppGooglePlayPurchaseEvent(skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice(), "JPY", purchase.getSku(), purchase.getOriginalJson(), signature);
    						}
    					} catch (Exception e) {
    						Log.d(TAG, e.getMessage());
    					}
    					onFinishedBonusStoryPurchase(1, sku);
    					Log.i(TAG, "OnIabPurchaseFinishedListener::");
    					AdjustPurchaseEvent purchaseEvent = AdjustPurchaseEvent.getBonusStoryPurchaseEvent(sku);
    					if (purchaseEvent != null) {
    						AdjustEvent adjustEvent = new AdjustEvent(purchaseEvent.getAdjustToken());
    						adjustEvent.setRevenue(purchaseEvent.getPrice(), "JPY");
    						Adjust.trackEvent(adjustEvent);
    						IgawCommerceProductAttrModel attrModel = new IgawCommerceProductAttrModel(new HashMap<String, String>());
    						IgawAdbrix.purchase(activity, purchase.getOrderId(),
    								IgawCommerceProductModel.create(sku, sku, Double.valueOf(purchaseEvent.getPrice()), 0.0, 1,
    										IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), attrModel),
    								IgawCommerce.IgawPaymentMethod.MobilePayment);
    					}
    				} else {
    					onFinishedBonusStoryPurchase(0, sku);
    				}
    			}
    		}
    	}
    };

	/**
	 * Entry point for the main store. It copies the SKUs, creates a fresh IabHelper, and after
	 * setup queries the inventory asynchronously, which continues in mGotInventoryListener. Setup
	 * failure only dismisses the spinner.
	 */
	public static void getSkuDetailsList(final String[] skus) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	showProgress("");
            	skuList = new ArrayList<String>();
            	for(String sku : skus) {
            		skuList.add(sku);
            	}
            	// Each call replaces mHelper without disposing the previous instance.
            	mHelper = new IabHelper(activity, base64EncodedPublicKey);
            	mHelper.enableDebugLogging(false);
                
            	Log.d(TAG, "kedakareforeign::Starting setup.");
            	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        			public void onIabSetupFinished(IabResult result) {
        				Log.d(TAG, "kedakareforeign::Setup finished.");

        				if (!result.isSuccess()) {
        					dismissProgress();
        					return;
        				}
        	
        				mHelper.queryInventoryAsync(mGotInventoryListener);
        			}
        		});
            }
        });
    }
	
	/**
	 * Same setup sequence for the side-story catalogue, using its own helper and SKU list.
	 */
	public static void getSideStorySkuDetailsList(final String[] skus) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	showProgress("");
            	skuListSideStory = new ArrayList<String>();
            	for(String sku : skus) {
            		skuListSideStory.add(sku);
            	}
            	mHelperSideStory = new IabHelper(activity, base64EncodedPublicKey);
            	mHelperSideStory.enableDebugLogging(false);
                
            	Log.d(TAG, "kedakareforeign::Starting setup.");
            	mHelperSideStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        			public void onIabSetupFinished(IabResult result) {
        				Log.d(TAG, "kedakareforeign::Setup finished.");

        				if (!result.isSuccess()) {
        					dismissProgress();
        					return;
        				}
        	
        				mHelperSideStory.queryInventoryAsync(mGotSideStoryInventoryListener);
        			}
        		});
            }
        });
    }

	public static void getAllSkuDetails() {
		// run() is called directly rather than start(), so this body runs and blocks on the
		// calling thread, which is the billing callback's thread.
		new Thread(new Runnable() {
			public void run() {
				Log.d(TAG, "kedakareforeign::getAllSkuDetails:start");
				boolean isSuccess = false;
				Inventory inventory = null;
				try {
					// Synchronous query that includes SKU details for every entry in skuList.
					inventory = mHelper.queryInventory(true, skuList);
					isSuccess = true;
				} catch(IabException e) {
					Log.d(TAG, "kedakareforeign::getAllSkuDetails:IabException");
					e.printStackTrace();
				}
				
				if(inventory != null && isSuccess ) {
					int skusize = skuList.size();
					Log.d(TAG, "kedakareforeign::getAllSkuDetails::" + skusize);
					String[] skus = new String[skusize];
					String[] titles = new String[skusize];
					String[] descs = new String[skusize];
					String[] prices = new String[skusize];

					int back_index = 0;
					// Fills the arrays in skuList order. The first SKU without details aborts the
					// whole result, so on success every slot is filled and back_index equals
					// skusize.
					for(int j = 0; j < skusize; j++) {
						if(inventory.hasDetails(skuList.get(j))) {
							SkuDetails skuDetails = inventory.getSkuDetails(skuList.get(j));
							skuDetailsList.put(skuDetails.getSku(), skuDetails);
							
							prices[back_index] = skuDetails.getPrice();
							skus[back_index] = skuDetails.getSku();
							titles[back_index] = skuDetails.getTitle();
							descs[back_index] = skuDetails.getDescription();
							back_index++;
							
							Log.d(TAG, "kedakareforeign::getAllSkuDetails::price:" + skuDetails.getPrice());
							Log.d(TAG, "kedakareforeign::getAllSkuDetails::productID:" + skuDetails.getSku());
							Log.d(TAG, "kedakareforeign::getAllSkuDetails::title:" + skuDetails.getTitle());
							Log.d(TAG, "kedakareforeign::getAllSkuDetails::desc:" + skuDetails.getDescription());
						} else {								
							isSuccess = false;
							break;
						}
					} 
					
					if(isSuccess) {
						dismissProgress();
						onSuccessGetProductId(skus, titles, descs, prices);
					}
				}
				
				// On failure the main store only dismisses the spinner and never calls
				// onSuccessGetProductId.
				if(isSuccess == false) {
					dismissProgress();
				}				
				
			}
		}).run();
	}
    
    public static void getAllSideStorySkuDetails() {
		new Thread(new Runnable() {
			public void run() {
				Log.d(TAG, "kedakareforeign::getAllSkuDetails:start");
				boolean isSuccess = false;
				Inventory inventory = null;
				try {
					inventory = mHelperSideStory.queryInventory(true, skuListSideStory);
					isSuccess = true;
				} catch(IabException e) {
					Log.d(TAG, "kedakareforeign::getAllSkuDetails:IabException");
					e.printStackTrace();
				}
				
				if(inventory != null && isSuccess) {
					final int skusize = skuListSideStory.size();
					Log.d(TAG, "kedakareforeign::getAllSkuDetails::" + skusize);
					
					String[] skus = new String[skusize];
					String[] titles = new String[skusize];
					String[] descs = new String[skusize];
					String[] prices = new String[skusize];

					int back_index = 0;
					for(int j = 0; j < skusize; j++) {
						if(inventory.hasDetails(skuListSideStory.get(j))) {
							SkuDetails skuDetails = inventory.getSkuDetails(skuListSideStory.get(j));
							skuDetailsListSideStory.put(skuDetails.getSku(), skuDetails);
							
							prices[back_index] = skuDetails.getPrice();
							skus[back_index] = skuDetails.getSku();
							titles[back_index] = skuDetails.getTitle();
							descs[back_index] = skuDetails.getDescription();
							back_index++;
							
							Log.d(TAG, "kedakareforeign::getAllSideStorySkuDetails::price:" + skuDetails.getPrice());
							Log.d(TAG, "kedakareforeign::getAllSideStorySkuDetails::productID:" + skuDetails.getSku());
							Log.d(TAG, "kedakareforeign::getAllSideStorySkuDetails::title:" + skuDetails.getTitle());
							Log.d(TAG, "kedakareforeign::getAllSideStorySkuDetails::desc:" + skuDetails.getDescription());
						} else {								
							isSuccess = false;
							break;
						}
					} 
					
					if(isSuccess) {
						dismissProgress();
						onSuccessGetSideStoryProductId(skus, titles, descs, prices);
					}
				}
				
				// Unlike the main store, failure here still calls back with null arrays so native
				// code can leave its waiting state.
				if(isSuccess == false) {
					dismissProgress();
					onSuccessGetSideStoryProductId(null, null, null, null);
				}				
				
			}
		}).run();
	}

	/**
	 * Bonus-story setup, identical to the side-story flow except that debug logging is enabled on
	 * its helper.
	 */
	public static void getBonusStorySkuDetailsList(final String[] skus) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	showProgress("");
            	skuListBonusStory = new ArrayList<String>();
            	for(String sku : skus) {
            		skuListBonusStory.add(sku);
            	}
            	mHelperBonusStory = new IabHelper(activity, base64EncodedPublicKey);
            	mHelperBonusStory.enableDebugLogging(true);
                
            	Log.d(TAG, "kedakareforeign::Starting setup.");
            	mHelperBonusStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        			public void onIabSetupFinished(IabResult result) {
        				Log.d(TAG, "kedakareforeign::Setup finished.");

        				if (!result.isSuccess()) {
        					dismissProgress();
        					return;
        				}
        	
        				mHelperBonusStory.queryInventoryAsync(mGotBonusStoryInventoryListener);
        			}
        		});
            }
        });
    }
	
	/**
	 * Bonus-story details fetch. Like getAllSkuDetails it runs on the calling thread, and it
	 * reports null arrays on failure.
	 */
	public static void getAllBonusStorySkuDetails() {
		new Thread(new Runnable() {
			public void run() {
				Log.d(TAG, "kedakareforeign::getAllSkuDetails:start");
				boolean isSuccess = false;
				Inventory inventory = null;
				try {
					inventory = mHelperBonusStory.queryInventory(true, skuListBonusStory);
					isSuccess = true;
				} catch(IabException e) {
					Log.d(TAG, "kedakareforeign::getAllSkuDetails:IabException");
					e.printStackTrace();
				}
				
				if(inventory != null && isSuccess ) {
					final int skusize = skuListBonusStory.size();
					Log.d(TAG, "kedakareforeign::getAllSkuDetails::" + skusize);
					
					String[] skus = new String[skusize];
					String[] titles = new String[skusize];
					String[] descs = new String[skusize];
					String[] prices = new String[skusize];

					int back_index = 0;
					for(int j = 0; j < skusize; j++) {
						if(inventory.hasDetails(skuListBonusStory.get(j))) {
							SkuDetails skuDetails = inventory.getSkuDetails(skuListBonusStory.get(j));
							skuDetailsListBonusStory.put(skuDetails.getSku(), skuDetails);
							
							prices[back_index] = skuDetails.getPrice();
							skus[back_index] = skuDetails.getSku();
							titles[back_index] = skuDetails.getTitle();
							descs[back_index] = skuDetails.getDescription();
							back_index++;
							
							Log.d(TAG, "kedakareforeign::getAllBonusStorySkuDetails::price:" + skuDetails.getPrice());
							Log.d(TAG, "kedakareforeign::getAllBonusStorySkuDetails::productID:" + skuDetails.getSku());
							Log.d(TAG, "kedakareforeign::getAllBonusStorySkuDetails::title:" + skuDetails.getTitle());
							Log.d(TAG, "kedakareforeign::getAllBonusStorySkuDetails::desc:" + skuDetails.getDescription());
						} else {								
							isSuccess = false;
							break;
						}
					} 
					
					if(isSuccess) {
						dismissProgress();
						onSuccessGetBonusStoryProductId(skus, titles, descs, prices);
					}
				}
				
				if(isSuccess == false) {
					dismissProgress();
					onSuccessGetBonusStoryProductId(null, null, null, null);
				}				
				
			}
		}).run();
	}
	
	/**
	 * Starts the purchase flow on the UI thread with a fresh payload. onPurchase tells native code
	 * the flow was launched, before any result is known.
	 */
	public static void purchaseProductId(final String productId){

		activity.runOnUiThread(new Runnable() {
            public void run() {
            	mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, mPurchaseFinishedListener, createPayload(productId));
            	onPurchase(productId);
            }
		});
	}
	
	public static void purchaseSideStoryProductId(final String productId) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	mHelperSideStory.launchPurchaseFlow(activity, productId, RC_REQUEST_SIDESTORY, mSideStoryPurchaseFinishedListener, createPayload(productId));
            	onSideStoryPurchase(productId);
            }
		});
	}
	
	public static void purchaseBonusStoryProductId(final String productId) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	mHelperBonusStory.launchPurchaseFlow(activity, productId, RC_REQUEST_BONUSSTORY, mBonusStoryPurchaseFinishedListener, createPayload(productId));
            	onBonusStoryPurchase(productId);
            }
		});
	}
	
	/**
	 * Builds a per-purchase payload: the current local time formatted to the millisecond, then
	 * MD5-hashed and Base64-encoded (16 bytes give 24 characters). It is stored under productID +
	 * "payload" so verifiers can compare it later. If hashing fails, the unhashed date string is
	 * stored and returned instead.
	 */
	static String createPayload(String productID)    
	{
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd(EE)HH:mm:ss.SSSzz"); 
		String strDate = sdf.format(now);
        
		byte[] plainText = strDate.getBytes();
		try {
        	MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			plainText = messageDigest.digest(plainText);
	        plainText=Base64.encodeBase64(plainText);
	        strDate = new String(plainText, "UTF-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}        
		SharedPreferences sharedPrefer = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = sharedPrefer.edit();
		editor.putString(productID+"payload", strDate);
		editor.commit();
		
		return strDate;
	}
	
	/**
	 * True only if the purchase's developer payload equals the one stored for its SKU. A SKU with
	 * nothing stored compares against "".
	 */
	static boolean verifyDeveloperPayload(Purchase p) 
	{
		boolean isResult = false;
		SharedPreferences sharedPrefer = PreferenceManager.getDefaultSharedPreferences(activity);
		String payLoad = sharedPrefer.getString(p.getSku()+"payload", "");
		if (p.getDeveloperPayload().equals(payLoad)) {
			isResult = true;
		} else {
			isResult = false;
		}

		return isResult;
	}
	
	static boolean verifyDeveloperSideStoryPayload(Purchase p) {
		boolean isResult = false;
		SharedPreferences sharedPrefer = PreferenceManager.getDefaultSharedPreferences(activity);
		String payLoad = sharedPrefer.getString(p.getSku()+"payload", "");
		if (p.getDeveloperPayload().equals(payLoad)) {
			isResult = true;
		} else {
			isResult = false;
		}

		return isResult;
	}
	
	static boolean verifyDeveloperBonusStoryPayload(Purchase p) {
		boolean isResult = false;
		SharedPreferences sharedPrefer = PreferenceManager.getDefaultSharedPreferences(activity);
		String payLoad = sharedPrefer.getString(p.getSku()+"payload", "");
		if (p.getDeveloperPayload().equals(payLoad)) {
			isResult = true;
		} else {
			isResult = false;
		}

		return isResult;
	}

	/**
	 * Posts a runnable that calls the two-argument form, which posts again, so the dialog appears
	 * after two UI-thread turns with the default loading message.
	 */
	protected static void showProgress(final String lc_title) {
		activity.runOnUiThread(new Runnable() {
		    public void run() {
				showProgress(lc_title, "ロード中...");
		    }
		});
	}

	protected static void showProgress(final String lc_title, final String lc_message) {
		
		activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	_progress.setTitle(lc_title);
		    	_progress.setMessage(lc_message);
				_progress.show();
		    }
		});
	}

	/**
	 * Runs on the caller's thread. Billing callbacks call it directly. Because showProgress posts
	 * its work, a dismiss that runs first leaves a later show still pending.
	 */
	protected static void dismissProgress() {
		if(_progress.isShowing()) {
			_progress.cancel();
		}
	}
	
	// mail送信
	public static void sendMail(final String lc_mail_address, final String title, final String main_text){

		activity.runOnUiThread(new Runnable() {
		    public void run() {
				//■Intent情報・種類指定
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_SENDTO);
				Uri uri = Uri.parse("mailto:" + lc_mail_address); //アドレスデータ
				
				intent.setData(uri); 
				//■タイトル = 文字列化
				intent.putExtra(Intent.EXTRA_SUBJECT, title); 
				//■本文
				intent.putExtra(Intent.EXTRA_TEXT,main_text);
				//■Intent発行
				activity.startActivity(intent); 
		    }
		});
	}


	/**
	 * Same composer, started for result with RC_REVIEW_MAIL, so returning from it triggers
	 * onSendMailResult(true).
	 */
	public static void sendMailForReview(final String lc_mail_address, final String title, final String main_text){

		activity.runOnUiThread(new Runnable() {
		    public void run() {
				//■Intent情報・種類指定
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_SENDTO);
				Uri uri = Uri.parse("mailto:" + lc_mail_address); //アドレスデータ
				
				intent.setData(uri); 
				//■タイトル = 文字列化
				intent.putExtra(Intent.EXTRA_SUBJECT, title); 
				//■本文
				intent.putExtra(Intent.EXTRA_TEXT,main_text);
				//■Intent発行
				activity.startActivityForResult(intent,RC_REVIEW_MAIL); 
		    }
		});
	}
	
	/**
	 * Only AD_MOVIE_INIT_DIRECT with the AdMob type does anything. It stores the id and timer for
	 * recreation, builds a new rewarded-video helper, and forwards each finish to native code.
	 * Other combinations are ignored.
	 */
	public static void initMovieAd(final int init_target, final int movie_type, final String id_str, final int retryTimerExpires){
		Runnable run = new Runnable() {
			public void run() {
				if(init_target == BaseHelper.AD_MOVIE_INIT_DIRECT)
				{
					if(movie_type==BaseHelper.AD_MOVIE_TYPE_Admob)
					{
						admobRewardVideoUnitId = id_str;
						admobRewardedVideoRetryTimerExpires = retryTimerExpires;
						activity.admobRewardVideoHelper = new AdmobRewardVideoHelper();
						activity.admobRewardVideoHelper.init(id_str, retryTimerExpires, activity, new MovieAdFinishListener() { 
			    			@Override
							public void onAdFinished(boolean isSkip, int req_code) {
				    			onAdmobRewardVideoFinished(isSkip, req_code);
			    			}
					    	@Override
							public void onCloseEndCard() {
					    		
					    	}
						});
					}
				}
			}
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Returns -1 when no helper exists; otherwise the helper's own state code.
	 */
	public static int getAdmobRewardVideoState() {
		if (activity.admobRewardVideoHelper == null) {
			return -1;
		} else {
			return activity.admobRewardVideoHelper.getState();
		}
	}
	
	public static boolean isReadyAdmobRewardVideo() {
		if (activity.admobRewardVideoHelper == null) {
			return false;
		} else {
			return activity.admobRewardVideoHelper.isReady();
		}
	}
	
	/**
	 * With no helper, native code immediately receives a finish with isSkip false, so it never
	 * waits for an ad that cannot play.
	 */
	public static void showAdmobRewardVideo(final int req_code){
		Runnable run = new Runnable() {
		    public void run() {
		    	if(activity.admobRewardVideoHelper == null)
		    	{
	    			onAdmobRewardVideoFinished(false, req_code);
	    		} else {
		    		activity.admobRewardVideoHelper.show(req_code);
		    	}
		    }
		};
		activity.runOnUiThread(run);
	}
	public static native void onAdmobRewardVideoFinished(boolean isSkip, int req_code);		// Admob広告閉じた


	 /**
	  * Passes the default time zone's current UTC offset to native code in whole minutes, with
	  * daylight saving included. Example: 32400000 ms becomes 32400 s, then 540 min. Division
	  * truncates toward zero, so negative offsets keep their sign.
	  */
	 void setupTimezone(){
	
		 TimeZone timezone = TimeZone.getDefault();
		 long zoneOffset_ms = timezone.getOffset(System.currentTimeMillis());
		 Log.i("-------------", "-------------------------");
		 Log.i("-------------", "timezone.getOffset()");
		 Log.i("-------------", 	"  " + zoneOffset_ms + "[ms]");
	
		 long zoneOffset_sec = zoneOffset_ms / 1000L;
		 Log.i("-------------", 	"  " + zoneOffset_sec + "[sec]");
	
		 long zoneOffset_min = zoneOffset_sec / 60L;
		 Log.i("-------------", 	"  " + zoneOffset_min + "[min]");
	
		 long hour = zoneOffset_min / 60L;
		 Log.i("-------------", 	"  " + hour + "[hour]");
	
		 setTimezoneOffset((int)(zoneOffset_min));
	}
	
	public native static void setTimezoneOffset(int offsetMin);

	////////////////////////////////////////////////////////////////////////////////////
	//  SELECT LANG List setView 
	////////////////////////////////////////////////////////////////////////////////////
	public static void showSelectLangListView(final int index){
		Runnable run = new Runnable() {
		    public void run() {
		    	final CharSequence[] langs = {
		    		activity.getString(R.string.lang_select_1),
		    	};
	 			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    		builder.setTitle(activity.getString(R.string.lang_select_list_title_1));
				
				//リスト表示
				builder.setItems(langs,new DialogInterface.OnClickListener() {
	 				 public void onClick(DialogInterface dialog, int which) {
	 					 Log.i("SelectLang", "  onclick: which=" + which);
	 					 onSelectedLanguage(0);
	 				 }
				 });
				 
				builder.setCancelable(false);
			    //表示
		        builder.create().show();
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Delegates directly on the calling thread, without posting to the UI thread.
	 */
	public static void showRecmWebView(final String str) {
    	RecmWebView.loadurl(activity, str);
	}
	
	public native static void onInitializedSDK();
	public native static void onSelectedLanguage(int index);
	////////////////////////////////////////////////////////////////////////////////////
	//  Chartboost
	////////////////////////////////////////////////////////////////////////////////////
	ChartboostHelper mChartboostHelper = null;
	
	/**
	 * Instance method, unlike most here. It creates the Chartboost helper and forwards ad-finished
	 * and end-card-closed events to native code. Every Chartboost entry point below checks this
	 * helper for null.
	 */
	public void initCB() {

		mChartboostHelper = new ChartboostHelper();
		mChartboostHelper.init(activity, new MovieAdFinishListener() { 
			@Override
			public void onAdFinished(boolean isSkip, int req_code) {
				onCBAdFinished(isSkip, req_code);
			}
	    	@Override
			public void onCloseEndCard() {
	    		MainActivity.onCBCloseEndCard();
	    	}
		});
	}
	
	//広告の準備状況を得る
	public static int getCBMovieState(int reqCode) {
		// reqCode does not change the result. The state is always read for the reward-movie
		// location.
		if (activity.mChartboostHelper == null) {
			return -1;
		} else {
			String loc = activity.getString(R.string.chartboost_location_reward_movie);
			return activity.mChartboostHelper.getState(loc);
		}
	}

	public static boolean isReadyCBMovie(int reqCode) {
		if (activity.mChartboostHelper == null) {
			return false;
		} else {
			String loc = activity.getString(R.string.chartboost_location_reward_movie);
			return activity.mChartboostHelper.isReady(loc);
		}
	}
	
	//Chartboost動画広告表示
	public static void showCBMovie(final int req_code) {
		// If the helper is missing or the reward location has nothing ready, native code gets an
		// immediate unskipped finish instead of a show.
		Runnable run = new Runnable() {
		    public void run() {
		    	// 再生
				if(activity.mChartboostHelper == null)
				{
	    			MainActivity.onCBAdFinished(false, req_code);
	    		} else {
	    			String loc = activity.getString(R.string.chartboost_location_reward_movie);
	    			if(activity.mChartboostHelper.isReady(loc)) {
	    				activity.mChartboostHelper.show(loc, req_code);
	    			} else {
	    				MainActivity.onCBAdFinished(false, req_code);
	    			}
    			}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	public native static void onCBAdFinished(boolean isSkip, int req_code);		// Chartboost広告閉じた
	public native static void onCBCloseEndCard();

	//広告の準備状況を得る
	static int getCBInterstitialState() {
		if (activity.mChartboostHelper == null) {
			return -1;
		} else {
			String cb_interstitial_id = activity.getString(R.string.chartboost_location_startup_interstitial);
			return activity.mChartboostHelper.getState(cb_interstitial_id);
		}
	}
	
	public static boolean isReadyCBInterstitial() {
		if (activity.mChartboostHelper == null) {
			return false;
		} else {
			String cb_interstitial_id = activity.getString(R.string.chartboost_location_startup_interstitial);
			return activity.mChartboostHelper.isReady(cb_interstitial_id);
		}
	}
	
	//Chartboostインタースティシャル表示
	public static void showCBInterstitial() {
		// Shows the startup interstitial only if it is ready. Otherwise it does nothing, and no
		// callback reports the skip.
		Runnable run = new Runnable() {
		    public void run() {
		    	// 再生
				if(activity.mChartboostHelper == null)
				{
	    		} else {
	    			String cb_interstitial_id = activity.getString(R.string.chartboost_location_startup_interstitial);
	    			if(activity.mChartboostHelper.isReady(cb_interstitial_id)) {
	    				activity.mChartboostHelper.show(cb_interstitial_id, 0);
	    			} else {
	    			}
    			}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	
	public static int getCBStoryEndInterstitialMovieState() {
		if (activity.mChartboostHelper == null) {
			return -1;
		} else {
			// The story-end interstitial uses its own Chartboost location string, separate from
			// the startup interstitial.
			String cb_interstitial_id = activity.getString(R.string.chartboost_location_admob_location);
			return activity.mChartboostHelper.getState(cb_interstitial_id);
		}
	}
	
	public static boolean isReadyCBStoryEndInterstitial() {
		if (activity.mChartboostHelper == null) {
			return false;
		} else {
			String cb_interstitial_id = activity.getString(R.string.chartboost_location_admob_location);
			return activity.mChartboostHelper.isReady(cb_interstitial_id);
		}
	}
	
	//Chartboostインタースティシャル表示
	public static void showCBStoryEndInterstitial() {
		Runnable run = new Runnable() {
		    public void run() {
		    	// 再生
				if(activity.mChartboostHelper == null)
				{
	    		} else {
	    			String cb_interstitial_id = activity.getString(R.string.chartboost_location_admob_location);
	    			if(activity.mChartboostHelper.isReady(cb_interstitial_id)) {
	    				activity.mChartboostHelper.show(cb_interstitial_id, 0);
	    			} else {
	    			}
    			}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	/**
	 * Asks Chartboost to pre-load the reward-movie location. The two cache methods below do the
	 * same for the startup and story-end interstitial locations.
	 */
	public static void cacheCBMovie()
	{
		Runnable run = new Runnable() {
		    public void run() {
		    	// キャッシュ
				if(activity.mChartboostHelper == null)
				{
	    		} else {
	    			String loc = activity.getString(R.string.chartboost_location_reward_movie);
	    			activity.mChartboostHelper.cacheAd(loc);
    			}
		    }
		};
		activity.runOnUiThread(run);

	}
	
	public static void cacheCBInterstitial()
	{
		Runnable run = new Runnable() {
		    public void run() {
		    	// キャッシュ
				if(activity.mChartboostHelper == null)
				{
	    		} else {
	    			String cb_interstitial_id = activity.getString(R.string.chartboost_location_startup_interstitial);
	    			activity.mChartboostHelper.cacheAd(cb_interstitial_id);
    			}
		    }
		};
		activity.runOnUiThread(run);
	}
	
	
	public static void cacheCBStoryEndInterstitial()
	{
		Runnable run = new Runnable() {
		    public void run() {
		    	// キャッシュ
				if(activity.mChartboostHelper == null)
				{
	    		} else {
	    			String cb_interstitial_id = activity.getString(R.string.chartboost_location_admob_location);
	    			activity.mChartboostHelper.cacheAd(cb_interstitial_id);
    			}
		    }
		};
		activity.runOnUiThread(run);
	}

	/**
	 * Initialises the ad and attribution SDKs once the game has started. Adjust uses sandbox mode
	 * unless the adjust_is_test_mode string is exactly "false". isInitializedSDK_ is set only
	 * after every SDK call, which lets onResume and onPause start their session calls, and native
	 * code is notified last.
	 */
	public static void onStartedGame() {
		// ADMOB
		MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");
		
		// Adjust
		String adjustToken = activity.getString(R.string.adjust_token);
		String adjust_env = AdjustConfig.ENVIRONMENT_SANDBOX;
		if(activity.getString(R.string.adjust_is_test_mode).equals("false")){
			adjust_env = AdjustConfig.ENVIRONMENT_PRODUCTION;
		} 
		// Adjust is configured with the Application instance, and then onResume is called by hand
		// because the activity's own onResume ran before the SDK existed.
		AdjustConfig config = new AdjustConfig(MainApplication.getInstance(), adjustToken, adjust_env);
		config.setLogLevel(LogLevel.VERBOSE);
		Adjust.onCreate(config);
		Adjust.onResume();
		

		IgawCommon.autoSessionTracking(MainApplication.getInstance());
		// IGA 유저식별 키값 등록 (디바이스 UUID)
		String userID = FileUtil.createUUID();
		try {
			userID = URLEncoder.encode(userID, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		IgawCommon.setUserId(activity, userID);
		IgawCommon.startSession(activity);
		
		//PUSH START
		IgawLiveOps.initialize(activity);
		
		// Push Notification 아이콘 셋팅
		IgawLiveOps.setNotificationIconStyle(activity.getApplicationContext(), "push_icon", "ic_launcher", 0xffe90f0f);
		IgawLiveOps.resume(activity);
		isInitializedSDK_ = true;
		
		onInitializedSDK();
	}


	/**
	 * Shows the touch-absorbing spinner overlay and blocks the caller, polling every 100 ms until
	 * the posted runnable has made it visible. An interrupt ends the wait early without
	 * rethrowing.
	 */
	public static void showIndicator() {
		try {
			
			completeAsync_ = false;
			(new Thread(new Runnable() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							indicatorBg.setVisibility(View.VISIBLE);
							indicator.setVisibility(View.VISIBLE);
							// A no-op click listener makes the overlay consume taps so they do not
							// reach the layers beneath.
							indicatorBg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// 何もしないことでタッチイベントを吸収
								}
							});
							completeAsync_ = true;
						}
					});
				}
			})).start();

			while (!completeAsync_) {
				Thread.sleep(100);
			}
		}
		catch (InterruptedException e) {

		}
	}
	/**
	 * Hides the overlay and removes its click listener so taps pass through again. Unlike
	 * showIndicator it returns without waiting.
	 */
	public static void hideIndicator() {
		(new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						indicatorBg.setVisibility(View.INVISIBLE);
						indicator.setVisibility(View.INVISIBLE);
						indicatorBg.setOnClickListener(null);
					}
				});
			}
		})).start();

	}

	/**
	 * Returns Build.MANUFACTURER and also stores it in deviceManufacturer_.
	 */
	public static String getDeviceManufacturer() {
		deviceManufacturer_ = Build.MANUFACTURER;
		Log.d(TAG, "Manufacturer: " + deviceManufacturer_);
		Log.d(TAG, "Brand: " + Build.BRAND);
		Log.d(TAG, "Model: " + Build.MODEL);

		return deviceManufacturer_;
	}

	/**
	 * Returns -1, the value the other state getters use when no helper exists. isReadyMaio always
	 * returns false and showMaio does nothing.
	 */
	public static int getMaioState(int reqCode) {
		return -1;
	}

	public static boolean isReadyMaio(int reqCode) {
		return false;
	}

	public static void showMaio(final int req_code){
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	//  Adcolony
	////////////////////////////////////////////////////////////////////////////////////
	public static int getAdColonyState(int reqCode) {
		return -1;
	}

	public static boolean isReadyAdColony(int reqCode) {
		return false;
	}

	public static void showAdColony(final int req_code) {
	}


	////////////////////////////////////////////////////////////////////////////////////
	//  Vungle
	////////////////////////////////////////////////////////////////////////////////////
	public static int getVungleState() {
		return -1;
	}

	public static boolean isReadyVungle() {
		return false;
	}

	public static void showVungle(final int req_code) {

	}

	////////////////////////////////////////////////////////////////////////////////////
	//  smaad
	////////////////////////////////////////////////////////////////////////////////////

	public static int getSmaadState(int reqCode) {
		return -1;
	}

	public static boolean isReadySmaad(int reqCode) {
		return false;
	}

	public static void showSmaad(final int req_code) {
	}
}
