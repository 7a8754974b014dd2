/*
 * Manages TaskDetail rows, the phone numbers of a task, through ORMLite. Besides create, update
 * and delete, it offers per-task filters whose lists callers size up, a sum of call lengths, a
 * comma-joined string of a task's phones and two clean-up passes. deleteRepetition and
 * deleteBlackCheck open their own connection on the shared helper with auto-commit off, delete
 * rows one by one while appending an OptimizeDetailsBean per row to the caller's list, and commit
 * at the end. deleteRepetition also consults AreaDao for number prefixes and reports progress
 * through MyAsyncTask.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.example.dxmarketaide.bean.OptimizeDetailsBean;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.task.MyAsyncTask;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class TaskDetailDao {
    /**
     * Kept so the clean-up passes can reach the shared DatabaseHelper for their own connection.
     */
    private Context mContext;
    private Dao<TaskDetail, Integer> dao;

    @SuppressWarnings("unchecked")
    public TaskDetailDao(Context context) {
        try {
            mContext = context;
            dao = DatabaseHelper.getInstance(context).getDao(TaskDetail.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增
    public void insert(final TaskDetail data) {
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
    public List<TaskDetail> queryAll() {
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

    //查询对应任务的总号码数量
    public int queryAllSize(final int taskId) {
        final int[] size = new int[1];
        try {
            dao.callBatchTasks(new Callable<java.lang.Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    QueryBuilder<TaskDetail, Integer> queryBuilder = dao.queryBuilder();
                    // Loads every detail of the task and counts them in memory; the result stays 0
                    // if the query fails.
                    queryBuilder.where().eq("taskId", taskId);
                    List<TaskDetail> taskDetails = queryBuilder.query();
                    size[0] = taskDetails.size();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size[0];
    }

    //根据id查询
    public TaskDetail queryById(final int id) {
        final TaskDetail[] taskDetails = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    // The caller gets null when no row has this id or the query fails.
                    taskDetails[0] = dao.queryBuilder().where().eq("id", id).queryForFirst();

                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskDetails[0];
    }

    //根据任務id查詢是否有公司id
    public Boolean queryCompany(final int id) {
        Boolean state = false;
        try {
            // Only the task's first detail is checked; false covers no rows, a zero company id and
            // a query error.
            TaskDetail taskDetail = dao.queryBuilder().where().eq("taskId", id).queryForFirst();
            if (taskDetail != null && taskDetail.getTaskIdCompany() != 0) {
                state = true;
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        return state;
    }

    //根据taskid查询手机号列表
    public List<TaskDetail> queryByTask(final int taskId) {
        final List[] taskDetails = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    // All details of one task, an empty list for an unknown taskId, or null on
                    // failure.
                    taskDetails[0] = dao.queryBuilder().where().eq("taskId", taskId).query();

                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskDetails[0];
    }

    //  查詢已回撥號碼數量
    public List<TaskDetail> queryIsCalledSize(final int taskId) {
        final List[] list = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Returns the rows whose isCalled is "是"; callers take the list's size for the
                    // count.
                    list[0] = dao.queryBuilder().where().eq("taskId", taskId).and().eq("isCalled", "是").query();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list[0];
    }

    //  查询未回拨的电话号码
    public List<TaskDetail> queryNoCalledSize(final int taskId) {
        List<TaskDetail> list = null;
        try {
            // Rows whose gray flag is "否", queried directly on the Dao outside a batch.
            list = dao.queryBuilder().where().eq("taskId", taskId).and().eq("gray", "否").query();

        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return list;
    }

    //  查詢已撥打號碼數量
    public List<TaskDetail> queryIsDialSize(final int taskId) {
        List<TaskDetail> list = null;
        try {
            // Rows whose dial value equals 0.
            list = dao.queryBuilder().where().eq("taskId", taskId).and().eq("dial", 0).query();

        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        return list;
    }

    //  查詢採集回撥號碼數量
    public List<TaskDetail> queryIsCollectSize(final int taskId) {
        final List[] list = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Rows whose isCollect is "是".
                    list[0] = dao.queryBuilder().where().eq("taskId", taskId).and().eq("isCollect", "是").query();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list[0];
    }

    //  查詢回撥灰色號碼數量
    public List<TaskDetail> queryIsGraySize(final int taskId) {
        final List[] list = {null};
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Rows whose gray flag is "是".
                    list[0] = dao.queryBuilder().where().eq("taskId", taskId).and().eq("gray", "是").query();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list[0];
    }

    //  查詢通話時長
    public int queryIsCallLong(final int taskId) {
        int callLong = 0;
        try {
            // Sums lastCallLong as whole numbers, e.g. "30" and "45" give 75; a non-integer value
            // throws NumberFormatException, which this SQLException catch does not handle, so it
            // reaches the caller.
            List<TaskDetail> list = dao.queryBuilder().where().eq("taskId", taskId).query();
            for (TaskDetail detail : list) {
                callLong += Integer.parseInt(detail.getLastCallLong());
            }

        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        return callLong;
    }

    //根据id更新所有内容
    public void updateTaskAll(final TaskDetail taskDetail) {
        try {
            dao.callBatchTasks(new Callable<Object>() {

                @Override
                public java.lang.Object call() throws Exception {
                    // ORMLite finds the row by the detail's id and overwrites its other columns.
                    dao.update(taskDetail);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据id删除
    public void deleteAll(final int taskId) {

        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Removes every detail of the task in a single DELETE statement.
                    DeleteBuilder<TaskDetail, Integer> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("taskId", taskId);
                    deleteBuilder.delete();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //排除重复、不属于本地的、非手机号、已被呼叫的号码
    //根据任务id删除
    public void deleteRepetition(final List<OptimizeDetailsBean> list, MyAsyncTask myAsyncTask, AreaDao areadao, ArrayList<String> arrayList
            , final int taskId) {

        // Own connection on the helper's writable database, with auto-commit off so the whole pass
        // is committed once at the end.
        DatabaseHelper orm = DatabaseHelper.getInstance(this.mContext);
        //open a connection
        AndroidDatabaseConnection connection = new AndroidDatabaseConnection(orm.getWritableDatabase(), true);
        try {
            dao.setAutoCommit(connection, false);

            //大量操作
            List<TaskDetail> taskDetails = dao.queryBuilder().where().eq("taskId", taskId).query();
            Set<String> set = new HashSet<String>();
            int pos = 0;
            // Each row advances progress from 1 up to the number of details, before any rule is
            // tested.
            for (TaskDetail taskDetail : taskDetails) {
                pos = pos + 1;
                myAsyncTask.onPublishProgress(pos);
                // Rules run in a fixed order and the first match deletes the row and skips the
                // rest, so each removed number is reported once with one reason.
                if (arrayList.contains("清除重复号码")) {
                    // set.add is false for a phone already seen, so with phones A, B, A only the
                    // third row goes; the set keeps the phone even if a later rule deletes this
                    // row, so its later copies still count as duplicates.
                    if (!set.add(taskDetail.getPhone())) {
                        list.add(new OptimizeDetailsBean(taskDetail.getId(), "重复", taskDetail.getPhone()));
                        dao.delete(taskDetail);
                        continue;
                    }
                }

                if (arrayList.contains("清除外地号码") && taskDetail.getPhone().length() >= 7) {
                    // The first 7 characters are the area prefix, e.g. "13812345678" gives
                    // "1381234". A phone shorter than 7 characters is left to the other rules.
                    String areaId = areadao.queryAreaPhoneId(taskDetail.getPhone().substring(0, 7));
                    // A prefix with no row in the area table marks the number as out of area.
                    if (areaId.equals("无")) {
                        list.add(new OptimizeDetailsBean(taskDetail.getId(), "外地", taskDetail.getPhone()));
                        dao.delete(taskDetail);
                        continue;
                    }
                }

                // Numbers that ValidatorUtils.isMobile rejects are removed as non-mobile.
                if (arrayList.contains("清除非手机号")) {
                    if (!ValidatorUtils.isMobile(taskDetail.getPhone())) {
                        list.add(new OptimizeDetailsBean(taskDetail.getId(), "非手机号", taskDetail.getPhone()));
                        dao.delete(taskDetail);
                        continue;
                    }
                }

                if (arrayList.contains("清除已被呼叫号码")) {
                    // A row counts as already called if num is anything but "0" or gray is "是";
                    // both cases report the same reason.
                    if (!taskDetail.getNum().equals("0")) {
                        list.add(new OptimizeDetailsBean(taskDetail.getId(), "已被呼叫", taskDetail.getPhone()));
                        dao.delete(taskDetail);
                        continue;
                    }
                    if (taskDetail.getGray().equals("是")) {
                        list.add(new OptimizeDetailsBean(taskDetail.getId(), "已被呼叫", taskDetail.getPhone()));
                        dao.delete(taskDetail);
                        continue;
                    }
                }

            }

            // Commits all deletions at once, then restores auto-commit on the connection.
            dao.commit(connection);
            dao.setAutoCommit(connection, true);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Ends an open transaction, keeping the deletions already reported in list.
                dao.setAutoCommit(connection, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //取得收费优化的电话号码拼接
    public String deleteChargeOptimize(final int taskId) {
        String numbers = "";
        List<String> list = new ArrayList<>();
        try {
            List<TaskDetail> taskDetails1 = dao.queryBuilder().where().eq("taskId", taskId).query();
            for (TaskDetail taskDetail : taskDetails1) {
                // From API 26 String.join builds the string; older versions prepend a comma to
                // each phone and strip the first character, e.g. phones A and B give ",A,B" and
                // then "A,B".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    list.add(taskDetail.getPhone());
                } else {
                    numbers += "," + taskDetail.getPhone();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                numbers = String.join(",", list);
            } else {
                // With no details, substring throws on the empty string and the catch leaves
                // numbers as "", the same result String.join gives for an empty list.
                numbers = numbers.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return numbers;
    }

    //删除在指定名单中的号码
    public void deleteBlackCheck(final List<OptimizeDetailsBean> list, final List<String> blackList, final int taskId, String flagName) {

        // Same connection pattern as deleteRepetition: auto-commit off and one commit after the
        // loop.
        DatabaseHelper orm = DatabaseHelper.getInstance(this.mContext);
        //open a connection
        AndroidDatabaseConnection connection = new AndroidDatabaseConnection(orm.getWritableDatabase(), true);
        try {
            dao.setAutoCommit(connection, false);
            //大量操作

            List<TaskDetail> taskDetails1 = dao.queryBuilder().where().eq("taskId", taskId).query();
            for (TaskDetail taskDetail : taskDetails1) {
                // Exact string match against blackList; each match is reported with flagName as
                // its reason, then deleted.
                if (blackList.contains(taskDetail.getPhone())) {
                    list.add(new OptimizeDetailsBean(taskDetail.getId(), flagName, taskDetail.getPhone()));
                    dao.delete(taskDetail);
                    Log.i("fqdscasqwwqacdqw", "清除" + flagName + ":" + taskDetail.getPhone());
                }
            }


            dao.commit(connection);
            dao.setAutoCommit(connection, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据手机删除
    public void delete(final int taskId, final String phone) {

        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Deletes every detail of the task with this phone, so repeated rows of the
                    // number go too.
                    List<TaskDetail> taskDetails = dao.queryBuilder().where().eq("taskId", taskId).and().eq("phone", phone).query();
                    for (TaskDetail detail : taskDetails) {
                        dao.delete(detail);
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
