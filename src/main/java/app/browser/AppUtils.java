package app.browser;

import aa.d1_2;
import aa.h2_2;
import aa.j2_2;
import aa.k0_2;
import aa.m1_2;
import aa.n2_2;
import aa.v_2;
import aa.w1_2;
import aa.x1_2;
import aa.y0_2;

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

import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.y_2;

import app.activity.result.b0_2;
import app.activity.result.s0_2;

import app.channels.r_2;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.common.api.Status;
import com.morganstanleysample.app.R;

import e0.g_2;

import fa.k_2;
import fa.s_2;

import app.theme.e_2;

import h.z_2;

import h9.n_2;

import coroutine.context.f_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import r9.l_2;

import app.content.u2_2;

import xc.u_2;

import y9.j_2;

import app.content.pipeline.h_2;

public class AppUtils implements b0_2, qc.b_2, u_2 {

    public static Context appContext;

    public static Boolean flag;

    public AppUtils() {}

    @Override
    public qc.y_2 c(qc.b0_2 response, qc.e0_2 target) {
        l_2.e(response, "response");
        return null;
    }

    @Override
    public void d(Window window) {

    }

    public static String cachedPackageName = null;

    public static void addSuppressed(Throwable cause, Throwable exception) {
        l_2.e(cause, "<this>");
        l_2.e(exception, "exception");
        // A throwable cannot suppress itself.
        if (cause != exception) {
            n9.b_2.a.a(cause, exception);
        }
    }

    /**
     * d and e are replaced together with the same length, keeping them parallel; old contents are
     * dropped and f is not changed.
     */
    public static final void allocateArrays(t.b_2 set, int capacity) {
        l_2.e(set, "<this>");
        set.d = new int[capacity];
        set.e = new Object[capacity];
    }

    public static final void setButtonBackground(ImageButton imageButton, boolean dark) {
        imageButton.setBackgroundResource(dark ? R.drawable.bg_browser_btn_dk : R.drawable.bg_browser_btn);
    }


    /**
     * Returns 0 when granted, -1 when the runtime permission is denied, and -2 when the permission
     * is granted but its app op is not allowed.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(permission);
        // Permissions with no app op are decided by the runtime check alone.
        if (permissionToOp == null) {
            return 0;
        }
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
        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
            // On API 29 and up the op is checked for the calling uid first and, only if allowed,
            // again for this uid with g_2.a's package. A missing AppOpsManager counts as not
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
                    String opPackageName = g_2.a(context);
                    if (appOpsManager == null) {
                        return -2;
                    }
                    mode = appOpsManager.checkOpNoThrow(permissionToOp, myUid, opPackageName);
                }
            } else {
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
        } else {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        }
        // Only mode 0 counts as allowed; every other mode maps to -2.
        return mode != 0 ? -2 : 0;
    }


    /**
     * With no cause, a close failure propagates. With a cause, it is attached as suppressed so the
     * original stays primary.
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

    public static final long convertDuration(long value, z9.c_2 sourceUnit, z9.c_2 targetUnit) {
        l_2.e(sourceUnit, "sourceUnit");
        l_2.e(targetUnit, "targetUnit");
        return targetUnit.d.convert(value, sourceUnit.d);
    }

    public static final ColorStateList createColorStateList(int color) {
        // The empty state set matches every state, so the color applies everywhere.
        return new ColorStateList(new int[][]{new int[0]}, new int[]{color});
    }

    public static final h_2 toClosedRange(u2_2 range) {
        l_2.e(range, "<this>");
        return n_2.X(range.a, range.b);
    }

    /**
     * Accepts RGB, ARGB, RRGGBB or AARRGGBB with an optional '#', and returns ARGB. For example
     * "#F80" gives 0xFFFF8800 and "80FF0000" gives 0x80FF0000. The result is negative whenever
     * alpha is 0x80 or more.
     */
    public static final int parseHexColor(JsonNode jsonNode, int defaultColor) {
        if (jsonNode != null) {
            String hexColor = jsonNode.asText();
            if (hexColor != null) {
                String hex = (String) n2_2.a(hexColor);
                if (hex != null) {
                    Pattern compile = Pattern.compile("#?[[A-F][a-f][0-9]]{3,8}");
                    l_2.d(compile, "compile(...)");
                    if (compile.matcher(hex).matches()) {
                        if (hex.charAt(0) == '#') {
                            hex = hex.substring(1);
                            l_2.d(hex, "substring(...)");
                        }
                        // One hex digit per channel for the short forms, two for the long ones
                        int digits;
                        int alpha;
                        if (hex.length() >= 6) {
                            digits = 2;
                            alpha = 255;
                        } else {
                            // 15 widens to 255 below, so short forms without alpha are opaque.
                            alpha = 15;
                            digits = 1;
                        }
                        try {
                            if (hex.length() == 4 || hex.length() == 8) {
                                String substring = hex.substring(0, digits);
                                l_2.d(substring, "substring(...)");
                                n2_2.b(16);
                                alpha = Integer.parseInt(substring, 16);
                                hex = hex.substring(digits);
                                l_2.d(hex, "substring(...)");
                            }
                            String substring2 = hex.substring(0, digits);
                            l_2.d(substring2, "substring(...)");
                            n2_2.b(16);
                            int red = Integer.parseInt(substring2, 16);
                            String substring3 = hex.substring(digits, digits * 2);
                            l_2.d(substring3, "substring(...)");
                            n2_2.b(16);
                            int green = Integer.parseInt(substring3, 16);
                            String substring4 = hex.substring(digits * 2, digits * 3);
                            l_2.d(substring4, "substring(...)");
                            n2_2.b(16);
                            int blue = Integer.parseInt(substring4, 16);
                            // Repeats each nibble, so 0x8 becomes 0x88.
                            if (digits == 1) {
                                alpha |= alpha << 4;
                                red |= red << 4;
                                green |= green << 4;
                                blue |= blue << 4;
                            }
                            return (((((alpha << 8) | red) << 8) | green) << 8) | blue;
                        } catch (Exception e) {
                            vd.a_2.a.a("Exception in parseHexColor: " + e);
                        }
                    }
                }
            }
        }
        return defaultColor;
    }

