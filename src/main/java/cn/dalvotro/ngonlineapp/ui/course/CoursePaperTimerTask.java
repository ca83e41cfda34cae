/*
 * Computes whole seconds since activity.startTime on the elapsed-realtime clock, stores them in
 * elapsedSeconds, formats them as two-digit hh:mm:ss and posts the string to timerHandler, doing
 * nothing while timerRunning is false. For example, 3725 seconds gives 3725/3600 = 1, 125/60 = 2
 * and 3725%60 = 5, shown as 01:02:05.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.os.Message;
import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.TimerTask;

class CoursePaperTimerTask extends TimerTask {
    final ActivityCoursePaper activity;

    CoursePaperTimerTask(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void run() {
        if (activity.timerRunning) {
            activity.elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - activity.startTime) / 1000);
            DecimalFormat format = new DecimalFormat("00");
            String hr = format.format(activity.elapsedSeconds / 3600);
            String min = format.format(activity.elapsedSeconds % 3600 / 60);
            String sec = format.format(activity.elapsedSeconds % 60);
            String showTimeString = new String(hr + ":" + min + ":" + sec);

            Message message = new Message();
            message.obj = showTimeString;
            activity.timerHandler.sendMessage(message);
        }
    }
}
