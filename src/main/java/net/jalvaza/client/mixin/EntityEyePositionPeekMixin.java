/*
 * While a raycast window is open for an entity, adds that entity's interpolated lean offset to its
 * eye position, so the ray begins at the leaned eye rather than the unshifted one.
 */
package net.jalvaza.client.mixin;

import net.jalvaza.client.peek.PeekRaycastContext;
import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shifts the eye position to the lean-offset position while the local-player raycast is in
 * progress (see {@link net.jalvaza.client.peek.PeekRaycastContext}), so the ray starts at the
 * lean-shifted eye.
 */
@Mixin(Entity.class)
public abstract class EntityEyePositionPeekMixin {

    private static final float RAYCAST_PEEK_OFFSET = 0.6f;

    @Inject(
            method = "getEyePosition(F)Lnet/minecraft/world/phys/Vec3;",
            at = @At("RETURN"),
            cancellable = true
    )
    private void peekAndFire$offsetEyeForActiveRaycast(float partialTickTime, CallbackInfoReturnable<Vec3> cir) {
        Entity self = (Entity) (Object) this;
        // The identity check limits the shift to the entity named by the open window. Every other
        // getEyePosition call returns the vanilla value.
        if (self != PeekRaycastContext.ACTIVE_ENTITY) return;
        if (!(self instanceof PeekStateHolder holder)) return;

        PeekDirection direction = holder.peek$getLeanDirection();
        float leanPrev = holder.peek$getLeanProgressPrevious();
        float leanCurrent = holder.peek$getLeanProgress();
        // Interpolates between ticks. For example, previous 0.2, current 0.6 and partial tick 0.5
        // give 0.2 + 0.4 * 0.5 = 0.4.
        float lean = leanPrev + (leanCurrent - leanPrev) * partialTickTime;
        if (direction == PeekDirection.NONE || lean <= 0.0f) return;

        // Uses the same 0.6 constant as the client's collision test, keeping the aim origin in
        // line with the lean that was checked.
        Vec3 offset = PeekGeometry.horizontalOffset(self, direction, lean, RAYCAST_PEEK_OFFSET);
        cir.setReturnValue(cir.getReturnValue().add(offset));
    }
}
