/*
 * Provides one shared RecordCache of FavoriteRecord entries keyed by content id and stored in
 * ContentFavorite.dat; the first load() call reads the file.
 */
package app.cache.store;

public class FavoriteCache extends RecordCache<Long, FavoriteRecord> {
    private static FavoriteCache instance;
    public static FavoriteCache load() {
        if (instance == null) {
            instance = new FavoriteCache();
        }
        return instance;
    }
    @Override
    public FavoriteRecord createRecord() {
        return new FavoriteRecord();
    }

    @Override
    public String fileName() {
        return "ContentFavorite.dat";
    }
}
