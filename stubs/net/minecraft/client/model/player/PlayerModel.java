// Stand-in for Minecraft's PlayerModel (not served here): the player's parts, posed from a render state.
package net.minecraft.client.model.player;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends EntityModel<AvatarRenderState> {
    public PlayerModel() {
        super(new ModelPart(Map.of("head", part(), "body", part(), "left_arm", part(), "right_arm", part(),
                "left_leg", part(), "right_leg", part())));
    }

    private static ModelPart part() {
        return new ModelPart(Map.of());
    }

    /** The vanilla pose here is the rest pose. */
    public void setupAnim(AvatarRenderState state) {
        root().resetPose();
    }
}
