/*
 * Shows a privacy-consent dialog built around a caller-supplied view that onCreate fills in. Two
 * character ranges of the main message are enlarged, colored and made tappable, and each starts
 * WebViewActivity with its own page address. The base dialog's confirm and cancel buttons go
 * through a listener that saves the checkbox state via SharedInfoService and then notifies the
 * optional ProtocalDialogCallback, skipping it when none was set.
 */
package com.calvovex.xxxhhb.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvovex.xxxhhb.R;

//隐私弹框
public class ProtocolDialog  extends ProtocolBaseDialog {
    /**
     * Layout supplied by the caller. onCreate looks up center_content, agree_tip,
     * agree_tip_privacy and prompt_check_box inside it, so it must contain all four ids.
     */
    private View contentView;
    private ProtocalDialogCallback mCallback;

    public ProtocolDialog(Context context, String title, View contentView){
        super(context, title, null);
        this.contentView = contentView;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void addContentView (){
        this.addCenterView(contentView);
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView centerContent = contentView.findViewById(R.id.center_content);
        SpannableStringBuilder span = new SpannableStringBuilder("\t\t欢迎使用消星星豪华版!消星星豪华版非常重视您的隐私和个人信息保护。\n\t\t 在您使用消星星豪华版前,请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用消星星豪华版。");
        int size = 6;
        // The offsets 56–62 and 63–69 are character indices into the literal above, with the end
        // index exclusive. If the text is edited these offsets must be recomputed, or the size,
        // color and click land on the wrong characters.
        span.setSpan(new RelativeSizeSpan(size / 5f), 56, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//1.2倍增大
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")) ,56, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//文字颜色
        // Tapping the first range starts WebViewActivity from mContext and passes the page address
        // as web_view_url, the extra that activity reads.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                System.out.println("click span");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "http://policy.example/company-user.html");
                mContext.startActivity(intent);
            }
        }, 56, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(size / 5f), 63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//1.2倍增大
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")) ,63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//文字颜色
        // The second range works the same way but passes a different page address.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                System.out.println("click span");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "http://policy.example/company-privacyy.html");
                mContext.startActivity(intent);
            }
        }, 63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes touches to the ClickableSpan objects; without it the
        // ranges are styled but do not respond.
        centerContent.setMovementMethod(LinkMovementMethod.getInstance());
        centerContent.setText(span);

        TextView agreeTip = contentView.findViewById(R.id.agree_tip);
        // The tip is a string resource holding HTML, which is parsed so its markup renders; the
        // movement method set next makes any links in it tappable.
        agreeTip.setText(Html.fromHtml(mContext.getString(R.string.privacy_agree_tip)));
        agreeTip.setMovementMethod(LinkMovementMethod.getInstance());

        TextView agreeTipPrivacy = contentView.findViewById(R.id.agree_tip_privacy);
        agreeTipPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        CheckBox notPromptBox = contentView.findViewById(R.id.prompt_check_box);

        this.setOnclickListener(new ProtocolBaseDialog.BaseDialogClickListener() {

            @Override
            public void performConfirm(View clickedView) {
                // The checkbox state is written on every confirm, so an unchecked box stores false
                // even if true was saved earlier.
                if (notPromptBox.isChecked()) {
                    SharedInfoService.getInstance(mContext).setIsAgreeProtocl(true);
                } else {
                    SharedInfoService.getInstance(mContext).setIsAgreeProtocl(false);
                }
                if (mCallback != null) {
                    // justAgree is always false on this path.
                    mCallback.okCallback(false);
                }
            }

            @Override
            public void performCancel(View clickedView) {
                // The callback runs before cancel(), so it is notified while the dialog is still
                // showing.
                if (mCallback != null) {
                    mCallback.cancelCallback();
                }
                cancel();
            }

        });
    }

    public interface ProtocalDialogCallback{
        void okCallback(boolean justAgree);

        void cancelCallback();
    }


}
