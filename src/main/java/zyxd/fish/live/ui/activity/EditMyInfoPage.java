/*
 * Runs the profile editing screen for the signed-in user. On create and on some resumes it fetches
 * the edit detail info, and only if that succeeds fetches the base info. It then hands both
 * results to EditInfoManager to fill the avatar, hobbies, fields, voice signature, love
 * declaration and album. Picking an avatar returns with ICON_CODE and adding album photos returns
 * with 188; both are handled in onActivityResult, which uploads the files and then refreshes the
 * screen. mPhotoList holds the album URLs that the tile click handlers and the delete dialog read.
 * Static flags in Constants link this page to other screens.
 */
package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.bean.EditUserDetailInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.PicOrVideoList;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.callback.UploadCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.EditDataManager;
import zyxd.fish.live.manager.EditInfoClickManager;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.manager.PicManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.request.RequestUploadImage;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.GlideCacheEngine;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.ToastUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

public class EditMyInfoPage extends AppCompatActivity {

    /**
     * Id of the current user, read from CacheData in onCreate; every request, upload path and
     * album URL is built with it, and onDestroy sets it to 0.
     */
    private long myId;
    /**
     * Request code that tells an avatar pick apart from an album pick, which uses 188.
     */
    private final int ICON_CODE = 10000; // 头像上传

