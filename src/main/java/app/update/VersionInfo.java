package app.update;

/**
 * The latest version the server offers.
 */
public class VersionInfo {
    public String versionName;
    public int versionCode;
    public String description;
    public String downloadUrl;
}
