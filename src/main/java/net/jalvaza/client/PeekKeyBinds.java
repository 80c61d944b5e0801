/*
 * Registers two key mappings, peek left on Z and peek right on X, under one category whose
 * identifier uses the mod id.
 */
package net.jalvaza.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.jalvaza.PeekAndFire;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class PeekKeyBinds {
    private PeekKeyBinds() {}

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(PeekAndFire.MOD_ID, "peek"));

    /**
     * These are null until register() runs. PeekAndFireClient calls it before registering its tick
     * handler, which reads both fields every tick.
     */
    public static KeyMapping peekLeft;
    public static KeyMapping peekRight;

    public static void register() {
        peekLeft = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.peek-and-fire.peek_left",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_Z,
                CATEGORY
        ));
        peekRight = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.peek-and-fire.peek_right",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_X,
                CATEGORY
        ));
    }
}
