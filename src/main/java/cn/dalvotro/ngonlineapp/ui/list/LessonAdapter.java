/*
 * Shows a course's lessons in a RecyclerView, with two looks chosen by editMode. In edit mode,
 * rows show an active exercise button when the lesson has an exam, show duration and progress, and
 * highlight the row at selectedPosition; otherwise every row is drawn disabled. Row taps go
 * through LessonItemClickListener, which moves the selection and calls onLessonClick.
 * Exercise-button taps go through LessonPlayClickListener, which calls onLessonAction. Both reach
 * the OnLessonActionListener only when one is set.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.TimeFormatter;

import cn.dalvotro.business.parser.CourseLesson;
import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {
    private static final String TAG = "CourseLessonAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<CourseLesson> lessons;
    private boolean editMode;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the lesson bound most recently, not
     * the one selected or tapped.
     */
    CourseLesson currentLesson;

    private LessonAdapter.OnLessonActionListener listener;
    /**
     * Starts at 0, so the first row is highlighted in edit mode until a tap or setSelectedPosition
     * moves it.
     */
    int selectedPosition=0;

    public LessonAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        lessons = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list and redraws; a null argument leaves the lessons
     * unchanged.
     */
    public void setLessons(List<CourseLesson> lessons) {
        if (lessons != null) {
            this.lessons.clear();
            this.lessons.addAll(lessons);
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public int getItemCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.list_item_course_lesson_play, viewGroup, false);
        LessonAdapter.LessonViewHolder holder = new LessonAdapter.LessonViewHolder(v);
        return holder;
    }
    /**
     * Swaps in the caller's list without a redraw. Afterwards, setLessons clears and refills that
     * same caller-owned list.
     */
    public void replaceLessons(List<CourseLesson> lesson){
        this.lessons = lesson;
    }
    public void setEditMode(boolean edited){
        this.editMode = edited;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(LessonViewHolder holder, final int position) {

        // A null lesson returns before any view is touched, so the holder keeps whatever it showed
        // for its previous position.
        currentLesson = lessons.get(position);
        if (currentLesson == null) {
            return;
        }

        holder.nameView.setText(TextUtils.isEmpty(currentLesson.courseLessonName) ? "" : currentLesson.courseLessonName);

        if (editMode){

            if (currentLesson.existLessonExam){
                holder.exerciseButton.setVisibility(View.VISIBLE);
                holder.disabledExerciseButton.setVisibility(View.GONE);
            }else {
                holder.disabledExerciseButton.setVisibility(View.VISIBLE);
                holder.exerciseButton.setVisibility(View.GONE);
            }
            // A duration shows both the length and the progress, even at 0%. Without a duration,
            // progress shows only if it is non-zero: length 0 and progress 40 gives no length and
            // "40%", while both at 0 hide all three views.
            if (currentLesson.resourceTimeLength != 0) {
                holder.lengthView.setVisibility(View.VISIBLE);
                holder.lengthView.setText(TimeFormatter.formatDuration(currentLesson.resourceTimeLength));
                holder.progressTextView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setText(currentLesson.progress +"%");
            } else {
                holder.lengthView.setVisibility(View.GONE);
                if (currentLesson.progress != 0) {
                    holder.progressTextView.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setText(currentLesson.progress +"%");
                }else{
                    holder.progressTextView.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                }
            }
            holder.icon.setImageResource(R.drawable.kc_available);
        }
        else {

            // Every view the edit branch can show is reset here, since a recycled holder may have
            // been bound in edit mode before.
            holder.exerciseButton.setVisibility(View.GONE);
            holder.disabledExerciseButton.setVisibility(View.VISIBLE);
            holder.progressTextView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.lengthView.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.kc_disable);
        }

        // The position is captured now, so a later tap calls getItem with the index this row had
        // when it was bound.
        holder.exerciseButton.setOnClickListener(new LessonPlayClickListener(this, position));


            // The highlight depends on editMode as well as position. Outside edit mode no row
            // looks selected, even though selectedPosition keeps its value.
            if(editMode){
                if (position == selectedPosition){
                    holder.root.setSelected(true);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.myColors));
                }else{
                    holder.root.setSelected(false);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.courseText));
                }
            }else{
                holder.root.setSelected(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_alpha));
            }

        // A new click listener is created on every bind, and it reads the position and lesson back
        // from these tags.
        holder.root.setTag(R.id.id_position, position);
        holder.root.setTag(R.id.id_info, currentLesson);
        holder.root.setOnClickListener(new LessonItemClickListener(this, holder));

    }


    public void setOnLessonActionListener(LessonAdapter.OnLessonActionListener l) {
        this.listener = l;
    }

    public void notifyLessonClick(View v, int position, CourseLesson lesson) {
        if (listener != null) {
            listener.onLessonClick(v, position, lesson);
        }
    }

    public void notifyLessonAction(CourseLesson lesson, int action) {
        if (listener != null) {
            listener.onLessonAction(lesson, action);
        }
    }
    public List<CourseLesson> getLessons(){
        return lessons;
    }
    /**
     * Redraws every row because the previously highlighted row must be cleared as well.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }
    public interface OnLessonActionListener {
        void onLessonClick(View v, int position, CourseLesson lesson);

        void onLessonAction(CourseLesson lesson, int action);
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        ImageView icon;
        TextView nameView;
        TextView lengthView;
        TextView progressView;
        TextView progressTextView;
        LinearLayout exerciseButton;
        LinearLayout disabledExerciseButton;


        private LessonViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.layout_course_lesson_play);
            icon = (ImageView) itemView.findViewById(R.id.lesson_play_icon);
            nameView = (TextView) itemView.findViewById(R.id.lesson_name);
            progressTextView = (TextView) itemView.findViewById(R.id.lesson_play_progress_text);
            progressView = (TextView) itemView.findViewById(R.id.lesson_play_progress);
            lengthView = (TextView) itemView.findViewById(R.id.lesson_play_length);
            exerciseButton = (LinearLayout) itemView.findViewById(R.id.exercise_btn);
            disabledExerciseButton = (LinearLayout) itemView.findViewById(R.id.exercise_btn_disable);
        }


    }
}
