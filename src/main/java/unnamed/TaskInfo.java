/*
 * Marker type with no members; TaskFactory creates it and TaskCallable returns it.
 */
package unnamed;

public interface TaskInfo {}
