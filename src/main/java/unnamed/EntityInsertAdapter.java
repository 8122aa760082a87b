/*
 * Template for single-row inserts: each insert compiles the subclass's SQL anew, lets the subclass
 * bind the entity's values, runs the insert and closes the statement.
 */
package unnamed;

/** Inserts entities with the subclass's INSERT statement and its bind of one entity. */
public abstract class EntityInsertAdapter {
    public final BaseDatabase database;

    public EntityInsertAdapter(BaseDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SqlStatement statement, Object entity);

    /** Returns the new row id. */
    public final long insert(Object entity) {
        SqlStatement statement = database.compileStatement(createQuery());
        try {
            bind(statement, entity);
            return statement.statement.executeInsert();
        } finally {
            // Runs even when bind or the insert throws, so the statement is closed on every path.
            statement.statement.close();
        }
    }
}
