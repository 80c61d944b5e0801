// Stand-in for Minecraft's KeyMapping (not served here): a key that the host loop presses and releases.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** Every registered mapping, as the controls screen lists them. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    final int key;
    boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    public boolean isDown() {
        return down;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
