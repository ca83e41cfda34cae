/*
 * Provides one shared RecordCache of HistoryRecord entries keyed by content id and stored in
 * ContentHistory.dat; the first load() call reads the file.
 */
package app.cache.store;

public class HistoryCache extends RecordCache<Long, HistoryRecord> {
    private static HistoryCache instance;
    public static HistoryCache load() {
        if (instance == null) {
            instance = new HistoryCache();
        }
        return instance;
    }
    @Override
    public HistoryRecord createRecord() {
        return new HistoryRecord();
    }

    @Override
    public String fileName() {
        return "ContentHistory.dat";
    }
}
