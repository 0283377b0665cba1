/*
 * Static helpers for the browser code: a permission check that combines a runtime permission with
 * its app op, parsing of colors and lengths from JSON theme values, and choice of a Custom Tabs
 * browser package cached in a static field. It also holds small adapters for closing resources,
 * converting durations, applying padding, completing Play services tasks and sending to channels.
 * The parsing helpers build on each other: getColor picks a key and hands its node to parseColor.
 * parseColor and parseDimension fall back to the caller's default on a missing, blank or
 * unparsable value.
 */
package app.browser;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.morganstanleysample.app.R;

import app.theme.Padding;

import kotlin.collections.CollectionsKt;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

import app.content.PipelineState;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

import app.content.pipeline.BasePipeline;

public class AppUtils implements Authenticator {

    public static Context appContext;

    public static Boolean flag;

    public AppUtils() {}

    @Override
    public Request authenticate(Route target, Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Returning null tells OkHttp not to retry the challenged request, so the 401 or 407
        // response goes back to the caller.
        return null;
    }

    public void d(Window window) {

    }

    public static String cachedPackageName = null;

    public static void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
        // suppress itself, so the same instance is skipped.
        if (cause != exception) {
            cause.addSuppressed(exception);
        }
    }

    public static final void setButtonBackground(ImageButton imageButton, boolean dark) {
        imageButton.setBackgroundResource(dark ? R.drawable.bg_browser_btn_dk : R.drawable.bg_browser_btn);
    }


    /**
     * Returns 0 when granted. Returns -1 when the runtime permission is denied or no package can
     * be found for this uid. Returns -2 when the permission maps to an app op that is not allowed.
     * A permission with no app op is decided by the runtime check alone.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        // The runtime check uses this process's own pid and uid.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(permission);
        if (permissionToOp == null) {
            return 0;
        }
        // With no package name from the context, the first package sharing this uid is used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int mode;
        int currentUid = android.os.Process.myUid();
        String currentPackageName = context.getPackageName();
        // The two-step API 29 check runs only when the uid and package match this process's own;
        // otherwise the op is noted as a proxy op.
        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
            // On API 29 and up the op is checked for the calling uid first and, only if allowed,
            // again for this uid with the context's op package. A missing AppOpsManager counts as not
            // allowed.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOpsManager == null) {
                    mode = 1;
                } else {
                    mode = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                }
                if (mode == 0) {
                    String opPackageName = context.getOpPackageName();
                    if (appOpsManager == null) {
                        return -2;
                    }
                    mode = appOpsManager.checkOpNoThrow(permissionToOp, myUid, opPackageName);
                }
            } else {
                // noteProxyOpNoThrow records the op as well as checking it.
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
        } else {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        }
        // Any mode other than allowed (0) maps to -2.
        return mode != 0 ? -2 : 0;
    }


    /**
     * A close failure propagates when there is no cause; otherwise it is attached to cause as
     * suppressed, so the first failure is not masked. A null closeable does nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeException) {
                addSuppressed(cause, closeException);
            }
        }
    }

    public AppUtils(int i) {

    }

    /**
     * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE;
     * for example 1500 milliseconds to seconds gives 1.
     */
    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    public static final ColorStateList createColorStateList(int color) {
        // The single empty state set matches every view state, so the list resolves to color
        // whatever the state.
        return new ColorStateList(new int[][]{new int[0]}, new int[]{color});
    }

    public static final BasePipeline toClosedRange(PipelineState range) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        // getOrNull yields null instead of throwing when activePipelineIndex is negative or past
        // the end of pipelines.
        return CollectionsKt.getOrNull(range.pipelines, range.activePipelineIndex);
    }

    /**
     * Accepts an optional '#' followed by 3 to 8 hex digits. Forms of 3, 4, 6 and 8 digits are
     * read as RGB, ARGB, RRGGBB and AARRGGBB and produce a packed ARGB int. A null node, blank
     * text, non-hex text or a parse error yields defaultColor.
     */
    public static final int parseColor(JsonNode jsonNode, int defaultColor) {
        if (jsonNode != null) {
            String hexColor = jsonNode.asText();
            if (hexColor != null) {
                String hex = StringsKt.isBlank(hexColor) ? null : hexColor;
                if (hex != null) {
                    // Character classes inside the outer brackets are joined, so this matches only
                    // hex digits in either case.
                    Pattern compile = Pattern.compile("#?[[A-F][a-f][0-9]]{3,8}");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    if (compile.matcher(hex).matches()) {
                        if (hex.charAt(0) == '#') {
                            hex = hex.substring(1);
                            Intrinsics.checkNotNullExpressionValue(hex, "substring(...)");
                        }
                        // One hex digit per channel for the short forms, two for the long ones
                        int digits;
                        int alpha;
                        // Six or more digits use two per channel with opaque alpha 255. Shorter
                        // forms use one digit per channel and alpha 15, which becomes 255 after
                        // nibble doubling.
                        if (hex.length() >= 6) {
                            digits = 2;
                            alpha = 255;
                        } else {
                            alpha = 15;
                            digits = 1;
                        }
                        try {
                            // Only the 4- and 8-digit forms carry a leading alpha field, which is
                            // consumed here so the RGB fields below always start at index 0.
                            if (hex.length() == 4 || hex.length() == 8) {
                                String substring = hex.substring(0, digits);
                                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                                CharsKt.checkRadix(16);
                                alpha = Integer.parseInt(substring, 16);
                                hex = hex.substring(digits);
                                Intrinsics.checkNotNullExpressionValue(hex, "substring(...)");
                            }
                            String substring2 = hex.substring(0, digits);
                            Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                            CharsKt.checkRadix(16);
                            int red = Integer.parseInt(substring2, 16);
                            String substring3 = hex.substring(digits, digits * 2);
                            Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                            CharsKt.checkRadix(16);
                            int green = Integer.parseInt(substring3, 16);
                            String substring4 = hex.substring(digits * 2, digits * 3);
                            Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                            CharsKt.checkRadix(16);
                            int blue = Integer.parseInt(substring4, 16);
                            // Doubles each nibble, so 0xA becomes 0xAA. For "#F0A", red 15, green
                            // 0 and blue 10 become 255, 0 and 170, and the result is 0xFFFF00AA.
                            if (digits == 1) {
                                alpha |= alpha << 4;
                                red |= red << 4;
                                green |= green << 4;
                                blue |= blue << 4;
                            }
                            // For "80FF0000" this yields 0x80FF0000; with alpha 128 or more the
                            // int is negative, as Android color ints are.
                            return (((((alpha << 8) | red) << 8) | green) << 8) | blue;
                        } catch (Exception e) {
                            // The exception is logged and swallowed, so any failure falls through
                            // to defaultColor.
                            Timber.d("Exception in parseHexColor: " + e);
                        }
                    }
                }
            }
        }
        return defaultColor;
    }

    /**
     * Uses the first key, in order, whose value is present, not JSON null and not blank; no
     * such key, or no keys, yields defaultColor. jsonNode must not be null.
     */
    public static final int getColor(JsonNode jsonNode, int defaultColor, String... keys) {
        // For keys ("bg", "background") where bg is "" and background is "#fff", the loop skips bg
        // and chooses background.
        String key = null;
        for (String candidate : keys) {
            JsonNode value = jsonNode.get(candidate);
            if (value != null && !value.isNull()) {
                JsonNode textNode = jsonNode.get(candidate);
                if (textNode != null) {
                    String hexColor = textNode.asText();
                    if (hexColor != null && !StringsKt.isBlank(hexColor)) {
                        key = candidate;
                        break;
                    }
                }
            }
        }
        JsonNode colorNode;
        if (key != null) {
            colorNode = jsonNode.get(key);
        } else {
            colorNode = null;
        }
        // parseColor also handles the null node, so when no key qualifies the result is
        // defaultColor.
        return parseColor(colorNode, defaultColor);
    }


    /**
     * Returns the scope cached on the lifecycle, creating it at most once.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "<this>");
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }


    /**
     * Picks a package that serves Custom Tabs for web links and caches it in cachedPackageName. A
     * non-null cache is returned without querying again, while a null result is recomputed on each
     * call. Returns null when no browser offers the Custom Tabs service.
     */
    public static String getCustomTabsPackage(Context context) {
        String packageName;
        if (cachedPackageName != null) {
            return cachedPackageName;
        }
        PackageManager packageManager = context.getPackageManager();
        // A generic web URL finds the installed browsers and the default handler for http links.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity != null) {
            packageName = resolveActivity.activityInfo.packageName;
            Timber.d("default handler " + packageName, new Object[0]);
        } else {
            packageName = null;
        }
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList arrayList = new ArrayList();
        // Only activities whose package also resolves the Custom Tabs service action are kept.
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                arrayList.add(resolveInfo.activityInfo.packageName);
                Timber.d("add pkg " + resolveInfo.activityInfo.packageName, new Object[0]);
            }
        }
        if (arrayList.isEmpty()) {
            cachedPackageName = null;
        } else if (arrayList.size() == 1) {
            cachedPackageName = (String) arrayList.get(0);
        } else {
            // With several candidates, the default handler wins if it supports Custom Tabs and no
            // handler matched with host and path filters. Otherwise a fixed order of Chrome
            // channels is tried.
            if (!TextUtils.isEmpty(packageName)) {
                // A default handler with specialized (host and path) filters is not used as the browser
                boolean hasSpecializedHandlers = false;
                try {
                    List<ResolveInfo> queryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent, 64);
                    if (queryIntentActivities2 != null && queryIntentActivities2.size() != 0) {
                        for (ResolveInfo resolveInfo2 : queryIntentActivities2) {
                            IntentFilter intentFilter = resolveInfo2.filter;
                            if (intentFilter != null) {
                                // A filter with both data authorities and data paths targets
                                // particular sites rather than all web links.
                                if (intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0) {
                                    if (resolveInfo2.activityInfo != null) {
                                        hasSpecializedHandlers = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (RuntimeException unused) {
                    // A failed query is logged and treated as finding no specialized handlers.
                    Timber.e("Runtime exception while getting specialized handlers", new Object[0]);
                }
                if (!hasSpecializedHandlers && arrayList.contains(packageName)) {
                    cachedPackageName = packageName;
                }
            }
            // When none of the listed Chrome packages is present, the cache stays null even though
            // candidates exist.
            if (cachedPackageName == null) {
                if (arrayList.contains("com.android.chrome")) {
                    cachedPackageName = "com.android.chrome";
                } else if (arrayList.contains("com.chrome.beta")) {
                    cachedPackageName = "com.chrome.beta";
                } else if (arrayList.contains("com.chrome.dev")) {
                    cachedPackageName = "com.chrome.dev";
                } else if (arrayList.contains("com.google.android.apps.chrome")) {
                    cachedPackageName = "com.google.android.apps.chrome";
                }
            }
        }
        Timber.d("returning " + cachedPackageName, new Object[0]);
        return cachedPackageName;
    }


    /**
     * Reads a CSS-like length such as "50%", "1.5em" or "12px" and converts it to an int,
     * truncating. Percent scales baseSize by amount/100, em and rem multiply baseSize, and px and
     * pt are taken as they are. Any other input returns defaultValue.
     */
    public static final int parseDimension(JsonNode jsonNode, int defaultValue, int baseSize) {
        if (jsonNode != null) {
            String dimension = jsonNode.asText();
            if (dimension != null) {
                String trimmed = StringsKt.trim((CharSequence) dimension).toString();
                if (trimmed != null) {
                    String value = StringsKt.trim((CharSequence) trimmed).toString();
                    if (value != null) {
                        if (value.length() <= 0) {
                            value = null;
                        }
                        if (value != null) {
                            // find() looks for the first number-unit pair anywhere in the text. A
                            // bare number like "12" still matches, as "1" with unit "2". No case
                            // accepts that unit, so the result is defaultValue.
                            Matcher matcher = Pattern.compile("([\\d\\.\\-]+)(\\w+|%)").matcher(value);
                            if (matcher.find()) {
                                String group = matcher.group(1);
                                float amount = 0.0f;
                                if (group != null) {
                                    Float parsed = null;
                                    try {
                                        parsed = StringsKt.toFloatOrNull(group);
                                    } catch (NumberFormatException unused) {
                                    }
                                    amount = parsed != null ? parsed.floatValue() : 0.0f;
                                }
                                // Negatives such as "-4px" and text such as "1.2.3px", which fails
                                // to parse and counts as 0, both end here with defaultValue.
                                if (amount > 0) {
                                    String unit = matcher.group(2);
                                    if (unit != null) {
                                        // Switching on hashCode and then checking equals guards
                                        // against other strings with the same hash. With baseSize
                                        // 200, "50%" gives 100; with baseSize 16, "1.5em" gives
                                        // 24.
                                        switch (unit.hashCode()) {
                                            case 37:
                                                if (!unit.equals("%")) {
                                                    break;
                                                } else {
                                                    defaultValue = (int) ((amount * baseSize) / 100);
                                                    break;
                                                }
                                            case 3240:
                                                if (!unit.equals("em")) {
                                                    break;
                                                }
                                                defaultValue = (int) (amount * baseSize);
                                                break;
                                            case 3588:
                                                if (!unit.equals("pt")) {
                                                    break;
                                                }
                                                defaultValue = (int) amount;
                                                break;
                                            case 3592:
                                                if (!unit.equals("px")) {
                                                    break;
                                                }
                                                defaultValue = (int) amount;
                                                break;
                                            case 112794:
                                                if (!unit.equals("rem")) {
                                                    break;
                                                }
                                                defaultValue = (int) (amount * baseSize);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * A null padding clears all four sides to 0. Start and end are applied as left and right, so
     * they are not mirrored in right-to-left layouts.
     */
    public static final void applyPadding(View view, Padding padding) {
        int start;
        int top;
        int end;
        int bottom = 0;
        if (padding != null) {
            start = padding.start;
        } else {
            start = 0;
        }
        int paddingLeft = start;
        if (padding != null) {
            top = padding.top;
        } else {
            top = 0;
        }
        int paddingTop = top;
        if (padding != null) {
            end = padding.end;
        } else {
            end = 0;
        }
        int paddingRight = end;
        if (padding != null) {
            bottom = padding.bottom;
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, bottom);
    }

    public static void completeTask(Status status, Object result, TaskCompletionSource taskSource) {
        // A status code of zero or less completes with result; otherwise the task fails, using
        // ResolvableApiException when the status has a resolution.
        if (status.getStatusCode() <= 0) {
            taskSource.setResult(result);
            return;
        }
        ApiException exception;
        if (status.hasResolution()) {
            exception = new ResolvableApiException(status);
        } else {
            exception = new ApiException(status);
        }
        taskSource.setException(exception);
    }

    /**
     * Tries a non-blocking send first; when the channel is full, sends on this thread in a
     * blocking coroutine and waits until it completes.
     */
    public static final void runBlockingCompat(SendChannel channel, Object element) {
        ChannelsKt.trySendBlocking(channel, element);
    }
}
