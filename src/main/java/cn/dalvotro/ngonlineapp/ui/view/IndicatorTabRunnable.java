/*
 * Runnable that, when run, calls setTabAnimation on its ViewPagerIndicator with the tab index
 * captured at construction.
 */
package cn.dalvotro.ngonlineapp.ui.view;

class IndicatorTabRunnable implements Runnable {
    final ViewPagerIndicator indicator;
    final int index;

    IndicatorTabRunnable(ViewPagerIndicator viewPagerIndicator, int i) {
        this.indicator = viewPagerIndicator;
        this.index = i;
    }

    @Override
    public void run() {
        this.indicator.setTabAnimation(this.index);
    }
}
