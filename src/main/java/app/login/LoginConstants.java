package app.login;

public final class LoginConstants {
    public static final String RETURN_URL;
    /** The return URL as a plain URL (no query): app-scheme links in a web view start with it. */
    public static final String PLAIN_URL_NO_TABS;

    static {
        StringBuilder builder = new StringBuilder();
        String version = AppConfig.getVersion();
        RETURN_URL = builder.append(version != null ? version.replace("_", "") : version).append("://kgologin_return").toString();
        PLAIN_URL_NO_TABS = RETURN_URL;
    }
}
