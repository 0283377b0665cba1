/*
 * Immutable value holding a search box's action URL, input name and placeholder text, any of which
 * may be null. Equality, hashing and the text form all cover exactly these three strings, compared
 * null-safely. Two inputs with the same strings are therefore interchangeable as map or set keys.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class MenuSearchInput {
    public final String actionUrl;
    public final String name;
    public final String placeholder;

    public MenuSearchInput(String str, String str2, String str3) {
        this.actionUrl = str;
        this.name = str2;
        this.placeholder = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuSearchInput)) {
            return false;
        }
        MenuSearchInput menuSearchInput = (MenuSearchInput) obj;
        if (!Intrinsics.areEqual(this.actionUrl, menuSearchInput.actionUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, menuSearchInput.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placeholder, menuSearchInput.placeholder)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.actionUrl;
        int i = 0;
        // The hash is the usual 31-multiplier fold, with a null string counting as 0. Hashes 1, 2
        // and 3 give (1*31+2)*31+3 = 1026; all three null gives 0.
        int hashCode = (((str == null ? 0 : str.hashCode()) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        String str2 = this.placeholder;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("MenuSearchInput(actionUrl=").append(this.actionUrl).append(", name=").append(this.name).append(", placeholder=").append(this.placeholder).append(")");
        return append.toString();
    }
}
