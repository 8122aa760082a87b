/*
 * Marker interface with no methods; it only serves as a type.
 */
package unnamed;

public interface Entry {}
