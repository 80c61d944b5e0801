package net.jalvaza.mixin;

import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shifts the spawn position of any projectile created via
 * {@link Projectile#shootFromRotation} by the shooter's current lateral lean
 * offset, so it starts from the shooter's displaced hitbox.
 */
@Mixin(Projectile.class)
public abstract class ProjectilePeekMixin {
    /** Same shift as {@code EntityHitboxLeanMixin.HITBOX_PEEK_OFFSET}. */
    private static final float PROJECTILE_PEEK_OFFSET = 0.6f;

    /**
     * Runs after the vanilla method; only the position changes here, and the height is kept.
     */
    @Inject(method = "shootFromRotation", at = @At("TAIL"))
    private void peekAndFire$offsetSpawnPosition(
            Entity shooter,
            float pitch, float yaw, float roll, float velocity, float inaccuracy,
            CallbackInfo ci) {
        // Shooters without peek state fire from the unshifted position.
        if (!(shooter instanceof PeekStateHolder state)) return;
        PeekDirection direction = state.peek$getLeanDirection();
        float lean = state.peek$getLeanProgress();
        if (direction == PeekDirection.NONE || lean <= 0f) return;

        // Shift along the shooter's left vector by peekOffset * lean; for
        // RIGHT the sign is negative, which flips the shift.
        float offsetSign = (direction == PeekDirection.LEFT) ? 1f : -1f;
        float amount = PROJECTILE_PEEK_OFFSET * lean * offsetSign;
        // 0.017453292 is pi/180, converting degrees to radians.
        float yawRad = shooter.getYRot() * 0.017453292f;
        float forwardX = (float) -Math.sin(yawRad);
        float forwardZ = (float) Math.cos(yawRad);
        // Left is forward rotated a quarter turn. At yaw 0, forward is +Z and left is +X, so a
        // full LEFT lean moves the spawn +0.6 on X.
        float leftX = forwardZ;
        float leftZ = -forwardX;

        Projectile self = (Projectile) (Object) this;
        Vec3 pos = self.position();
        self.setPos(pos.x + leftX * amount, pos.y, pos.z + leftZ * amount);
    }
}
