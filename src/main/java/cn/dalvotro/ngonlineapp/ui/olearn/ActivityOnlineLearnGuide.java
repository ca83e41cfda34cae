/*
 * Shows a guide screen with a back area, a login button and a guide text. onCreate inflates the
 * layout, reads an optional CourseInfo extra into content and then calls initViews. initViews
 * sends taps on the back area and the login button to one shared GuideClickListener. It also
 * styles the substring video_guide_playing inside video_guide as colored, 16dp and tappable.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

public class ActivityOnlineLearnGuide extends NgxBaseActivity {
    /**
     * Stays null when the extra is absent or when one of the caught exceptions is thrown during
     * the read.
     */
    CourseInfo content;

    private RelativeLayout layoutBack;
    private Button loginButton;
    private TextView guideText;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_learn_guide);
        // Removes the window background, so only the inflated layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
        NGApplication.setCurrentContext(this);
        Intent intent = getIntent();
        try {
            // getSerializableExtra returns null when no "content" extra was put, and the cast
            // accepts null.
            content = (CourseInfo) intent.getSerializableExtra("content");
        } catch (NullPointerException nullpointerexception) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException indexoutofboundsexception) {
            System.out.println("IndexOutOfBoundsException");
        }
        // Runs after setContentView, so every findViewById in initViews can find its view.
        initViews();
    }

    /**
     * Highlights the "playing" part of the guide text and makes it clickable.
     */
    private void initViews() {
        layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
        loginButton = (Button) findViewById(R.id.button_login);
        guideText = (TextView) findViewById(R.id.guide);

        layoutBack.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);

        String guideStr = getResources().getString(R.string.video_guide);
        String playingStr = getResources().getString(R.string.video_guide_playing);
        // The playing string must occur in the guide string. If it does not, indexOf returns -1
        // and setSpan throws. For example, a 4-character playing string at index 10 gives the span
        // 10 to 14.
        int playIndex = guideStr.indexOf(playingStr);
        SpannableString spannableString = new SpannableString(guideStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.myColors));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        // SPAN_EXCLUSIVE_INCLUSIVE also stretches the span over text inserted at its end. All
        // three spans cover the same range.
        spannableString.setSpan(colorSpan, playIndex, playIndex + playingStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan, playIndex, playIndex + playingStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new GuideLinkSpan(this), playIndex, playIndex + playingStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops a colored press background from showing when the link is
        // tapped.
        guideText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches on the text to the clickable spans it holds. Without
        // it, tapping the styled part does nothing.
        guideText.setMovementMethod(LinkMovementMethod.getInstance());
        guideText.setText(spannableString);
    }

    /**
     * Field initializers run when the instance is built, before onCreate, so this listener is
     * non-null when initViews attaches it.
     */
    private View.OnClickListener clickListener = new GuideClickListener(this);
}
