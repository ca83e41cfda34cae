/*
 * Listener set on a SuggestGroupItem's header: any click, whatever its position, becomes the
 * group's header-click dispatch, and actions are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class GroupChildListener implements ViewItem.ViewItemListener {

    /** View Group */
    final SuggestGroupItem group;

    GroupChildListener(SuggestGroupItem item) {
        this.group = item;
    }

    @Override
    public void onItemClick(int position) {
        this.group.dispatchHeaderClick();
    }

    @Override
    public void onItemAction(int position, int action) {
        // Nothing.
    }

    @Override
    public void onItemActionWithView(int position, int action, View view) {
    }
}
