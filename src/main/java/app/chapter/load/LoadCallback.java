/*
 * Adapts DataManager's course callback to CourseLoadTask. It hands the stored list to the task's
 * listener and then starts the task's network page request.
 */
package app.chapter.load;

import app.db.DataManager;
import cn.dalvotro.business.parser.CourseInfo;

import java.util.List;

class LoadCallback implements DataManager.CourseListener {
    final CourseLoadTask owner;

    LoadCallback(CourseLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(List<CourseInfo> items) {
        // A cancelled task gets neither the stored list nor the follow-up network request.
        if (owner.isCancelled()) {
            return;
        }
        owner.dispatch(items);
        owner.loadPage();
    }
}
