package com.obnorex.merge.agent;

import android.content.Context;
import android.content.Intent;

import com.minigame.lib_topon.R;
import com.obnorex.merge.agent.topon.activityt.SplashActivity;
import com.obnorex.merge.util.LogInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Joins the game and the ad agents. It remembers which agent was tried for which ad type, so a
 * failed agent is not tried again until resetTryShow clears it.
 */
public class AgentBridge {
    private static final String[] SPLASH_AGENTS = {"topOn"};
    private static final Set<String> triedShows = new HashSet<>();
    private static Context appContext;

    /** The start hands its context here before any ad is asked for. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showSplash(String positionName) {
        for (String agent : SPLASH_AGENTS) {
            if (triedShows.add(agent + ":Splash")) {
                Intent intent = new Intent(appContext, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pos_id", appContext.getString(R.string.topon_splash_pos_id));
                intent.putExtra("positionName", positionName);
                intent.putExtra("adSid", appContext.getString(R.string.topon_splash_ad_sid));
                intent.putExtra("csjAppId", appContext.getString(R.string.csj_app_id));
                intent.putExtra("csjPlacementId", appContext.getString(R.string.csj_splash_placement_id));
                appContext.startActivity(intent);
                return;
            }
        }
        LogInfo.error("showSplash " + positionName + ": every agent was tried, giving up");
    }

    public static void resetTryShow(String agent, String adType) {
        triedShows.remove(agent + ":" + adType);
    }

    /** Tells the game that an ad closed. The game engine is not part of this project: logged. */
    public static void adClose(String adType) {
        LogInfo.error("adClose " + adType);
    }
}
