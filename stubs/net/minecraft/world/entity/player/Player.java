// Stand-in for Minecraft's Player (not served here): ticks, synced data and a movement-speed attribute.
package net.minecraft.world.entity.player;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player extends Avatar {
    private final AttributeInstance movementSpeed = new AttributeInstance(Attributes.MOVEMENT_SPEED);

    public Player(Level level) {
        super(level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();
    }

    public boolean isLocalPlayer() {
        return false;
    }

    /**
     * Only movement speed exists here; Minecraft players also have others, such as max health.
     */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attributes.MOVEMENT_SPEED ? movementSpeed : null;
    }
}
