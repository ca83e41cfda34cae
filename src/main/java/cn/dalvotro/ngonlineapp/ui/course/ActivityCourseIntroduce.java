/*
 * Shows one course's introduction: name, publish time, speaker and description. onCreate reads a
 * CourseInfo from the intent extra "content" and fills the views with it straight away. It then
 * requests the same content again by its contentId. When that request finishes, handleCourseResult
 * replaces courseInfo with the returned item and fills the same views a second time, so the
 * passed-in copy shows first and the fetched copy after it. The task field points at the running
 * request until its result arrives. Clicks on the learn button and on the icon layout go to
 * separate listener objects that each receive this activity.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentByIdRequest;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;
import app.util.TimeFormatter;

import java.util.List;

public class ActivityCourseIntroduce extends NgxBaseActivity{

	private Button learnButton;
	/**
	 * Holds the request started by loadCourse; handleCourseResult sets it back to null as its
	 * first step.
	 */
	Task task = null;
	CourseInfo courseInfo;
	private TextView introduceView;
	private TextView speechPersonView;
	private TextView speechTimeView;
	private TextView courseNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_introduce);
		getWindow().setBackgroundDrawable(null);

		// The intent must carry a CourseInfo under "content", because initViews and loadCourse
		// both read it at once.
		courseInfo = (CourseInfo) getIntent().getSerializableExtra("content");

		initViews();

		// The id comes from the intent copy, so the screen is already filled before the server's
		// copy replaces it.
		loadCourse(courseInfo.contentId);
	}


	private RelativeLayout iconLayout;

	private void initViews(){
		learnButton = (Button) findViewById(R.id.button_learning);
		introduceView = (TextView) findViewById(R.id.course_introduce_info);
		speechPersonView = (TextView) findViewById(R.id.speech_person);
		speechTimeView = (TextView) findViewById(R.id.speech_time);
		courseNameView = (TextView) findViewById(R.id.course_name);
		iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
		learnButton.setOnClickListener(new IntroduceShareClickListener(this));
		iconLayout.setOnClickListener(new IntroduceCloseClickListener(this));
		courseNameView.setText(courseInfo.contentName);
		long time = courseInfo.publishTime;
		// A publishTime of 0 is treated as unknown: the time view is blanked rather than given a
		// formatted value.
		if(time != 0){
			String stringTime = TimeFormatter.formatTime(time);
			speechTimeView.setText("发布时间："+stringTime);
		}else{
			speechTimeView.setText("");
		}

		List<CourseAttribute> infoList =  courseInfo.contentAttrs;
		// Only the first attribute is read, and its attrValue is shown as the speaker; a null or
		// empty list, or a null or empty value, blanks the view.
		if(infoList != null && infoList.size() != 0){
			CourseAttribute info = courseInfo.contentAttrs.get(0);
			String speechPerson = info.attrValue;
			if(speechPerson != null && !"".equals(speechPerson)){
				speechPersonView.setText(info.attrValue);
			}else{
				speechPersonView.setText("");
			}
		}else{
			speechPersonView.setText("");
		}
		if(!courseInfo.contentDesc.isEmpty()){
			introduceView.setText(courseInfo.contentDesc);
		}else{
			introduceView.setText("");
		}
	}


	public void loadCourse(long courseId) {

		ContentByIdRequest request = new ContentByIdRequest();
		request.contentId = courseId;
		RequestTask requestTask = new RequestTask();
		requestTask.setParser(request);
		// The finished task comes back here and is cast to RequestTask, since it is the same
		// object built above.
		requestTask.setListener(new EmptyTaskListener() {
			@Override
			public void onTaskFinished(Task r) {
				handleCourseResult((RequestTask) r);
			}
		});
		requestTask.run();
		task = requestTask;

	}

	void handleCourseResult(RequestTask requestTask) {

		// Cleared before the error checks, so the field never keeps a finished request, whatever
		// the outcome.
		task = null;
		TaskError error = requestTask.getError();
		// Errors are checked on two levels: first the transport error on the task, then the
		// parser's own error. Either one is logged, and the views keep whatever they showed
		// before.
		if (error != null) {
			Log.e("operaiton", error.toString());
			return;
		}
		ContentByIdRequest request =  (ContentByIdRequest)requestTask.getParser();
		error = request.getError();
		if (error != null) {
			Log.e("operaiton", error.toString());
			return;
		}
		// Replaces the intent copy; the view filling below repeats initViews' rules with the
		// fetched data.
		courseInfo = request.contentItem;
		courseNameView.setText(courseInfo.contentName);
		long time = courseInfo.publishTime;
		if(time != 0){
			String stringTime = TimeFormatter.formatTime(time);
			speechTimeView.setText("发布时间："+stringTime);
		}else{
			speechTimeView.setText("");
		}
		List<CourseAttribute> infoList =  courseInfo.contentAttrs;
		if(infoList != null && infoList.size() != 0){
			CourseAttribute info = courseInfo.contentAttrs.get(0);
			String speechPerson = info.attrValue;
			if(speechPerson != null && !"".equals(speechPerson)){
				speechPersonView.setText(info.attrValue);
			}else{
				speechPersonView.setText("");
			}
		}else{
			speechPersonView.setText("");
		}
		if(!courseInfo.contentDesc.isEmpty()){
			introduceView.setText(courseInfo.contentDesc);
		}else{
			introduceView.setText("");
		}
	}

}
