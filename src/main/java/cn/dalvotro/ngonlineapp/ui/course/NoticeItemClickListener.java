/*
 * Opens the notice detail screen for a tapped row of the course notice list; taps on child views
 * inside a row do nothing.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Intent;

import cn.dalvotro.business.parser.RecruitAnnouncement;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

class NoticeItemClickListener implements FraListAdapter.FraListItemEventListener{
    final ActivityCourseNotice host;

    NoticeItemClickListener(ActivityCourseNotice host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        RecruitAnnouncement announcement = (RecruitAnnouncement) host.adapter.getItem(position);
        // A null item is skipped, so no screen opens.
        if (null != announcement) {
            Intent intent = new Intent(host, ActivityCourseNoticeDetail.class);
            // The whole announcement travels under courseNoticeInfo, and its recruitAnnouncementId
            // is also put in the intent on its own key.
            intent.putExtra("courseNoticeInfo", announcement);
            intent.putExtra("recruitAnnouncementId", announcement.recruitAnnouncementId);
            host.startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {

    }
}
