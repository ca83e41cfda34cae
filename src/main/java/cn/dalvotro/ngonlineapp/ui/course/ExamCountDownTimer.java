package cn.dalvotro.ngonlineapp.ui.course;

import android.os.CountDownTimer;

import app.util.TimeFormatter;
import cn.dalvotro.ngonlineapp.ui.view.ConfirmDialog;

/**
 * 计时器
 */
class ExamCountDownTimer extends CountDownTimer {
    /**
     * Read by ExamTimeUpSubmitListener to reach the paper.
     */
    final ActivityCoursePaper paper;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    ExamCountDownTimer(ActivityCoursePaper paper, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.paper = paper;
    }

    /**
     * Whole seconds remaining, truncated: 59999 ms shows as 59.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        paper.currentTimeText.setText(TimeFormatter.formatSeconds(((int) (millisUntilFinished / 1000))));
    }

    /**
     * At time-out nothing is submitted until the dialog's only button collects and submits the
     * answers.
     */
    @Override
    public void onFinish() {
        ConfirmDialog builder = new ConfirmDialog(paper);
        builder.builder().setMessage("考试时间已到，请交卷！").setPositiveButton("好的", new ExamTimeUpSubmitListener(this)).show();
    }
}
