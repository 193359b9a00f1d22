/*
 * Builds a photo-and-video upload screen entirely in code: a top bar with a back area and title
 * image, an upload-photo section, a gray band, a shoot-video section and a submit button. Each
 * block is placed with RelativeLayout parameters at a fixed top margin. Taps are reported as
 * integer codes through BaseView.callback: 1 for back, 2 for the photo, 3 for the video and 4 for
 * submit. The two tappable images are kept through weak references so a host can fetch them with
 * getPic and getVideo.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;

public class VideoIdentificationView extends BaseView implements View.OnClickListener {

    /**
     * Weak handles to the video and photo ImageViews; the strong reference is the one the parent
     * takes in addView, so get() keeps returning them while they stay attached.
     */
    private WeakReference<ImageView> videoRef;
    private WeakReference<ImageView> picRef;

    /**
     * Both constructors build the full tree immediately, so creation from code and from XML give
     * the same layout.
     */
    public VideoIdentificationView(Context context) {
        super(context);
        initView(context);
    }

    public VideoIdentificationView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * Builds everything in one pass; the constructors call it, so both references are set once
     * construction returns. Vertical positions are absolute top margins: bar at 10, divider at 63,
     * photo label at 76, photo at 118 with height 125, gray band at 267, video label at 301, video
     * at 343 with height 125, submit at 527. Moving or resizing one block means shifting every
     * margin after it by hand.
     */
    private void initView(Context context) {

        //头部工具栏布局
        RelativeLayout toBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams toBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getHeight(context, 60));
        toBarParams.topMargin = getHeight(context, 10);
        toBar.setGravity(Gravity.CENTER_VERTICAL);
        toBar.setLayoutParams(toBarParams);
        addView(toBar);
        //返回键布局
        RelativeLayout backLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                getHeight(context, 50), getHeight(context, 30));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLayout.setGravity(Gravity.CENTER);
        backLayout.setLayoutParams(backParams);
        // Tag 1 is read back by onClick and passed on as the back code; it must stay an Integer or
        // the cast there fails.
        backLayout.setTag(1);
        backLayout.setOnClickListener(this::onClick);
        toBar.addView(backLayout);
        //返回按钮
        ImageView back = new ImageView(context);
        back.setLayoutParams(
                new RelativeLayout.LayoutParams(getHeight(context, 10), getHeight(context, 19)));
        back.setScaleType(ImageView.ScaleType.FIT_XY);
        back.setImageResource(R.mipmap.black_back_icon);
        backLayout.addView(back);
        //标题
        ImageView bar = new ImageView(context);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                getWidth(context, 72), getHeight(context, 25));
        barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.setLayoutParams(barParams);
        bar.setImageResource(R.mipmap.real_name_icon);
        toBar.addView(bar);
        //分割线
        RelativeLayout line = new RelativeLayout(context);
        line.setBackgroundColor(Color.parseColor("#dedede"));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getHeight(context, 1));
        lineParams.topMargin = getHeight(context, 63);
        line.setLayoutParams(lineParams);
        addView(line);
        //上传形象照文本
        TextView avatar = new TextView(context);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        avatarParams.leftMargin = getWidth(context, 12);
        avatarParams.topMargin = getHeight(context, 76);
        avatar.setText("上传形象照");
        avatar.setAlpha(0.33f);
        avatar.setTextSize(AppUtil.getFontSize(context, 16));
        avatar.setGravity(Gravity.CENTER);
        avatar.setTextColor(Color.parseColor("#333333"));
        avatar.setLayoutParams(avatarParams);
        addView(avatar);
        //图片按钮
        ImageView photo = new ImageView(context);
        // The local is re-read from the reference straight after creation; the local still holds
        // the view, so get() cannot return null here.
        picRef = new WeakReference<>(photo);
        photo = picRef.get();
        RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(
                getWidth(context, 107), getHeight(context, 125));
        pictureParams.topMargin = getHeight(context, 118);
        pictureParams.leftMargin = getHeight(context, 12);
        photo.setLayoutParams(pictureParams);
        photo.setImageResource(R.drawable.video_card_icon1);
        addView(photo);
        // Photo and video taps bypass onClick and its tag cast, calling BaseView.callback directly
        // with 2 and 3.
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseView.callback(2);
            }
        });
        //说明文本
        TextView text = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Left margin 148 keeps the hint clear of the 107-wide image on the left; the right margin
        // bounds the WRAP_CONTENT text so it wraps before the edge.
        textParams.leftMargin = getWidth(context, 148);
        textParams.topMargin = getHeight(context, 145);
        textParams.rightMargin = getWidth(context, 15);
        text.setText("请保证与本人一致，否则无法通过 哦，清晰、无遮拦的“大头照”通过 率最高～");
        text.setTextSize(AppUtil.getFontSize(context, 14));
        text.setTextColor(Color.parseColor("#999999"));
        text.setLayoutParams(textParams);
        addView(text);
        //灰色背景布局
        RelativeLayout grayBackground = new RelativeLayout(context);
        grayBackground.setBackgroundColor(Color.parseColor("#F5F5F5"));
        RelativeLayout.LayoutParams grayBackParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getHeight(context, 10));
        grayBackParams.topMargin = getHeight(context, 267);
        grayBackground.setLayoutParams(grayBackParams);
        addView(grayBackground);
        //录制视频标题
        TextView videoTitle = new TextView(context);
        RelativeLayout.LayoutParams videoTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoTitleParams.leftMargin = getWidth(context, 12);
        videoTitleParams.topMargin = getHeight(context, 301);
        videoTitle.setText("拍摄视频");
        videoTitle.setTextSize(AppUtil.getFontSize(context, 16));
        videoTitle.setGravity(Gravity.CENTER);
        videoTitle.setTextColor(Color.parseColor("#333333"));
        videoTitle.setLayoutParams(videoTitleParams);
        addView(videoTitle);
        //视频介绍封面
        ImageView video = new ImageView(context);
        videoRef = new WeakReference<>(video);
        video = videoRef.get();
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                getWidth(context, 107), getHeight(context, 125));
        videoParams.topMargin = getHeight(context, 343);
        videoParams.leftMargin = getHeight(context, 12);
        video.setLayoutParams(videoParams);
        video.setImageResource(R.drawable.video_card_icon2);
        addView(video);
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseView.callback(3);
            }
        });
        //第二步文本说明
        TextView twoTitle = new TextView(context);
        RelativeLayout.LayoutParams twoTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        twoTitleParams.leftMargin = getWidth(context, 148);
        twoTitleParams.topMargin = getHeight(context, 383);
        twoTitleParams.rightMargin = getWidth(context, 15);
        twoTitle.setText("请拍摄真人视频，不低于5s，以确保与本人相 符合，保证视频清晰可见～");
        twoTitle.setTextSize(AppUtil.getFontSize(context, 14));
        twoTitle.setTextColor(Color.parseColor("#999999"));
        twoTitle.setLayoutParams(twoTitleParams);
        addView(twoTitle);
        //提交按钮
        TextView button = new TextView(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                getWidth(context, 300), getHeight(context, 54));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.rightMargin = getWidth(context, 38);
        buttonParams.leftMargin = getWidth(context, 38);
        button.setText("提交");
        button.setTextSize(AppUtil.getFontSize(context, 18));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#ffffff"));
        buttonParams.topMargin = getHeight(context, 527);
        button.setBackgroundResource(R.mipmap.btn_bottom);
        button.setLayoutParams(buttonParams);
        // Tag 4 makes onClick report the submit code.
        button.setTag(4);
        button.setOnClickListener(this::onClick);
        addView(button);
    }

    @Override
    public void onClick(View v) {
        // Only the back area (tag 1) and the submit button (tag 4) route here; any view given this
        // listener must carry an Integer tag for the cast to succeed.
        callback((Integer) v.getTag());
    }

    /**
     * Returns null only if the weak reference has been cleared, because initView always sets it
     * during construction.
     */
    public ImageView getVideo() {
        if (videoRef != null) {
            return videoRef.get();
        }
        return null;
    }

    /**
     * Same rule as getVideo, for the photo image.
     */
    public ImageView getPic() {
        if (picRef != null) {
            return picRef.get();
        }
        return null;
    }
}
