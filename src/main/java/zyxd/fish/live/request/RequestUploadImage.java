/*
 * Uploads a batch of picked local images: each one is compressed, sent to OSS under
 * "personal_img/", and once every image has reported success or failure, the collected URLs go to
 * the app server through PicPresenter. uploadToOss starts a batch and refuses a new one while
 * requestIng is set. compress attaches a per-image listener that counts results under the instance
 * lock. uploadImageToAppServer clears requestIng and closes the loading view. localImagePathMap
 * maps each original path to its uploaded URL and is read through uploadSuccessImages.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.PicPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

public class RequestUploadImage {
    private static RequestUploadImage ourInstance;
    /**
     * Counts images in the current batch that failed compression or upload; with uploadOkCount it
     * tells when every image has reported.
     */
    private int uploadFailCount = 0;
    private LinkedHashMap<String, String> localImagePathMap;
    /**
     * Static busy flag set when a batch starts and cleared only on the three exits of
     * uploadImageToAppServer.
     */
    private static boolean requestIng;
    private int uploadOkCount;
    /**
     * Kept across calls; a null callback argument leaves the earlier one in place.
     */
    private MsgCallback mCallback;

    private RequestUploadImage() {

    }

    /**
     * Returns null before any batch, after a call with no usable images, or after the app server
     * rejected the batch.
     */
    public LinkedHashMap<String, String> uploadSuccessImages() {
        return localImagePathMap;
    }

    public static RequestUploadImage getInstance() {
        if (ourInstance == null) {
            synchronized (RequestUploadImage.class) {
                ourInstance = new RequestUploadImage();
            }
        }
        return ourInstance;
    }

    /**
     * The callback is stored before the busy check, so even a rejected call replaces it; the map
     * is cleared only after that check, so a running batch keeps its map.
     */
    public synchronized void uploadToOss(final Activity context, final long userId, List<LocalMedia> data, MsgCallback callback) {
        synchronized (RequestHtml.class) {
            if (callback != null) {
                this.mCallback = callback;
            }
            if (requestIng) {
                AppUtil.showToast(context, "图片上传中，请稍后...");
                LogUtil.d("--图片上传中--");
                return;
            }

            if (localImagePathMap != null) {
                localImagePathMap.clear();
                localImagePathMap = null;
            }

            if (data == null || data.size() == 0) {
                return;
            }

            MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity());

            final List<String> selList = AppUtil.getPicPath(data);
            final int dataSize = selList.size();
            if (dataSize == 0) {
                MyLoadViewManager.getInstance().close();
                return;
            }
            // Starts at -1 so the first image gets index 0.
            int maxIndex = -1;
            requestIng = true;
            uploadOkCount = 0;
            uploadFailCount = 0;
            final List<String> uploadOkImageNames = new ArrayList<>();
            localImagePathMap = new LinkedHashMap<>(dataSize);
            for (final String path : selList) {
                maxIndex++;
                // Adding the index keeps names distinct within one millisecond, e.g. three images
                // at millisecond 5000 get 5000, 5001 and 5002.
                String name = String.valueOf(System.currentTimeMillis() + maxIndex);

                final int currentIndex = maxIndex;
                // Compression reports back through a callback; compress then receives the result
                // file or null.
                AppUtil.compressImage(context, path, file -> {
                    compress(context, path, userId, name, file, currentIndex, dataSize, uploadOkImageNames, callback);
                });
            }
        }
    }


    /**
     * 图片压缩之后
     */
    private void compress(final Activity context, final String originalPath, final long userId, final String name, final File file, int currentIndex, final int dataSize, final List<String> uploadOkImageNames, MsgCallback callback) {
        UploadListener mListener = new UploadListener() {
            @Override
            public void uploadSuccess(String url, int flag) {
                synchronized (RequestUploadImage.this) { // 各图片在 OSS 的线程上回调，计数需同步
                LogUtil.d("上传图片到阿里云成功：" + url);
                LogUtil.d("当前的路径:" + originalPath + " name:" + name);
                // Keyed by original path, so a path picked twice keeps only its last URL and the
                // map can hold fewer entries than uploadOkCount.
                localImagePathMap.put(originalPath, url);
                uploadOkCount++;
                // URLs are added in the order uploads finish, not the order of selection.
                uploadOkImageNames.add(url);
                // The sum reaches dataSize only on the last report, so the server step runs once,
                // e.g. three images with two successes and one failure give 2 + 1 = 3.
                if (uploadOkCount + uploadFailCount == dataSize) {
                    uploadImageToAppServer(context, userId, uploadOkImageNames, callback);
                }
                }
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {

            }

            @Override
            public void uploadFail(String error) {
                synchronized (RequestUploadImage.this) {
                LogUtil.d("上传图片到阿里云失败：" + error);
                uploadFailCount++;
                if (uploadOkCount + uploadFailCount == dataSize) {
                    uploadImageToAppServer(context, userId, uploadOkImageNames, callback);
                }
                }
            }
        };

        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            // 上传到OSS
            LogUtil.d("上传相册提示--" + "性别--" + CacheData.INSTANCE.getMSex() + "--用户id--" + CacheData.INSTANCE.getMUserId());
            LogUtil.d("图片本地缓存路径:" + absolutePath);
            UploadUtils.INSTANCE.upload("personal_img/", name + ".png", absolutePath,
                    1, mListener, context, userId);

        } else {
            // A failed compression is counted as a failed upload, so the batch can still reach its
            // total.
            mListener.uploadFail("图片压缩失败");
        }
    }

    private void uploadImageToAppServer(final Activity context, long userId, List<String> uploadOkImageNames, MsgCallback callback) {
        int all = uploadOkImageNames.size();
        // When every image failed, the flag is cleared and the loading view is closed on the
        // handler's thread, with no callback and no toast.
        if (all == 0) {
            LogUtil.d("上传图片到我们后台，正在上传中...");
            requestIng = false;
            ZyBaseAgent.HANDLER.post(() -> MyLoadViewManager.getInstance().close());
            return;
        }
        int index = 0;
        // Joins URLs with "#" and nothing after the last one, e.g. a, b, c become "a#b#c".
        StringBuffer sf = new StringBuffer();
        for (String name : uploadOkImageNames) {
            index++;
            if (index != all) {
                sf.append(name);
                sf.append("#");
            } else {
                sf.append(name);
            }
        }
        LogUtil.d("上传图片到我们后台，开始上传...");
        String pic_list = sf.toString();
        UploadPersonImage data = new UploadPersonImage(userId, 0, pic_list);
        PicPresenter presenter = new PicPresenter();
        presenter.uploadImage(data, new RequestBack() {
            @Override
            public void onSuccess(Object data, String resp, int code, int more) {
                super.onSuccess(data, resp, code, more);
                LogUtil.d("上传图片到我们后台成功：" + code);
                requestIng = false;
                // Notifies the most recently registered mCallback, not the callback argument
                // passed to this method.
                if(mCallback != null) {
                    mCallback.onUpdate(1);
                }
                MyLoadViewManager.getInstance().close();
            }

            @Override
            public void onFail(String error, int code, int more) {
                super.onFail(error, code, more);
                requestIng = false;
                LogUtil.d("上传图片到我们后台失败：" + code);
                // Dropping the map makes uploadSuccessImages return null after a server failure.
                if (localImagePathMap != null) {
                    localImagePathMap.clear();
                    localImagePathMap = null;
                }
                AppUtil.showToast(context, error);
                MyLoadViewManager.getInstance().close();
            }
        });
    }
}
