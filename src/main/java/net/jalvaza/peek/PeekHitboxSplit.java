/*
 * Pair of boxes: the unshifted lower half and shifted upper half.
 */
package net.jalvaza.peek;

import net.minecraft.world.phys.AABB;

public record PeekHitboxSplit(AABB lowerBox, AABB upperBox) {}
