// Stand-in for Minecraft's SynchedEntityData (not served here): an entity's synced values and which of them changed.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;

    private final Map<Integer, Object> values;
    private final Set<Integer> dirty = new HashSet<>();

    private SynchedEntityData(Map<Integer, Object> values) {
        this.values = values;
    }

    /**
     * Ids come from one counter shared by all classes, ignoring owner and serializer; Minecraft
     * numbers them per entity class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        // An undefined accessor gives null here, where Minecraft throws.
        return (T) values.get(accessor.id());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!value.equals(values.put(accessor.id(), value))) dirty.add(accessor.id());
    }

    /** The values changed since the last call, as the server sends them to tracking clients. */
    public Map<Integer, Object> packDirty() {
        Map<Integer, Object> changed = new HashMap<>();
        dirty.forEach(id -> changed.put(id, values.get(id)));
        dirty.clear();
        return changed;
    }

    public void assignValues(Map<Integer, Object> changed) {
        values.putAll(changed);
    }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            values.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
