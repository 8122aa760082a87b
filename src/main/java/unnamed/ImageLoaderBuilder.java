package unnamed;

/**
 * A final class with no members, holding no state or behaviour.
 */
public final class ImageLoaderBuilder {}
