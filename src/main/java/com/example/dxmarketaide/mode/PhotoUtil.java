package com.example.dxmarketaide.mode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.example.dxmarketaide.custom.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Camera capture and system crop for 拍照导入 (TaskCreationActivity, TaskTeamCreationActivity).
 * <p>
 * takePhoto starts the camera with request code 2, writing to {@link #currentPhotoPath};
 * getCropIntent crops that photo into {@link #outPutUri}, which the caller reads back under request
 * code 19. Both files live in the app's external Pictures dir and are shared through the
 * FileProvider "&lt;package&gt;.fileprovider" (res/xml/photo_file_paths.xml).
 * <p>
 * The members the callers reach both through getInstance() and statically are static.
 */
public class PhotoUtil {

    /** Request code the callers' onActivityResult expects for the camera. */
    public static final int REQUEST_TAKE_PHOTO = 2;

    /** Path of the last camera photo, "" before the first one. */
    public static String currentPhotoPath = "";
    /** Where the last crop writes its JPEG. */
    public static Uri outPutUri;

    private static final PhotoUtil INSTANCE = new PhotoUtil();

    private PhotoUtil() {
    }

    public static PhotoUtil getInstance() {
        return INSTANCE;
    }

    private static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    private static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority(context), file);
        }
        return Uri.fromFile(file);
    }

    private static File newImageFile(Context context, String prefix) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Opens the camera; the full-size photo goes to a new file whose path is kept in
     * currentPhotoPath. The result arrives in activity.onActivityResult with request code 2.
     */
    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photo = newImageFile(activity, "IMG_");
            currentPhotoPath = photo.getAbsolutePath();
            Uri photoUri = uriForFile(activity, photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantToHandlers(activity, intent, photoUri);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            currentPhotoPath = "";
            ToastUtil.showToast(activity, "无法创建照片文件");
        } catch (ActivityNotFoundException e) {
            currentPhotoPath = "";
            ToastUtil.showToast(activity, "未找到相机应用");
        }
    }

    /**
     * A system crop ("com.android.camera.action.CROP") of the photo at currentPhotoPath, writing a
     * JPEG to a new file exposed as outPutUri.
     */
    public Intent getCropIntent(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri source = uriForFile(activity, new File(currentPhotoPath));
        try {
            outPutUri = uriForFile(activity, newImageFile(activity, "CROP_"));
        } catch (IOException e) {
            e.printStackTrace();
            outPutUri = source;
        }
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The output uri is carried as ClipData too, so the grant flags cover it as well.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        grantToHandlers(activity, intent, source);
        grantToHandlers(activity, intent, outPutUri);
        return intent;
    }

    /**
     * Older camera/crop apps ignore the intent's grant flags for EXTRA_OUTPUT: grant each possible
     * handler explicitly (only needed for content:// uris).
     */
    private static void grantToHandlers(Context context, Intent intent, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return;
        }
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
