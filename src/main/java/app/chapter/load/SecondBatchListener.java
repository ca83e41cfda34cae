/*
 * Handles cached bundles of a ContentPager's topic sub-channel: unless the pager is cancelled, it
 * publishes them to the page listener and then calls loadPage.
 */
package app.chapter.load;

import app.db.DataManager;

import cn.dalvotro.business.parser.ChannelContentBundle;

import java.util.List;

class SecondBatchListener implements DataManager.ContentListener {
	final ContentPager owner;

	SecondBatchListener(ContentPager owner) {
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
