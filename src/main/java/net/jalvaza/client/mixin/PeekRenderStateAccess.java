/*
 * Declares get and set accessors for a peek direction and a lean progress value.
 */
package net.jalvaza.client.mixin;

import net.jalvaza.peek.PeekDirection;

public interface PeekRenderStateAccess {
    PeekDirection peekAndFire$getDirection();
    void peekAndFire$setDirection(PeekDirection direction);
    float peekAndFire$getLeanProgress();
    void peekAndFire$setLeanProgress(float leanProgress);
}
