/*
 * Provides one shared RecordCache of SplashRecord entries stored in Splash.dat; the first load()
 * call reads the file.
 */
package app.cache.store;

public class SplashCache extends RecordCache<Long, SplashRecord> {
    private static SplashCache instance;
    public static SplashCache load() {
        if (instance == null) {
            instance = new SplashCache();
        }
        return instance;
    }
    @Override
    public SplashRecord createRecord() {
        return new SplashRecord();
    }

    @Override
    public String fileName() {
        return "Splash.dat";
    }
}
