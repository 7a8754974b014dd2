/*
 * Wraps ORMLite access to the area table: inserting rows, reading them all, clearing them and
 * testing whether a number prefix has a matching row. Each operation runs inside
 * dao.callBatchTasks and passes results out through one-element arrays, since the anonymous
 * Callable can only capture final locals. Errors are printed and the method returns null or
 * nothing.
 */
package com.example.dxmarketaide.dao.utility;

import android.content.Context;

import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AreaDao {
    private Dao<Area, Integer> dao;

    @SuppressWarnings("unchecked")
    public AreaDao(Context context) {
        try {
            // Taken from the shared helper's cache; if that throws, dao stays null.
            dao = DatabaseHelper.getInstance(context).getDao(Area.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增
    public void insert(final Area data) {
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
    public List<Area> queryAll() {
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


    //查询电话号码
    public String  queryAreaPhoneId(final String name) {
        final String[] phone = new String[1];
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Exact match on the "num" column, e.g. the first seven characters of a phone
                    // as TaskDetailDao passes them.
                    Area area = dao.queryBuilder().where().eq("num", name).queryForFirst();

                    // Any matching row gives "有" and none gives "无"; if the query throws, the
                    // caller gets null.
                    if (area==null)
                    {
                        phone[0] = "无";
                    }else {
                        phone[0] = "有";
                    }
                    return null ;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone[0] ;
    }

    //删除所有数据
    public void deleteAll() {

        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public java.lang.Object call() throws Exception {
                    // Raw SQL names the table directly, so it must match the table Area maps to.
                    dao.executeRaw("delete from area");
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
