// Stand-in for Minecraft's Projectile (not served here): fired from a spawn point.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public Projectile(Level level) {
        super(level);
    }

    /** The stand-in host never moves projectiles, so the aim is not kept; the spawn point stays as set. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {}
}
