/*
 * Drives a verification-code button through a countdown. Each tick disables the TextView and shows
 * the seconds left in gray; when the timer finishes, the label, background, white text color and
 * clickability are restored.
 */
package app.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;

public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;

    public VerifyCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }


    public TextView getTextView() {
        return textView;
    }


    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.btn_background_color);
        textView.setTextColor(Color.WHITE);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows "59s". The shortest text, "0s", is
        // still two characters long, which keeps the span below in range.
        textView.setText(millisUntilFinished / 1000 + "s");
        textView.setBackgroundResource(R.drawable.validate_code_press_bg);
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
        // Colors the first two characters, which are the digits whenever fewer than 100 seconds
        // remain.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setTextColor(Color.GRAY);
    }

    /**
     * Later ticks and onFinish act on the new view, and the old one keeps whatever state the last
     * tick left it in.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
