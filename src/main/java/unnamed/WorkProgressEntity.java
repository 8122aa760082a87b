/*
 * Immutable pair that links a work spec id to its progress data.
 */
package unnamed;

public class WorkProgressEntity {
    public final String workSpecId;
    public final WorkData progress;

    public WorkProgressEntity(String workSpecId, WorkData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
