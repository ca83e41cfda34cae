package cn.dalvotro.ngonlineapp;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "cn.dalvotro.ngonlineapp";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 125;
    public static final String versionName = "5.8.2";
}
