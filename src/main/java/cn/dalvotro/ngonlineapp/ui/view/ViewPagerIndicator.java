package cn.dalvotro.ngonlineapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Scrollable row of tabs; its single child holds one view per tab.
 */
public class ViewPagerIndicator extends HorizontalScrollView {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Smoothly scrolls the row so the tab at position sits in the middle.
     */
    public void setTabAnimation(int position) {
        View tab = ((ViewGroup) getChildAt(0)).getChildAt(position);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
