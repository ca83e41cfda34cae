/*
 * Adapts DataManager's user-content callback to HelpfulMarksTask and forwards each loaded list
 * straight to the task's dispatch.
 */
package app.chapter.load;

import app.db.DataManager;
import cn.dalvotro.business.parser.UserContent;

import java.util.List;

class ListCallback implements DataManager.UserContentListener {
    final HelpfulMarksTask owner;

    ListCallback(HelpfulMarksTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(List<UserContent> items) {
        owner.dispatch(items);
    }
}
