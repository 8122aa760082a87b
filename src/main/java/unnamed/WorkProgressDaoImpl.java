/*
 * Stores progress rows by handing each entity to one insertion adapter, which is built once with
 * this DAO and the database.
 */
package unnamed;

public final class WorkProgressDaoImpl implements WorkDao {
    public final WorkProgressInsertionAdapter insertionAdapter;

    public WorkProgressDaoImpl(BaseDatabase database) {
        this.insertionAdapter = new WorkProgressInsertionAdapter(this, database);
    }

    public void insert(WorkProgressEntity progress) {
        insertionAdapter.insert(progress);
    }
}
