/*
 * Full-screen web page viewer. onCreate loads the address from the web_view_url extra into a
 * WebView with JavaScript and DOM storage turned on, and a close button finishes the activity.
 * Page scripts can call the inner JavaScriptInterface object under the name android.
 */
package com.calvovex.xxxhhb.protocol;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calvovex.xxxhhb.R;

public class WebViewActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface are reachable from page scripts, as
        // android.methodName(...).
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");
        String toUrl = getIntent().getStringExtra("web_view_url");
        webView.loadUrl(toUrl);
        findViewById(R.id.close_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * These methods are invoked on a WebView background thread rather than the main thread.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void closeWebView() {
            System.out.println("close web view");
        }

        @JavascriptInterface
        public void shareApp(String value) {
            System.out.println("share " + value);
        }

        @JavascriptInterface
        public void copyMessage(String value) {
            System.out.println("copy " + value);
            // Places the page-supplied text on the system clipboard as plain text with the label
            // Label.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", value);
            clipboard.setPrimaryClip(clip);
        }

        @JavascriptInterface
        public String pasteMessage() {
            System.out.println("past something");
            // Returns a fixed string, not the clipboard contents.
            return "paste message";
        }

        @JavascriptInterface
        public void shareAgain() {
            System.out.println("share again");
        }
    }
}
