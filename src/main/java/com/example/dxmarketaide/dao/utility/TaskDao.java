/*
 * Provides ORMLite reads and writes for Task rows: create, update, lookup by id or userId, delete
 * by id, and counting tasks tied to a company task id. Most methods run inside dao.callBatchTasks
 * and hand results out through one-element arrays captured by the anonymous Callable, while
 * queryUserId and updateUserId call the Dao directly. Exceptions are printed and the method
 * returns null, zero or nothing.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;

import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskDao {
    private Dao<Task, Integer> dao;

    @SuppressWarnings("unchecked")
    public TaskDao(Context context) {
        try {
            // If fetching the Dao throws, dao stays null.
            dao = DatabaseHelper.getInstance(context).getDao(Task.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增
    public void insert(final Task data) {
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    dao.create(data);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询所有的数据
    public List<Task> queryAll() {
        final List[] list = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    list[0] = dao.queryForAll();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list[0];
    }

    //根据id更新所有内容
    public void updateTaskAll(final Task task) {
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    // ORMLite matches the row by the task's id field and overwrites its other
                    // columns with the object's values.
                    dao.update(task);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据id查询
    public Task queryByTask(final int id) {
        final Task[] task = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    // queryForFirst gives null when no task has this id, and the caller receives
                    // that null.
                    task[0] = dao.queryBuilder().where().eq("id", id).queryForFirst();

                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task[0];
    }

    //  根据userId查找任務
    public List<Task> queryUserId(int userId) {

        try {
            // Newest first by descending id; on a query error the caller gets null rather than an
            // empty list.
            return dao.queryBuilder().orderBy("id", false).where().eq("userId", userId).query();

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            return null;
        }
    }

    //  根據userId更新任務的actName
    public void updateUserId(int userId, String actName) {
        try {
            // Each matching task is loaded and saved one at a time outside callBatchTasks, so an
            // error midway leaves the earlier tasks already renamed.
            List<Task> list = dao.queryBuilder().where().eq("userId", userId).query();
            for (Task task : list) {
                task.setActName(actName);
                dao.update(task);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    //根据id删除
    public void deleteAll(final int taskId) {

        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Looks the task up first and deletes that object, so only the row with
                    // exactly this id is removed.
                    Task task = dao.queryBuilder().where().eq("id", taskId).queryForFirst();
                    dao.delete(task);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //根据id是否上传任务
    public int queryByTaskID(final int taskIdCompany) {
        final int[] size = {0};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // taskIdCompany is compared as a string, e.g. 42 becomes "42"; the result is
                    // the match count, 0 if none or if the query fails.
                    List<Task> list = dao.queryBuilder().where().eq("taskIdCompany", "" + taskIdCompany).query();
                    size[0] = list.size();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size[0];
    }

}
