/*
 * Feeds a RecyclerView of answer-sheet cells from a list of question numbers and passes cell taps
 * to an OnItemClickListener. Each bind also reads the static CoursePaperAdapter.questions list at
 * the same position to pick the cell background. It then stores the position and number as view
 * tags. One AnswerSheetClickListener, shared by every cell, reads those tags back on a tap and
 * calls the listener if one is set.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows question numbers. Each background marks whether the question at the same position has
 * answers.
 */
public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.AnswerSheetViewHolder>{
    private static final String TAG = "CourseAnswerSheetAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<Integer> numbers;
    /**
     * Package-private so AnswerSheetClickListener can read it. It stays null until
     * setOnItemClickListener is called, and until then taps are dropped.
     */
    OnItemClickListener listener;


    /**
     * A single instance serves every cell, since the row data travels in the view tags rather than
     * in the listener.
     */
    private View.OnClickListener itemClickListener = new AnswerSheetClickListener(this);

    public AnswerSheetAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        numbers = new ArrayList<>();
    }

    public Object getItem(int position){
        return numbers.get(position);
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    /**
     * Stores the caller's list itself, not a copy. Passing null is allowed because getItemCount
     * then returns 0.
     */
    public void setNumbers(List<Integer> numbers) {
        this.numbers = numbers;
    }

    @Override
    public AnswerSheetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.list_item_course_answer_sheet, viewGroup, false);
        AnswerSheetViewHolder holder = new AnswerSheetViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AnswerSheetViewHolder holder, int position) {
        int num = numbers.get(position);

        // Converting to a String matters here, because setText(int) would treat the number as a
        // string resource id.
        holder.numberView.setText(num + "");
        // CoursePaperAdapter.questions is indexed by this row's position. It must have at least as
        // many entries as numbers.
        List<String> answers = CoursePaperAdapter.questions.get(position).choices;
        // Example: choices of size 2 gives border_style7, while a null or empty choices list gives
        // border_style6.
        if (answers!=null&&answers.size()>0){
            holder.numberView.setBackground(context.getDrawable(R.drawable.border_style7));
        }else{
            holder.numberView.setBackground(context.getDrawable(R.drawable.border_style6));
        }

        holder.layout.setTag(R.id.id_position, position);
        holder.layout.setTag(R.id.id_info, num);
        holder.layout.setOnClickListener(itemClickListener);

    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int num);
    }

    class AnswerSheetViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView numberView;

        private AnswerSheetViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.title_order_layout);
            numberView = (TextView) itemView.findViewById(R.id.title_order);

        }


    }
}
