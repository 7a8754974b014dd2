/*
 * Handles the system's download-complete broadcast for the update package whose id and file path
 * DownloadAppUtils holds in static fields. It looks the stored id up in DownloadManager. A
 * successful download opens the package installer on the saved file, and a failed one has its
 * record removed. Any exception is only logged, and the cursor is always closed.
 */
package com.example.dxmarketaide.custom;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Cursor c = null;
        try {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // The broadcast's own download id is not read, so any completed download triggers
                // a check of the stored id when that id is non-negative.
                if (DownloadAppUtils.downloadUpdateApkId >= 0) {
                    long downId = DownloadAppUtils.downloadUpdateApkId;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downId);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    c = dm.query(query);
                    // An empty cursor (an id DownloadManager no longer knows) skips all handling.
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Statuses other than successful and failed, such as pending or running,
                        // match no case and do nothing.
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (DownloadAppUtils.downloadUpdateApkFilePath != null) {
                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                    install.setDataAndType(Uri.parse("file://" + DownloadAppUtils.downloadUpdateApkFilePath), "application/vnd.android.package-archive");
                                    // A receiver's Context is not an Activity, so the install
                                    // screen needs a new task to start from here.
                                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(install);
                                }
                                break;
                            case DownloadManager.STATUS_FAILED:
                                // Removing the failed entry also clears its partial file from
                                // DownloadManager.
                                dm.remove(downId);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures, such as a missing system service or no activity to handle the install
            // intent, are printed and swallowed.
            e.printStackTrace();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
