// Stand-in for Minecraft's EntityDataAccessor (not served here): the slot of one synced value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {}
