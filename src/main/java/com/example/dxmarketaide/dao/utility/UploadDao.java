/*
 * Stores and looks up Upload rows through an ORMLite Dao that the constructor gets from the
 * DatabaseHelper singleton. Each method except deleteAll runs its work inside dao.callBatchTasks.
 * Results come out of the anonymous Callable through a one-element array, because the inner class
 * can only read final locals and cannot assign them. Exceptions are printed and swallowed, so a
 * failed query returns null and a failed write just returns. If getDao throws in the constructor,
 * the exception is printed and dao stays null.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;

import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class UploadDao {
    /**
     * Set once in the constructor and shared by every method below.
     */
    private Dao<Upload, Integer> dao;

    @SuppressWarnings("unchecked")
    public UploadDao(Context context) {
        try {
            this.dao = DatabaseHelper.getInstance(context).getDao(Upload.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(final Upload data) {
        try {
            // 添加一个事务
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // 添加数据
                    dao.create(data);
                    //此处必须返回对象，否则报错
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Upload> queryAll() {
        // One-element array so the Callable can hand the list back; it stays null if the query
        // throws.
        final List<Upload>[] users = new List[]{null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // 查询所有
                    users[0] = dao.queryForAll();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after a failure; if the query ran, this is the list from queryForAll.
        return users[0];
    }

    public Upload queryByTask(final int id) {
        final Upload[] data = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Filters on the taskDetailId column; queryForFirst yields the first matching
                    // row, or null when none match.
                    data[0] = dao.queryBuilder().where().eq("taskDetailId",id).queryForFirst();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data[0];
    }
    public Upload queryByTaskId(final int id) {
        final Upload[] data = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Filters on the id column, not on a task column.
                    data[0] = dao.queryBuilder().where().eq("id",id).queryForFirst();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data[0];
    }
    public Upload queryByTaskKeyboard(final String sessionId) {
        final Upload[] data = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Looks the row up by its sessionId column.
                    data[0] = dao.queryBuilder().where().eq("sessionId",sessionId).queryForFirst();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data[0];
    }
    public void updateTaskAll(final Upload upload) {
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // dao.update writes the upload's fields to the row whose id matches upload's
                    // id.
                    dao.update(upload);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteTaskAll(final int id) {
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Loads every row with this taskId and deletes them one by one, all inside the
                    // same batch call.
                    List<Upload> upload = dao.queryBuilder().where().eq("taskId",id).query();
                    for (Upload upload1 : upload) {
                        dao.delete(upload1);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteAll(int id){
        try {
            // Unlike the other methods this runs outside callBatchTasks and catches only
            // SQLException; if no row has this id, queryForFirst returns null and that null is
            // what gets passed to delete.
            Upload upload = dao.queryBuilder().where().eq("id",id).queryForFirst();
            dao.delete(upload);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
}
