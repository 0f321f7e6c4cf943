/*
 * Launches GameActivity under Robolectric and checks its consent flow. The dialog keeps coming
 * back until it is confirmed with the remember box checked. Declining finishes the activity. The
 * two policy titles open a web page whose script interface copies text to the clipboard, and the
 * dialog width depends on orientation. Confirming starts SplashActivity with position "launch",
 * and the splash try state is reset before every further launch.
 */
package com.calvovex.xxxhhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvovex.xxxhhb.protocol.ProtocolDialog;
import com.calvovex.xxxhhb.protocol.UiHelper;
import com.calvovex.xxxhhb.protocol.WebViewActivity;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.topon.activityt.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        // each launch below may use the topOn splash again
        AgentBridge.resetTryShow("topOn", "Splash");
    }

    /** Launches the game; returns its consent dialog, or null when none was shown. */
    private ProtocolDialog launch() {
        // Shown dialogs accumulate across launches within a test, so a new dialog is detected by a
        // larger count, not by the list being non-empty.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() > dialogs ? (ProtocolDialog) ShadowDialog.getLatestDialog() : null;
    }

    private void confirm(ProtocolDialog dialog, boolean remember) {
        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(remember);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so every call sees only activities
        // started since the previous call.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("launch", splash.getStringExtra("positionName"));
    }

    @Test
    public void consentIsAskedUntilConfirmedWithTheBoxChecked() {
        ProtocolDialog dialog = launch();
        assertTrue(dialog.isShowing());
        // Portrait width is the screen minus 48 dp: a 1080 px screen at density 3 gives 1080 − 144
        // = 936.
        int width = UiHelper.getScreenWidth(activity) - (int) UiHelper.dp2px(activity, 48);
        assertEquals(width, dialog.getWindow().getDecorView().getLayoutParams().width);
        TextView tip = dialog.findViewById(R.id.agree_tip);
        // The agreement tip must carry exactly two link spans.
        assertEquals(2, ((Spanned) tip.getText()).getSpans(0, tip.length(), URLSpan.class).length);
        // The first confirmation leaves the box unchecked, so the next launch must ask again; the
        // one after that follows a confirmation with the box checked.
        confirm(dialog, false);

        AgentBridge.resetTryShow("topOn", "Splash");
        confirm(launch(), true);

        AgentBridge.resetTryShow("topOn", "Splash");
        // Once consent is remembered no dialog appears, and the launch goes straight to the
        // splash.
        assertEquals(null, launch());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineEndsTheApp() {
        launch().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Declining starts no activity, so the splash is never opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void titlesOpenThePolicyPageWhoseScriptCanCopy() throws Exception {
        TextView content = launch().findViewById(R.id.center_content);
        Spanned text = (Spanned) content.getText();
        String[] pages = {"http://policy.example/company-user.html", "http://policy.example/company-privacyy.html"};
        // The second title begins one character after the first one ends, since 56 + 6 = 62.
        int[] titleStarts = {56, 63};
        Intent page = null;
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》", text.subSequence(titleStarts[i], titleStarts[i] + 6).toString());
            // Clicking the span under the title's first character must start the page activity
            // with that policy's URL in "web_view_url".
            text.getSpans(titleStarts[i], titleStarts[i] + 1, ClickableSpan.class)[0].onClick(content);
            page = shadowOf(app).getNextStartedActivity();
            assertEquals(pages[i], page.getStringExtra("web_view_url"));
        }
        // page still holds the intent from the last loop pass, so the activity is built for the
        // privacy page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(pages[1], shadowOf(webView).getLastLoadedUrl());
        // The object the page registered with the WebView under the name "android".
        Object script = shadowOf(webView).getJavascriptInterface("android");
        Method copy = script.getClass().getMethod("copyMessage", String.class);
        // getMethod finds only public methods, but invoke can still fail when the object's class
        // is not public; setAccessible avoids that.
        copy.setAccessible(true);
        copy.invoke(script, "copied text");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        web.findViewById(R.id.close_web).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void dialogTakesHalfTheWidthInLandscape() {
        View window = launch().getWindow().getDecorView();
        // Landscape width is half the screen width, truncated by integer division: 2001 px gives
        // 1000.
        assertEquals(UiHelper.getScreenWidth(activity) / 2, window.getLayoutParams().width);
    }

    @Test
    public void appHoldsTheAdSdkPermission() {
        // The app's own package must be granted the custom TT_PANGOLIN permission declared in
        // another package's Manifest class.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.getPackageManager().checkPermission(
                com.pridavel.game.jsz2.Manifest.permission.TT_PANGOLIN, app.getPackageName()));
    }
}
