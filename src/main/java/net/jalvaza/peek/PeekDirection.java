/*
 * Three peek directions; each ordinal is its id, and unknown ids map to NONE.
 */
package net.jalvaza.peek;

public enum PeekDirection {
    NONE, LEFT, RIGHT;

    private static final PeekDirection[] VALUES = values();

    public static PeekDirection fromId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }

    public int id() {
        return ordinal();
    }
}
