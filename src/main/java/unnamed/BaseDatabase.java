/*
 * Wraps a SQLite database and compiles SQL into SqlStatement wrappers that callers close after
 * use.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase {
    public final SQLiteDatabase database;

    public BaseDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SqlStatement compileStatement(String sql) {
        return new SqlStatement(database.compileStatement(sql));
    }
}
