/*
 * Opens the app's SQLite database through ORMLite, creating the task, task-detail, upload and area
 * tables on first open and rebuilding them on upgrade while carrying old rows across. The DAO
 * classes share one instance, and getDao caches each Dao so repeated lookups return the same
 * object. On upgrade, DbTable objects copy each table aside before the drops and copy matching
 * columns back after onCreate has recreated the tables, so the backups must be taken before
 * anything is dropped.
 */
package com.example.dxmarketaide.dao.operation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "mydb.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * 单例
     */
    private static DatabaseHelper instance = null;
    /**
     * Overwritten on every getInstance call, so onUpgrade uses whichever context was passed last.
     */
    private static Context mContext ;

    /**
     * Dao cache keyed by the entity class's simple name, for example "Task" for Task.class.
     */
    private ArrayMap<String, Dao> daos = new ArrayMap<>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 单例获取（保证同一时刻内存中只存在一份DatabaseHelper实例对象）
     *
     * @param context 上下文
     * @return DatabaseHelper实例对象
     */
    public static DatabaseHelper getInstance(Context context) {
        // The lock is held for the whole call, so only the first caller constructs the helper;
        // later contexts only replace mContext.
        synchronized (DatabaseHelper.class) {
            mContext = context ;
            if (instance == null) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null)
                        instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        // The first request for a class asks ORMLite for the Dao and stores it; later requests get
        // the stored object back.
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }


    /**
     * 创建Table
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Task.class);
            TableUtils.createTable(connectionSource, TaskDetail.class);
            TableUtils.createTable(connectionSource, Upload.class);
            TableUtils.createTable(connectionSource, Area.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 备份数据，重建表后还原
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        List<DbTable> listTemp = new ArrayList();
        try {
            if (oldVersion <= newVersion) {

                // Each constructor copies its table into "<name>_temp" at once; these names go
                // into raw SQL, so they must match the tables the entity classes create.
                listTemp.add(new DbTable(database, "task"));
                listTemp.add(new DbTable(database, "TaskDetail"));
                listTemp.add(new DbTable(database, "upload"));
                listTemp.add(new DbTable(database, "area"));


            }
            TableUtils.dropTable(connectionSource, Task.class, true);
            TableUtils.dropTable(connectionSource, TaskDetail.class, true);
            TableUtils.dropTable(connectionSource, Upload.class, true);
            TableUtils.dropTable(connectionSource, Area.class, true);
            // Recreates the dropped tables empty, giving restoreOldData a destination with the new
            // schema.
            onCreate(database, connectionSource);

        } catch (Exception e) {
        }

        try {
            // Restore sits outside the first try, so tables backed up before a failure there are
            // still copied back.
            for (DbTable dbTable : listTemp) {
                dbTable.restoreOldData();

            }
            SPUtil.saveData(mContext, "", "12");
        } catch (Exception e) {

        }


    }

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }


}
