/*
 * Opens SplashActivity from the intent that AgentBridge.showSplash starts, and checks the activity
 * against what it logs under the merge_sdk tag. Each test first initialises AgentBridge and resets
 * its splash try state, so a splash can be shown again. The checks cover the name, the icon, the
 * single ad view and the container's share of the screen in both orientations. They also cover the
 * fill, show, click and close counters, and a run with an empty pos_id that finishes without
 * starting anything else.
 */
package com.obnorex.merge.agent.topon.activityt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minigame.lib_topon.R;
import com.obnorex.merge.agent.AgentBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AgentBridge.init(app);
        AgentBridge.resetTryShow("topOn", "Splash");
    }

    private String log() {
        // Joins every merge_sdk message with newlines, so contains() finds a message anywhere and
        // endsWith() checks the last one.
        return ShadowLog.getLogsForTag("merge_sdk").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    /** Shows the splash as the game does, and checks its name, icon, ad and container size. */
    private SplashActivity showSplash(int widthPercent, int heightPercent) {
        AgentBridge.showSplash("launch");
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.app_name)).getText().toString());
        assertTrue(((ImageView) splash.findViewById(R.id.app_logo)).getDrawable() != null);
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        DisplayMetrics dm = splash.getResources().getDisplayMetrics();
        // Expected sizes truncate: a 1920 px height at 88% gives 1689.6, then 1689.
        assertEquals((int) (dm.widthPixels * widthPercent / 100f), container.getLayoutParams().width);
        assertEquals((int) (dm.heightPixels * heightPercent / 100f), container.getLayoutParams().height);
        // The container must hold exactly one child, the ad view clicked in the test below.
        assertEquals(1, container.getChildCount());
        return splash;
    }

    @Test
    public void adIsShownCountedAndClosedAfterTheSkipTime() {
        SplashActivity splash = showSplash(100, 88);
        ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0).performClick();
        // Passing log() as the message prints the whole log when the assertion fails.
        assertTrue(log(), log().contains("countFill adSid=placeholder_splash_ad_sid fills="));
        assertTrue(log().contains("countShow position=launch adSid=placeholder_splash_ad_sid shows="));
        assertTrue(log().contains("countClick position=launch adSid=placeholder_splash_ad_sid clicks="));

        // Advances the main looper clock by five seconds and runs every task due in that time,
        // which must include closing the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertTrue(log().endsWith("adClose Splash"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeContainerTakesNineTenthsOfTheWidth() {
        showSplash(90, 100);
    }

    @Test
    public void noAdClosesAndTheFallbackGivesUp() {
        AgentBridge.showSplash("launch");
        // An empty pos_id replaces the one the bridge put in the intent.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("pos_id", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // No other activity is started once every agent has been tried.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(log().endsWith("showSplash launch: every agent was tried, giving up"));
    }
}
