// Stand-in for Minecraft's AnimationDefinition (not served here): channels by part name, baked onto a model.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Has no looping flag, unlike Minecraft's AnimationDefinition, whose builder can also mark a clip
 * as looping.
 */
public record AnimationDefinition(float lengthInSeconds, List<Map.Entry<String, AnimationChannel>> channels) {
    public KeyframeAnimation bake(ModelPart root) {
        return new KeyframeAnimation(channels.stream().map(c -> Map.entry(root.getChild(c.getKey()), c.getValue())).toList());
    }

    public static class Builder {
        private final float lengthInSeconds;
        private final List<Map.Entry<String, AnimationChannel>> channels = new ArrayList<>();

        private Builder(float lengthInSeconds) {
            this.lengthInSeconds = lengthInSeconds;
        }

        public static Builder withLength(float lengthInSeconds) {
            return new Builder(lengthInSeconds);
        }

        public Builder addAnimation(String part, AnimationChannel channel) {
            channels.add(Map.entry(part, channel));
            return this;
        }

        public AnimationDefinition build() {
            return new AnimationDefinition(lengthInSeconds, channels);
        }
    }
}
