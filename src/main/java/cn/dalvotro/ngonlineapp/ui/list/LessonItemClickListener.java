/*
 * Handles a tap on a lesson row. It moves the adapter's highlight to the holder's current adapter
 * position and redraws, then reports the tap with the position and lesson stored as tags at bind
 * time.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.view.View;

import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.ngonlineapp.R;

class LessonItemClickListener implements View.OnClickListener {
    final LessonAdapter adapter;
    final LessonAdapter.LessonViewHolder holder;

    LessonItemClickListener(LessonAdapter adapter, LessonAdapter.LessonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.id_position);
        CourseLesson lesson = (CourseLesson) v.getTag(R.id.id_info);

        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
        adapter.notifyLessonClick(v, position, lesson);
    }

}
