/*
 * Empty class; it only serves as a cache key input type.
 */
package unnamed;

public class DecodeOptions {}
