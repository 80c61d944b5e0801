/*
 * Adds peek fields to the player render state with plain get and set accessors, so renderer code
 * can copy lean data in and the model can read it back.
 */
package net.jalvaza.client.mixin;

import net.jalvaza.peek.PeekDirection;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class PlayerRenderStatePeekMixin implements net.jalvaza.client.peek.PeekRenderStateAccess {

    @Unique private PeekDirection peekAndFire$direction = PeekDirection.NONE;
    /**
     * Defaults of zero progress and NONE make an unfilled state read as no lean, which the model
     * mixin skips.
     */
    @Unique private float peekAndFire$leanProgress = 0.0f;
    /**
     * Kept separate from the direction field. The model animation reads this one, together with
     * the lean progress.
     */
    @Unique private PeekDirection peekAndFire$leanDirection = PeekDirection.NONE;

    @Override
    public PeekDirection peekAndFire$getDirection() {
        return peekAndFire$direction;
    }

    @Override
    public void peekAndFire$setDirection(PeekDirection direction) {
        peekAndFire$direction = direction;
    }

    @Override
    public float peekAndFire$getLeanProgress() {
        return peekAndFire$leanProgress;
    }

    @Override
    public void peekAndFire$setLeanProgress(float leanProgress) {
        peekAndFire$leanProgress = leanProgress;
    }

    @Override
    public PeekDirection peekAndFire$getLeanDirection() {
        return peekAndFire$leanDirection;
    }

    @Override
    public void peekAndFire$setLeanDirection(PeekDirection direction) {
        peekAndFire$leanDirection = direction;
    }
}
