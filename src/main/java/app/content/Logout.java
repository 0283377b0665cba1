/*
 * A single stateless ContentAction. Every Logout is equal to every other and shares one constant
 * hash.
 */
package app.content;

public final class Logout extends ContentAction {
    
    /**
     * The only instance, since the constructor is private.
     */
    public static final Logout instance = new Logout();
    
    private Logout() {
        
    }
    
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Logout)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // A fixed value is enough, because all Logout objects are equal.
        return 188058691;
    }
    
    public final String toString() {
        return "Logout";
    }
    
}
