package unnamed;

public enum Uh0 {
    NONE,
    LOCAL,
    SYNCED
}
