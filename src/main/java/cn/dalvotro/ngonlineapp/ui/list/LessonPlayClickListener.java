/*
 * Reports a tap on a lesson's exercise button through notifyLessonAction, passing the lesson at
 * the bound position and that same position as the action value.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.CourseLesson;

class LessonPlayClickListener implements View.OnClickListener {
    final LessonAdapter adapter;
    final int position;

    LessonPlayClickListener(LessonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyLessonAction((CourseLesson) adapter.getItem(position), position);
    }
}
