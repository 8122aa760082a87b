/*
 * A source that starts a load and hands back its pending result.
 */
package unnamed;

public interface AsyncSource<T> {
    PendingResult<T> load();
}
