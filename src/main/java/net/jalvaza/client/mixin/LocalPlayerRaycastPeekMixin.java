/*
 * Sets PeekRaycastContext.ACTIVE_ENTITY to the camera entity when raycastHitResult starts and
 * clears it on return. This marks the one entity whose eye position may be shifted during that
 * call.
 */
package net.jalvaza.client.mixin;

import net.jalvaza.client.peek.PeekRaycastContext;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Brackets vanilla's camera raycast in {@link LocalPlayer#raycastHitResult} so that
 * {@link EntityEyePositionPeekMixin} can shift the eye origin used for the cast.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerRaycastPeekMixin {

    @Inject(method = "raycastHitResult", at = @At("HEAD"))
    private void peekAndFire$openRaycastWindow(float partialTick, Entity cameraEntity, CallbackInfoReturnable<HitResult> cir) {
        // Set before any vanilla raycast code runs, so the first getEyePosition call already sees
        // the entity.
        PeekRaycastContext.ACTIVE_ENTITY = cameraEntity;
    }

    @Inject(method = "raycastHitResult", at = @At("RETURN"))
    private void peekAndFire$closeRaycastWindow(float partialTick, Entity cameraEntity, CallbackInfoReturnable<HitResult> cir) {
        // Reset to null so eye positions requested outside the cast stay unshifted.
        PeekRaycastContext.ACTIVE_ENTITY = null;
    }
}
