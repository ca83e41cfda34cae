/*
 * Displays the outcome of one unit test or course exam from a StudentExamRecord passed in the
 * launching Intent. launch packs the title, the record, the duration and a flag. onCreate unpacks
 * them and copies the time and question counts from the record, then initViews fills the labels,
 * the score circle and the retry button. A flag of 0 selects the unit-test wording. Any other
 * value selects exam wording, with pass/fail text, the remaining attempts, and a retry button that
 * is disabled when none remain.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StatusBarUtil;
import app.util.TimeFormatter;
import cn.dalvotro.business.parser.ExamPaper;
import cn.dalvotro.business.parser.StudentExamRecord;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.PercentCircle;

public class ActivityCourseTestUnitResult extends Activity
{


    String unitOrCourseName;
    StudentExamRecord examRecord;
    private String examTime;
    int testTimeLength;
    private int score;
    private int totalCount;
    int resultFlag;


    private RelativeLayout backLayout;
    /**
     * Created at construction time with this activity; the same listener serves both the back area
     * and the retry button.
     */
    private View.OnClickListener clickListener = new UnitResultClickListener(this);

    private TextView testNameView;
    private TextView examTimeView;
    private TextView timeTextView;
    private TextView passCountView;
    private TextView examTimesView;
    private TextView timeLengthView;
    private TextView timeLengthLabel;
    private PercentCircle scoreCircle;
    private TextView titleView;
    private Button resetButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_test_unit_result);

        Intent intent = getIntent();
        unitOrCourseName = intent.getStringExtra("unitOrCourseName");
        // A null record leaves examTime null and score and totalCount at 0, so the circle shows 0
        // out of 0.
        examRecord = (StudentExamRecord) intent.getSerializableExtra("courseExamRecordVO");
        if (examRecord != null)
        {
            examTime = examRecord.createTime;
            // rightQuestionCount becomes the numerator and makeQuestionCount the denominator of
            // the score circle.
            score = examRecord.rightQuestionCount;
            totalCount = examRecord.makeQuestionCount;
        }
        testTimeLength = intent.getIntExtra("testTimeLength", 0);
        resultFlag = intent.getIntExtra("flag", 0);
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatusBarUtil.setStatusBarDarkFont(this, false);
        StatusBarUtil.applyTheme(this);
    }

    public static void launch(Context hostContext, String titleName, int testTimeLength, StudentExamRecord record, int flag)
    {
        Intent intent = new Intent(hostContext, ActivityCourseTestUnitResult.class);
        intent.putExtra("unitOrCourseName", titleName);
        intent.putExtra("courseExamRecordVO", record);
        intent.putExtra("testTimeLength", testTimeLength);
        intent.putExtra("flag", flag);
        hostContext.startActivity(intent);
    }

    private void initViews()
    {
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        testNameView = (TextView) findViewById(R.id.test_name);
        examTimeView = (TextView) findViewById(R.id.test_time);
        timeLengthView = (TextView) findViewById(R.id.test_time_length);
        passCountView = (TextView) findViewById(R.id.total_count);
        examTimesView = (TextView) findViewById(R.id.exam_times);
        scoreCircle = (PercentCircle) findViewById(R.id.circle);
        resetButton = (Button) findViewById(R.id.reset_btn);
        timeLengthLabel = (TextView) findViewById(R.id.time_length);
        titleView = (TextView) findViewById(R.id.title_bar);
        timeTextView = (TextView) findViewById(R.id.test_time_text);

        backLayout.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        testNameView.setText(unitOrCourseName);
        examTimeView.setText(examTime);

        // Stays 0 unless an exam record with a paper is present; in that case it becomes
        // examMaxTimes minus studentExamTimes.
        int remainingCount = 0;
        // Flag 0 is the unit-test layout: no pass text, the attempts line hidden, and the duration
        // formatted by TimeFormatter.
        if (resultFlag == 0)
        {
            passCountView.setText("");
            resetButton.setText("重新测验");
            timeLengthLabel.setText("用时:");
            titleView.setText("测验结果");
            timeTextView.setText("测试时间:");
            examTimesView.setVisibility(View.GONE);
            timeLengthView.setText(TimeFormatter.formatDuration(testTimeLength));
        }
        else
        {
            if (examRecord != null)
            {
                if (examRecord.pass == true)
                {
                    passCountView.setText(Html.fromHtml("及格题数为" + examRecord.passQuestionCount + "，本次考试结果为：<font  color=\"#16bf99\" ><big>及格</big></font>"));
                }
                else
                {
                    passCountView.setText(Html.fromHtml("及格题数为" + examRecord.passQuestionCount + "，本次考试结果为：<font  color=\"red\" ><big>不及格</big></font>"));
                }

                ExamPaper paper = examRecord.examPaper;
                if (paper != null)
                {
                    // Example: examMaxTimes 3 and studentExamTimes 3 give 0, which disables the
                    // retry button below.
                    remainingCount = paper.examMaxTimes - paper.studentExamTimes;
                }
            }
            else
                passCountView.setText("");
            // Integer division truncates to whole minutes, e.g. 150 becomes "2分钟".
            timeLengthView.setText(testTimeLength / 60 + "分钟");
            examTimesView.setText(Html.fromHtml("您还有<font  color=\"red\" ><big> " + remainingCount + " </big></font>次考试机会"));
            examTimesView.setVisibility(View.VISIBLE);

            if (remainingCount <= 0)
            {
                // This runs after setOnClickListener in initViews, because setting a click
                // listener makes a view clickable again; the gray background marks the button as
                // unavailable.
                resetButton.setClickable(false);
                resetButton.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            resetButton.setText("重新考试");
            timeLengthLabel.setText("考试时长:");
            titleView.setText("考试成绩");
            timeTextView.setText("考试时间:");
        }

        // Example: score 8 and totalCount 10 give the text "8" with the tag "/10"; the total is
        // also passed separately through setTotleAmount.
        String txtScore = "" + score;
        String txtScoreTag = "/" + totalCount;
        String txtScoreLabel = "答对数 总题数";

        scoreCircle.setData(score, txtScore, txtScoreTag, txtScoreLabel);

        scoreCircle.setTotleAmount(totalCount);

    }
}
