/*
 * Sets a null, long, double, string or byte-array value at a parameter index, and closes.
 */
package app.db;

public interface DbProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void close();
}
