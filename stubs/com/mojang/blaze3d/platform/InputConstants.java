// Stand-in for Minecraft's InputConstants (not served here): the key codes and key type the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_X = 88;
    public static final int KEY_Z = 90;

    public enum Type { KEYSYM }
}
