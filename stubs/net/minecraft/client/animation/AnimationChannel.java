// Stand-in for Minecraft's AnimationChannel (not served here): keyframes for one property of one part.
package net.minecraft.client.animation;

public record AnimationChannel(Targets target, Keyframe... keyframes) {
    public enum Targets { ROTATION }

    public enum Interpolations { LINEAR }
}
