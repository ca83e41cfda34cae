/*
 * Fills one row in the course list: createView inflates the layout, caches the views, and attaches
 * ActionItemClickListener to the whole row and ActionItemSecondaryClickListener to the learn
 * button. bindData then takes the Lesson at the inherited position from the bound list. A lesson
 * without usable content shows only its own name, its progress and no icon URL. A lesson with
 * content shows the content name, description and icon, plus the learn button. releaseView clears
 * the icon.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.Lesson;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.view.ImageLoader;

import java.util.List;

/**
 * 我的课程条目
 */
public class MyCourseView extends ViewItem {

    public ImageView icon; //图标 头像
    public TextView title; //标题
    public TextView info;  //描述 一句话
    public TextView extraText;
    public Button learnButton; //学习 按钮
    //进度条
    private ProgressBar progressBar;
    private TextView percentText;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_my_course, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.course_title);
        info = (TextView) view.findViewById(R.id.course_info);
        learnButton = (Button) view.findViewById(R.id.learning_btn);
        progressBar = (ProgressBar) view.findViewById(R.id.progesss1);
        percentText = (TextView) view.findViewById(R.id.course_percent);
        //条目 点击事件
        view.setOnClickListener(new ActionItemClickListener(this));
        learnButton.setOnClickListener(new ActionItemSecondaryClickListener(this));
        return view;
    }

    @Override
    public void releaseView(View v) {
        icon.setImageDrawable(null);
    }

    @Override
    public void bindData(LayoutInflater inflater, Object object) {
        final List data = (List<Lesson>) object;
        final Lesson input = (Lesson) data.get(position);
        final CourseInfo content = input.content;
        // The null test short-circuits, so contentName is only read when content is present; in
        // that case contentName must be non-null.
        if (null == content || content.contentName.isEmpty()) {
            title.setText(input.name);

            progressBar.setProgress(input.learnProgress);
            // The percentage is read back from the bar rather than from learnProgress, so it shows
            // the value the bar kept after clamping to its range; for example, 120 against a max
            // of 100 shows 已学100%.
            percentText.setText("已学" + new StringBuffer().append(progressBar.getProgress()).append("%"));

            ImageLoader.displayImage(null, icon);
            // info and the button are hidden with INVISIBLE, keeping their space, and the else
            // branch makes them visible again because row views are reused.
            info.setVisibility(View.INVISIBLE);
            learnButton.setVisibility(View.INVISIBLE);
        } else {
            title.setText(content.contentName);
            info.setText(content.contentDesc);
            info.setVisibility(View.VISIBLE);
            learnButton.setVisibility(View.VISIBLE);

            progressBar.setProgress(input.learnProgress);
            percentText.setText("已学" + new StringBuffer().append(progressBar.getProgress()).append("%"));

            ImageLoader.displayImage(content.contentIcon, icon);
        }

    }
}