    /**
     * Full URLs of the album items in display order; tile click handlers read it when tapped, so a
     * tile's position must match its index here.
     */
    private List<String> mPhotoList;
    /**
     * Voice signature length from the base info; onPause only stops playback when this is above 0.
     */
    private int voiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_user_base_info_layout);
        ZyBaseAgent.cacheActivity(this);
        initTopView();
        // Must be set before requestEditInfo, because both chained requests pass myId.
        myId = CacheData.INSTANCE.getMUserId();
        requestEditInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
        EditInfoManager.getInstance().onResume();
        // The flag is cleared before reloading, so a later resume does not fetch again unless
        // something sets it once more.
        if (Constants.voiceSignUpdate) {
            // 语音签名已更新,重新加载详情
            Constants.voiceSignUpdate = false;
            TextView editVoidText = findViewById(R.id.editVoidText);
            editVoidText.setVisibility(View.GONE);
            // Same reset-then-request order as after an avatar upload, so the detail request
            // starts from cleared EditDataManager state.
            EditDataManager.getInstance().reset(EditMyInfoPage.this);
            requestEditInfo();
        }
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        AppUtils.setTransBg(EditMyInfoPage.this);
        LinearLayout topStatuesBar = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topStatuesBar.getLayoutParams();
        // The background is made transparent, so this spacer is sized to the status bar height to
        // keep the content from sitting under the status bar.
        layoutParams.height = AppUtils.getStatusBarHeight(this);
        topStatuesBar.setLayoutParams(layoutParams);

        // 标题
        AppUtil.initBackView(this, "编辑资料", 0, false, type -> {
            Constants.updateEditInfo = true;
            finish();
        });
    }

    /**
     * 请求详情数据
     */
    private void requestEditInfo() {
        LogUtil.d("请求用户编辑信息 requestEditInfo");
        // Drops the old album list so that the album is rebuilt from fresh data once the requests
        // finish.
        if (mPhotoList != null) {
            mPhotoList.clear();
            mPhotoList = null;
        }
        // 用户编辑详情
        EditDataManager.getInstance().getDetailInfo(EditMyInfoPage.this, myId, new RequestCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int flag) {
                LogUtil.d("请求用户编辑信息成功 onSuccess--" + code + "---" + object);
                EditUserDetailInfo editUserDetailInfo = null;
                if (object != null) {
                    editUserDetailInfo = (EditUserDetailInfo) object;
                }

                // A success code of 1 with no payload falls back to what getEditDetailInfo
                // returns; any other null result ends in a toast. The toast numbers 1 to 4 show
                // which step failed.
                if (code == 1 && editUserDetailInfo == null) {
                    editUserDetailInfo = EditDataManager.getInstance().getEditDetailInfo(EditMyInfoPage.this, null);
                }
                if (editUserDetailInfo != null) {
                    requestUserInfo(editUserDetailInfo);
                } else {
                    AppUtil.showToast(EditMyInfoPage.this, "网络异常，请重试2！");
                }

            }

            @Override
            public void onFail(String msg, int code, int flag) {
                AppUtil.showToast(EditMyInfoPage.this, "网络异常，请重试1！");
            }
        });
    }

    /**
     * 请求用户信息
     *
     * @param editUserDetailInfo 用户编辑信息数据
     */
    private void requestUserInfo(EditUserDetailInfo editUserDetailInfo) {

        LogUtil.d("请求用户信息");
        // 用户信息
        EditDataManager.getInstance().getBaseInfo(EditMyInfoPage.this, myId, new RequestCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int flag) {
                LogUtil.d("请求用户信息成功--" + code + "--" + object);

                PersonaRespond personaRespond = null;
                if (object != null) {
                    personaRespond = (PersonaRespond) object;
                }

                // Same fallback as the detail step: code 1 with a null object asks EditDataManager
                // for the base info, and a null result stops the whole screen fill.
                if (code == 1 && personaRespond == null) {
                    personaRespond = EditDataManager.getInstance().getEditBaseInfo(EditMyInfoPage.this, null);
                }
                if (personaRespond == null) {
                    AppUtil.showToast(EditMyInfoPage.this, "网络异常，请重试4！");
                    return;
                }

                LogUtil.d("请求用户信息成功赋值---" + personaRespond);

                // The listener holds on to this personaRespond, so whether a pending-review avatar
                // blocks changes is judged from the data of this load.
                iconClick(personaRespond); // 头像点击

                // 缓存头像
                DataUtil.cacheIcon(EditMyInfoPage.this, personaRespond.getLabel());

                // getIdentity holds an avatar under review and getLabel the current one; the
                // pending avatar is shown whenever it is non-empty.
                if (TextUtils.isEmpty(personaRespond.getIdentity())) {
                    // 没有待审核头像
                    EditInfoManager.getInstance().loadIcon(EditMyInfoPage.this, personaRespond.getLabel());
                } else {
                    // 待审核头像
                    EditInfoManager.getInstance().loadIcon(EditMyInfoPage.this, personaRespond.getIdentity());
                }

                EditInfoManager.getInstance().loadCharacterHobby(EditMyInfoPage.this, personaRespond, editUserDetailInfo);
                EditInfoManager.getInstance().loadInfo(EditMyInfoPage.this, personaRespond, editUserDetailInfo);

                // 语音签名
                EditInfoManager.getInstance().loadVoiceSign(EditMyInfoPage.this, personaRespond);

                // 心动宣言
                EditInfoManager.getInstance().initTrueLoveSign(EditMyInfoPage.this, personaRespond);

                // Stored for onPause, which needs the length to stop a voice signature that is
                // playing.
                voiceTime = personaRespond.getVoiceTime();

                // 相册加载
                EditInfoManager.getInstance().loadAlbum(EditMyInfoPage.this, new MsgCallback() {
                    @Override
                    public void onUpdate(int msg) {
                        if (msg == 1) {
                            //局部更新照片墙
                            updateAlbum();
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg, int code, int flag) {
                AppUtil.showToast(EditMyInfoPage.this, "网络异常，请重试3！");
            }
        });

    }

    /**
     * 相册加载
     *
     * @param personaRespond 用户信息
     */
    private void initAlbum(PersonaRespond personaRespond) {
        // Builds a new list from the profile's photo names, each mapped through getAlbumUrlPath
        // with myId, and redraws the album from it.
        if (mPhotoList != null) {
            mPhotoList.clear();
            mPhotoList = null;
        }
        mPhotoList = new ArrayList<>();
        List<String> photos = personaRespond.getPhotos(); // 图集相册
        if (photos.size() > 0) {
            for (String photo : photos) {
                String fullUrl = AppUtil.getAlbumUrlPath(EditMyInfoPage.this, photo, myId);
                mPhotoList.add(fullUrl);
            }
        }
        loadAlbumView(mPhotoList);
    }

    /**
     * 更改头像
     */
    private void loadIcon(Intent data) {
        ImageView ivHead = findViewById(R.id.editIcon);
        // Only the first picked file is uploaded, because the avatar picker uses single selection.
        List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
        List<String> pictureList = SettingUtil.INSTANCE.getPicPath(resultList);

        if (pictureList.size() == 0) {
            return;
        }
        ivHead.setAdjustViewBounds(true);
        // 上传头像
        UploadListener uploadListener = new UploadListener() {
            @Override
            public void uploadSuccess(String imgPath, int type) {
                LogUtil.d("头像上传成功:" + imgPath);
                // The stored URL is the source domain, then "img/", then myId, an underscore and
                // the uploaded name; for example, id 42 and name "a.png" give domain +
                // "img/42_a.png".
                String fullUrl = DataUtil.getSourceDomain(EditMyInfoPage.this) + "img/" + myId + "_" + imgPath;
                // Saves the new avatar under key "c"; the lambda runs only after that update
                // succeeds, so the local cache and the circle image change only once the server
                // has the URL.
                EditInfoManager.getInstance().updateInfo(EditMyInfoPage.this, "c", fullUrl, -1, () -> {
                    LogUtil.d("请求用户信息--头像上传服务器成功--更新信息--");


                    ImageView ivHead1 = findViewById(R.id.editIcon);
                    DataUtil.cacheIcon(EditMyInfoPage.this, fullUrl);
                    AppUtils.loadCircleIv(EditMyInfoPage.this, ivHead1, fullUrl);

                    //所有的数据清除重新刷新
                    EditDataManager.getInstance().reset(EditMyInfoPage.this);
                    requestEditInfo();
                });
            }

            @Override
            public void uploadFail(String msg) {

            }

            @Override
            public void uploadProgress(long progress, long sum) {

            }
        };

        // Uploads under the "img/" folder with a millisecond timestamp plus ".png" as the file
        // name; the name given back in uploadSuccess builds the stored URL.
        UploadUtils.INSTANCE.upload("img/", System.currentTimeMillis() + ".png",
                pictureList.get(0), 1, uploadListener, EditMyInfoPage.this, myId);
    }

    /**
     * 设置头像点击事件
     *
     * @param personaRespond 用户信息
     */
    private void iconClick(PersonaRespond personaRespond) {


        LogUtil.d("编辑资料--性别--" + personaRespond.getAge() + "--审核中头像--" + personaRespond.getIdentity()
                + "--当前头像--" + personaRespond.getLabel());
        ImageView ivHead = findViewById(R.id.editIcon);

        ivHead.setOnClickListener(v -> {
            // While an avatar is under review, taps only show a toast, so a second avatar cannot
            // be submitted.
            if (TextUtils.isEmpty(personaRespond.getIdentity())) {
                // 选择头像 相机和相册权限
                PermissionXUtil.check(EditMyInfoPage.this, () -> {
                    // Single image, cropped to a 876:1000 ratio; compression is turned off when
                    // SettingUtil.isHuaweiQ returns true. The result comes back with ICON_CODE.
                    PictureSelector.create(EditMyInfoPage.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(!SettingUtil.INSTANCE.isHuaweiQ())
                            .enableCrop(true)
                            .withAspectRatio(876, 1000)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                            .forResult(ICON_CODE);
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                ToastUtil.showToast("当前头像正在审核中，请耐心等待");
            }
        });
    }

    /**
     * 相册添加
     */
    private void addPhoto() {
        LogUtil.d("我是新的图片选择器 addPhoto");
        // 相机权限
        PermissionXUtil.check(EditMyInfoPage.this, () -> {

            // Allows up to five images per pick; the result comes back with request code 188 in
            // onActivityResult.
            PictureSelector.create(EditMyInfoPage.this)
                    .openGallery(PictureMimeType.ofImage()) // 选择照片
                    .maxSelectNum(5)//设置图片最大张数
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(188);
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 相册删除
     *
     * @param position 位置
     */
    private void deletePhoto(int position) {
        // The callback is set before the dialog opens, so a finished delete refreshes the album
        // from the server.
        PicManager.INSTANCE.setUploadCallback(new UploadCallback() {
            @Override
            public void onCallback(int type, int code, List<String> data) {
                updateAlbum();
            }
        });
        PicManager.INSTANCE.showDeleteDialog(EditMyInfoPage.this, position, mPhotoList);
    }

    /**
     * 相册视频列表
     */
    private void loadAlbumView(List<String> photoList) {
        // Each album_view row has two slots. The first row's first slot is always the add button,
        // and photos fill the slots after it in order. For example, 3 photos give row 1 = add, p0
        // and row 2 = p1, p2; 2 photos give row 2 = p1 and an empty slot.
        int totalNumber = 0;
        if (photoList != null) {
            totalNumber = photoList.size();
        }

        LinearLayout editAlbumContainer = findViewById(R.id.editAlbumContainer);
        editAlbumContainer.removeAllViews();
        View albumView = View.inflate(this, R.layout.album_view, null);
        editAlbumContainer.addView(albumView);
        MyRoundImageView albumOne = albumView.findViewById(R.id.albumOne);
        MyRoundImageView albumTwo = albumView.findViewById(R.id.albumTwo);

        loadAlbumItem(albumOne, null, true, -1);
        if (totalNumber > 0) {
            loadAlbumItem(albumTwo, photoList.get(0), false, 0);
            int length = totalNumber - 1;
            // count moves once per loop pass and once more inside, so each extra row takes two
            // photos; index 0 is skipped because it already fills the first row.
            int count = -1;
            for (int i = 0; i <= length; i++) {
                count++;
                if (count != 0) {
                    if (count >= totalNumber) {
                        // Stops once every photo has a slot; with 3 photos the pass where count
                        // reaches 3 returns here before making an empty row.
                        return;
                    }
                    View albumVie1 = View.inflate(this, R.layout.album_view, null);
                    MyRoundImageView albumOne1 = albumVie1.findViewById(R.id.albumOne);
                    MyRoundImageView albumTwo1 = albumVie1.findViewById(R.id.albumTwo);

                    loadAlbumItem(albumOne1, photoList.get(count), false, count);

                    if (++count < totalNumber) {
                        loadAlbumItem(albumTwo1, photoList.get(count), false, count);
                    } else {
                        loadAlbumItem(albumTwo1, null, false, -1);
                    }

                    editAlbumContainer.addView(albumVie1);
                }
            }
            return;
        }
        // With no photos, the first row shows only the add button and an invisible second slot.
        loadAlbumItem(albumTwo, null, false, -1);
    }

    /**
     * 相册单元
     *
     * @param albumItem   视图
     * @param resPath     路径
     * @param isAddButton 是否是加按钮
     */
    private void loadAlbumItem(MyRoundImageView albumItem, String resPath, boolean isAddButton, int postion) {
        // An empty path hides the slot but keeps its space; the add button is then forced visible
        // even though its path is null.
        if (TextUtils.isEmpty(resPath)) {
            albumItem.setVisibility(View.INVISIBLE);
        } else {
            albumItem.setVisibility(View.VISIBLE);
        }
        // 显示默认图片
        if (isAddButton) {
            albumItem.setVisibility(View.VISIBLE);
            // 加号没有长按删除事件
            AppUtils.loadImage(EditMyInfoPage.this, R.mipmap.video_verify_icon, albumItem);

        } else if (!TextUtils.isEmpty(resPath)) {
            // 有照片显示照片
            String imgUrl = AppUtil.getAlbumUrlPath(EditMyInfoPage.this, resPath, myId);
            // The path goes through getAlbumUrlPath with myId before loading.
            AppUtils.loadImage(EditMyInfoPage.this, imgUrl, albumItem);
        }

        // The photo viewer reads mPhotoList when tapped, not when the tile was built, and opens at
        // this tile's index.
        albumItem.setOnClickListener(v -> {
            if (isAddButton) {
                addPhoto();
            } else {
                AppUtil.openPhoto(mPhotoList, postion);
            }
        });

        // Only photo tiles get long-press delete, and the position passed matches this tile's
        // index in mPhotoList.
        if (!isAddButton) {
            // 长按删除图片
            albumItem.setOnLongClickListener(v -> {
                        deletePhoto(postion);
                        return true;
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled picker leaves the screen unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == 188) {
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                if (resultList == null || resultList.size() == 0) {
                    return;
                }

                LogUtil.d("修改个人信息--相册数据--obtainMultipleResultList--" + resultList);

                // Uploads every picked item, then refetches the album whatever code the callback
                // reports.
                RequestUploadImage.getInstance().uploadToOss(EditMyInfoPage.this, myId, resultList, code -> updateAlbum());
            }


            if (requestCode == ICON_CODE) {
                // 头像
                loadIcon(data);
            }
        }
    }

    private void updateAlbum() {
        // 获取相册信息
        RequestManager.getImageList(this, myId, myId, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int flag) {
                super.onSuccess(object, msg, code, flag);

                // The response's description field is used as the URL domain; each entry becomes
                // domain + myId + "_" + name.
                PicOrVideoList picOrVideoList = (PicOrVideoList) object;
                String domain = picOrVideoList.getDescription(); //域名

                List<String> pictures = picOrVideoList.getPictures();
                List<String> videos = picOrVideoList.getVideos();

                // Reuses the list object when it exists, so handlers already set up see the
                // refreshed contents.
                if (mPhotoList == null) {
                    mPhotoList = new ArrayList<>();
                } else {
                    mPhotoList.clear();
                }

                // Videos are added before pictures, so tile positions list all videos first.
                if (videos != null && videos.size() > 0) {
                    for (String path : videos) {
                        String fullUrl = domain + myId + "_" + path;
                        LogUtil.d("相册图片连接：" + fullUrl);
                        mPhotoList.add(fullUrl);
                    }
                }

                if (pictures != null && pictures.size() > 0) {
                    for (String path : pictures) {

                        String fullUrl = domain + myId + "_" + path;
                        LogUtil.d("相册图片连接：" + fullUrl);
                        mPhotoList.add(fullUrl);
                    }
                }

                loadAlbumView(mPhotoList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the fields when the screen is destroyed.
        myId = 0;
        voiceTime = 0;
        mPhotoList = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only stopped when there is a voice signature and the shared playVoice flag
        // is set; the play animation is swapped back to the pause view and the length text is
        // passed with voiceTime.
        if (voiceTime > 0) {
            if (Constants.playVoice) {
                GifImageView editVoidPlay = findViewById(R.id.editVoidPlay);
                RelativeLayout editVoidPause = findViewById(R.id.editVoidPause);
                editVoidPlay.setVisibility(View.GONE);
                editVoidPause.setVisibility(View.VISIBLE);
                TextView editVoiceLength = findViewById(R.id.editVoiceLength);
                EditInfoClickManager.getInstance().stopVoice(editVoiceLength, voiceTime);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling, matching the title-bar back arrow, so other screens
        // see that the profile may have changed.
        Constants.updateEditInfo = true;
    }
}
