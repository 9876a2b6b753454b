/*
 * Adds execution to SqliteBinder by keeping the same statement under its SQLiteStatement type, so
 * binds go through the base class and executes go through this field.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import app.db.DbStatement;

class SqliteStatementWrapper extends SqliteBinder
        implements DbStatement {
    private final SQLiteStatement sqliteStatement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        sqliteStatement = statement;
    }

    @Override
    public int executeUpdateDelete() {
        return sqliteStatement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return sqliteStatement.executeInsert();
    }
}
