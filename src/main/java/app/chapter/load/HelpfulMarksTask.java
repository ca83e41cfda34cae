package app.chapter.load;

import app.http.Task;
import app.db.DataManager;
import cn.dalvotro.business.parser.UserContent;

import java.util.List;

/**
 * Loads the helpful marks one user left on one content through DataManager and reports them to
 * the listener.
 */
public class HelpfulMarksTask extends Task {
    public long contentId;
    public long userId;
    private Listener resultListener;

    public interface Listener {
        void onResult(List<UserContent> items);
    }

    private void loadList() {
        DataManager.getInstance().loadUserContents(contentId, userId, new ListCallback(this));
    }

    @Override
    public void run() {
        loadList();
    }

    public void setListener(Listener listener) {
        this.resultListener = listener;
    }

    /**
     * Without a listener, the loaded list is dropped.
     */
    void dispatch(List<UserContent> data) {
        if (resultListener != null) {
            resultListener.onResult(data);
        }
    }
}
