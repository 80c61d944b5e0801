// Stand-in for Minecraft's AvatarRenderer (not served here): fills a render state from an avatar each frame.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

public class AvatarRenderer {
    /** The stand-in render state has no vanilla fields to fill. */
    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTick) {}
}
