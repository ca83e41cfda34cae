/*
 * Receives the list of user contents produced by HelpfulMarksTask and passes it to the live
 * activity, which updates its likes views from it.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.HelpfulMarksTask;
import cn.dalvotro.business.parser.UserContent;

import java.util.List;

class HelpfulMarksCallback implements HelpfulMarksTask.Listener {
    final ActivityStandardLive activity;

    HelpfulMarksCallback(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<UserContent> albumContents) {
        this.activity.updateLikesVisibility(albumContents);
    }
}
