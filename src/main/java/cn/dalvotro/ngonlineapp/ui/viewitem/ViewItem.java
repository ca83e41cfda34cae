/*
 * Base class for list row holders: a subclass builds its views once in createView, and
 * bindWithPosition stores the position before calling bindData, which indexes the bound data with
 * it. The click listeners call the dispatch methods, which forward to the ViewItemListener set
 * through setListener and do nothing when none is set. recycle, which ViewItemRecycler invokes,
 * sets the selected flag and lets the subclass release its views.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewItem {

    private ViewItemListener listener;
    protected int position;
    private boolean selected = false;

    public void setSelected(boolean s) {
        selected = s;
    }

    public boolean isSelected() {
        return selected;
    }

    public void bindWithPosition(LayoutInflater inflater, Object object, int pos) {
        this.position = pos;
        // Clears the flag that recycle sets, so an item that has just been bound reads as not
        // selected until it is recycled again.
        this.setSelected(false);

        bindData(inflater, object);
    }

    public int getPosition() {
        return position;
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void bindData(LayoutInflater inflater, Object object);

    public void setListener(ViewItemListener listener) {
        this.listener = listener;
    }

    protected void dispatchClick(int position) {
        if (listener != null) listener.onItemClick(position);
    }

    protected void dispatchEvent(int position, int type) {
        if (listener != null) listener.onItemAction(position, type);
    }

    protected void dispatchEventWithView(int position, int type, View view) {
        if (listener != null) listener.onItemActionWithView(position, type, view);
    }

    public void onAttached() {

    }

    public void onDetached() {
    }

    public abstract void releaseView(View v);

    public void recycle(View v) {
        this.setSelected(true);
        this.releaseView(v);
    }

    public interface ViewItemListener {
        void onItemClick(int position);

        void onItemAction(int position, int type);

        void onItemActionWithView(int position, int type, View view);
    }
}
