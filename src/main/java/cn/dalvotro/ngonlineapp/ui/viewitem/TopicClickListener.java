/*
 * Forwards a click on a TopicItem row to its dispatchClick with the position, read at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final TopicItem topicItem;

    TopicClickListener(TopicItem topicItem) {
        this.topicItem = topicItem;
    }

    @Override
    public void onClick(View v) {
        topicItem.dispatchClick(topicItem.position);
    }
}
