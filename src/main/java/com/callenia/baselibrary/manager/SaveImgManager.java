/*
 * Saves an image as a JPEG in an "image" folder under the public Pictures directory. Both save
 * overloads first request storage read and write permission through PermissionManager; on denial
 * they show a toast and never call back. A resource id is decoded to a Bitmap directly, while a
 * path or URL is loaded asynchronously by Glide. Both paths end in the Bitmap saveImage, which
 * writes the file, asks the media scanner to index it, and reports 1 on success or 0 when the
 * folder cannot be created.
 */
package com.callenia.baselibrary.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SaveImgManager {

    public static void save(AppCompatActivity activity, int imageRes, CallBackObj callBack) {
        PermissionManager.request(activity, granted -> {
            // PermissionManager passes the combined grant result as an Object, hence the cast.
            if ((Boolean) granted) {
                Bitmap source = BitmapFactory.decodeResource(activity.getResources(), imageRes);
                saveImage(activity, source, callBack);
            } else {
                ToastUtil.showToast(activity, "保存失败，未授予读写权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void save(AppCompatActivity activity, String imagePath, CallBackObj callBack) {
        PermissionManager.request(activity, granted -> {
            if ((Boolean) granted) {
                // Glide loads asynchronously, so the file is written and the callback fires only
                // after the bitmap arrives; a failed load saves and reports nothing.
                saveImage(activity, imagePath, callBack);
            } else {
                ToastUtil.showToast(activity, "保存失败，未授予读写权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void saveImage(AppCompatActivity activity, String imageUrl, CallBackObj callBackObj) {
        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveImage(activity, resource, callBackObj);
                    }
                });
    }

    private static void saveImage(Activity activity, Bitmap bitmap, CallBackObj callBack) {
        // The file name is the current time in milliseconds followed by ".jpg".
        String imageName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "image");
        File file;
        // Stays true when the folder already exists, so mkdirs is only attempted when it is
        // missing.
        boolean bo = true;
        if (!appDir.exists()) {
            bo = appDir.mkdirs();
        }
        if (bo) {
            try {
                file = new File(appDir, imageName);
                String filename = file.getAbsolutePath();
                OutputStream fos = new FileOutputStream(file);
                // Quality 100 gives the least compression loss at the cost of file size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                galleryAddPic(activity, filename);

                if (callBack != null) {
                    callBack.onBack(1);
                }

            } catch (Exception e) {
                // Any write failure is only printed; the callback is not invoked in that case.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(activity, "创建存储目录失败！");
            if (callBack != null) {
                callBack.onBack(0);
            }
        }
    }

    private static void galleryAddPic(Activity activity, String fileName) {
        try {
            // The scan broadcast makes the new file appear in gallery apps; the success toast is
            // shown after it is sent.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(fileName);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            ToastUtil.showToast(activity, "保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
