/*
 * After the player model poses itself, overlays a keyframe animation for the current lean. The
 * lean progress serves as the playhead, so the pose follows how far the player leans rather than
 * elapsed time.
 */
package net.jalvaza.client.mixin;

import net.jalvaza.client.peek.PeekAnimations;
import net.jalvaza.peek.PeekDirection;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the peek keyframe animation to the player model, sampled at the current lean progress.
 * The animations are baked lazily against the model root on first use.
 */
@Mixin(PlayerModel.class)
public abstract class AvatarModelPeekMixin {

    @Unique private KeyframeAnimation peekAndFire$rightAnim;
    @Unique private KeyframeAnimation peekAndFire$leftAnim;

    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void peekAndFire$applyPeekAnimation(AvatarRenderState state, CallbackInfo ci) {
        if (!(state instanceof net.jalvaza.client.peek.PeekRenderStateAccess peek)) return;
        float lean = peek.peekAndFire$getLeanProgress();
        PeekDirection direction = peek.peekAndFire$getLeanDirection();
        // With no lean or zero progress, the vanilla pose is left untouched and nothing is baked.
        if (direction == PeekDirection.NONE || lean <= 0.0f) return;

        // Both animations are baked together against this model's root, so one null check covers
        // both fields.
        if (peekAndFire$rightAnim == null) {
            ModelPart root = ((EntityModel<?>) (Object) this).root();
            peekAndFire$rightAnim = PeekAnimations.PEEK_LEFT.bake(root);
            peekAndFire$leftAnim = PeekAnimations.PEEK_RIGHT.bake(root);
        }
        boolean isLeft = direction == PeekDirection.LEFT;
        // A LEFT lean plays the animation baked from PEEK_RIGHT and takes that same definition's
        // length, so each animation is paired with its own length.
        KeyframeAnimation animation = isLeft ? peekAndFire$leftAnim : peekAndFire$rightAnim;
        float lengthInSeconds = isLeft
                ? PeekAnimations.PEEK_RIGHT.lengthInSeconds()
                : PeekAnimations.PEEK_LEFT.lengthInSeconds();
        // Progress scales the animation length. For example, a 0.5 s length at lean 0.25 gives
        // 0.25 * 0.5 * 1000 = 125 ms.
        long millisElapsed = (long) (lean * lengthInSeconds * 1000.0f);
        animation.apply(millisElapsed, 1.0f);
    }
}
