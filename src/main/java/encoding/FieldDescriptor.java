/*
 * A named field key for EncoderContext. The only factory, of, gives every descriptor an empty
 * property map, so equality and hashing come down to the name. toString prints the property values
 * only, not their keys.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Create a FieldDescriptor from the given field name
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
        // Both parts must match, so two descriptors from of("id") are equal even though they are
        // different objects.
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        // The formula (name hash times 31 plus property-map hash) matches equals, so equal
        // descriptors always get equal hash codes.
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + this.properties.values() + "}";
    }
}
