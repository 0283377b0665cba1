/*
 * Immutable group of four int insets named top, end, bottom and start, with value equality over
 * all four sides. A second constructor takes nullable Floats for dimensions read as floating-point
 * values.
 */
package app.theme;

public final class Padding {
    public final int bottom;
    public final int end;
    public final int start;
    public final int top;

    public final int getTop() {
        return this.top;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getBottom() {
        return this.bottom;
    }

    public final int getStart() {
        return this.start;
    }

    /**
     * Argument order is top, end, bottom, start, the order that equals, hashCode and toString also
     * follow.
     */
    public Padding(int top, int end, int bottom, int start) {
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.start = start;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Padding)) {
            return false;
        }
        Padding padding = (Padding) obj;
        if (this.top != padding.top) {
            return false;
        }
        if (this.end != padding.end) {
            return false;
        }
        if (this.bottom != padding.bottom) {
            return false;
        }
        if (this.start != padding.start) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the sides as ((top*31 + end)*31 + bottom)*31 + start; e.g. Padding(1, 2, 3, 4)
        // gives 31810.
        return Integer.hashCode(this.start) + ((Integer.hashCode(this.top) * 31 + Integer.hashCode(this.end)) * 31 + Integer.hashCode(this.bottom)) * 31;
    }

    public final String toString() {
        return "Padding(top=" + this.top + ", end=" + this.end + ", bottom=" + this.bottom + ", start=" + this.start + ")";
    }

    public Padding(Float top, Float end, Float bottom, Float start) {
        // A null side becomes 0, and the int cast truncates each float toward zero, e.g. 12.9f
        // gives 12 and -0.5f gives 0.
        this(top != null ? (int) top.floatValue() : 0, end != null ? (int) end.floatValue() : 0, bottom != null ? (int) bottom.floatValue() : 0, start != null ? (int) start.floatValue() : 0);
    }
}
