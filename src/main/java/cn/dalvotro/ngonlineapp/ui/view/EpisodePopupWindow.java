/*
 * Shows a focusable popup, screen-wide and 282 dp tall, listing a video's episodes in a grid,
 * either as resource names in two columns or as zero-padded numbers in six. The adapter highlights
 * the item at selectedIndex. A tap goes through EpisodeItemClickListener, which updates that
 * index, refreshes the grid, reports the position and dismisses. In name mode each item view gets
 * a layout listener that later trims over-long titles around a middle ellipsis, and the close area
 * or any touch on the content view dismisses the popup.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.utils.DisplayUtils;
import com.melderio.mediaplayer.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EpisodePopupWindow extends PopupWindow {

    View contentView;
    private boolean showNames;
    /**
     * Index drawn highlighted; package-private so EpisodeItemClickListener can update it and
     * EpisodeAdapter can read it.
     */
    int selectedIndex;
    private GridView episodeGrid;
    ArrayAdapter<String> adapter;
    EpisodeSelectListener listener;
    /**
     * Holds the listener last registered for each item view, so a recycled view is not given an
     * extra one. Weak keys let discarded views be garbage-collected.
     */
    private final Map<TextView, ViewTreeObserver.OnGlobalLayoutListener> ellipsizeListeners = new WeakHashMap<>();

    public EpisodePopupWindow(Activity context, List<ContentResource> labels, boolean showNames, int selectedIndex) {

        super(context);
        this.showNames = showNames;
        this.selectedIndex = selectedIndex;
        // Must run before setContentView, because it creates contentView.
        initViews(context, labels);

        setContentView(contentView);

        int width = DisplayUtils.getScreenWidth(context);
        int height = AppUtil.dp2px(context, 282);

        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.show_popwindow);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setFocusable(true);
        update();
    }

    private List<String> buildNumberLabels(List<ContentResource> resources) {
        List<String> labels = new ArrayList<>();
        if (resources != null) {
            // Counts from 1, and %02d pads to at least two digits: three resources give "01",
            // "02", "03", while the hundredth gives "100".
            for (int i = 1; i < resources.size() + 1; i++) {
                labels.add(String.format("%02d", i));
            }
        }
        return labels;
    }

    private void initViews(Activity activity, List<ContentResource> resources) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.video_episode_window, null);
        episodeGrid = (GridView) contentView.findViewById(R.id.gv_episodes_list);
        TextView count = (TextView) contentView.findViewById(R.id.video_count);
        // resources must be non-null here, because its size is read directly for the count text.
        count.setText("共 " + resources.size() + " 集");
        RelativeLayout videoEpisodeHide = (RelativeLayout) contentView.findViewById(R.id.layout_close);
        videoEpisodeHide.setOnClickListener(new PopupDismissClickListener(this));

        // showNames picks both the column count and the item layout, so names and numbers never
        // mix in one grid.
        if (this.showNames) {
            episodeGrid.setNumColumns(2);
            episodeGrid.setHorizontalSpacing(5);
            adapter = new EpisodeAdapter(activity, R.layout.grid_item_name_newvplayer, buildTitles(resources));
        } else {
            episodeGrid.setNumColumns(6);
            adapter = new EpisodeAdapter(activity, R.layout.grid_item_newvplayer, buildNumberLabels(resources));
        }
        episodeGrid.setAdapter(adapter);
        episodeGrid.setOnItemClickListener(new EpisodeItemClickListener(this));
        // Any touch reaching the content view outside the grid items dismisses the popup.
        contentView.setOnTouchListener(new PopupTouchListener(this));
    }

    private List<String> buildTitles(List<ContentResource> resources) {
        List<String> titles = new ArrayList<>();
        if (resources != null) {
            for (int i = 0; i < resources.size(); i++) {
                titles.add(resources.get(i).resourceName);
            }
        }
        return titles;
    }

    /**
     * Each call replaces the layout listener previously registered on the item view.
     */
    public void ellipsize(Boolean episodesShowName, TextView episodesItem) {
        // Number mode registers no listener.
        if (episodesShowName) {
            ViewTreeObserver vto = episodesItem.getViewTreeObserver();
            // Removes the earlier listener from this view's observer before adding a new one, so
            // each view keeps one registered listener.
            ViewTreeObserver.OnGlobalLayoutListener previous = ellipsizeListeners.get(episodesItem);
            if (previous != null) {
                vto.removeGlobalOnLayoutListener(previous);
            }
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new EllipsizeLayoutListener(this,episodesItem);
            ellipsizeListeners.put(episodesItem, layoutListener);
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }

    class EpisodeAdapter extends ArrayAdapter<String> {
        public EpisodeAdapter(Context context, int textViewResourceId,
                              List<String> data) {
            super(context, textViewResourceId, data);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast relies on the item layout's root being a TextView, which ArrayAdapter's
            // resource-only constructor requires.
            TextView view = (TextView) super.getView(position, convertView, parent);

            // Both branches fully restyle the view, because a recycled convertView may still carry
            // the other state.
            if (position == selectedIndex) {
                view.setTextColor(contentView.getResources().getColor(R.color.myColors));
                view.setBackgroundResource(R.drawable.bg_eposides_item_check);
                ellipsize(showNames, view);
            } else {
                view.setTextColor(contentView.getResources().getColor(R.color.background_material_dark));
                view.setBackgroundResource(R.drawable.bg_eposides_item_uncheck);
                ellipsize(showNames, view);
            }
            return view;
        }
    }

    public interface EpisodeSelectListener {
        void onEpisodeSelected(int resIndex);
    }

    public void setEpisodeSelectListener(EpisodeSelectListener episodeSelectListener) {
        // Must be set before any item is tapped.
        this.listener = episodeSelectListener;
    }

}
