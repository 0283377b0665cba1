package app.login;

public final class LoginConstants {
    public static final String RETURN_URL;

    static {
        StringBuilder builder = new StringBuilder();
        String version = AppConfig.getVersion();
        RETURN_URL = builder.append(version != null ? version.replace("_", "") : version).append("://kgologin_return").toString();
    }
}
