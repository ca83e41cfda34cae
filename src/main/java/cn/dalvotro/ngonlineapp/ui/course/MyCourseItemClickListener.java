/*
 * Handles row and child taps in the my-course list: a row tap opens the course introduction for
 * the lesson's content, a child tap launches the player for it directly. Both treat the item as a
 * Lesson and skip it when its content is null, then end any running pull-to-refresh and set the
 * list's pull mode from the adapter's row count and the activity's pageSize.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Intent;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.Lesson;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyCourseItemClickListener implements FraListAdapter.FraListItemEventListener {
    final ActivityMyCourse activity;

    MyCourseItemClickListener(ActivityMyCourse owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(int row) {
        // The cast expects each adapter item to be a Lesson; any other type throws
        // ClassCastException.
        Lesson lesson = (Lesson) activity.adapter.getItem(row);
        CourseInfo info = lesson.content;
        // Row taps also skip content whose contentName is empty, while child taps accept it.
        if (info == null || info.contentName.isEmpty()) {
            return;
        }

        Intent intent = new Intent(activity, ActivityCourseIntroduce.class);
        // The whole CourseInfo travels in the intent under the key content, so it must be a type
        // putExtra accepts, Serializable or Parcelable.
        intent.putExtra("content", info);
        activity.startActivity(intent);
        activity.listView.onRefreshComplete();
        // With pageSize 10, 7 rows give PULL_FROM_START (no pull-up) and 12 rows give BOTH.
        if (activity.adapter.itemCount() >= 0
                && activity.adapter.itemCount() < activity.pageSize){
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onItemChildClick(int poistion, int type) {
        Lesson lesson = (Lesson) activity.adapter.getItem(poistion);
        CourseInfo info = lesson.content;
        if (info == null) {
            return;
        }
        LaunchOptions options = new LaunchOptions();
        options.disableFavorite = false;
        options.index = 0;
        options.ifRecord = true;
        ContentLauncher.launchPlayer(activity, info, options);
        activity.listView.onRefreshComplete();
        // Same pull-mode rule as a row tap.
        if (activity.adapter.itemCount() >= 0
                && activity.adapter.itemCount() < activity.pageSize){
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
}
