/*
 * Global layout listener that, after each layout pass, posts an EllipsizeRunnable to its text
 * view, so the trimming runs once the new layout is available.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EpisodePopupWindow popup;
    final TextView textView;

    EllipsizeLayoutListener(EpisodePopupWindow episodePopupWindow, TextView view) {
        this.popup = episodePopupWindow;
        this.textView = view;
    }

    @Override
    public void onGlobalLayout() {
        this.textView.post(new EllipsizeRunnable(this));
    }
}
