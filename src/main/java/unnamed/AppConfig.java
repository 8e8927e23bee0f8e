/*
 * Holds a mutable global version string, defaulting to 1.0, that any code may read or reassign.
 */
package unnamed;

public final class AppConfig {
    public static String version = "1.0";
}
