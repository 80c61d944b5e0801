package net.jalvaza.client.mixin;

import net.jalvaza.peek.PeekDirection;
import net.jalvaza.peek.PeekGeometry;
import net.jalvaza.peek.PeekStateHolder;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slides and rolls the camera toward the peek side after vanilla has set position and rotation for
 * the frame.
 */
@Mixin(Camera.class)
public abstract class PeekCameraMixin {

    /**
     * Sideways slide in blocks at full lean.
     */
    @Unique private static final float CAMERA_PEEK_OFFSET = 0.6f;
    /**
     * Roll in degrees at full lean.
     */
    @Unique private static final float CAMERA_PEEK_TILT_DEGREES = 6.0f;
    /**
     * Gap kept between the camera and a wall when the slide is clamped.
     */
    @Unique private static final double CAMERA_PEEK_WALL_BUFFER = 0.1;

    @Shadow private Quaternionf rotation;
    /**
     * Shadowed dirty flags. Changing the quaternion directly does not set them.
     */
    @Shadow private int matrixPropertiesDirty;
    @Shadow @Final private static int DIRTY_VIEW_ROT;
    @Shadow @Final private static int DIRTY_VIEW_ROT_PROJ;

    @Shadow public abstract Entity entity();
    @Shadow public abstract Vec3 position();
    @Shadow protected abstract void setPosition(double x, double y, double z);
    @Shadow public abstract Vector3fc leftVector();

    @Inject(method = "update", at = @At("TAIL"))
    private void peekAndFire$applyPeekCamera(DeltaTracker deltaTracker, CallbackInfo ci) {
        Entity entity = this.entity();
        if (!(entity instanceof PeekStateHolder holder)) return;

        PeekDirection direction = holder.peek$getLeanDirection();
        // Camera update runs once per frame, not every game tick, so we interpolate using the
        // partial-tick fraction between two sim ticks of the lean lerp.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        float leanPrev = holder.peek$getLeanProgressPrevious();
        float leanCurrent = holder.peek$getLeanProgress();
        float lean = leanPrev + (leanCurrent - leanPrev) * partialTick;
        if (direction == PeekDirection.NONE || lean <= 0.0f) return;

        // Slide the camera along its left vector toward the peek side, clamped against walls.
        float offsetSign = (direction == PeekDirection.LEFT) ? 1.0f : -1.0f;
        float amount = CAMERA_PEEK_OFFSET * lean * offsetSign;
        Vector3fc left = leftVector();
        Vec3 pos = this.position();
        Vec3 desiredOffset = new Vec3(left.x() * amount, left.y() * amount, left.z() * amount);
        // Clamped from the vanilla camera position, so the slide stops short of walls by the
        // buffer.
        Vec3 offset = PeekGeometry.clampOffsetToCollision(
                entity.level(), entity, pos, desiredOffset, CAMERA_PEEK_WALL_BUFFER);
        this.setPosition(pos.x + offset.x, pos.y + offset.y, pos.z + offset.z);

        // Roll around the gaze axis toward the peek side.
        float rollSign = (direction == PeekDirection.LEFT) ? 1.0f : -1.0f;
        // Full lean gives 6 degrees of roll, half lean 3.
        float rollRadians = (float) Math.toRadians(CAMERA_PEEK_TILT_DEGREES * lean * rollSign);
        rotation.rotateZ(rollRadians);

        // Mark the view rotation and projection matrices dirty so they are rebuilt with the roll.
        matrixPropertiesDirty |= DIRTY_VIEW_ROT | DIRTY_VIEW_ROT_PROJ;
    }
}
