package callbacks;

import app.content.ContentRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the menu content request made from a user-menu link to the site group selector.
 */
public interface SiteGroupSelectedHandler extends Function1<ContentRequest, Unit> {
}
