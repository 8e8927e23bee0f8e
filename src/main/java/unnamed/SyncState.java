/*
 * Three plain states with no fields or behaviour, in declared order.
 */
package unnamed;

public enum SyncState {
    NONE,
    LOCAL,
    SYNCED
}
