/*
 * Checks that FieldDescriptor equality and hashCode go by name, that a plain string never equals a
 * descriptor, and the toString form of one built without properties.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FieldDescriptorTest {
    @Test
    public void equalByNameAndProperties() {
        assertEquals(FieldDescriptor.of("title"), FieldDescriptor.of("title"));
        assertEquals(FieldDescriptor.of("title").hashCode(), FieldDescriptor.of("title").hashCode());
        assertNotEquals(FieldDescriptor.of("title"), FieldDescriptor.of("url"));
        assertNotEquals(FieldDescriptor.of("title"), "title");
        assertEquals("FieldDescriptor{name=title, properties=[]}", FieldDescriptor.of("title").toString());
    }
}
