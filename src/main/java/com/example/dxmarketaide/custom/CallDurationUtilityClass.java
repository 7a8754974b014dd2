/*
 * Static helpers that read the device call log and a recording folder on external storage.
 * getDataList scans the call log newest first and returns a list holding the latest call whose
 * number ends with the given number, or an empty list. getFileName lists audio files, newest
 * first, in the folder saved under the "RecordAddress" preference, and returns null instead of an
 * empty list. getRecord checks a candidate folder; if it is missing, getRecord falls back to
 * Recordings and saves that name under the same key, which is where getFileName later looks.
 */
package com.example.dxmarketaide.custom;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.text.TextUtils;

import com.example.dxmarketaide.bean.ContentResolverBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Reading the call log needs READ_CALL_LOG granted; without it the provider query throws a
 * SecurityException.
 */
public class CallDurationUtilityClass {
    /**
     * 获取与指定号码匹配的最近一条通话记录
     *
     */
    public static ArrayList<ContentResolverBean> getDataList(Context context, String phoneNum) {
        //1.获取内容解析者对象
        ContentResolver resolver = context.getContentResolver();
        //2.获取内容提供者地址  call_log/calls, CallLog.Calls.CONTENT_URI
        Uri uri = CallLog.Calls.CONTENT_URI;
        //3.查询通话记录
        Cursor cursor = resolver.query(uri, new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

        // Returned empty when the provider gives no cursor, when phoneNum is empty, or when no row
        // matches.
        ArrayList<ContentResolverBean> list = new ArrayList<ContentResolverBean>();
        if (cursor == null) {
            return list;
        }
        //4.遍历 Cursor
        if(TextUtils.isEmpty(phoneNum)){
            // Needed because endsWith with an empty argument is true for every number, so the
            // first row would always match.
            cursor.close();
            return list;
        }
        // A logged number matches when it is phoneNum or ends with it: a call placed with an IP
        // prefix (TaskCallPhone) is logged as prefix + number.
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // A row with an empty number (a hidden caller) is passed over.
            if (TextUtils.isEmpty(number)){
                continue;
            }
            if (!number.endsWith(phoneNum)){
                continue;
            }

            // CACHED_NAME is null for numbers not saved as contacts; those rows get the
            // placeholder label for an unnamed contact.
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            if(name == null){
                name = "未备注联系人";
            }
            // DATE is epoch milliseconds and is formatted in the device's default time zone.
            long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = s.format(new Date(date));
            // DURATION is in seconds and is passed on as its decimal text, so 75 becomes "75".
            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            String durations = duration + "";

            // Types other than incoming, outgoing and missed, such as rejected or voicemail, get
            // an empty label.
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            String types = "";
            //1 来电, 2 拨出, 3 未接
            switch (type) {
                case CallLog.Calls.INCOMING_TYPE:
                    types = "打入";
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    types = "打出";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    types = "未接";
                    break;
                default:
                    types = "";
                    break;
            }
            ContentResolverBean contentResolverBean = new ContentResolverBean();
            contentResolverBean.setName(name);
            contentResolverBean.setNumber(number);
            contentResolverBean.setDate(time);
            contentResolverBean.setDuration(durations);
            contentResolverBean.setType(types);

            list.add(contentResolverBean);
            // Stops at the first match. With the newest-first sort this is the latest call with
            // that number, so the list never holds more than one entry.
            break;
        }
        // On each path where a cursor was obtained, it is closed before returning.
        cursor.close();
        return list;
    }

    // 返回录音目录下的 .m4a/.mp3/.amr 文件，按修改时间倒序排列
    public static ArrayList<File> getFileName(Context context) {
        ArrayList<File> fileList = new ArrayList<>();
        File sd = Environment.getExternalStorageDirectory();

        // The folder is stored relative to the external storage root, for example "Recordings" as
        // saved by getRecord.
        String path = (String) SPUtil.getData(context, "RecordAddress", "");
        if (path.equals("")) {
            ToastUtil.showToast(context, "此手机不支持录音上传!");
            // Null, not an empty list, is the result for every failure in this method, so callers
            // must check for null.
            return null;
        }
        // Built as root + separator + trimmed path, so a stored path with surrounding spaces still
        // resolves.
        String pathname2 = sd + File.separator + path.trim();

        File file1 = new File(pathname2);
        File[] files = null;
        if (file1.exists() && file1.isDirectory()) {
            files = file1.listFiles();
            // listFiles returns null when the directory cannot be read.
            if (files == null) {
                return null;
            }
            // The extension match is case-sensitive, so a file ending in ".MP3" is left out.
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".m4a")) {
                    fileList.add(files[i]);
                } else if (files[i].getName().endsWith(".mp3")) {
                    fileList.add(files[i]);
                } else if (files[i].getName().endsWith(".amr")) {
                    fileList.add(files[i]);
                }
            }
            Collections.sort(fileList, new FileComparator());
        }else {
            // The toast shows here, and then the still-empty list falls through to the null return
            // below.
            ToastUtil.showToast(context, "此手机不支持录音上传!");
        }
        if(fileList.size()==0){
            return null;
        }
        return fileList;
    }


    // 判断录音目录是否存在，不存在时回退到 Recordings 目录
    public static boolean getRecord(Context context, String path) {
        File sd = Environment.getExternalStorageDirectory();
        // An empty path is rejected at once; the Recordings fallback below is not tried for it.
        if (path.equals("")) {
            return false;
        }
        String pathname2 = sd + File.separator + path.trim();

        File file1 = new File(pathname2);
        // Only existence is tested, so a plain file at that path also counts.
        if (file1.exists()) {
            return true;
        } else {
            String pathname3 = sd + File.separator + "Recordings";
            File file2 = new File(pathname3);
            if (file2.exists()) {
                // Saves the fallback under the same key that getFileName reads, so later listings
                // use Recordings.
                SPUtil.saveData(context, "RecordAddress", "Recordings");
                return true;
            }
        }
        return false;

    }

    static class FileComparator implements Comparator<File> {
        // Implements sort of file list
        public int compare(File file1, File file2) {
            // The arguments are swapped to sort descending. If file1 was modified at 200 and file2
            // at 100, Long.compare(100, 200) is negative, so file1 comes first; Long.compare also
            // avoids narrowing a long difference to int.
            return Long.compare(file2.lastModified(), file1.lastModified());
        }
    }
}
