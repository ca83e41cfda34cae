/*
 * Shows exam questions in a RecyclerView, one question per row. Each row has a nested option list
 * and previous, next and submit buttons. The questions list is static, so every instance of this
 * adapter reads and replaces the same list. Button clicks go through small listener objects back
 * into the notify methods, which pass them to the single OnPaperActionListener. Option taps go to
 * a SelectionChangeListener, which updates that question's choices.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.dalvotro.business.parser.ExamQuestion;
import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题适配器类
 * 用于显示试题列表
 */
public class CoursePaperAdapter extends RecyclerView.Adapter<CoursePaperAdapter.PaperViewHolder> {

    private static final String TAG = CoursePaperAdapter.class.getSimpleName();

    /** 试题列表数据 */

    public static List<ExamQuestion> questions;
    
    /** 上下文对象 */
    private Context context;
    
    /** 布局填充器 */
    private LayoutInflater inflater;

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public CoursePaperAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // questions is static, so this assignment replaces the list seen by every adapter instance;
        // setQuestions does the same.
        this.questions = new ArrayList<ExamQuestion>();
    }

    /**
     * 设置试题数据列表
     * @param questions 试题数据列表
     */
    public void setQuestions(List<ExamQuestion> questions) {
        // The list is stored as given, not copied, and nothing is refreshed here. The caller must
        // notify the adapter after replacing the data.
        this.questions = questions;
    }

    public Object getItem(int position) {
        // There is no null or range check here, unlike getItemCount. The list must be set and the
        // position must be in range.
        return questions.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        return questions == null ? 0 : questions.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(PaperViewHolder paperViewHolder, int position) {
        // 安全检查：确保数据不为空
        ExamQuestion question = questions.get(position);
        // A null entry returns before anything is bound, including the button state and the click
        // listeners.
        if (question == null) {
            return;
        }

        // 设置标题：区分单选和多选
        if (question.questionType == 1) {
            // Only questionType 1 gets the single-choice label. Every other value, including
            // unexpected ones, is labelled as multiple choice.
            paperViewHolder.questionDesc.setText("【单选】" + question.questionTitle);
        } else {
            paperViewHolder.questionDesc.setText("【多选】" + question.questionTitle);
        }

        // 配置选项列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // Each bind builds a new vertical layout manager and a new options adapter for the nested
        // list. This keeps the options shown in a reused row tied to the question now at this
        // position.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        paperViewHolder.choiceList.setLayoutManager(linearLayoutManager);

        // The options adapter wraps question.questionOptions directly. The ifChoice flags changed
        // by taps are therefore stored on the question objects themselves and survive rebinding.
        CoursePaperOptionsAdapter coursePaperOptionsAdapter =
                new CoursePaperOptionsAdapter(this.context, question.questionOptions);

        paperViewHolder.choiceList.setAdapter(coursePaperOptionsAdapter);

        // 选项选择监听器：处理选项选中/取消选中事件，更新选项状态
        coursePaperOptionsAdapter.setOnOptionSelectedListener(
                new SelectionChangeListener(this, question, coursePaperOptionsAdapter));

        // 选择状态暂不影响按钮
        if (question.choices == null) {

        } else {
            if (question.choices.size() > 0) {
            } else {
            }
        }

        // The position-0 cases are checked before the last-position case, because with one
        // question position 0 is also the last. Example with 3 questions: row 0 gets a grey,
        // disabled previous button and shows next; row 1 enables previous and shows next; row 2
        // enables previous and shows submit instead of next. With 1 question, row 0 disables
        // previous and shows submit.
        if ( position == 0 && questions.size() > 1) {
            // 第一题，禁用上一题按钮
            paperViewHolder.leftButton.setBackground(this.context.getResources().getDrawable(R.drawable.btn_background_gray_color));
            paperViewHolder.leftButton.setEnabled(false);//不可点击

            paperViewHolder.rightButton.setVisibility(View.VISIBLE);
            paperViewHolder.submitButton.setVisibility(View.GONE);

        } else if (position == 0 && questions.size() == 1) {
            // 第一题，禁用上一题按钮
            paperViewHolder.leftButton.setBackground(this.context.getResources().getDrawable(R.drawable.btn_background_gray_color));
            paperViewHolder.leftButton.setEnabled(false);//不可点击

            paperViewHolder.rightButton.setVisibility(View.GONE);
            paperViewHolder.submitButton.setVisibility(View.VISIBLE);

        } else if (position == questions.size() - 1) {
            // 最后一题，激活上一题按钮
            paperViewHolder.leftButton.setBackground(this.context.getResources().getDrawable(R.drawable.btn_background_color));
            // Enabling the button again and restoring its normal background matters for recycled
            // rows. Those rows may last have been bound at position 0, where the button was
            // disabled.
            paperViewHolder.leftButton.setEnabled(true);

            paperViewHolder.rightButton.setVisibility(View.GONE);
            paperViewHolder.submitButton.setVisibility(View.VISIBLE);

        } else {
            // 中间题目，激活上一题和下一题按钮
            paperViewHolder.leftButton.setBackground(this.context.getResources().getDrawable(R.drawable.btn_background_color));
            paperViewHolder.leftButton.setEnabled(true);

            paperViewHolder.rightButton.setVisibility(View.VISIBLE);
            paperViewHolder.submitButton.setVisibility(View.GONE);

        }

        /**
         *  下一题按钮监听器
         *  处理下一题按钮点击事件
         */
        paperViewHolder.rightButton.setOnClickListener(new RightButtonClickListener(this, position, question));

        /**
         *  上一题按钮监听器
         *  处理上一题按钮点击事件
         */
        paperViewHolder.leftButton.setOnClickListener(new LeftButtonClickListener(this, position, question));

        /**
         *  交卷按钮监听器
         *  处理交卷按钮点击事件
         */
        paperViewHolder.submitButton.setOnClickListener(new SubmitButtonClickListener(this, position, question));

    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = inflater.inflate(
                R.layout.list_item_course_paper,
                viewGroup,
                false);

        PaperViewHolder holder = new PaperViewHolder(view);
        return holder;
    }

    /**
     * 试题按钮点击事件监听器接口
     * 用于通知按钮点击的回调接口
     */
    public interface OnPaperActionListener {
        /**
         * 当用户点击左侧按钮时回调
         * @param view 触发点击事件的视图
         * @param position 试题在列表中的位置
         * @param question 试题对象
         */
        void onLeftClick(View view, int position, ExamQuestion question);
        
        /**
         * 当用户点击右侧按钮时回调
         * @param view 触发点击事件的视图
         * @param position 试题在列表中的位置
         * @param question 试题对象
         */
        void onRightClick(View view, int position, ExamQuestion question);



        /**
         * 当用户点击交卷按钮时回调
         * @param view 触发点击事件的视图
         * @param position 试题在列表中的位置
         * @param question 试题对象
         */
        void onSubmitClick(View view, int position, ExamQuestion question);

    }
    
    /** 试题按钮点击事件监听器实例 */
    private OnPaperActionListener listener;

    /**
     * 设置试题按钮点击事件监听器
     * @param listener 试题按钮点击事件监听器
     */
    public void setOnPaperActionListener(OnPaperActionListener listener) {
        // Only one listener is kept; setting another replaces it, and null turns the notifications
        // off.
        this.listener = listener;
    }

    /**
     * 通知左侧按钮点击事件
     * 当用户点击左侧按钮时，调用注册的监听器
     * @param view 触发点击事件的视图
     * @param position 试题在列表中的位置
     * @param question 试题对象
     */
    public void notifyLeftClick(View view, int position, ExamQuestion question) {
        // Clicks that arrive while no listener is registered are dropped silently. The same holds
        // for the right and submit notifications below.
        if (listener != null) {
            listener.onLeftClick(view, position, question);
        }
    }

    /**
     * 通知右侧按钮点击事件
     * 当用户点击右侧按钮时，调用注册的监听器
     * @param view 触发点击事件的视图
     * @param position 试题在列表中的位置
     * @param question 试题对象
     */
    public void notifyRightClick(View view, int position, ExamQuestion question) {
        if (listener != null) {
            listener.onRightClick(view, position, question);
        }
    }
    
    /**
     * 通知交卷按钮点击事件
     * 当用户点击交卷按钮时，调用注册的监听器
     * @param view 触发点击事件的视图
     * @param position 试题在列表中的位置
     * @param question 试题对象
     */
    public void notifySubmitClick(View view, int position, ExamQuestion question) {
        if (listener != null) {
            listener.onSubmitClick(view, position, question);
        }
    }



    /**
     * 试题ViewHolder类
     * 用于缓存列表项中的视图组件
     */
    class PaperViewHolder extends RecyclerView.ViewHolder {
        TextView questionDesc;
        RecyclerView choiceList;
        Button leftButton;
        Button rightButton;
        Button submitButton;

        /**
         * 构造函数
         * @param itemView 列表项视图
         */
        private PaperViewHolder(View itemView) {
            super(itemView);
            // The IDs must exist in list_item_course_paper. Otherwise these fields stay null and
            // binding fails.
            questionDesc = (TextView) itemView.findViewById(R.id.question_desc);
            choiceList = (RecyclerView) itemView.findViewById(R.id.question_choice_recycle);
            leftButton = (Button) itemView.findViewById(R.id.button_left);
            rightButton = (Button) itemView.findViewById(R.id.button_right);
            submitButton = (Button) itemView.findViewById(R.id.button_submit);
        }
    }

}
