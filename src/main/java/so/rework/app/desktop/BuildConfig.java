package so.rework.app.desktop;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final class VERSION {
        public static final String RELEASE = "1.0.0";
    }
}
