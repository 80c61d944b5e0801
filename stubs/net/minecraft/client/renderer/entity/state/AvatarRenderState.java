// Stand-in for Minecraft's AvatarRenderState (not served here): what a frame draws of an avatar.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState {}
