/*
 * Static screen helpers that read display metrics and orientation from a Context, falling back to
 * defaults when the context or window service is missing.
 */
package com.calvovex.xxxhhb.protocol;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class UiHelper {

    public static final String TAG = "UiHelper";

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();

        if (ctx == null) {
            // An empty DisplayMetrics is returned, so width and density read as 0 rather than
            // failing.
            return dm;
        }

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return dm;
        }

        wm.getDefaultDisplay().getMetrics(dm);

        return dm;
    }

    public static int getScreenWidth(Context ctx) {
        return getDisplayMetrics(ctx).widthPixels;
    }

    /**
     * 像素转换
     */
    public static float dp2px(Context ctx, int dp) {
        DisplayMetrics dm = getDisplayMetrics(ctx);
        // For example, density 2.0 and dp 16 give 32.0 pixels; with no context the result is 0.
        return dm.density * dp;
    }

    public static boolean isLandscape(Context ctx) {
        if (ctx == null) {
            // A null context is treated as landscape.
            return true;
        }

        Configuration config = ctx.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            Log.i(TAG, "landscape");
            return true;
        }
        Log.i(TAG, "portrait");
        return false;
    }
}
