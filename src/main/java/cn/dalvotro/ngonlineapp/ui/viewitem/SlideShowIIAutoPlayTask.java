/*
 * Moves the SlideShowViewII pager to page (currentIndex+1)%size+1, so index 0 of 4 gives page 2,
 * then schedules the next step.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

class SlideShowIIAutoPlayTask implements Runnable {
    final SlideShowViewII owner;

    SlideShowIIAutoPlayTask(SlideShowViewII owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int nextItem = (owner.currentIndex + 1) % owner.slideItems.size() + 1;
        owner.viewPager.setCurrentItem(nextItem);
        owner.scheduleNextSlide();
    }
}
