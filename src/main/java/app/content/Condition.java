package app.content;

/**
 * A yes-or-no question about the content's state. {@link CompositeCondition} asks several of them
 * at once.
 */
public interface Condition {
    /** Whether this condition holds; for a composite, whether any of its parts holds. */
    boolean isAnyTrue();
}
