/*
 * AbsListView calls this when a row view moves to the scrap heap; it recycles the ViewItem only if
 * the view's tag holds one, and ignores any other tag.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;
import android.widget.AbsListView;

public class ViewItemRecycler implements AbsListView.RecyclerListener {
    @Override
    public void onMovedToScrapHeap(View view) {
        Object obj = view.getTag();
        if (obj instanceof ViewItem) {
            ViewItem item = (ViewItem) obj;
            item.recycle(view);
        }
    }
}
