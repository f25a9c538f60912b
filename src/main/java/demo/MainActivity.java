/*
 * Hosts the game engine and all ad formats of the app in one activity. onCreate sets a full-screen
 * window and hands off to StartupHelper. startApp, which onRequestPermissionsResult also calls,
 * shows the splash dialog, builds the engine view and adds hidden ad containers on top of it, then
 * starts ad SDK init and account login. Banner and splash ads load once the mediation config
 * succeeds; the other load methods are public entry points. The native formats share state with
 * the listener classes through package-private fields: the loaded ad, its view, and a shown flag
 * that decides visibility when a load finishes. Results go back to the game through JSBridge or
 * through JavaScript run by ConchJNI.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Result callback for the native banner load: onSuccess when an ad arrives, onFailed on an
     * empty result or a load error.
     */
    public interface BannerCallback {
        void onSuccess();
        void onFailed();
    }
    
    /**
     * Result callback used by RewardFeedListener: onSuccess when an ad arrives, onFailed on an
     * empty result or a load error.
     */
    public interface RewardNativeCallback {
        void onSuccess();
        void onFailed();
    }
    
    /**
     * Result callback for loadInterstitialNative: onSuccess when an ad arrives, onFailed on an
     * empty result or a load error.
     */
    public interface InterstitialCallback {
        void onSuccess();
        void onFailed();
    }
    
    public static SplashDialog splashDialog;
    /**
     * When true, onRestart skips loading the native splash ad.
     */
    static Boolean adShowing = false;

    /**
     * IPlugin 对象，负责Layabox游戏引擎的启动、控制、销毁等
     */
    private IPlugin plugin = null;
    /**
     * IPluginRuntimeProxy的实现类
     */
    private IPluginRuntimeProxy pluginProxy = null;
    /**
     * 标识runtime已经加载完成的flag。
     */
    boolean runtimeReady = false;
    
    /**
     * Log tag that the listener classes also use through their mainActivity reference.
     */
    public String tag ="wz100d-MainActivity";
    
    // Native 广告相关对象
    
    MMFeedAd bannerNativeAd;
    private MMFeedAd interstitialNativeAd;
    MMFeedAd splashNativeAd;
    MMFeedAd rewardNativeAd;
    /**
     * Per-position state, all keyed by the x_y string from loadIconNative: the loader, the loaded
     * ad, the inflated view, the shown flag, and the reload count that picks the ad slot.
     */
    private HashMap<String, MMAdFeed> iconFeeds = new HashMap();
    HashMap<String, MMFeedAd> iconNativeAds = new HashMap();
    HashMap<String, View> iconViews = new HashMap();
    HashMap<String, Boolean> iconShown = new HashMap();
    private HashMap<String, Integer> iconCounts = new HashMap();
    MMFeedAd imgNativeAd;
    
    // 原生广告视图
    
    View bannerNativeView;
    /**
     * The feed listeners inflate these views on the first successful load and reuse them
     * afterwards; null means the view has not been built yet, or, for the interstitial, that it
     * was detached.
     */
    View rewardNativeView;
    private View interstitialNativeView;
    View splashView;
    View imgView;

    
    // 原生广告加载器
    
    private MMAdFeed bannerFeed;
    private MMAdFeed interstitialFeed;
    private MMAdFeed splashFeed;
    private MMAdFeed rewardFeed;
    private MMAdFeed imgFeed;
    
    // 广告对象
    
    private MMAdBanner bannerAd;
    private MMBannerAd bannerView;
    private FrameLayout bannerContainer;
    private MMAdSplash splashAd;
    private FrameLayout splashContainer;
    private MMAdRewardVideo rewardVideoAd;
    private MMAdFullScreenInterstitial interstitialAd;
    private MMAdFullScreenInterstitial fullScreenVideoAd;
    
    /**
     * Shown flags record the last show or hide request. The feed listeners apply them when a load
     * completes, so a late result does not override that request.
     */
    boolean imgShown = false;
    boolean bannerNativeShown = false;
    private ViewGroup nativeContainer;
    boolean rewardShown = false;
    /**
     * Set only when the mediation config init succeeds; onRestart loads no splash ad before then.
     */
    private Boolean mediationReady = false;
    private Boolean restartCheckPending = true;
    /**
     * Time in milliseconds of the last native banner click or restart splash; onRestart needs more
     * than 30 seconds since this time.
     */
    long lastClickTime = 0;
    /**
     * Counts pauses only after the runtime is ready.
     */
    int pauseCount = 0;
    /**
     * Seconds left on the native splash countdown. It is reset to 5 on each load and decremented
     * once per tick by SplashCountdownRunnable.
     */
    int splashCountdown = 5;
    /**
     * Timer and task for the splash countdown. They are cancelled and cleared on finish, on skip
     * and on a new load, so that only one countdown runs at a time.
     */
    Timer splashTimer = null;
    TimerTask splashTimerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which happens later in
        // initGameEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        
        StartupHelper.activity = this;
        StartupHelper.start();
    }
    
    /**
     * The JSBridge activity reference is set first because the icon and image listeners read
     * JSBridge.mMainActivity for screen sizes. createAdContainers must run after initGameEngine,
     * because setContentView there would remove views added earlier with addContentView.
     */
    public void startApp() {
        JSBridge.mMainActivity = this;
        splashDialog = new SplashDialog(this);
        splashDialog.showSplash();

        initGameEngine();
        createAdContainers();
        initLogin();
    }

    public void initGameEngine() {
        // The runtime proxy and options are set on the plugin before init, and the view the plugin
        // builds becomes the activity content.
        pluginProxy = new RuntimeProxy(this);
        plugin = new GameEngine(this);
        plugin.game_plugin_set_runtime_proxy(pluginProxy);
        plugin.game_plugin_set_option("localize", "true");
        plugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        plugin.game_plugin_init(3);
        View view = plugin.game_plugin_get_view();
        setContentView(view);
        // This flag gates the lifecycle forwarding in onPause, onResume and onDestroy, so those
        // methods only reach the plugin once the engine has been built.
        runtimeReady = true;
    }
    
    /**
     * Logging and pre-init run only for the XM_233 channel, while every channel runs init with its
     * channel name; initLogin calls this method only for XM_233.
     */
    public void initUmeng() {
        if(ChannelConfig.channel == Channel.XM_233) UMConfigure.setLogEnabled(true);
        if(ChannelConfig.channel == Channel.XM_233) UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY",ChannelConfig.getInstance().getChannelName());
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY",ChannelConfig.getInstance().getChannelName(), UMConfigure.DEVICE_TYPE_PHONE,"");
    }
    
    /**
     * Empty hooks called from initLogin.
     */
    public void initExtra() {
    }
    
    public void initPreload() {
    }
    
    /**
     * Returns true without checking when the config turns network checks off. Otherwise it needs
     * an active network that is both available and connected, and a missing network counts as
     * offline.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return !(connManager.getActiveNetworkInfo() == null ||
                !connManager.getActiveNetworkInfo().isAvailable() ||
                !connManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Asks whether to open network settings. Yes starts the settings screen with p_nType as the
     * request code, and onActivityResult reruns the config and update check for code 1. No
     * finishes the activity. Touching outside the dialog does not dismiss it.
     */
    public void showNetworkDialog(final Context context, final int p_nType) {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(context);
        pBuilder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        pBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface p_pDialog, int which) {
                try {
                    Intent intent;
                    // Above API 10 the generic wireless settings action is used; otherwise the
                    // settings component is named directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    // If the settings screen cannot be started, the error is only printed and
                    // nothing is retried.
                    e.printStackTrace();
                }
            }
        });
        pBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    /**
     * Passes 1 to callback when the config leaves update handling to the app (IsHandleUpdateAPK is
     * "0" or missing); otherwise AutoUpdateAPK supplies the value. Without a network the callback
     * is not called, and the network dialog is shown with request code 1 instead.
     */
    public void checkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isNetworkAvailable(context)) {
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0","==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }

        } else {
            showNetworkDialog(context, 1);
        }

    }

    /**
     * Starts the engine only when the update check yields 1, and finishes the activity for any
     * other value.
     */
    public void loadConfigAndCheck(final Context context){
        // config.ini is read from the APK's assets as a classpath resource. It must be loaded
        // before checkUpdate reads IsHandleUpdateAPK from it.
        InputStream inputStream = getClass().getResourceAsStream("/assets/" +"config.ini");
        config.GetInstance().init(inputStream);
        checkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                if (integer == 1) {
                    initGameEngine();
                } else {
                    finish();
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the one checkUpdate passes to showNetworkDialog, so returning from
        // settings retries the whole config and update check; other codes are ignored.
        if (requestCode == 1){
            loadConfigAndCheck(this);
        }
    }

    @Override
    protected void onPause() {
        // 调用runtime的onPause，来处理暂停事件
        super.onPause();
        // The pause counter below only advances when runtimeReady is true, because && skips the
        // increment otherwise. For example, the first pause after startup makes it 1 and is not
        // reported, while the second makes it 2 and calls setOffLine.
        if (runtimeReady) {
            plugin.game_plugin_onPause();
        }
        // 第二次及以后的暂停时通知下线
        if (runtimeReady && ++pauseCount > 1) {
            Log.d("shit", "退出---------------------------");
            JSBridge.setOffLine();
        }
    }

    @Override
    protected void onResume() {
        // 调用runtime的onResume，来处理恢复事件
        super.onResume();
        if (runtimeReady) {
            plugin.game_plugin_onResume();
        }
        
        // Above Honeycomb and below KitKat the bars are hidden without sticky immersion, which
        // only exists from KitKat on; at Honeycomb and below nothing is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.v("shit", "onRestart");
        // 从后台返回且距上次展示超过30秒时，展示原生开屏广告
        if ((restartCheckPending = false) || !mediationReady || System.currentTimeMillis() - lastClickTime <= 30*1000 || adShowing) return;

        // The time is stamped before loading, so another restart within 30 seconds returns early.
        // For example, a banner click at time t makes a restart at t+20 s return, while a restart
        // at t+31 s loads a native splash.
        lastClickTime = System.currentTimeMillis();

        loadSplashNative();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runtimeReady) {
            plugin.game_plugin_onDestory();
        }
    }
   
    /**
     * Initialises the ad SDK with debug and staging off. Only on success is mediationReady set and
     * the banner and splash ads loaded; a failure is only logged and leaves restart splash ads
     * off.
     */
    public void initAdSdk() {
        MiMoNewSdk.init(this, ChannelConfig.adAppId, ChannelConfig.adAppName,
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {

                    @Override
                    public void onSuccess() {
                        MLog.d(tag, "mediation config init success");
                        mediationReady = true;
                        loadBanner();
                        loadSplashAd();

                    }

                    @Override
                    public void onFailed(int i) {
                        MLog.d(tag, "mediation config init failed");
                    }
                });
    }
    
    /**
     * Adds three containers over the game view, all starting out GONE: a bottom-centred banner
     * container 600 units wide, a full-screen splash container, and a native container at 70% of
     * the banner width. The unit is half the scaled density; for example, a scaledDensity of 3.0
     * gives 1.5 × 600 = 900 pixels for the banner and 630 for the native container.
     */
    private void createAdContainers() {
        bannerContainer = new FrameLayout(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.scaledDensity / 2.0F;
        FrameLayout.LayoutParams layoutParamBanner = new FrameLayout.LayoutParams((int)(density * 600), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addContentView(bannerContainer, layoutParamBanner);
        bannerContainer.setVisibility(View.GONE);
        splashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParamSplash = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addContentView(splashContainer, layoutParamSplash);
        splashContainer.setVisibility(View.GONE);
        nativeContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParamNative = new FrameLayout.LayoutParams((int)(density * 600 * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addContentView(nativeContainer, layoutParamNative);
        nativeContainer.setVisibility(View.GONE);
    }
    
    /**
     * Creates the splash loader once and reuses it, building a fresh config on each call for a
     * 1920x1080 view with a 7000 ms timeout, rendered into splashContainer. The container is made
     * visible only when the ad reports it is shown; skip, click and dismiss leave it as it is.
     */
    public void loadSplashAd() {
        if(splashAd == null) {
            splashAd = new MMAdSplash(this,ChannelConfig.getInstance().getAdId(AdSlot.AD_SPLASH_ID));
            splashAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.splashAdTimeOut = 7000;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(splashContainer);

        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d(tag, "SplashAdInteractionListener onError:" + mmAdError.externalErrorCode);
            }
        });
    }
    
    /**
     * Tears down the previous banner first, then loads into bannerContainer with a new config. A
     * loaded banner is shown through the SDK, but the container stays GONE until showBanner is
     * called. A click reloads and makes the container visible again; a dismissal reloads without
     * showing it.
     */
    public void loadBanner() {
        destroyBanner();
        if(bannerAd == null) {
            bannerAd = new MMAdBanner(this,ChannelConfig.getInstance().getAdId(AdSlot.AD_BANNER_ID));
            bannerAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 300;
        adConfig.viewHeight = 45;
        // The SDK renders into bannerContainer, whose visibility is what showBanner, hideBanner
        // and destroyBanner switch.
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(this);
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.d(tag, "onBannerAdLoadError:" + mmAdError.errorCode);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first banner in the list is shown and kept for destroyBanner.
                if (list != null && list.size() > 0) {
                    bannerView = list.get(0);
                    bannerView.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClicked() {
                            Log.d(tag, "onAdClicked");
                            loadBanner();
                            showBanner();
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(tag, "onAdDismissed");
                            loadBanner();
                        }

                        @Override
                        public void onAdRenderFail(int i, String s) {
                            Log.d(tag, "onAdRenderFail:" + s);
                        }
                    });
                }
            }
        });
    }
    
    public void showBanner() {
        bannerContainer.setVisibility(View.VISIBLE);
    }
    
    public void hideBanner() {
        bannerContainer.setVisibility(View.GONE);
    }
    
    /**
     * Hides and empties the container, then destroys the last banner ad if one was loaded.
     */
    public void destroyBanner() {
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
        if (bannerView != null) {
            MLog.d(tag, "banner onDestroy");
            bannerView.destroy();
        }

    }

    /**
     * Loads a reward video and shows it as soon as it loads; there is no separate show step. The
     * game gets JavaScript calls: exeVideoShow on display, exeVideoSuccess on reward,
     * exeVideoClose on skip, and exeVideoFail on a load error, an empty result or a playback
     * error. Closing the ad sends nothing further.
     */
    public void loadRewardVideo() {
        if(rewardVideoAd == null) {
            rewardVideoAd = new MMAdRewardVideo(this,ChannelConfig.getInstance().getAdId(AdSlot.AD_REWARD_VIDEO_ID));
            rewardVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.rewardCount = 1;
        adConfig.rewardName = "";
        adConfig.userId = "";

        adConfig.setRewardVideoActivity(this);

        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.d(tag, "onRewardVideoAdLoadError:" + mmAdError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad gets the same exeVideoFail call as a load error.
                if(mmRewardVideoAd != null) {
                    mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoShow()");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            Log.d(tag, "RewardVideoAdInteractionListener onAdError:" + mmAdError.errorMessage);
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {

                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, final MMAdReward mmAdReward) {

                            ConchJNI.RunJS("window.PlatformUtil.exeVideoSuccess()");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoClose()");
                        }
                    });

                    // The listener is set before showAd, so its events cover the whole playback.
                    mmRewardVideoAd.showAd(MainActivity.this);
                } else {
                    Log.d(tag, "onRewardVideoAdLoaded error no ad");
                    ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                }
            }
        });
    }
    
    /**
     * Same load-then-show pattern as the reward video. The game gets exeFullscreenVideoShow on
     * display and exeFullscreenVideoClose on close, and also on a load error, an empty result or a
     * render failure.
     */
    public void loadFullScreenVideo() {
        if(fullScreenVideoAd == null) {
            fullScreenVideoAd = new MMAdFullScreenInterstitial(this,ChannelConfig.getInstance().getAdId(AdSlot.AD_FULL_SCREEN_VIDEO_ID));
            fullScreenVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.setInsertActivity(this);

        fullScreenVideoAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(tag,"onFullScreenInterstitialAdLoadError:" + mmAdError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd == null) {
                    Log.d(tag, "onFullScreenInterstitialAdLoaded erro no ad:");
                    ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                }else {
                    mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoShow()");
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                            Log.d(tag, "FullScreenInterstitialAdInteractionListener onAdRenderFail:" + s);
                            ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                        }
                    });
                    mmFullScreenInterstitialAd.showAd(MainActivity.this);
                }
            }
        });
    }
    
    /**
     * Uses its own loader with the interstitial slot and shows the ad as soon as it loads. Unlike
     * the full-screen video, nothing is passed back to the game, and failures are only logged.
     */
    public void loadInterstitial() {
        if(interstitialAd == null) {
            interstitialAd = new MMAdFullScreenInterstitial(this,ChannelConfig.getInstance().getAdId(AdSlot.AD_INTERSTITAL_ID));
            interstitialAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;

        adConfig.setInsertActivity(this);

        interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(tag, "createInterstitialAd:" + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd == null) {
                    Log.d(tag, "createInterstitialAd erro no ad:");
                }else {
                    mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                            Log.d(tag, "createInterstitialAd onAdRenderFail:" + s);
                        }
                    });
                    mmFullScreenInterstitialAd.showAd(MainActivity.this);
                }
            }
        });
    }
    
    /**
     * Gets its result from two metric reads: getRealMetrics for the full display and getMetrics
     * for the area the app can use. For example, a 2340x1080 real landscape display with a usable
     * area of 2200x1080 gives {2340, 1080, 140}.
     */
    public int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        Log.e(tag+"  DisplayMetrics(222)","刘海屏");
        
        float density = dm.density;
        int densityDPI = dm.densityDpi;

        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        Log.e(tag + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
        Log.e(tag + "  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);
        
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        
        Log.e(tag + "  DisplayMetrics(dm)", "screenWidthDip=" + screenWidthDip + "; screenHeightDip=" + screenHeightDip );
        Log.e(tag + "  DisplayMetrics(dm1)", "screenWidthDip=" + dm1.widthPixels + "; screenHeightDip=" + dm1.heightPixels);

        // These density-multiplied sizes only feed the log line below and are not returned.
        int screenWidth = (int) (dm.widthPixels * density + 0.5f);
        int screenHeight = (int) (dm.heightPixels * density + 0.5f);
        
        Log.e(tag + "  DisplayMetrics(222)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);

        // 真实宽度、可用高度、真实宽度与可用宽度之差
        return new int[]{dm1.widthPixels,screenHeightDip,dm1.widthPixels - screenWidthDip };
    }
    
    /**
     * Destroys the previous banner ad before each load and requests one 240x240 ad through the
     * banner feed slot. BannerFeedListener builds the view and reports to listener.
     */
    public void loadBannerNative(final BannerCallback listener, boolean isBannerTouch) {
        destroyBannerNative();
        if (bannerFeed == null) {
            // The loader uses the application context and is created once, then reused for every
            // banner reload.
            bannerFeed = new MMAdFeed(this.getApplication(), ChannelConfig.getInstance().getAdId(AdSlot.AD_FEED_BANNER_ID));
            bannerFeed.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        bannerFeed.load(adConfig, new BannerFeedListener(this, listener, isBannerTouch));
    }

    /**
     * Sets the shown flag even when no view exists yet, so a later successful load makes the
     * banner visible. The view gets 9/20 of the real width and a quarter of the usable height, a
     * top margin of the remaining three quarters, and a right margin of the width left after x and
     * 3/10 of the width. For example, 2340x1080 with x=100 gives 1053x270, top 810 and right 2340
     * - 100 - 702 = 1538.
     */
    public void showBannerNativeAt(int x, int y) {
        bannerNativeShown = true;
        if (bannerNativeView != null) {
            bannerNativeView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                    getScreenSize()[0] * 9/20,
                    getScreenSize()[1]/4,
                    Gravity.BOTTOM);
            viewParams.setMargins(x,
                    getScreenSize()[1] - getScreenSize()[1]/4,
                    getScreenSize()[0] - x - getScreenSize()[0] * 3/10,0);
            bannerNativeView.setLayoutParams(viewParams);
        }
    }

    /**
     * Clears the shown flag and hides the view without destroying the ad or the view; INVISIBLE
     * keeps the layout space.
     */
    public void hideBannerNative() {
        bannerNativeShown = false;
        if (bannerNativeView != null) {
            bannerNativeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The field is not cleared, and the view stays attached for the next load to reuse.
     */
    public void destroyBannerNative() {
        if (bannerNativeAd != null) {
            MLog.d(tag, "bannerNative onDestroy");
            bannerNativeAd.destroy();
        }
    }


    /**
     * Destroys the previous reward ad, then requests one 240x240 ad using the banner feed slot ID;
     * RewardFeedListener builds the view and reports to listener.
     */
    public void loadRewardNative(final RewardNativeCallback listener, boolean isShowNative) {
        destroyRewardNative();
        if (rewardFeed == null) {
            rewardFeed = new MMAdFeed(this.getApplication(), ChannelConfig.getInstance().getAdId(AdSlot.AD_FEED_BANNER_ID));
            rewardFeed.onCreate();
        }

        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        rewardFeed.load(adConfig, new RewardFeedListener(this, listener));
    }

    /**
     * Records the request even before a view exists; RewardFeedListener applies rewardShown when
     * the next load completes.
     */
    public void  showRewardNative(){
        rewardShown = true;
        if (rewardNativeView != null) {
            rewardNativeView.setVisibility(View.VISIBLE);
        }

    }

    public void  hideRewardNative(){
        rewardShown = false;
        if (rewardNativeView != null) {
            rewardNativeView.setVisibility(View.INVISIBLE);
        }
    }

    public void destroyRewardNative() {
        if (rewardNativeAd != null) {
            MLog.d(tag, "bannerNative onDestroy");
            rewardNativeAd.destroy();
        }
    }
    
    /**
     * Loads one native interstitial and shows it full screen as soon as it arrives, then tells
     * listener of success or failure. The view is detached and set to null on close, on ad click
     * and on a failed load, so the next successful load inflates a fresh layout. isBannerTouch
     * swaps the close button and ad logo for a local image and makes the whole container the
     * registered ad area.
     */
    public void loadInterstitialNative(final InterstitialCallback listener, boolean isBannerTouch) {
        if (interstitialFeed == null) {
            interstitialFeed = new MMAdFeed(this.getApplication(), ChannelConfig.getInstance().getAdId(AdSlot.AD_FEED_INTERSTITAL_ID));
            interstitialFeed.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        interstitialFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list != null && list.size() != 0) {
                    listener.onSuccess();
                    interstitialNativeAd = list.get(0);
                    // 创建一个布局参数。
                    FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.NO_GRAVITY);


                    // After any close, click or failure the view is null, so a new layout is
                    // inflated here.
                    if (interstitialNativeView == null) {
                        interstitialNativeView = getLayoutInflater().inflate(R.layout.view_mimo_native_insert, null);
                        MainActivity.this.addContentView(interstitialNativeView, viewParams);
                    }

                    ImageView viewIcon = (ImageView) interstitialNativeView.findViewById(R.id.iv_ad_icon);
                    ViewGroup mAdViewContainer = (ViewGroup) interstitialNativeView.findViewById(R.id.drawee_view);

                    viewIcon.setVisibility(View.VISIBLE);

                    View mAdContent =interstitialNativeView.findViewById(R.id.ll_ad_action);

                    TextView mCTAViewT = (TextView)  interstitialNativeView.findViewById(R.id.btn_ad_action);
                    mCTAViewT.setText(interstitialNativeAd.getTitle());

                    TextView mCTAView = (TextView)  interstitialNativeView.findViewById(R.id.tv_ad_desc);
                    mCTAView.setText(interstitialNativeAd.getDescription());
                    // The description scrolls as an endless single-line marquee; a marquee only
                    // runs while its view is selected and focused.
                    mCTAView.setSingleLine(true);
                    mCTAView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mCTAView.setMarqueeRepeatLimit(-1);
                    mCTAView.setHorizontallyScrolling(true);
                    mCTAView.setFocusableInTouchMode(true);
                    mCTAView.setSelected(true);
                    mCTAView.requestFocus();

                    // The icon is clickable, and the description text, not the title, is the
                    // call-to-action view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(viewIcon);
                    List<View> ctaViews = new ArrayList<>();
                    ctaViews.add(mCTAView);

                    ImageView localImg =(ImageView)  interstitialNativeView.findViewById(R.id.iv_local);

                    ImageView logoImg =(ImageView)  interstitialNativeView.findViewById(R.id.iv_ad_logo);

                    if (isBannerTouch){
                        Button  btn = (Button)interstitialNativeView.findViewById(R.id.iv_close);
                        btn.setVisibility(View.INVISIBLE);
                        logoImg.setVisibility(View.INVISIBLE);
                        localImg.setVisibility(View.VISIBLE);
                    }else {
                        localImg.setVisibility(View.INVISIBLE);
                        logoImg.setVisibility(View.VISIBLE);
                    }

                    // Shown at once, with no separate show call, unlike the native banner.
                    interstitialNativeView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(640, 320);

                    // Closing destroys the ad and detaches the view; the next successful load
                    // inflates a new one.
                    interstitialNativeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (interstitialNativeAd != null) {
                                interstitialNativeAd.destroy();

                                interstitialNativeView.setVisibility(View.INVISIBLE);
                                ((ViewGroup)interstitialNativeView.getParent()).removeView(interstitialNativeView);
                                interstitialNativeView = null;
                            }
                        }
                    });

                    // 点击触发模式下整个广告容器可点击，否则只注册内容区域
                    interstitialNativeAd.registerView(isBannerTouch ? mAdViewContainer.getContext() : mAdContent.getContext(), isBannerTouch ? mAdViewContainer : (ViewGroup) mAdContent, isBannerTouch ? mAdViewContainer : mAdContent,  clickableViews, ctaViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFeedAd mmFeedAd) {
                            Log.d(tag,"SHOW");
                            JSBridge.reportAnalyise("原生插屏广告曝光", "{}");
                        }

                        @Override
                        public void onAdClicked(MMFeedAd mmFeedAd) {
                            Log.d(tag,"CLICK");
                            // A click detaches the view and tells the game through
                            // execNativeInterstitialTouchCallBack; the ad itself is not destroyed
                            // here.
                            interstitialNativeView.setVisibility(View.INVISIBLE);

                            ((ViewGroup)interstitialNativeView.getParent()).removeView(interstitialNativeView);
                            JSBridge.reportAnalyise("原生插屏广告点击", "{}");
                            interstitialNativeView = null;
                            ConchJNI.RunJS("window.PlatformUtil.execNativeInterstitialTouchCallBack()");
                        }

                        @Override
                        public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                            Log.d(tag,"ERROR");
                        }
                    }, null);

                    // The image URLs are loaded as a bitmap, and the icon's height is set to the
                    // bitmap's pixel height when it arrives. Returning false in both callbacks
                    // lets Glide still put the result into the view.
                    RequestBuilder<Bitmap> builder = Glide.with(interstitialNativeView.getContext()).asBitmap();
                    builder.load(getImageUrls(interstitialNativeAd)).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // 按图片高度调整图标
                            ViewGroup.LayoutParams lp=viewIcon.getLayoutParams();
                            lp.height = resource.getHeight();
                            viewIcon.setLayoutParams(lp);
                            return false;
                        }
                    }).into(viewIcon);

                } else {
                    // An empty result detaches any earlier view, just as a load error does.
                    listener.onFailed();
                    if (interstitialNativeView != null) {
                        interstitialNativeView.setVisibility(View.INVISIBLE);
                        ((ViewGroup)interstitialNativeView.getParent()).removeView(interstitialNativeView);
                        interstitialNativeView = null;
                    }

                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                // 广告加载失败的回调
                listener.onFailed();
                if (interstitialNativeView != null) {
                    interstitialNativeView.setVisibility(View.INVISIBLE);
                    ((ViewGroup)interstitialNativeView.getParent()).removeView(interstitialNativeView);
                    interstitialNativeView = null;
                }
            }
        });
    }
    
    /**
     * Reuses one loader for the native splash slot and requests one 240x240 ad; SplashFeedListener
     * shows the result.
     */
    public void loadSplashNative() {
        if (splashFeed == null) {
            splashFeed = new MMAdFeed(getApplication(), ChannelConfig.getInstance().getAdId(AdSlot.AD_FEED_SPLASH_ID));
            splashFeed.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        splashFeed.load(adConfig, new SplashFeedListener(this));
    }

    /**
     * Each position gets its own key and a new loader on every call, and the per-key count picks
     * one of two ad slots.
     */
    public void loadIconNative(final int x, final int y) {
        // For example, x=100 and y=200 give the key "100_200".
        final String key = String.valueOf(x) + "_" + String.valueOf(y);
        // Any earlier ad at this position is destroyed before the new load.
        destroyIconNative(key);

        // 每次重新加载时在两个广告位之间轮换
        if (iconCounts.get(key) == null) iconCounts.put(key, 0);
        else iconCounts.put(key, iconCounts.get(key)+1);

        AdSlot[] list = {
                AdSlot.AD_FEED_INTERSTITAL_ID,
                AdSlot.AD_FEED_BANNER_ID
        };

        // For example, the first load for a key stores 0 and uses the interstitial feed slot, the
        // next reload stores 1 and uses the banner feed slot, and the one after that stores 2 and
        // uses the interstitial slot again.
        iconFeeds.put(key, new MMAdFeed(getApplication(), ChannelConfig.getInstance().getAdId(list[iconCounts.get(key) % 2])));
        iconFeeds.get(key).onCreate();

        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        // IconFeedListener takes y before x.
        iconFeeds.get(key).load(adConfig, new IconFeedListener(this, key, y, x));
    }

    /**
     * Records the shown flag for the key even before its view exists, so the next successful load
     * for that position displays it.
     */
    public void showIconNative(int x, int y){
        String key = String.valueOf(x) + "_" + String.valueOf(y);
        iconShown.put(key, true);
        if (iconViews.get(key) != null) {
            iconViews.get(key).setVisibility(View.VISIBLE);
        }
    }

    public void hideIconNative(int x, int y){
        String key = String.valueOf(x) + "_" + String.valueOf(y);
        iconShown.put(key, false);
        if (iconViews.get(key) != null) {
            iconViews.get(key).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Destroys the ad for the key but leaves its view, loader, shown flag and count in place.
     */
    public void destroyIconNative(String key) {
        if (iconNativeAds.get(key) != null) {
            MLog.d(tag, "iconNative onDestroy");
            iconNativeAds.get(key).destroy();
            // The entry stays in the map with a null value, which IconClickListener's null check
            // treats as no ad.
            iconNativeAds.put(key, null);
        }
    }

    /**
     * Destroys and clears the previous image ad, keeps one loader using the banner feed slot ID,
     * and loads one 240x240 ad that ImgFeedListener places at x, y.
     */
    public void loadImgNative(int x, int y) {
        destroyImgNative();

        if (imgFeed == null) {
            imgFeed = new MMAdFeed(getApplication(), ChannelConfig.getInstance().getAdId(AdSlot.AD_FEED_BANNER_ID));
            imgFeed.onCreate();
        }


        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        imgFeed.load(adConfig, new ImgFeedListener(this, x, y));
    }

    /**
     * Showing always starts a fresh load. Because imgShown is set first, ImgFeedListener makes the
     * view visible when the ad arrives.
     */
    public void showImgNative(int x, int y) {
        imgShown = true;
        loadImgNative(x, y);
    }

    public void hideImgNative() {
        imgShown = false;
        if (imgView != null) {
            imgView.setVisibility(View.INVISIBLE);
        }
    }

    public void destroyImgNative() {
        if (imgNativeAd != null) {
            MLog.d(tag, "imgNative onDestroy");
            imgNativeAd.destroy();
            // With the field cleared, ImgClickListener does nothing until a new ad loads.
            imgNativeAd = null;
        }
    }
    
    /**
     * Joins every image URL with no separator; for example, two URLs a and b give "ab". With one
     * image the result is that image's URL. Callers pass the result to Glide as a single source.
     */
    final String getImageUrls(MMFeedAd ad) {
        List<MMAdImage> list = ad.getImageList();
        StringBuilder sb = new StringBuilder();
        for(MMAdImage item: list){
            sb.append(item.getUrl());
        }
        return sb.toString();
    }
    
    /**
     * Maps interaction types 1 to 4 to readable names for the log; 0 and any other value give
     * "unknown".
     */
    private String getInteractionTypeName(int type) {
        String res="unknown";
        switch (type){
            case 0:
                res="unknown";
                break;
            case 1:
                res="download";
                break;
            case 2:
                res="webpage";
                break;
            case 3:
                res="deeplink";
                break;
            case 4:
                res="makecall";
                break;

        }
        return res;
    }

    /**
     * Maps the pattern style for the log: 1 is a large image, 2 a small image, 3 or 4 an image
     * group, and anything else unknown.
     */
    private String getPatternTypeName(int style) {
        if(style==1) return "大图";
        if(style==2) return "小图";
        if(style==4||style==3) return "组图";
        return "未知";
    }

   /**
    * Builds one multi-line debug log of the ad's title, description, image URLs, brand, CTA text,
    * icon URL, pattern and interaction type. A missing icon is logged as null.
    */
   final void logAdInfo(MMFeedAd ad){
        String adTitle = ad.getTitle();
        String adDesc = ad.getDescription();

        String adPictureUrls = getImageUrls(ad);
        String adLogo = ad.getBrand();
        String adButtonTxt = ad.getCTAText();
        String adIcon = ad.getIcon() == null ? null : ad.getIcon().getUrl();
        String patternType=ad.getPatternType()+" ";
        String adInfo = "广告标题:" + adTitle
                + "\n广告描述:" + adDesc
                + "\n广告主图:" + adPictureUrls
                + "广告标识:" + adLogo
                + "\n操作按钮文案:" + adButtonTxt
                + "\n广告图标:" + adIcon + ""
                + "\n广告类别:" + patternType + getPatternTypeName(ad.getPatternType())
                + "\n广告类型:" + getInteractionTypeName(ad.getInteractionType()) + "\n";

        Log.d(tag, adInfo);
        Log.d(tag, "renderAd");
    }
    
   
    /**
     * Starts the app on any permission result, whatever was granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        startApp();
       
    }

    /**
     * Runs the empty preload hook, ad SDK init, the extra hook, Umeng for the XM_233 channel, and
     * the user-agreed call, then login. In the login result, codes 0 and -18006 let the game
     * continue, and any other code kills the process.
     */
    public void initLogin() {
        initPreload();
        initAdSdk();

        Log.v(tag, "onRequestPermissionsResult");
        initExtra();
        if(ChannelConfig.channel == Channel.XM_233) initUmeng();
        MiCommplatform.getInstance().onUserAgreed(this);
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                case -18006:
                    break;
                case 0:
                    // 登录成功
                    accountInfo.getUid();
                    accountInfo.getSessionId();
                    break;
                case -102:
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case -12:
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                default:
                    // 登录失败
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                }
            }
        });
    }
    
    /**
     * Back presses go to the game center exit flow, which kills the process only for code 10001.
     * The method returns false for every key without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
        return false;
    }
    
}