    /**
     * Uses the first key, in order, whose value is present, not JSON null and passes j_2.W; no
     * such key, or no keys, yields defaultColor. jsonNode must not be null.
     */
    public static final int getColor(JsonNode jsonNode, int defaultColor, String... keys) {
        String key = null;
        for (String candidate : keys) {
            JsonNode value = jsonNode.get(candidate);
            if (value != null && !value.isNull()) {
                JsonNode textNode = jsonNode.get(candidate);
                if (textNode != null) {
                    String hexColor = textNode.asText();
                    if (hexColor != null && !j_2.W(hexColor)) {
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
        return parseHexColor(colorNode, defaultColor);
    }


    /**
     * Returns the scope cached on the lifecycle, creating it at most once. Racing threads each
     * build a scope, but only the compareAndSet winner publishes it and launches d0_2; losers drop
     * theirs and return the winner's on the next pass.
     */
    public static final e0_2 getLifecycleScope(i0_2 owner) {
        l_2.e(owner, "<this>");
        y_2 lifecycle = owner.getLifecycle();
        l_2.e(lifecycle, "<this>");
        while (true) {
            AtomicReference atomicReference = lifecycle.a;
            Object obj = atomicReference.get();
            if (obj != null) {
                return (e0_2) obj;
            }
            w1_2 job = new h2_2(null);
            ha.c_2 defaultDispatcher = y0_2.a;
            f_2 scopeContext = job.H(s_2.a.n0());
            e0_2 scope = new e0_2(lifecycle, scopeContext);
            do {
                if (atomicReference.compareAndSet(null, scope)) {
                    ha.c_2 dispatcher = y0_2.a;
                    aa.g_2.h(scope, s_2.a.n0(), null, new d0_2(scope, null), 2);
                    return scope;
                }
            } while (atomicReference.get() == null);
        }
    }

    /**
     * Returns a cancellable continuation, reusing the one parked in a fa.j_2 when possible; any
     * other continuation gets a fresh instance in mode 1.
     */
    public static final aa.l_2 getOrCreateCancellableContinuation(j9.d_2 continuation) {
        if (!(continuation instanceof fa.j_2)) {
            return new aa.l_2(1, continuation);
        }
        fa.j_2 dispatched = (fa.j_2) continuation;
        aa.l_2 reusable = null;
        loop0:
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = fa.j_2.k;
            Object obj = atomicReferenceFieldUpdater.get(dispatched);
            z_2 marker = k_2.b;
            if (obj == null) {
                atomicReferenceFieldUpdater.set(dispatched, marker);
                break;
            }
            if (obj instanceof aa.l_2) {
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(dispatched, obj, marker)) {
                        reusable = (aa.l_2) obj;
                        break loop0;
                    }
                } while (atomicReferenceFieldUpdater.get(dispatched) == obj);
                continue;
            }
            if (obj != marker) {
                if (obj instanceof Throwable) {
                    continue;
                } else {
                    throw new IllegalStateException(("Inconsistent state " + obj).toString());
                }
            }
        }
        // A reused instance whose state is an aa.u_2 with a non-null d is not handed out; l() is
        // called on it and a new instance is built instead. Otherwise its fields are reset first.
        if (reusable != null) {
            AtomicReferenceFieldUpdater stateUpdater = aa.l_2.j;
            Object state = stateUpdater.get(reusable);
            if ((state instanceof aa.u_2) && ((aa.u_2) state).d != null) {
                reusable.l();
            } else {
                aa.l_2.i.set(reusable, 536870911);
                stateUpdater.set(reusable, aa.b_2.d);
                return reusable;
            }
        }
        return new aa.l_2(2, continuation);
    }


    /**
     * A found package is cached for the process; a null result is not remembered, so the lookup
     * repeats next time.
     */
    public static String getCustomTabsPackage(Context context) {
        String packageName;
        if (cachedPackageName != null) {
            return cachedPackageName;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity != null) {
            packageName = resolveActivity.activityInfo.packageName;
            vd.a_2.a.a(s0_2.f("default handler ", packageName), new Object[0]);
        } else {
            packageName = null;
        }
        // Only VIEW handlers for http URLs that also resolve the CustomTabsService action count; a
        // single one is used directly.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                arrayList.add(resolveInfo.activityInfo.packageName);
                vd.a_2.a.a("add pkg " + resolveInfo.activityInfo.packageName, new Object[0]);
            }
        }
        if (arrayList.isEmpty()) {
            cachedPackageName = null;
        } else if (arrayList.size() == 1) {
            cachedPackageName = (String) arrayList.get(0);
        } else {
            if (!TextUtils.isEmpty(packageName)) {
                // A default handler with specialized (host and path) filters is not used as the browser
                boolean hasSpecializedHandlers = false;
                try {
                    // Flag 64 is GET_RESOLVED_FILTER, which fills in resolveInfo2.filter.
                    List<ResolveInfo> queryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent, 64);
                    if (queryIntentActivities2 != null && queryIntentActivities2.size() != 0) {
                        for (ResolveInfo resolveInfo2 : queryIntentActivities2) {
                            IntentFilter intentFilter = resolveInfo2.filter;
                            if (intentFilter != null) {
                                // A filter with both authorities and paths is treated as
                                // specialized.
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
                    vd.a_2.a.c("Runtime exception while getting specialized handlers", new Object[0]);
                }
                if (!hasSpecializedHandlers && arrayList.contains(packageName)) {
                    cachedPackageName = packageName;
                }
            }
            // With several candidates and no usable default handler, Chrome builds are tried in
            // this order; if none is installed the result stays null.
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
        vd.a_2.a.a("returning " + cachedPackageName, new Object[0]);
        return cachedPackageName;
    }


    /**
     * Reads a number plus unit, e.g. "50%" or "1.5em". With baseSize 16, "50%" gives 8, "1.5em"
     * gives 24 and "12px" gives 12; "33%" of 10 gives 3 because the cast truncates. Empty text, no
     * match, amounts of zero or less, bad numbers and unknown units return defaultValue.
     */
    public static final int parseDimension(JsonNode jsonNode, int defaultValue, int baseSize) {
        if (jsonNode != null) {
            String dimension = jsonNode.asText();
            if (dimension != null) {
                String trimmed = y9.n_2.x0(dimension).toString();
                if (trimmed != null) {
                    String value = y9.n_2.x0(trimmed).toString();
                    if (value != null) {
                        if (value.length() <= 0) {
                            value = null;
                        }
                        if (value != null) {
                            // find() rather than matches(), so text around the first number-unit
                            // pair is ignored.
                            Matcher matcher = Pattern.compile("([\\d\\.\\-]+)(\\w+|%)").matcher(value);
                            if (matcher.find()) {
                                String group = matcher.group(1);
                                float amount = 0.0f;
                                if (group != null) {
                                    Float parsed = null;
                                    try {
                                        y9.c_2 numberPattern = y9.d_2.a;
                                        numberPattern.getClass();
                                        Pattern pattern = numberPattern.d;
                                        CharSequence input = group;
                                        if (pattern.matcher(input).matches()) {
                                            parsed = Float.valueOf(Float.parseFloat(group));
                                        }
                                    } catch (NumberFormatException unused) {
                                    }
                                    amount = parsed != null ? parsed.floatValue() : 0.0f;
                                }
                                if (amount > 0) {
                                    String unit = matcher.group(2);
                                    if (unit != null) {
                                        // Case labels are String.hashCode of each unit; the equals
                                        // checks guard against other units with the same hash.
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
                                                // em and rem both scale by baseSize; pt and px are
                                                // taken as plain units.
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
     * Finds key in set's parallel arrays, d holding hashes and e keys. Equal hashes must sit next
     * to each other, since only the run around the lookup's hit is scanned.
     */
    public static final int indexOfElement(t.b_2 set, Object key, int hash) {
        int index;
        l_2.e(set, "<this>");
        int size = set.f;
        // An empty set returns -1, which is ~0.
        if (size == 0) {
            return -1;
        }
        try {
            int[] hashes = set.d;
            index = u.a_2.a(set.f, hash, hashes);
        } catch (IndexOutOfBoundsException unused) {
            throw new ConcurrentModificationException();
        }
        // A negative lookup result means the hash is absent and is returned unchanged.
        if (index < 0) {
            return index;
        }
        if (l_2.a(key, set.e[index])) {
            return index;
        }
        int end = index + 1;
        while (end < size && set.d[end] == hash) {
            if (l_2.a(key, set.e[end])) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && set.d[before] == hash; before--) {
            if (l_2.a(key, set.e[before])) {
                return before;
            }
        }
        // Not found: ~end points just past the run of equal hashes. With hashes [3,5,5,7] and an
        // unmatched key of hash 5, end is 3 and the result is -4.
        return ~end;
    }


    /**
     * A null padding clears all four sides to zero.
     */
    public static final void applyPadding(View view, e_2 padding) {
        int start;
        int top;
        int end;
        int bottom = 0;
        if (padding != null) {
            start = padding.d;
        } else {
            start = 0;
        }
        int paddingLeft = start;
        if (padding != null) {
            top = padding.a;
        } else {
            top = 0;
        }
        int paddingTop = top;
        if (padding != null) {
            end = padding.b;
        } else {
            end = 0;
        }
        int paddingRight = end;
        if (padding != null) {
            bottom = padding.c_4;
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, bottom);
    }

    public static void completeTask(Status status, Object result, r5.j_2 taskSource) {
        // A status value e of zero or less completes with result; otherwise the task fails, using
        // x4.g_2 when g is set.
        if (status.e <= 0) {
            taskSource.a(result);
            return;
        }
        x4.b_2 exception;
        if (status.g != null) {
            exception = new x4.g_2(status);
        } else {
            exception = new x4.b_2(status);
        }
        taskSource.a.o(exception);
    }

    /**
     * Tries a non-blocking q first; a result that is not ca.j_2.b_2 means it was accepted.
     * Otherwise it runs ca.l_2 on this thread in a blocking coroutine and parks until it
     * completes.
     */
    public static final void runBlockingCompat(r_2 channel, Object element) {
        try {
            Object result = channel.q(element);
            if (!(result instanceof ca.j_2.b_2)) {
                g9.l_2 unit = (g9.l_2) result;
                g9.l_2 unitInstance = g9.l_2.a;
            } else {
                v_2 failure = null;
                ca.l_2 block = new ca.l_2(channel, element, null);
                j9.g_2 emptyContext = j9.g_2.d;
                Thread thread = Thread.currentThread();
                j9.e_2.a_2 interceptorKey = j9.e_2.a_2.d;
                d1_2 eventLoop = j2_2.a();
                f_2 newContext = aa.b0_2.a(emptyContext, eventLoop, true);
                ha.c_2 defaultDispatcher = y0_2.a;
                f_2 coroutineContext = newContext != defaultDispatcher && newContext.p(interceptorKey) == null
                        ? newContext.H(defaultDispatcher) : newContext;
                aa.e_2 blockingCoroutine = new aa.e_2<>(coroutineContext, thread, eventLoop);
                blockingCoroutine.s0(k0_2.DEFAULT, blockingCoroutine, block);
                d1_2 coroutineEventLoop = blockingCoroutine.h;
                if (coroutineEventLoop != null) {
                    int i = d1_2.i;
                    // Paired with n0 in the finally block so it is undone on every exit,
                    // interrupts included.
                    coroutineEventLoop.p0(false);
                }
                waitLoop:
                {
                    try {
                        // Each park lasts as long as the event loop asks, or without limit when
                        // there is none; the loop ends once the state is no longer an m1_2.
                        while (!Thread.interrupted()) {
                            long parkNanos = coroutineEventLoop != null ? coroutineEventLoop.r0() : Long.MAX_VALUE;
                            if (!(blockingCoroutine.X() instanceof m1_2)) {
                                break waitLoop;
                            }
                            LockSupport.parkNanos(blockingCoroutine, parkNanos);
                        }
                        // An interrupt cancels the coroutine with the same InterruptedException
                        // that is then thrown.
                        InterruptedException interruptedException = new InterruptedException();
                        blockingCoroutine.y(interruptedException);
                        throw interruptedException;
                    } finally {
                        if (coroutineEventLoop != null) {
                            int i = d1_2.i;
                            coroutineEventLoop.n0(false);
                        }
                    }
                }
                Object state = x1_2.a(blockingCoroutine.X());
                if (state instanceof v_2) {
                    failure = (v_2) state;
                }
                // A failed coroutine rethrows its stored cause rather than returning.
                if (failure != null) {
                    throw failure.a;
                }
                Object unbox = ((ca.j_2) state).a;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and checked
            // exceptions pass through undeclared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
