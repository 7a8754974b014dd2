/*
 * Backs up one SQLite table during a schema change and puts its rows back afterwards. The
 * constructor records the table's current column names and copies all rows into "<table>_temp".
 * Once the caller has dropped and recreated the real table, restoreOldData inserts back only the
 * columns both schemas share and drops the copy; it does nothing unless the backup succeeded.
 */
package com.example.dxmarketaide.dao.operation;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

public class DbTable {
    private SQLiteDatabase db;
    private String TableName;
    /**
     * Column names captured before the table is dropped, compared with the new schema at restore
     * time.
     */
    private String[] Columns;

    /**
     * Set only after both backup statements ran, so a failed copy skips the restore and leaves the
     * new table empty.
     */
    private boolean BackupDataSuccess = false;

    public DbTable(SQLiteDatabase db, String tableName) {
        this.db = db;
        this.TableName = tableName;
        Columns = getColumnNames(db, tableName);

        backupOldData();

    }

    //备份数据
    public boolean backupOldData() {
        String dropTemp;
        String createTemp;
        try {
            // Dropping first clears a copy left by an earlier run, since CREATE TABLE ... AS fails
            // if the table already exists.
            dropTemp = "DROP TABLE IF EXISTS " + TableName + "_temp";
            execSQL(db, dropTemp);
            createTemp = "CREATE TABLE " + TableName + "_temp  AS SELECT * FROM " + TableName;
            execSQL(db, createTemp);

            BackupDataSuccess = true;
            return true;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //恢复旧数据
    public boolean restoreOldData() {
        String insertData;
        String dropTemp;

        if (BackupDataSuccess) {
            try {
                db.beginTransaction();

                String str = "";
                // Intersects old and new columns, e.g. old [id, phone, num] and new [id, phone,
                // gray] give "id,phone"; removed columns are skipped and added ones get their
                // column default.
                List list = Arrays.asList(getColumnNames(db, TableName));
                for (String item : Columns) {
                    if (list.contains(item)) {
                        str = str + item + ",";
                    }
                }
                if (!str.isEmpty()) {
                    str = str.substring(0, str.length() - 1);
                }

                insertData = "INSERT INTO " + TableName + " (" + str + ")  SELECT " + str + " FROM " + TableName + "_temp";
                execSQL(db, insertData);
                dropTemp = "DROP TABLE IF EXISTS " + TableName + "_temp";
                execSQL(db, dropTemp);
                // Without this mark endTransaction rolls back, so a failed insert, including one
                // with no shared columns, leaves the new table empty and the _temp table in place.
                db.setTransactionSuccessful();

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

        }
        // Returns true whether or not rows were restored.
        return true;
    }

    //检查table列名
    private String[] getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");
                if (-1 == columnIndex) {
                    // The caller gets null here, and also when the query throws before the array
                    // is made.
                    return null;
                }
                int index = 0;
                columnNames = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return columnNames;
    }

    //执行sql语句
    private void execSQL(SQLiteDatabase db, String Sql) {
        db.execSQL(Sql);
    }
}
