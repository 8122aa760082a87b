/*
 * Wraps an Android SQLiteStatement and forwards each bind call to it unchanged. The wrapped
 * statement is a public field, so callers can also use it directly.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** A compiled SQLite statement that values are bound onto, by 1-based index. */
public class SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Binding null, text or bytes to an index replaces any value bound there before.
     */
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }
}
