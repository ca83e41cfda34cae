/*
 * When the list scraps a row view, a SuggestGroupItem tag recycles it; any other tag, or a null
 * one, is ignored.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;
import android.widget.AbsListView;

public class ScrapRecycleListener implements AbsListView.RecyclerListener {
    @Override
    public void onMovedToScrapHeap(View view) {
        Object tag = view.getTag();
        if (tag instanceof SuggestGroupItem) {
            ((SuggestGroupItem) tag).recycle(view);
        }
    }
}
