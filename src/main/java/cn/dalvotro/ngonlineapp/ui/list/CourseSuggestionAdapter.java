/*
 * Shows recommended courses in a RecyclerView. Each row shows the course name, note, lecturer and
 * an icon loaded through Universal Image Loader. It also shows the first 16 characters of the
 * start time, so any non-empty start time must be at least that long. Every row's container shares
 * one SuggestionClickListener, which reads the position and course from view tags and passes them
 * to the single OnSuggestionSelectedListener.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.dalvotro.business.parser.ClassInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程建议适配器类
 * 用于显示课程建议列表
 */
public class CourseSuggestionAdapter extends RecyclerView.Adapter<CourseSuggestionAdapter.SuggestionViewHolder> {

    private static final String TAG = CourseSuggestionAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<ClassInfo> suggestions;

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public CourseSuggestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The adapter starts with an empty list, so it reports zero rows until data arrives.
        this.suggestions = new ArrayList<ClassInfo>();
    }

    /**
     * 替换建议列表
     * @param newSuggestions 新的建议列表
     */
    public void replaceSuggestions(List<ClassInfo> newSuggestions) {
        // A null argument is ignored. The list is recreated if setSuggestions left it null, then
        // the items are copied in. Later changes to the caller's list therefore do not show here,
        // and the view is notified.
        if (newSuggestions != null) {
            if (this.suggestions == null) {
                this.suggestions = new ArrayList<ClassInfo>();
            }
            this.suggestions.clear();
            this.suggestions.addAll(newSuggestions);
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        // The position must be in range; there is no check here.
        return this.suggestions.get(position);
    }

    @Override
    public int getItemCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    /**
     * 设置建议数据列表
     * @param suggestions 建议数据列表
     */
    public void setSuggestions(List<ClassInfo> suggestions) {
        // This stores the caller's list directly, which may be null, and does not notify. A later
        // replaceSuggestions would then clear and refill that same caller list.
        this.suggestions = suggestions;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(
                R.layout.list_item_course_suggestion,
                viewGroup,
                false);

        SuggestionViewHolder holder = new SuggestionViewHolder(view);
        return holder;
    }

    /**
     * 绑定课程建议数据到列表项
     */
    @Override
    public void onBindViewHolder(SuggestionViewHolder suggestionViewHolder, int position) {
        // 安全检查：确保数据不为空
        ClassInfo info = suggestions.get(position);
        // A null entry returns before anything is bound, leaving the row's previous content.
        if (info == null) {
            return;
        }

        // 课程图标显示配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri( R.drawable.favorite_default)
                .showImageOnLoading( R.drawable.favorite_default )
                .showImageOnFail( R.drawable.favorite_default)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        // 设置默认数据，防止空指针
        if ( info.courseVo != null ){
            // 课程名称
            suggestionViewHolder.nameView.setText(TextUtils.isEmpty(info.courseVo.courseName) ? "" : info.courseVo.courseName);
            // 课程描述
            suggestionViewHolder.descView.setText(TextUtils.isEmpty(info.courseVo.note) ? "" : info.courseVo.note);
            // 讲师名称
            suggestionViewHolder.teacherView.setText(TextUtils.isEmpty(info.courseVo.lecturer) ? "--" : info.courseVo.lecturer);

            // The display options are rebuilt on every bind. They use favorite_default for an
            // empty URI, while loading, and on failure, and they cache images in memory and on
            // disc. Empty names and notes show blank text, while a missing lecturer shows "--".
            ImageLoader.getInstance().displayImage(info.courseVo.iconUrl, suggestionViewHolder.coverImage, options );
        }else {
            // When there is no course data, every text is cleared, so a recycled row does not show
            // the previous course. The lecturer field is blank here rather than "--".
            suggestionViewHolder.nameView.setText("");
            suggestionViewHolder.descView.setText("");
            suggestionViewHolder.teacherView.setText("");
            // A null URI makes the image loader show the configured empty-URI default image.
            ImageLoader.getInstance().displayImage(null, suggestionViewHolder.coverImage, options );
        }

        // 设置开始日期
        suggestionViewHolder.timeView.setText(TextUtils.isEmpty(info.startTime) ? "" : info.startTime.substring(0, 16));

        // 设置点击监听器
        suggestionViewHolder.container.setTag(R.id.id_position, position);
        // The position and course are stored as tags for the shared click listener. They are
        // rewritten on every bind, so reused rows report their current item.
        suggestionViewHolder.container.setTag(R.id.id_info, info);
        suggestionViewHolder.container.setOnClickListener(clickListener);
    }

    /** 建议点击监听器 */
    private View.OnClickListener clickListener = new SuggestionClickListener(this);

    /**
     * 课程建议选中事件监听器接口
     * 用于通知课程建议被选中
     */
    public interface OnSuggestionSelectedListener {
        /**
         * 当课程建议被选中时回调
         * @param position 课程建议在列表中的位置
         * @param data 被选中的课程建议数据
         */
        void onSuggestionSelected(int position, ClassInfo data);
    }

    /** 课程建议选中事件监听器实例 */
    OnSuggestionSelectedListener listener;

    /**
     * 设置课程建议选中事件监听器
     * @param listener 课程建议选中事件监听器
     */
    public void setOnSuggestionSelectedListener(OnSuggestionSelectedListener listener) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener;
    }

    /**
     * 获取建议列表
     * @return 建议列表
     */
    public List<ClassInfo> getSuggestions() {
        // This returns the live list, not a copy.
        return suggestions;
    }

    /**
     * 课程建议ViewHolder类
     * 用于缓存列表项中的视图组件
     */
    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        TextView nameView;
        TextView descView;
        LinearLayout teacherLayout;
        TextView teacherView;
        LinearLayout timeLayout;
        TextView timeView;

        /**
         * 构造函数
         * @param itemView 列表项视图
         */
        private SuggestionViewHolder(View itemView) {
            super(itemView);
            // The IDs come from list_item_course_suggestion. The container must be a
            // RelativeLayout for this cast to work.
            container = (RelativeLayout) itemView.findViewById(R.id.layout_course_suggestion);
            coverImage = (ImageView) itemView.findViewById(R.id.course_icon);
            nameView = (TextView) itemView.findViewById(R.id.course_name);
            descView = (TextView) itemView.findViewById(R.id.course_desc);
            teacherLayout = (LinearLayout) itemView.findViewById(R.id.layout_course_teacher);
            teacherView = (TextView) itemView.findViewById(R.id.course_teacher);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_course_time_info);
            timeView = (TextView) itemView.findViewById(R.id.course_time);
        }
    }

}
