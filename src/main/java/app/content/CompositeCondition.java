package app.content;

/**
 * Condition that is true when at least one child condition is true. Children are checked in array
 * order.
 */
public final class CompositeCondition implements Condition {
    public final Condition[] conditions;

    public CompositeCondition(Condition[] conditions) {
        this.conditions = conditions;
    }

    @Override
    public final boolean isAnyTrue() {
        // An empty array gives false. Checking stops at the first child that returns true, so the
        // later children are not evaluated.
        Condition[] conditions = this.conditions;
        int length = conditions.length;
        boolean z = false;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            if (conditions[i].isAnyTrue()) {
                z = true;
                break;
            }
            i++;
        }
        return z;
    }
}
