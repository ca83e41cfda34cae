/*
 * Provides one shared RecordCache of CaptchaRecord entries keyed by resourceId and stored in
 * LiveCaptcha.dat; the first load() call reads the file.
 */
package app.cache.store;

public class CaptchaCache extends RecordCache<Long, CaptchaRecord> {
    private static CaptchaCache instance;
    public static CaptchaCache load() {
        if (instance == null) {
            instance = new CaptchaCache();
        }
        return instance;
    }
    @Override
    public CaptchaRecord createRecord() {
        return new CaptchaRecord();
    }

    @Override
    public String fileName() {
        return "LiveCaptcha.dat";
    }
}
