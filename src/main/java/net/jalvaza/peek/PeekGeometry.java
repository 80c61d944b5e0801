/*
 * Computes lean geometry. It finds a sideways offset from yaw, lean direction and progress. It
 * splits a hitbox at half height and shifts only the upper half. It picks which half a ray hits.
 * It shortens an offset so it stops before blocks. hitboxOffset reads lean state from
 * PeekStateHolder, splitHitbox uses it, and resolveHitTestBox builds on splitHitbox.
 */
package net.jalvaza.peek;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class PeekGeometry {
    private PeekGeometry() {}

    /**
     * The yaw converts from degrees to radians. At yaw 0, forward is (0, 1) in x/z and the side
     * vector is (1, 0). A full LEFT lean with magnitude 0.6 gives (0.6, 0, 0), and RIGHT gives
     * (-0.6, 0, 0). Y is always 0.
     */
    public static Vec3 horizontalOffset(Entity entity, PeekDirection direction, float lean, float magnitude) {
        if (direction == PeekDirection.NONE || lean <= 0f) {
            return Vec3.ZERO;
        }

        float offsetSign = direction == PeekDirection.LEFT ? 1f : -1f;
        float amount = magnitude * lean * offsetSign;
        float yawRad = entity.getYRot() * 0.017453292f;
        float forwardX = (float) -Math.sin(yawRad);
        float forwardZ = (float) Math.cos(yawRad);
        float leftX = forwardZ;
        float leftZ = -forwardX;
        return new Vec3(leftX * amount, 0.0, leftZ * amount);
    }

    /**
     * Entities without peek state get no offset.
     */
    public static Vec3 hitboxOffset(Entity entity, float magnitude) {
        if (entity instanceof PeekStateHolder state) {
            return horizontalOffset(entity, state.peek$getLeanDirection(), state.peek$getLeanProgress(), magnitude);
        }
        return Vec3.ZERO;
    }

    /**
     * The lower half stays in place; only the upper half is moved by the entity's current lean.
     */
    public static PeekHitboxSplit splitHitbox(Entity entity, AABB realBox, float magnitude) {
        double midY = (realBox.minY + realBox.maxY) * 0.5;
        AABB lower = new AABB(realBox.minX, realBox.minY, realBox.minZ,
                realBox.maxX, midY, realBox.maxZ);
        AABB upperReal = new AABB(realBox.minX, midY, realBox.minZ,
                realBox.maxX, realBox.maxY, realBox.maxZ);
        return new PeekHitboxSplit(lower, upperReal.move(hitboxOffset(entity, magnitude)));
    }

    /**
     * Returns realBox when not leaning. Otherwise both halves are inflated by margin only for the
     * ray test, and the uninflated half is returned. If both are hit, the nearer wins and ties go
     * to lower. With no hit, lower is returned.
     */
    public static AABB resolveHitTestBox(Entity entity, AABB realBox, Vec3 rayStart, Vec3 rayEnd,
                                         float magnitude, double margin) {
        if (!(entity instanceof PeekStateHolder state)
                || state.peek$getLeanDirection() == PeekDirection.NONE
                || state.peek$getLeanProgress() <= 0f) {
            return realBox;
        }

        PeekHitboxSplit split = splitHitbox(entity, realBox, magnitude);
        AABB lower = split.lowerBox().inflate(margin);
        AABB upper = split.upperBox().inflate(margin);
        Optional<Vec3> lowerHit = lower.clip(rayStart, rayEnd);
        Optional<Vec3> upperHit = upper.clip(rayStart, rayEnd);

        if (lowerHit.isPresent() && upperHit.isPresent()) {
            double lowerDist = lowerHit.get().distanceToSqr(rayStart);
            double upperDist = upperHit.get().distanceToSqr(rayStart);
            return lowerDist <= upperDist ? split.lowerBox() : split.upperBox();
        }
        if (lowerHit.isPresent()) {
            return split.lowerBox();
        }
        if (upperHit.isPresent()) {
            return split.upperBox();
        }
        return split.lowerBox();
    }

    /**
     * Casts a block-collider ray, with fluids ignored, from origin along the offset. On a hit it
     * keeps hitDistance minus buffer, clamped to [0, desired]. Example: desired 0.6, hit at 0.5,
     * buffer 0.1 gives 0.4, so the result is scaled by 0.4/0.6. Offsets shorter than 0.0001 return
     * unchanged, which avoids dividing by near zero.
     */
    public static Vec3 clampOffsetToCollision(Level level, Entity excluded, Vec3 origin,
                                              Vec3 desiredOffset, double buffer) {
        double desiredDistance = desiredOffset.length();
        if (desiredDistance < 0.0001) {
            return desiredOffset;
        }

        Vec3 to = origin.add(desiredOffset);
        ClipContext clipContext = new ClipContext(
                origin,
                to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                excluded);
        HitResult hit = level.clip(clipContext);
        if (hit.getType() == HitResult.Type.MISS) {
            return desiredOffset;
        }

        double hitDistance = hit.getLocation().distanceTo(origin);
        double allowedDistance = Math.max(0.0, Math.min(desiredDistance, hitDistance - buffer));
        return desiredOffset.scale(allowedDistance / desiredDistance);
    }
}
