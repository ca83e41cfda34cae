/*
 * Builds one recommendation group: a channel header followed by a variable number of child rows,
 * all stacked in one LinearLayout. bindData binds the header to the SubChannel and picks a row
 * class and a row count from contentOuterType and the number of courses. It grows or shrinks the
 * rows to that count, then binds each row to the course list with its row index. Header clicks and
 * child events reach the single OnGroupEventListener through GroupChildListener and
 * ChildEventForwarder, tagged with this group's position. createView must run before bindData.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.CommentSummary;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.HelpfulStat;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestGroupItem extends ViewItem {

    /** 当栏目logo */
    public ChannelView headerItem;

    /** ListItem */
    public List<ViewItem> children = new ArrayList<>();

    /** Container Layout */
    LinearLayout container;

    /** Group Layout By Type */
    int currentType = 0;

    /** Data */
    private SubChannel data;

    /** Internal Event Listener */
    private ChildEventForwarder childEvents = new ChildEventForwarder();

    /** Outer Event Listener */
    private OnGroupEventListener listener;

    /**
     * 获取子项行数
     */
    private int spanFor(int outerType, int size) {
        // Row count per layout type: one row for types 1, 6, 8, 13 and 21, and (size + 1) / 2 rows
        // for types 4 and 11. Types 5 and 12 get (size + 3) / 4 rows, and every other type,
        // including 22 and unlisted ones, gets one row per course. Five courses give 3 rows in
        // type 4 and 2 rows in type 5.
        switch (outerType) {
            case 1:
                return 1;
            case 2:
            case 3:
                return size;
            case 4:
                return (size + 1) / 2;
            case 5:
                return (size + 3) / 4;
            case 6:
                return 1;
            case 7:
                return size;
            case 8:
                return 1;
            case 9:
            case 10:
                return size;
            case 11:
                return (size + 1) / 2;
            case 12:
                return (size + 3) / 4;
            case 13:
                return 1;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return size;
            case 21:
                return 1;
            default:
                return size;
        }
    }

    /**
     * 获取对应的行含意
     */
    private ViewItem createChild(int outerType) {
        // Maps a layout type to a new row object, and types outside 1 to 22 fall back to
        // TextSuggestView. The same type must reach spanFor, since together they decide how many
        // rows of which kind exist.
        switch (outerType) {
            case 1:
                return new RollSuggestView();
            case 2:
                return new TextSuggestView();
            case 3:
                return new ColumnView();
            case 4:
                return new TwoColImageItem();
            case 5:
                return new FourColumnSuggestView();
            case 6:
                return new BigImageItem();
            case 7:
                return new SugBigImageView();
            case 8:
                return new RollBannerHolder();
            case 9:
                return new BigColumnView();
            case 10:
                return new ImageTextViewHolder();
            case 11:
                return new TwoColImageIIItem();
            case 12:
                return new FourColumnItem();
            case 13:
                return new RollBannerItem();
            case 14:
                return new SugStickHolder();
            case 15:
                return new SugRowHolder();
            case 16:
                return new SugListRowHolder();
            case 17:
                return new SugEntryHolder();
            case 18:
                return new SugLineHolder();
            case 19:
                return new BigColImageItem();
            case 20:
                return new SugListEntryHolder();
            case 21:
                return new SugLeftImageTextHolder();
            case 22:
                return new BigColSourceItem();
            default:
                return new TextSuggestView();
        }
    }

    /**
     * 从当前的子项移除N个子项
     */
    private void removeChildren(int children) {
        // Container layout: header at index 0, then for row i a separator at 2i + 1 and the row's
        // view at 2i + 2. Each pass drops the last row and removes its view before its separator,
        // the higher index first, so the lower index still points at the separator. With three
        // rows, indexes 6 and 5 go. Asking for more removals than there are rows throws.
        for (; children > 0; children--) {
            this.children.remove(this.children.size() - 1);
            int last = this.children.size();
            this.container.removeViewAt((last * 2) + 2);
            this.container.removeViewAt((last * 2) + 1);
        }
    }

    /**
     * 在当前的数据集调整Children的新增/删除情况
     */
    private void adjustChildren(int childrenCount, LayoutInflater inflater, int outerType) {
        // A positive diff means surplus rows and a negative one missing rows. Rows are only added
        // or removed at the end, so the remaining rows keep their views.
        int diff = this.children.size() - childrenCount;
        if (diff == 0) {
            return;
        } else if (diff > 0) {
            // 移除额外的子View
            removeChildren(diff);
        } else {
            // 在当前组中添加N个子View
            // diff为负
            for (; diff < 0; diff++) {
                int last = this.children.size();
                // 根据内容的类型增加分隔行
                if (outerType != 11) {
                    View sep = inflater.inflate(R.layout.list_item_sug_seperator, null);
                    this.container.addView(sep, (last * 2) + 1);
                } else {
                    View sep = inflater.inflate(R.layout.list_item_sug_seperatorii, null);
                    this.container.addView(sep, (last * 2) + 1);
                }

                // 添加内容的子行
                ViewItem view = createChild(this.currentType);
                // Every row reports to the shared childEvents forwarder, which turns its events
                // into group events.
                view.setListener(childEvents);
                View iv = view.createView(inflater);
                this.children.add(view);
                this.container.addView(iv, (last * 2) + 2);
            }
        }
    }

    @Override
    public void onAttached() {
        // Attach and detach reach the child rows only, not the header.
        for (ViewItem view : this.children) {
            view.onAttached();
        }
    }

    @Override
    public void onDetached() {
        for (ViewItem view : this.children) {
            view.onDetached();
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The header goes to index 0, which the row index arithmetic in adjustChildren and
        // removeChildren relies on.
        container = (LinearLayout) inflater.inflate(R.layout.list_item_sug_group, null);
        this.headerItem = new ChannelView();
        View view = this.headerItem.createView(inflater);
        this.container.addView(view, 0);
        this.headerItem.setListener(new GroupChildListener(this));
        return container;
    }

    /**
     * 分发栏目头点击事件到组消费者
     */
    final void dispatchHeaderClick() {
        // Header clicks report only this group's position; with no listener they are dropped.
        if (this.listener != null) {
            this.listener.onChildClick(this.position);
        }
    }

    /**
     * 分发子项点击事件到组消费者
     */
    private void dispatchItemClick(int childPosition) {
        // Child clicks report this group's position and the child position given by the row.
        if (this.listener != null) {
            this.listener.onChildChange(this.position, childPosition);
        }
    }

    @Override
    public void bindData(LayoutInflater inflater, Object data) {
        // 取出其中的SubChannel显示成header
        ChannelContentBundle dataBundle = (ChannelContentBundle) data;
        // data must be a ChannelContentBundle with a non-null channel and contents list, since
        // both are read below.
        this.data = dataBundle.channel;
        List<SubChannel> chnList = new ArrayList();
        chnList.add(this.data);
        this.headerItem.bindWithPosition(inflater, this.data, this.position);
        // 子类型不一样时,简单清除之前的内容
        if (this.currentType != this.data.contentOuterType) {
            this.removeChildren(this.children.size());
            this.currentType = this.data.contentOuterType;
        }
        // 增加
        List<Object> contentList = new ArrayList();
        List<CourseInfo> courses = dataBundle.contents;
        List<CourseAttribute> banners = dataBundle.banners;
        List<ContentResource> advertisements = dataBundle.advertisements;
        List<CommentSummary> splitlines = dataBundle.recommendations;
        List<HelpfulStat> brands = dataBundle.links;
        contentList.add(courses);
        contentList.add(banners);
        contentList.add(advertisements);
        contentList.add(splitlines);
        contentList.add(brands);
        // The row count depends on the number of courses only; six courses in type 5 give (6 + 3)
        // / 4 = 2 rows.
        int spanCount = spanFor(this.currentType, courses.size());
        this.adjustChildren(spanCount, inflater, this.data.contentOuterType);
        // 绑定
        for (int index = 0; index < spanCount; ++index) {
            ViewItem col = this.children.get(index);
            col.bindWithPosition(inflater, courses, index);
        }
    }

    /**
     * 分发子项事件到组消费者
     */
    private void dispatchItemEvent(int childPosition, int eventId) {
        // Child actions carry this group's position, the child position and the event id; nothing
        // is sent without a listener.
        if (this.listener != null) {
            this.listener.onChildAction(this.position, childPosition, eventId);
        }
    }

    /**
     * Begin set/getters
     */
    public void setListener(OnGroupEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void releaseView(View view) { }

    @Override
    public void recycle(View header) {
        // Recycles this item, then the header and every row, passing each the same view.
        super.recycle(header);
        this.headerItem.recycle(header);
        for (ViewItem item : this.children) {
            item.recycle(header);
        }
    }

    /**
     * 组内事件的外部监听
     */
    public interface OnGroupEventListener {
        /**
         * Respond to the group header clicked.
         */
        void onChildClick(int position);

        /**
         * Respond to a child item clicked.
         */
        void onChildChange(int position, int childlPosition);

        /**
         * Respond to an action of a child item.
         */
        void onChildAction(int pos, int childPos, int eventId);
    }

    /**
     * Routes row clicks and actions into this group's dispatch methods; actions that carry a view
     * are ignored.
     */
    private class ChildEventForwarder implements ViewItem.ViewItemListener {

        @Override
        public void onItemClick(int childPos) {
            dispatchItemClick(childPos);
        }

        @Override
        public void onItemAction(int childPos, int eventId) {
            dispatchItemEvent(childPos, eventId);
        }

        @Override
        public void onItemActionWithView(int position, int action,
                                         View view) {
        }
    }
}
