/*
 * Static state shared between the code that starts the update download and the receiver that
 * installs the file, so both see the same id and path within one process.
 */
package com.example.dxmarketaide.custom;

/**
 * The DownloadManager id and file path of the update APK being downloaded; UpdateAppReceiver
 * installs the file when that download completes. The id is -1 while nothing is downloading.
 */
public class DownloadAppUtils {
    public static long downloadUpdateApkId = -1;
    public static String downloadUpdateApkFilePath;
}
