/*
 * Clickable text span that launches the player for the guide's content at index 0, with
 * disableFavorite and ifRecord both false, and then closes the guide.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.LaunchOptions;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;

class GuideLinkSpan extends ClickableSpan {

    final ActivityOnlineLearnGuide guide;

    GuideLinkSpan(ActivityOnlineLearnGuide activity) {
        super();
        this.guide = activity;
    }

    @Override
    public void onClick(View view) {
        LaunchOptions options = new LaunchOptions();
        options.disableFavorite = false;
        options.index = 0;
        options.ifRecord = false;
        ContentLauncher.launchPlayer(this.guide, this.guide.content, options);
        this.guide.finish();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so this span gets neither the underline nor the default link colour
        // that ClickableSpan would apply.
        textPaint.setUnderlineText(false);
    }
}
