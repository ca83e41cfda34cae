package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.db.tables.ChannelTable;
import app.db.tables.ContentTable;
import app.db.tables.HelpfulTable;
import app.db.tables.LikeStatusTable;
import app.db.tables.ResourceTable;
import app.db.tables.TableVersionDao;

import cn.dalvotro.business.parser.ChannelContentBundle;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.SubChannel;
import cn.dalvotro.business.parser.UserContent;
import cn.dalvotro.business.parser.UserContentRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Local cache of channels, contents, likes and "helpful" marks in one SQLite database. Every
 * database call runs, in the order it was asked for, on one background thread; loads report back
 * on the UI thread.
 */
public class DataManager {

    private static final String DB_NAME = "ngonline.db";

    private static DataManager instance;

    /**
     * A single thread, so a load asked for after a save sees what was saved.
     */
    private final Executor dbExecutor = Executors.newSingleThreadExecutor();

    private ChannelTable channelTable;
    private ContentTable contentTable;
    private HelpfulTable helpfulTable;
    private LikeStatusTable likeStatusTable;

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Opens the database and brings each table to its current version, before any other call.
     */
    public void init(final Context context) {
        final Context appContext = context.getApplicationContext();
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
                TableVersionDao.createTable(db);
                ResourceTable resourceTable = new ResourceTable(db);
                resourceTable.upgrade();
                contentTable = new ContentTable(db, resourceTable);
                contentTable.upgrade();
                channelTable = new ChannelTable(db);
                channelTable.upgrade();
                helpfulTable = new HelpfulTable(db);
                helpfulTable.upgrade();
                likeStatusTable = new LikeStatusTable(db);
                likeStatusTable.upgrade();
            }
        });
    }

    /**
     * Stores the new play count (attention degree), comment count and like count of a content.
     */
    public void updateCounts(final CourseInfo content, final long count, final long commentCount, final long likeCount) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                contentTable.updateCounts(content, count, commentCount, likeCount);
            }
        });
    }

    /**
     * The sub-channels cached under parentId (top channels or not), in their order.
     */
    public void getChannelList(final long parentId, final boolean top, final SubChannelListener listener) {
        new AsyncTask<Void, Void, List<SubChannel>>() {
            @Override
            protected List<SubChannel> doInBackground(Void... params) {
                return channelTable.queryChannels(parentId, top);
            }

            @Override
            protected void onPostExecute(List<SubChannel> channels) {
                listener.onLoaded(channels);
            }
        }.executeOnExecutor(dbExecutor);
    }

    /**
     * Replaces the sub-channels cached under parentId; a null list only clears them.
     */
    public void saveChannelList(final long parentId, final boolean top, final List<SubChannel> channels) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                channelTable.deleteByParent(parentId, top);
                if (channels != null) {
                    channelTable.insertChannels(channels, top);
                }
            }
        });
    }

    /**
     * One bundle per sub-channel cached under parentId, with the contents cached for it. As when
     * they were loaded, a sub-channel without contents is left out unless its type is 3 or 10.
     */
    public void getContentList(final long parentId, final boolean top, final ContentListener listener) {
        new AsyncTask<Void, Void, List<ChannelContentBundle>>() {
            @Override
            protected List<ChannelContentBundle> doInBackground(Void... params) {
                List<ChannelContentBundle> bundles = new ArrayList<>();
                for (SubChannel channel : channelTable.queryChannels(parentId, top)) {
                    List<CourseInfo> contents = contentTable.queryContents(channel.subchnlId);
                    if (contents.size() > 0 || channel.contentOuterType == 3 || channel.contentOuterType == 10) {
                        ChannelContentBundle bundle = new ChannelContentBundle();
                        bundle.channel = channel;
                        bundle.contents = contents;
                        bundles.add(bundle);
                    }
                }
                return bundles;
            }

            @Override
            protected void onPostExecute(List<ChannelContentBundle> bundles) {
                listener.onLoaded(bundles);
            }
        }.executeOnExecutor(dbExecutor);
    }

    /**
     * Replaces the contents cached for a channel.
     */
    public void saveContentList(long channelId, List<CourseInfo> contents) {
        saveContentList(channelId, contents, true);
    }

    /**
     * Stores contents for a channel; with replace the channel's earlier contents (and their
     * resources) are removed first, otherwise the page is added to them.
     */
    public void saveContentList(final long channelId, final List<CourseInfo> contents, final boolean replace) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (replace) {
                    contentTable.deleteByChannel(channelId);
                }
                contentTable.insertContents(contents);
            }
        });
    }

    /**
     * The contents cached for a channel, highest order first.
     */
    public void loadCourses(final long channelId, final CourseListener listener) {
        new AsyncTask<Void, Void, List<CourseInfo>>() {
            @Override
            protected List<CourseInfo> doInBackground(Void... params) {
                return contentTable.queryContents(channelId);
            }

            @Override
            protected void onPostExecute(List<CourseInfo> contents) {
                listener.onLoaded(contents);
            }
        }.executeOnExecutor(dbExecutor);
    }

    /**
     * The "helpful" marks stored for this content and user.
     */
    public void loadUserContents(final long contentId, final long userId, final UserContentListener listener) {
        new AsyncTask<Void, Void, List<UserContent>>() {
            @Override
            protected List<UserContent> doInBackground(Void... params) {
                return helpfulTable.queryHelpful(contentId, userId);
            }

            @Override
            protected void onPostExecute(List<UserContent> marks) {
                listener.onLoaded(marks);
            }
        }.executeOnExecutor(dbExecutor);
    }

    /**
     * Stores "helpful" marks (likes) of users on contents.
     */
    public void saveLikes(final List<UserContent> likes) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                helpfulTable.insertHelpfuls(likes);
            }
        });
    }

    /**
     * The like rows stored for this user and content; empty when the user has not liked it.
     */
    public void loadLikes(final String userId, final long contentId, final ResultListener listener) {
        new AsyncTask<Void, Void, List<UserContentRef>>() {
            @Override
            protected List<UserContentRef> doInBackground(Void... params) {
                return likeStatusTable.queryLikes(contentId, userId);
            }

            @Override
            protected void onPostExecute(List<UserContentRef> likes) {
                listener.onResult(likes);
            }
        }.executeOnExecutor(dbExecutor);
    }

    /**
     * Records that the user liked the content.
     */
    public void saveLike(final String userId, final long contentId) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                likeStatusTable.insertLike(new UserContentRef(userId, contentId));
            }
        });
    }

    public interface ContentListener {
        void onLoaded(List<ChannelContentBundle> bundles);
    }

    public interface SubChannelListener {
        void onLoaded(List<SubChannel> channels);
    }

    public interface CourseListener {
        void onLoaded(List<CourseInfo> contents);
    }

    public interface UserContentListener {
        void onLoaded(List<UserContent> contents);
    }

    public interface ResultListener {
        void onResult(List<UserContentRef> likes);
    }
}
