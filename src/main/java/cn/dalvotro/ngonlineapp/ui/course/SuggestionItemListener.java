/*
 * Opens the player screen for a tapped suggested class, passing its class id, course, class name,
 * and start and end times; child taps are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中列表项点击监听器。
 */
class SuggestionItemListener implements cn.dalvotro.ngonlineapp.ui.list.FraListAdapter.FraListItemEventListener {
    private final ActivityCourseSuggestion suggestion;

    SuggestionItemListener(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onItemClick(int position) {
        cn.dalvotro.business.parser.ClassInfo item =
            (cn.dalvotro.business.parser.ClassInfo) suggestion.adapter.getItem(position);
        // A null item for the position leaves the tap without effect.
        if (item != null) {
            ActivityCourseLearnPlay.launch(suggestion, item.classId, item.courseVo,
                item.className, item.startTime, item.endTime);
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
        // 暂无子项点击
    }
}
