// Stand-in for Minecraft's Camera (not served here): placed at the entity's eye and turned to its yaw each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class Camera {
    private static final int DIRTY_VIEW_ROT = 1;
    private static final int DIRTY_VIEW_ROT_PROJ = 2;

    private final Entity entity;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f left = new Vector3f();
    private Vec3 position = Vec3.ZERO;
    private int matrixPropertiesDirty;

    public Camera(Entity entity) {
        this.entity = entity;
    }

    public void update(DeltaTracker deltaTracker) {
        Vec3 eye = entity.getEyePosition(deltaTracker.getGameTimeDeltaPartialTick(false));
        setPosition(eye.x, eye.y, eye.z);
        rotation.rotationYXZ((float) Math.PI - entity.getYRot() * ((float) Math.PI / 180f), 0f, 0f);
        rotation.transform(-1f, 0f, 0f, left);
        matrixPropertiesDirty |= DIRTY_VIEW_ROT | DIRTY_VIEW_ROT_PROJ;
    }

    public Entity entity() {
        return entity;
    }

    public Vec3 position() {
        return position;
    }

    protected void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vector3fc leftVector() {
        return left;
    }

    /** Roll around the view axis in degrees, read back from the rotation. */
    public double roll() {
        return Math.toDegrees(rotation.getEulerAnglesYXZ(new Vector3f()).z);
    }
}
