// Stand-in for Minecraft's Avatar (not served here): the entity with a player's model.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends Entity {
    protected Avatar(Level level) {
        super(level);
    }
}
