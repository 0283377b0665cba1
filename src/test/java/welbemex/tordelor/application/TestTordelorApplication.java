package welbemex.tordelor.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.parse.ParseReset;

import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

import standin.keystore.AndroidKeyStoreStandIn;

/**
 * The manifest's application as Robolectric starts it for every test and for the start command's
 * host (Robolectric takes the class named Test plus the application's name, in its package, in
 * place of the application). Before the application's own onCreate runs, it does what a device
 * has done before an app starts: it grants the manifest's install-time permissions, as an
 * installer does, provides the device keystore (its stand-in), and clears the Parse SDK's static state that an earlier application left in the
 * same process, so that onCreate's own Parse start takes this application. With the system
 * property enable_logging (build/start.sh -Denable_logging=true) it also sets the settings
 * screen's logging switch to that value, as a user who switched it earlier would have.
 */
public class TestTordelorApplication extends TordelorApplication {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** The platform's permissions of normal protection, which an install grants. */
    private static Set<String> normalPermissions;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            for (String permission : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (normalPermissions().contains(permission)) {
                    shadowOf(this).grantPermissions(permission);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AndroidKeyStoreStandIn.install();
        ParseReset.destroy();
        String logging = System.getProperty("enable_logging");
        if (logging != null) {
            getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).edit()
                    .putBoolean("enable_logging", Boolean.parseBoolean(logging)).commit();
        }
    }

    /** Reads the permissions of normal protection from the platform's own manifest, once. */
    private static Set<String> normalPermissions() throws Exception {
        if (normalPermissions == null) {
            Set<String> normal = new HashSet<>();
            try (XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml")) {
                for (int type = platform.next(); type != XmlPullParser.END_DOCUMENT; type = platform.next()) {
                    if (type == XmlPullParser.START_TAG && platform.getName().equals("permission")
                            && (platform.getAttributeIntValue(ANDROID, "protectionLevel", 0)
                            & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                        normal.add(platform.getAttributeValue(ANDROID, "name"));
                    }
                }
            }
            normalPermissions = normal;
        }
        return normalPermissions;
    }
}
