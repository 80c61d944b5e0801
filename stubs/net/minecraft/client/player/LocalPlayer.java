// Stand-in for Minecraft's LocalPlayer (not served here): this client's own player and its crosshair ray.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    /** Casts from the camera entity's eye along its yaw, as far as blocks can be reached (4.5). */
    public HitResult raycastHitResult(float partialTick, Entity cameraEntity) {
        Vec3 eye = cameraEntity.getEyePosition(partialTick);
        double yaw = Math.toRadians(cameraEntity.getYRot());
        Vec3 end = eye.add(new Vec3(-Math.sin(yaw), 0, Math.cos(yaw)).scale(4.5));
        return level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, cameraEntity));
    }
}
