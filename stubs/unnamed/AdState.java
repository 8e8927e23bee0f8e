// Stand-in for the ads SDK's shared state (ads are not rebuilt).
package unnamed;

public class AdState {
    public static AdManager adManager;
    public static boolean active;
}
