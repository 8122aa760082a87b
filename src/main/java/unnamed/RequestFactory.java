/*
 * Builds an EngineCacheKey from the model, signature, size, transformations, classes and options,
 * passing each argument through unchanged.
 */
package unnamed;

import java.util.Map;

public class RequestFactory {
  public EngineCacheKey create(Object model, CacheSignature signature, int width, int height, Map<Class<?>, ImageTransformation<?>> transformations, Class<?> resourceClass, Class<?> transcodeClass, DecodeOptions options) {
    return new EngineCacheKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
  }
}
