/*
 * Empty class with no members; it only serves as a type.
 */
package unnamed;

public class BaseHolder {}
