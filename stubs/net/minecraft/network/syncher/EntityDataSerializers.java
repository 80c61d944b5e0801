// Stand-in for Minecraft's EntityDataSerializers (not served here): the int serializer.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
}
