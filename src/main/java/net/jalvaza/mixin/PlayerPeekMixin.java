/*
 * Adds peek state to every player: the wanted direction lives in synced entity data, while lean
 * progress, its value from the previous tick and the lean direction are plain fields on each side.
 * At the end of each tick the previous progress is saved. A wanted direction is then cancelled if
 * a full lean into it would collide. Progress then steps toward 1 for the wanted side or toward 0
 * otherwise. The old lean direction is kept until progress reaches zero, so switching sides first
 * unwinds the current lean. The speed penalty is then added or removed to match progress.
 */
package net.jalvaza.mixin;

import net.jalvaza.PeekAndFire;
import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds peek state (direction, lean progress, lean direction) to every
 * {@link Player}. The live {@link PeekDirection} is stored as a
 * SynchedEntityData int so it replicates to other clients; lean progress is
 * kept per side and ticks toward that synced direction.
 */
@Mixin(Player.class)
public abstract class PlayerPeekMixin implements PeekStateHolder {
    /**
     * Progress moves by this much per tick, so from 0 it goes 0.32, 0.64, 0.96, 1.0: four ticks to
     * full lean and four (0.68, 0.36, 0.04, 0) back.
     */
    @Unique
    private static final float LEAN_STEP = 0.32f;

    /**
     * Registered against Player, so the data slot belongs to every player; its default is defined
     * in defineSynchedData below.
     */
    @Unique
    private static final EntityDataAccessor<Integer> PEEK_DIRECTION =
            SynchedEntityData.defineId(Player.class, EntityDataSerializers.INT);

    /**
     * The same id is used to test whether the penalty is present and to remove it.
     */
    @Unique
    private static final Identifier PEEK_SPEED_MODIFIER_ID =
            Identifier.fromNamespaceAndPath(PeekAndFire.MOD_ID, "peek_speed_penalty");

    /** 25% movement-speed penalty applied while any lean offset is non-zero. */
    @Unique
    private static final AttributeModifier PEEK_SPEED_MODIFIER =
            new AttributeModifier(
                    PEEK_SPEED_MODIFIER_ID,
                    -0.25,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    /**
     * These three fields are not synced; each side computes them from the synced direction in its
     * own tick.
     */
    @Unique private float         peekAndFire$leanProgress = 0f;
    @Unique private float         peekAndFire$leanProgressPrev = 0f;
    @Unique private PeekDirection peekAndFire$leanDirection = PeekDirection.NONE;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void peekAndFire$defineData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Starts at NONE's id, 0.
        builder.define(PEEK_DIRECTION, PeekDirection.NONE.id());
    }

    @Override
    public PeekDirection peek$getDirection() {
        Player self = (Player) (Object) this;
        // fromId turns any unexpected int into NONE.
        return PeekDirection.fromId(self.getEntityData().get(PEEK_DIRECTION));
    }

    @Override
    public void peek$setDirection(PeekDirection direction) {
        Player self = (Player) (Object) this;
        // A change made on the server is sent by SynchedEntityData to clients tracking this
        // player.
        self.getEntityData().set(PEEK_DIRECTION, direction.id());
    }

    @Override
    public float peek$getLeanProgress() {
        return peekAndFire$leanProgress;
    }

    @Override
    public float peek$getLeanProgressPrevious() {
        return peekAndFire$leanProgressPrev;
    }

    @Override
    public PeekDirection peek$getLeanDirection() {
        return peekAndFire$leanDirection;
    }

    /**
     * Tick lean progress toward the synced target every tick, then update the
     * movement-speed modifier to match.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void peekAndFire$tickLean(CallbackInfo ci) {
        // Saved before any change, so it holds the value from the start of this tick.
        peekAndFire$leanProgressPrev = peekAndFire$leanProgress;

        PeekDirection wanted = peek$getDirection();

        // Collision check: if a full lean in the synced direction would push
        // the upper half of the hitbox into blocks, force NONE. Runs on the
        // server and for the local player on the client.
        if (wanted != PeekDirection.NONE) {
            Player self = (Player) (Object) this;
            // Only the server and the local player run the check; on a client, other players
            // follow the synced direction as received.
            if (!self.level().isClientSide() || self.isLocalPlayer()) {
                // getBoundingBox is already moved by the current lean, so that shift is undone.
                AABB realBox = self.getBoundingBox().move(PeekGeometry.hitboxOffset(self, 0.6f).scale(-1));
                double midY = (realBox.minY + realBox.maxY) * 0.5;
                AABB upperReal = new AABB(
                        realBox.minX, midY, realBox.minZ,
                        realBox.maxX, realBox.maxY, realBox.maxZ);
                // Tests the final position at full lean, not the current partial one, so a lean is
                // refused before it starts to clip.
                Vec3 fullOffset = PeekGeometry.horizontalOffset(
                        self, wanted, 1.0f, 0.6f);
                AABB testBox = upperReal.move(fullOffset);
                // Any block collision shape cancels the lean; clearing the synced value also
                // resets the source of the direction.
                if (self.level().getBlockCollisions(self, testBox).iterator().hasNext()) {
                    wanted = PeekDirection.NONE;
                    peek$setDirection(PeekDirection.NONE);
                }
            }
        }

        // While still leaning, the current lean direction stays in use even if another is wanted.
        // Example: leaning LEFT at 0.64 with RIGHT wanted: progress goes 0.32, then 0 and the
        // direction becomes NONE; only on the next tick does RIGHT take over and rise to 0.32.
        PeekDirection directionInUse = peekAndFire$leanProgress > 0.0001f
                ? peekAndFire$leanDirection
                : wanted;
        // Still updates the modifier, so the penalty is removed once progress is zero.
        if (directionInUse == PeekDirection.NONE) {
            peekAndFire$leanDirection = PeekDirection.NONE;
            peekAndFire$updateSpeedModifier();
            return;
        }

        // Full lean only for the direction in use; otherwise unwind.
        float target = wanted == directionInUse ? 1f : 0f;
        peekAndFire$leanProgress = peekAndFire$step(peekAndFire$leanProgress, target, LEAN_STEP);
        // The small epsilon treats leftover float progress as no lean.
        peekAndFire$leanDirection =
                peekAndFire$leanProgress <= 0.0001f ? PeekDirection.NONE : directionInUse;
        peekAndFire$updateSpeedModifier();
    }

    @Unique
    private void peekAndFire$updateSpeedModifier() {
        Player self = (Player) (Object) this;
        AttributeInstance speedAttribute =
                self.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute == null) return;
        // Any progress above zero, even partial, applies the full penalty.
        boolean shouldSlow = peekAndFire$leanProgress > 0f;
        boolean hasModifier = speedAttribute.getModifier(PEEK_SPEED_MODIFIER_ID) != null;
        if (shouldSlow && !hasModifier) {
            // A transient modifier is not saved with the player's attributes.
            speedAttribute.addTransientModifier(PEEK_SPEED_MODIFIER);
        } else if (!shouldSlow && hasModifier) {
            speedAttribute.removeModifier(PEEK_SPEED_MODIFIER_ID);
        }
    }

    @Unique
    private float peekAndFire$step(float current, float target, float step) {
        // Clamped to the target, so progress never overshoots 0 or 1.
        if (current < target) return Math.min(target, current + step);
        if (current > target) return Math.max(target, current - step);
        return current;
    }
}
