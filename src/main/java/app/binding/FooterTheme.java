/*
 * Immutable value of three colour ints for a footer; equals, hashCode and toString all use the
 * same three fields.
 */
package app.binding;

public final class FooterTheme {

    public final int backgroundColor;

    public final int linkColor;

    public final int textColor;

    public FooterTheme(int backgroundColor, int linkColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.textColor = textColor;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof FooterTheme)) {
            return false;
        }
        FooterTheme that = (FooterTheme)other;
        return this.backgroundColor == that.backgroundColor && this.linkColor == that.linkColor && this.textColor == that.textColor;
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash: colours (1, 2, 3) give (1*31 + 2)*31 + 3 = 1026. Colour ints are
        // often negative and the products wrap, which hashing tolerates.
        int result = Integer.hashCode(this.backgroundColor) * 0x1F;
        result = (Integer.hashCode(this.linkColor) + result) * 0x1F;
        return Integer.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        return "FooterTheme(backgroundColor=" + this.backgroundColor + ", linkColor=" + this.linkColor + ", textColor=" + this.textColor + ")";
    }
}
