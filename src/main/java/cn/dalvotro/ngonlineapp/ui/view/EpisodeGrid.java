/*
 * Fills a grid with one label per episode and marks the chosen one. bind stores the current index
 * and the label mode in fields, builds the label list, and gives the grid an ItemAdapter and a
 * click listener. ItemAdapter reads those fields in getView, so colours and backgrounds follow the
 * most recent bind. A tap hands the tapped position straight to the callback and does not move the
 * mark itself.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;
import com.melderio.mediaplayer.view.EpisodesWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a player page's episode grid, the in-page form of EpisodesWindow: numbers 1 to count, or
 * the course's resource names, with the current episode marked. The caller sets the columns and
 * binds again after a pick to move the mark.
 */
public class EpisodeGrid {

    private final Activity activity;
    private int currentIndex;
    private boolean showNames;

    public EpisodeGrid(Activity activity) {
        this.activity = activity;
    }

    public void bind(MyGridView grid, int count, int currentIndex, final EpisodeSelectCallback callback,
                     boolean showNames, CourseInfo course) {
        this.currentIndex = currentIndex;
        this.showNames = showNames;
        List<String> labels = new ArrayList<String>();
        // In name mode count is ignored and there is one label per content resource. A null course
        // or a null resource list gives an empty grid.
        if (showNames) {
            if (course != null && course.contentResources != null) {
                for (int i = 0; i < course.contentResources.size(); i++) {
                    labels.add(course.contentResources.get(i).resourceName);
                }
            }
        } else {
            // Numbering starts at 1: count 3 gives labels 1, 2 and 3 at positions 0, 1 and 2, and
            // a count of 0 or less gives no labels.
            for (int i = 1; i < count + 1; i++) {
                labels.add(i + "");
            }
        }
        // Both item layouts must have a TextView as their root, because getView casts to it.
        int itemLayout = showNames ? R.layout.grid_item_name_newvplayer : R.layout.grid_item_newvplayer;
        grid.setAdapter(new ItemAdapter(activity, itemLayout, labels));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, the same scale as the currentIndex passed to bind.
                callback.getEpisodesIndex(position);
            }
        });
    }

    /**
     * Told the zero-based position of the picked episode.
     */
    public interface EpisodeSelectCallback {
        void getEpisodesIndex(int index);
    }

    class ItemAdapter extends ArrayAdapter<String> {

        ItemAdapter(Context context, int resource, List<String> labels) {
            super(context, resource, labels);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item layouts have a TextView as their root.
            TextView view = (TextView) super.getView(position, convertView, parent);
            // The comparison uses the index saved by the last bind, so a currentIndex outside 0 to
            // size minus 1 marks no row.
            if (position == currentIndex) {
                view.setTextColor(activity.getResources().getColor(R.color.myColors));
                view.setBackgroundResource(R.drawable.bg_eposides_item_check);
            } else {
                view.setTextColor(activity.getResources().getColor(R.color.background_material_dark));
                view.setBackgroundResource(R.drawable.bg_eposides_item_uncheck);
            }
            // A new EpisodesWindow is built on every getView call to apply its ifMulLineMiddle
            // step with the current label mode.
            new EpisodesWindow(activity).ifMulLineMiddle(showNames, view);
            return view;
        }
    }
}
