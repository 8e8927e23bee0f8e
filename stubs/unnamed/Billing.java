// Stand-in for the billing client (not rebuilt): nothing is paid; nothing calls it.
package unnamed;

public class Billing {
}
