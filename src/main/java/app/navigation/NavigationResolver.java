/*
 * Contract for a navigation step: matches claims a parent string, and resolveIndex returns a list
 * index for the request.
 */
package app.navigation;

import app.content.ContentRequest;

import java.util.List;

public interface NavigationResolver {
    boolean matches(String navigationParent);

    int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list);
}
