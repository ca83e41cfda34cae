/*
 * Provides one shared ListCache of BannerRecord entries, stored in CourseHomeBanner.dat; the first
 * load() call creates it and reads the file.
 */
package app.cache.store;

public class BannerCache extends ListCache<BannerRecord> {
    private static BannerCache instance;
    public static BannerCache load() {
        if (instance == null) {
            instance = new BannerCache();
        }
        return instance;
    }
    @Override
    public BannerRecord createRecord() {
        return new BannerRecord();
    }

    @Override
    public String fileName() {
        return "CourseHomeBanner.dat";
    }
}
