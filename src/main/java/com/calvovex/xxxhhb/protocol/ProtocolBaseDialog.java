package com.calvovex.xxxhhb.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calvovex.xxxhhb.R;

/**
 * A dialog with a title, a centre view given by the subclass, and a confirm and a cancel button
 * whose clicks go to the BaseDialogClickListener. Its window is sized to the screen.
 */
public class ProtocolBaseDialog extends Dialog {
    protected Context mContext;
    private final String mTitle;
    private BaseDialogClickListener mListener;
    private ViewGroup centerContainer;

    public ProtocolBaseDialog(Context context, String title, BaseDialogClickListener listener) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.protocol_base_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(mTitle);
        centerContainer = findViewById(R.id.dialog_center);
        addContentView();
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.performConfirm(v);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.performCancel(v);
            }
        });
        // Portrait leaves a 24 dp margin on each side; landscape takes half of the screen width.
        int screenWidth = UiHelper.getScreenWidth(mContext);
        int width = UiHelper.isLandscape(mContext)
                ? screenWidth / 2 : screenWidth - (int) UiHelper.dp2px(mContext, 48);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Subclasses add their centre view here, through addCenterView. */
    protected void addContentView() {
    }

    protected void addCenterView(View view) {
        centerContainer.addView(view);
    }

    public void setOnclickListener(BaseDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface BaseDialogClickListener {
        void performConfirm(View clickedView);

        void performCancel(View clickedView);
    }
}
