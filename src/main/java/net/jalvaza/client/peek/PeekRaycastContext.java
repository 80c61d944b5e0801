/*
 * Holds one shared, mutable static entity slot, initially null; no instances.
 */
package net.jalvaza.client.peek;

import net.minecraft.world.entity.Entity;

public final class PeekRaycastContext {
    private PeekRaycastContext() {}

    public static Entity ACTIVE_ENTITY = null;
}
