/*
 * Receives the cached subchannel list for a SubChannelListLoader, passes it to the loader's
 * listener, then starts the network request.
 */
package app.chapter.load;

import app.db.DataManager;
import cn.dalvotro.business.parser.SubChannel;

import java.util.List;

class SubChannelCacheListener implements DataManager.SubChannelListener {
    final SubChannelListLoader loader;

    SubChannelCacheListener(SubChannelListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<SubChannel> list) {
        // A cancelled loader gets neither the listener callback nor the network request.
        if (loader.isCancelled()) {
            return;
        }
        loader.notifyListener(list);
        loader.sendChapterRequest();
    }
}
