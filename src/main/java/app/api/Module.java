/*
 * Immutable pair of a module id and an optional parent id; two modules are equal only when both
 * ids match.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Module {
    public final String moduleId;
    public final String parentId;

    public Module(String moduleId, String parentId) {
        this.moduleId = moduleId;
        this.parentId = parentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Module)) {
            return false;
        }
        Module module = (Module) other;
        if (!Intrinsics.areEqual(this.moduleId, module.moduleId)) {
            return false;
        }
        return Intrinsics.areEqual(this.parentId, module.parentId);
    }

    @Override
    public final int hashCode() {
        // moduleId is used without a null check, so it must be non-null, while a null parentId
        // adds 0. For example, "a" with no parent hashes to 97 * 31 = 3007.
        return (this.moduleId.hashCode() * 31) + (this.parentId == null ? 0 : this.parentId.hashCode());
    }

    @Override
    public final String toString() {
        return "Module(moduleId=" + this.moduleId + ", parentId=" + this.parentId + ")";
    }
}
