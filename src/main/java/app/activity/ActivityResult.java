/*
 * Immutable record of one activity result (request code, result code and optional Intent) with
 * value equality, hashing and a string form; TordelorBaseActivity builds one in onActivityResult
 * and publishes it on the application's subject.
 */
package app.activity;

import android.content.Intent;


import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult {
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public ActivityResult(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivityResult)) {
            return false;
        }
        ActivityResult activityResult = (ActivityResult) other;
        if (this.requestCode != activityResult.requestCode) {
            return false;
        }
        if (this.resultCode != activityResult.resultCode) {
            return false;
        }
        // The Intent is compared with a null-tolerant check, so two results with null data are
        // equal when both codes match.
        if (!Intrinsics.areEqual(this.data, activityResult.data)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Computed as (31·requestCode + resultCode)·31 plus the Intent hash, where a null Intent
        // adds 0; for example, codes 1 and 2 with no data give (31+2)·31 = 1023.
        int hash = ((Integer.hashCode(this.requestCode) * 31 + Integer.hashCode(this.resultCode)) * 31);
        Intent intent = this.data;
        if (intent == null) {
            return hash;
        }
        return hash + intent.hashCode();
    }

    @Override
    public final String toString() {
        return "ActivityResult(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ")";
    }
}
