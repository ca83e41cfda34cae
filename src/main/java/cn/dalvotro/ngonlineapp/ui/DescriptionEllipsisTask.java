/*
 * Runnable that checks, after the description text view has been laid out, whether the expand
 * button is needed. layoutMore is shown in both branches, and moreButton appears only when the
 * text is cut short.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;
import android.view.View;

class DescriptionEllipsisTask implements Runnable {
    final ActivityStandardLive activity;

    DescriptionEllipsisTask(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.contentDescriptionMore.getLayout() != null) {
            // getEllipsisCount(2) counts the characters elided on line index 2, the third line.
            // Any positive count means the text was truncated there.
            int lines = this.activity.contentDescriptionMore.getLayout().getEllipsisCount(2);
            if (lines > 0) {
                this.activity.layoutMore.setVisibility(View.VISIBLE);
                this.activity.moreButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.layoutMore.setVisibility(View.VISIBLE);
                this.activity.moreButton.setVisibility(View.GONE);
            }
        } else {
            Log.e("error", "videoDescriptionSingle.getLayout() is null");
        }
    }
}
