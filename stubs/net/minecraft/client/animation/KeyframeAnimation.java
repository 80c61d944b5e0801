// Stand-in for Minecraft's KeyframeAnimation (not served here): a definition baked onto model parts.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public class KeyframeAnimation {
    private final List<Map.Entry<ModelPart, AnimationChannel>> channels;

    KeyframeAnimation(List<Map.Entry<ModelPart, AnimationChannel>> channels) {
        this.channels = channels;
    }

    /** Adds each channel's rotation at the given time, interpolated linearly and held past the last keyframe. */
    public void apply(long millis, float scale) {
        float time = millis / 1000f;
        for (Map.Entry<ModelPart, AnimationChannel> channel : channels) {
            Keyframe[] keyframes = channel.getValue().keyframes();
            int next = 1;
            while (next < keyframes.length - 1 && keyframes[next].timestamp() < time) next++;
            Keyframe from = keyframes[next - 1], to = keyframes[next];
            float progress = Math.max(0f, Math.min(1f, (time - from.timestamp()) / (to.timestamp() - from.timestamp())));
            Vector3f rotation = new Vector3f(from.target()).lerp(to.target(), progress).mul(scale);
            ModelPart part = channel.getKey();
            part.xRot += rotation.x;
            part.yRot += rotation.y;
            part.zRot += rotation.z;
        }
    }
}
