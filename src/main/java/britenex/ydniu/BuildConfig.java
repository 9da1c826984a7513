package britenex.ydniu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.analysis.qh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "FenXiNew";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "7.1.8";
}
