/*
 * Value describing one content tab: its id, title, root page host and icon name. equals checks the
 * four fields in that order and stops at the first mismatch. hashCode folds them with factor 31 in
 * the same order.
 */
package app.content;

import app.web.WebViewHost;
import kotlin.jvm.internal.Intrinsics;

public final class ContentTabConfiguration {
    public final String id;
    public final String title;
    public final WebViewHost rootUrl;
    public final String iconName;

    public ContentTabConfiguration(String id, String title, WebViewHost rootUrl, String iconName) {
        // Only the three strings are null-checked. rootUrl is stored unchecked, and hashCode calls
        // rootUrl.hashCode, so a null rootUrl makes hashCode throw.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        this.id = id;
        this.title = title;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
    }

    /** The parts in constructor order, for destructuring: id, title, root URL, icon name. */
    public final String component1() {
        return this.id;
    }

    public final String component2() {
        return this.title;
    }

    public final WebViewHost component3() {
        return this.rootUrl;
    }

    public final String component4() {
        return this.iconName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentTabConfiguration)) {
            return false;
        }
        ContentTabConfiguration contentTabConfiguration = (ContentTabConfiguration) other;
        if (!Intrinsics.areEqual(this.id, contentTabConfiguration.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, contentTabConfiguration.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rootUrl, contentTabConfiguration.rootUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconName, contentTabConfiguration.iconName);
    }

    public final int hashCode() {
        // This works out to ((id*31 + title)*31 + rootUrl)*31 + iconName, with int overflow
        // wrapping. For example, field hashes 1, 2, 3, 4 give (1*31+2)=33, 33*31+3=1026,
        // 1026*31+4=31810.
        return this.iconName.hashCode() + ((this.rootUrl.hashCode() + (this.id.hashCode() * 31 + this.title.hashCode()) * 31) * 31);
    }

    public final String toString() {
        // Produces text such as ContentTabConfiguration(id=a, title=b, rootUrl=..., iconName=c),
        // with each field printed through its own toString.
        StringBuilder sb2 = new StringBuilder("ContentTabConfiguration(id=");
        sb2.append(this.id);
        sb2.append(", title=");
        sb2.append(this.title);
        sb2.append(", rootUrl=");
        sb2.append(this.rootUrl);
        sb2.append(", iconName=");
        sb2.append(this.iconName);
        sb2.append(")");
        return sb2.toString();
    }
}
