/*
 * Handles cached home-recommend bundles for a ContentPager: unless the pager is cancelled, it
 * publishes them through notifyPageLoaded, then starts the network load with loadPage.
 */
package app.chapter.load;

import app.db.DataManager;

import cn.dalvotro.business.parser.ChannelContentBundle;

import java.util.List;

class FirstBatchListener implements DataManager.ContentListener {
	final ContentPager owner;

	FirstBatchListener(ContentPager owner) {
		this.owner = owner;
	}


	@Override
	public void onLoaded(List<ChannelContentBundle> bundles) {
		if (owner.isCancelled())
			return;
		owner.notifyPageLoaded(bundles);
		owner.loadPage();
	}
}
