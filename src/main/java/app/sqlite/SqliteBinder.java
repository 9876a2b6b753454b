/*
 * Adapts an Android SQLiteProgram to the DbProgram interface by forwarding every bind and close
 * call unchanged to the wrapped statement.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

class SqliteBinder implements app.db.DbProgram {
    private final SQLiteProgram statement;

    SqliteBinder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        // SQLiteProgram bind indexes start at 1, and bindString rejects a null value with
        // IllegalArgumentException, so nulls go through bindNull instead.
        statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void close() {
        statement.close();
    }
}
