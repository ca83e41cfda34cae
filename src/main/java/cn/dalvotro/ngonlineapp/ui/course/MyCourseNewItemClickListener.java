/*
 * Opens a class from the course list. A tap looks up the ClassInfo at that position and launches
 * the learn-play screen with its id, course, name, start time and end time. Child-view clicks are
 * ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener;

/**
 * ActivityMyCourseNew 匿名内部类提取
 */
class MyCourseNewItemClickListener implements FraListItemEventListener {
    private final ActivityMyCourseNew activity;

    MyCourseNewItemClickListener(ActivityMyCourseNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ClassInfo classInfo = (ClassInfo) activity.adapter.getItem(position);
        // A null item launches nothing.
        if (classInfo != null) {
            ActivityCourseLearnPlay.launch(activity, classInfo.classId, classInfo.courseVo,
                    classInfo.className, classInfo.startTime, classInfo.endTime);
        }
    }

    @Override
    public void onItemChildClick(int position, int viewId) {
    }
}
