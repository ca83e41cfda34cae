/*
 * Moves the SlideShowView pager to page (currentIndex+1)%size+1, so index 2 of 3 gives page 1,
 * then schedules the next step.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

class SlideShowAutoPlayTask implements Runnable {
    final SlideShowView owner;

    SlideShowAutoPlayTask(SlideShowView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int nextItem = (owner.currentIndex + 1) % owner.slides.size() + 1;
        owner.viewPager.setCurrentItem(nextItem);
        owner.scheduleNext();
    }
}
