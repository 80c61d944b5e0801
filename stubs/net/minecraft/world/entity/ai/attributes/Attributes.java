// Stand-in for Minecraft's Attributes (not served here): the one attribute the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MOVEMENT_SPEED = new Attribute(0.1);
}
