/*
 * Shows a TopOn splash ad inside a container sized to the current orientation, and closes itself
 * when the ad ends or fails. onCreate reads the placement, position name, ad sid and csj ids from
 * the intent, builds a TTATRequestInfo, then shows the ad at once if it is ready or starts loading
 * it. The ATSplashAdListener callbacks report fills, shows and clicks to AdOperateManager.
 * Dismiss, timeout and error paths all end in jumpToMainActivity, which runs its close logic once.
 */
package com.obnorex.merge.agent.topon.activityt;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.minigame.lib_topon.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;

public class SplashActivity extends FragmentActivity implements ATSplashAdListener {

    FrameLayout container;
    ImageView app_logo;
    TextView app_name;
    /**
     * Set by the first jumpToMainActivity call, so later dismiss, timeout or error callbacks do
     * not report the close or call finish again.
     */
    boolean hasHandleJump = false;
    String mPositionName;
    String mAdSid;
    ATSplashAd splashAd;

    String csjAppId;
    String csjPlacementId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

        // pos_id is used both as the TopOn placement id and as the ad source id of the request
        // info.
        String placementId = getIntent().getStringExtra("pos_id");
        mPositionName = getIntent().getStringExtra("positionName");
        mAdSid = getIntent().getStringExtra("adSid");
        csjAppId = getIntent().getStringExtra("csjAppId");
        csjPlacementId = getIntent().getStringExtra("csjPlacementId");

        app_name = findViewById(R.id.app_name);
        app_name.setText(getAppName(this));
        app_logo = findViewById(R.id.app_logo);
        app_logo.setImageDrawable(SplashActivity.getIconDrawable(this));


        container = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();

        // Locks the current orientation while still allowing sensor rotation, then sizes the
        // container. Landscape gets 90% of the width and the full height; portrait gets the full
        // width and 88% of the height. For example, a 2400×1080 landscape screen gives 2160×1080.
        // An undefined orientation is handled as portrait.
        int ori =getResources().getConfiguration().orientation;
        if(ori == android.content.res.Configuration.ORIENTATION_LANDSCAPE){

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            //横屏
            params.width = (int)(getResources().getDisplayMetrics().widthPixels * 9/10f);
            params.height = getResources().getDisplayMetrics().heightPixels;
        }else if(ori == android.content.res.Configuration.ORIENTATION_PORTRAIT){

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            //竖屏
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int)(getResources().getDisplayMetrics().heightPixels * 88/100f);
        }else{

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            //竖屏
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int)(getResources().getDisplayMetrics().heightPixels * 88/100f);
        }



        // Builds the mediation request info from the csj app and placement ids in the intent, then
        // tags it with placementId as its ad source id.
        ATMediationRequestInfo info = new TTATRequestInfo(csjAppId, csjPlacementId, false);
        info.setAdSourceId(placementId);

        splashAd = new ATSplashAd(this, placementId, info, this);

        // A ready ad is shown immediately; otherwise loadAd fetches one, and onAdLoaded shows it
        // if it arrives in time.
        if (splashAd.isAdReady()) {
            LogInfo.error("SplashAd is ready to show.");
            splashAd.show(this, container);
        } else {
            LogInfo.error("SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
        ATSplashAd.checkSplashDefaultConfigList(this, placementId, null);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A timeout is logged: the ad is skipped and the splash closes. A fill is
        // counted only for an ad that is shown.
        if (!isTimeout) {
            splashAd.show(this, container);
            AdOperateManager.getInstance().countFill(mAdSid);

        } else {
            LogInfo.error("splash onAdLoaded isTimeout");
            jumpToMainActivity();
        }
    }

    @Override
    public void onAdLoadTimeout() {
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e("me_sdk", "topon splash onNoAdError:" + adError.getFullErrorInfo());
        // The splash is closed first, then the position name is handed to AgentBridge.showSplash.
        jumpToMainActivity();
        AgentBridge.showSplash(mPositionName);
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
        // Each show is counted with its position and sid, and then resetTryShow is called for this
        // network and ad type.
        AgentBridge.resetTryShow("topOn", "Splash");
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        jumpToMainActivity();
    }

    /**
     * Dismiss, timeout and error paths all route here. hasHandleJump makes the AgentBridge.adClose
     * notice and finish() happen only once, even if several callbacks arrive.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            AgentBridge.adClose("Splash");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            // Releases the splash ad object when the activity is destroyed.
            splashAd.onDestory();
        }
    }


    /**
     * Looks up this app's own icon through the application context's PackageManager.
     */
    public static synchronized Drawable getIconDrawable(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pm.getApplicationIcon(applicationInfo);
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a plain string rather than a resource. getString
            // then throws, and like any other failure this ends in a null return.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
