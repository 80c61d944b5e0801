package net.jalvaza.peek;

public interface PeekStateHolder {
    /**
     * This is the requested direction; the player mixin stores it as synced data, unlike the lean
     * fields.
     */
    PeekDirection peek$getDirection();
    void          peek$setDirection(PeekDirection direction);

    /** Lean progress, from 0 to 1, toward {@link #peek$getLeanDirection()}. */
    float         peek$getLeanProgress();

    /** Lean progress as it was at the start of the current tick. */
    float         peek$getLeanProgressPrevious();

    /** Direction currently leaned toward, or NONE when not leaning. */
    PeekDirection peek$getLeanDirection();
}
