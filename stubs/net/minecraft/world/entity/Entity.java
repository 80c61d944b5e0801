// Stand-in for Minecraft's Entity (not served here): position, yaw, synced data and a player-sized box.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private float yRot;

    protected Entity(Level level) {
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public void tick() {}

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** 0.6 wide and 1.8 high, standing on the position. */
    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }

    /**
     * partialTick is ignored and the eye height is fixed at 1.62, unlike Minecraft, which
     * interpolates the position and uses the entity's own eye height.
     */
    public Vec3 getEyePosition(float partialTick) {
        return position.add(new Vec3(0, 1.62, 0));
    }
}
