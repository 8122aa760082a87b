/*
 * Memory cache key built from the eight load inputs in a fixed order. Equality and hashing go
 * through the list, so two keys match only when each input is equal by its own equals, and width
 * and height are compared as boxed integers.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A memory-cache key: equal exactly when all eight inputs are. */
public final class EngineCacheKey {
    public final List<Object> inputs;

    public EngineCacheKey(Object model, CacheSignature signature, int width, int height,
            Map<Class<?>, ImageTransformation<?>> transformations, Class<?> resourceClass,
            Class<?> transcodeClass, DecodeOptions options) {
        // Arrays.asList accepts null inputs, and list equality treats two nulls in the same place
        // as equal.
        inputs = Arrays.asList(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineCacheKey && inputs.equals(((EngineCacheKey) o).inputs);
    }

    @Override
    public int hashCode() {
        return inputs.hashCode();
    }
}
