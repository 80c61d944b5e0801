package net.jalvaza.client.peek;

import net.jalvaza.peek.PeekDirection;

/**
 * Accessors for the peek-related fields carried on an entity render state.
 */
public interface PeekRenderStateAccess {
    PeekDirection peekAndFire$getDirection();
    void          peekAndFire$setDirection(PeekDirection direction);

    float         peekAndFire$getLeanProgress();
    void          peekAndFire$setLeanProgress(float leanProgress);

    /**
     * Lean direction is kept apart from the live direction because the two can differ.
     */
    PeekDirection peekAndFire$getLeanDirection();
    void          peekAndFire$setLeanDirection(PeekDirection direction);
}
