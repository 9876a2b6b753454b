/*
 * Adds running the bound statement as an update-or-delete or an insert.
 */
package app.db;

public interface DbStatement extends DbProgram {
    int executeUpdateDelete();

    long executeInsert();
}
