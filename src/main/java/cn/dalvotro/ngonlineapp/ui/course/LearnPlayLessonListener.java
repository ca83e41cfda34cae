/*
 * Reacts to the lesson list. Tapping a different lesson makes it current, redraws the list, and
 * starts playback when the player is normal, errored or hidden. A lesson's action button opens
 * that lesson's exam paper.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.ngonlineapp.ui.list.LessonAdapter;

/**
 * ActivityCourseLearnPlay 成员匿名内部类 LearnPlayLessonListener 提取
 */
class LearnPlayLessonListener implements LessonAdapter.OnLessonActionListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayLessonListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onLessonClick(View child, int position, CourseLesson lesson) {
        // Tapping the lesson that is already current does nothing, so playback is not restarted.
        if (play.currentLessonIndex == position) return;
        play.currentLessonIndex = position;
        play.currentLesson = (CourseLesson) play.lessonAdapter.getItem(position);
        play.lessonAdapter.notifyDataSetChanged();
        // In any other state the new lesson is only stored as current and is not started here.
        if (play.stateCode == ActivityCourseLearnPlay.STATE_NORMAL || play.stateCode == ActivityCourseLearnPlay.STATE_PLAY_ERROR || play.stateCode == ActivityCourseLearnPlay.STATE_HIDDEN) {
            play.startPlayback();
        }
    }

    @Override
    public void onLessonAction(CourseLesson lesson, int position) {
        // Looked up again by position; a null item launches nothing.
        CourseLesson courseLesson = (CourseLesson)play.lessonAdapter.getItem(position);
        if (courseLesson != null) {
            ActivityCoursePaper.launch(play, courseLesson.examPaperId, 0, 0, play.classId,
                    courseLesson.courseId, courseLesson.courseLessonName);
        }    }
}
