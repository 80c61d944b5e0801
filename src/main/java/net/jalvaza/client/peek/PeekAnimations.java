package net.jalvaza.client.peek;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * The 0.4 s peek clips that AvatarModelPeekMixin samples at the lean progress. Each is named as seen by someone
 * facing the model: PEEK_RIGHT leans body, head and arms to the player's own left, PEEK_LEFT to the player's right.
 */
public final class PeekAnimations {
    private PeekAnimations() {}

    public static final AnimationDefinition PEEK_LEFT = lean(-1f);
    public static final AnimationDefinition PEEK_RIGHT = lean(1f);

    /**
     * A positive side rolls the parts toward the player's left.
     */
    private static AnimationDefinition lean(float side) {
        return AnimationDefinition.Builder.withLength(0.4f)
                .addAnimation("body", roll(10f * side))
                .addAnimation("head", roll(15f * side))
                .addAnimation("left_arm", roll(10f * side))
                .addAnimation("right_arm", roll(10f * side))
                .build();
    }

    private static AnimationChannel roll(float degrees) {
        return new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe(0f, KeyframeAnimations.degreeVec(0f, 0f, 0f), AnimationChannel.Interpolations.LINEAR),
                new Keyframe(0.4f, KeyframeAnimations.degreeVec(0f, 0f, degrees), AnimationChannel.Interpolations.LINEAR));
    }
}
