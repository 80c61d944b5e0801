package net.jalvaza.mixin;

import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shifts the bounding box of entities whose lean progress is &gt; 0 sideways,
 * along the lean direction.
 *
 * Fully-leaned entities have the hitbox shifted by the full
 * {@link #HITBOX_PEEK_OFFSET}; partially-leaned ones shift proportionally.
 * Entities without any lean state pass through unchanged.
 */
@Mixin(Entity.class)
public abstract class EntityHitboxLeanMixin {
    /** Sideways hitbox shift, in blocks, at full lean. */
    private static final float HITBOX_PEEK_OFFSET = 0.6f;

    /**
     * Runs at RETURN so the vanilla box is built first, and every getBoundingBox caller then gets
     * the shifted box.
     */
    @Inject(method = "getBoundingBox", at = @At("RETURN"), cancellable = true)
    private void peekAndFire$leanHitbox(CallbackInfoReturnable<AABB> cir) {
        Entity self = (Entity) (Object) this;
        // Entities without peek state keep the vanilla box.
        if (!(self instanceof PeekStateHolder state)) return;
        if (state.peek$getLeanDirection() == PeekDirection.NONE) return;
        // Zero lean would give a zero offset anyway; returning early skips the geometry work.
        if (state.peek$getLeanProgress() <= 0f) return;

        AABB realBox = cir.getReturnValue();
        cir.setReturnValue(realBox.move(PeekGeometry.hitboxOffset(self, HITBOX_PEEK_OFFSET)));
    }
}
