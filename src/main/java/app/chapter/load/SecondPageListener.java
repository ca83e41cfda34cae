/*
 * Receives cached bundles for a ChapterListLoader. If the loader is not cancelled, it forwards
 * them through notifyListener and then calls loadByMode to continue loading.
 */
package app.chapter.load;

import app.db.DataManager;

import cn.dalvotro.business.parser.ChannelContentBundle;

import java.util.List;

class SecondPageListener implements DataManager.ContentListener {
	final ChapterListLoader owner;

	SecondPageListener(ChapterListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(List<ChannelContentBundle> bundles) {
		if (owner.isCancelled())
			return;
		owner.notifyListener(bundles);
		owner.loadByMode();
	}
}
