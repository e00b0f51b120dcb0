package encoding;

import java.io.IOException;

/**
 * Every add method returns an EncoderContext, so calls can be chained, and each may throw
 * IOException. The deprecated ones take a plain String name.
 */
public interface EncoderContext {
    /**
     * Add a value into the context
     */
    EncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException;

    /**
     * Add an named int to the context
     */
    @Deprecated
    EncoderContext addInt(String name, int value) throws IOException;

    /**
     * Add an named Object, to the context
     */
    @Deprecated
    EncoderContext addObject(String name, Object o) throws IOException;

    /** Add an named long to the context */
    EncoderContext addLong(FieldDescriptor fieldDescriptor, long value) throws IOException;
}
