/*
 * Pairs the wf value given at construction with two initially empty, publicly mutable hash sets.
 */
package unnamed;

import java.util.HashSet;

public final class ChangeTracker {
    public final HashSet primary = new HashSet<>();
    public final HashSet secondary = new HashSet<>();
    public final wf source;

    public ChangeTracker(wf source) {
        this.source = source;
    }
}
