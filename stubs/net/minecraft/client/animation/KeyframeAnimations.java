// Stand-in for Minecraft's KeyframeAnimations (not served here): rotations written in degrees.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x, y, z).mul((float) Math.PI / 180f);
    }
}
