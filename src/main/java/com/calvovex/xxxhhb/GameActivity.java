/*
 * Shows a full-screen green text view with the app name and hands this activity's context to the
 * ad bridge. If stored consent says the protocol was agreed, it asks for the launch splash at
 * once. Otherwise it first shows a protocol dialog that cannot be cancelled: confirming dismisses
 * it and asks for the same splash, and cancelling ends the activity and removes its task.
 */
package com.calvovex.xxxhhb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calvovex.xxxhhb.protocol.ProtocolDialog;
import com.calvovex.xxxhhb.protocol.SharedInfoService;
import com.obnorex.merge.agent.AgentBridge;

/**
 * The launcher. It stands in for the game's own screen (the engine is not part of this project:
 * a plain placeholder is shown), asks for consent unless given before, then shows the launch
 * splash.
 */
public class GameActivity extends Activity {
    static final String LAUNCH_POSITION = "launch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText(R.string.app_name);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(32);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.parseColor("#2E7D32"));
        setContentView(placeholder);
        // Must run before showSplash, which builds its intent from the application context saved
        // here.
        AgentBridge.init(this);

        if (SharedInfoService.getInstance(this).isAgreeProtocl()) {
            AgentBridge.showSplash(LAUNCH_POSITION);
            return;
        }
        View content = getLayoutInflater().inflate(R.layout.protocol_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, getString(R.string.protocol_title), content);
        // The back key and taps outside cannot close the dialog, so the user leaves it only
        // through one of the two callbacks.
        dialog.setCancelable(false);
        ProtocolDialog.ProtocalDialogCallback callback = new ProtocolDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean justAgree) {
                dialog.dismiss();
                AgentBridge.showSplash(LAUNCH_POSITION);
            }

            @Override
            public void cancelCallback() {
                finishAndRemoveTask();
            }
        };
        dialog.setCallback(callback);
        dialog.show();
    }
}
