// Stand-in for ObjectBox's io.objectbox.ModelBuilder, used by MyObjectBox.getModel(). The real
// library cannot be used here: its native library is not served for Linux on Arm. The in-memory
// store takes everything it needs from the registered EntityInfo classes, so the "model" built
// here is just a readable text listing of the declared entities and properties.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder text = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        text.append("lastEntityId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        text.append("lastIndexId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        text.append("lastRelationId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        text.append("entity ").append(name).append('\n');
        return new EntityBuilder();
    }

    /**
     * ObjectBox's build() returns a FlatBuffers-encoded model, while this one returns the UTF-8
     * bytes of the text lines appended above.
     */
    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        EntityBuilder() {
        }

        public EntityBuilder id(int id, long uid) {
            text.append("  id ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            text.append("  lastPropertyId ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            text.append("  property ").append(name).append(" type ").append(type).append('\n');
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            text.append("entityDone\n");
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        PropertyBuilder() {
        }

        public PropertyBuilder id(int id, long uid) {
            text.append("    id ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public PropertyBuilder flags(int flags) {
            text.append("    flags ").append(flags).append('\n');
            return this;
        }
    }
}
