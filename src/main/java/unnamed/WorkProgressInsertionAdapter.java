/*
 * Binds a WorkProgressEntity into an insert-or-replace statement on WorkProgress, so a row with an
 * existing key is replaced.
 */
package unnamed;

public class WorkProgressInsertionAdapter extends EntityInsertAdapter {
  public WorkProgressInsertionAdapter(WorkProgressDaoImpl dao, BaseDatabase database) {
    super(database);
  }
  
  @Override
  public void bind(SqlStatement statement, Object entity) {
    WorkProgressEntity workProgress = (WorkProgressEntity)entity;
    // Parameter 1 is work_spec_id and parameter 2 is progress, matching the column order in
    // createQuery. A null id or a null serialized progress binds as SQL NULL.
    if (workProgress.workSpecId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, workProgress.workSpecId);
    } 
    byte[] progressBytes = WorkData.toByteArray(workProgress.progress);
    if (progressBytes == null) {
      statement.bindNull(2);
    } else {
      statement.bindBlob(2, progressBytes);
    } 
  }
  
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
  }
}
