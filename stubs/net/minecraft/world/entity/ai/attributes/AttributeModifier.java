// Stand-in for Minecraft's AttributeModifier (not served here): an amount applied to an attribute under an id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation { ADD_MULTIPLIED_TOTAL }
}
