/*
 * Function that copies a MenuSearchInput into a given Jackson object node, filling it in place and
 * returning Unit. The keys written are actionURL, textInputName and textInputPlaceholder, not the
 * field names.
 */
package app.api;

import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuSearchInputWriter extends Lambda implements Function1 {
    public final MenuSearchInput input;

    public MenuSearchInputWriter(MenuSearchInput menuSearchInput) {
        super(1);
        this.input = menuSearchInput;
    }

    @Override
    public final Object invoke(Object obj) {
        ObjectNode objectNode = (ObjectNode) obj;
        // A null node fails here, before any field is written.
        Intrinsics.checkNotNullParameter(objectNode, "$this$createObjectNode");
        MenuSearchInput menuSearchInput = this.input;
        objectNode.put("actionURL", menuSearchInput.actionUrl);
        objectNode.put("textInputName", menuSearchInput.name);
        objectNode.put("textInputPlaceholder", menuSearchInput.placeholder);
        return Unit.INSTANCE;
    }
}
