/*
 * Holds one public static limit, starting at 10, that any code may reassign.
 */
package unnamed;

public final class ListConfig {
    public static int limit = 10;
}
