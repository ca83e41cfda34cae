/*
 * Receives each list of courses from a CourseLoadTask and passes it unchanged to the content list
 * activity's showItems.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CourseLoadTask;
import cn.dalvotro.business.parser.CourseInfo;

import java.util.List;

class ContentListLoadListener implements CourseLoadTask.Listener {
    final ActivityContentList contentList;

    ContentListLoadListener(ActivityContentList contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onResult(List<CourseInfo> items) {
        contentList.showItems(items);
    }
}
