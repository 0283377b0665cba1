/*
 * Immutable payload that carries an activity result's request code, result code and optional
 * Intent. It has the same equality, hashing and string form as ActivityResult, but it is a
 * separate type, so an instance of one never equals an instance of the other.
 */
package app.activity;

import android.content.Intent;


import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultEventPayload {
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public ActivityResultEventPayload(int requestCode, int resultCode, Intent intent) {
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
        if (!(other instanceof ActivityResultEventPayload)) {
            return false;
        }
        ActivityResultEventPayload activityResultEventPayload = (ActivityResultEventPayload) other;
        if (this.requestCode != activityResultEventPayload.requestCode) {
            return false;
        }
        if (this.resultCode != activityResultEventPayload.resultCode) {
            return false;
        }
        // A null-tolerant check, so two payloads that both lack data are equal when their codes
        // match.
        if (!Intrinsics.areEqual(this.data, activityResultEventPayload.data)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Computed as (31·requestCode + resultCode)·31, with the Intent hash added only when data
        // is present; for example, request 0 and result -1 with no data give -31.
        int hash = ((Integer.hashCode(this.requestCode) * 31 + Integer.hashCode(this.resultCode)) * 31);
        Intent intent = this.data;
        if (intent == null) {
            return hash;
        }
        return hash + intent.hashCode();
    }

    @Override
    public final String toString() {
        return "ActivityResultEventPayload(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ")";
    }
}
