package unnamed;

/**
 * Something that can be released through one no-argument call.
 */
public interface Resource {
    void release();
}
