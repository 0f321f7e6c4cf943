/* Stand-in for the ad SDK, which no registry serves: a plain stand-in holding only what this project calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

/**
 * Loads on the main thread a moment later: no ad for an empty placement id, else a placeholder
 * ad that reports its show and clicks and is dismissed after the skip time.
 */
public class ATSplashAd {
    public static final long SKIP_TIME_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean loaded;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("4001", "no ad for an empty placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return loaded;
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo();
        TextView adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.parseColor("#1565C0"));
        adView.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info, null), SKIP_TIME_MS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, ATMediationRequestInfo defaultRequestInfo) {
    }
}
