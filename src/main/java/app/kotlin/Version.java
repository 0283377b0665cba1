/*
 * Holds the fixed version 1.9.22 and packs it into one int, code, which alone drives compareTo,
 * equals and hashCode, while toString prints the dotted components.
 */
package app.kotlin;

import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int code;
    public final int major;
    public final int minor;
    public final int patch;

    /**
     * Components are literals inside 0..255, so the range check always passes and code is 1 *
     * 65536 + 9 * 256 + 22 = 65536 + 2304 + 22 = 67862.
     */
    public Version() {
        this.major = 1;
        this.minor = 9;
        this.patch = 22;
        if (!new IntRange(0, 255).contains(1) || !new IntRange(0, 255).contains(9)
                || !new IntRange(0, 255).contains(22)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.22".toString());
        }
        // major * 65536 + minor * 256 + patch
        this.code = 67862;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Version version = (Version) obj;
        Intrinsics.checkNotNullParameter(version, "other");
        // The only constructor gives every instance code 67862, so this returns 0; codes below
        // 2^24 keep the subtraction from overflowing.
        return this.code - version.code;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        Version version = this;
        if (version == obj) {
            return true;
        }
        Version version2 = obj instanceof Version ? (Version) obj : null;
        return version2 != null && version.code == version2.code;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.code;
    }

    @Override // java.lang.Object
    public final String toString() {
        int major = this.major;
        int minor = this.minor;
        int patch = this.patch;
        return major + "." + minor + "." + patch;
    }
}
