/*
 * Builds a profile-setup form entirely in code: an avatar, a boy/girl gender choice, a nickname
 * field, a birthday row and a submit button, stacked in a RelativeLayout inside a ScrollView that
 * is added to this view. Every position is a fixed offset passed through BaseView's
 * getHeight/getWidth, so rows line up by matching numbers rather than by relative rules. Taps
 * become an integer event code plus a string value, sent to the single OnEventCallback the host
 * registers. Gender taps also restyle both gender options. Getters expose the avatar, nickname
 * field and date text so the host can read or update them.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;

public class UserInfoView extends BaseView implements View.OnClickListener {

    /**
     * Event codes passed as the first argument of OnEventCallback.onCallback and also used as view
     * tags, which onClick switches on to tell the tapped view apart.
     */
    public static final int BACK = 0;
    public static final int BOY = 1;
    public static final int GIRL = 2;
    public static final int PHOTO = 3;
    public static final int SUBMIT = 4;

    public static final int BIRTHDAY = 5;
    public static final int BIRTHDAY_SELECTION = 6;


    /**
     * Each referenced view is also added to the view tree under this view. While this view holds
     * that tree, the weak reference stays set, and the gender and getter methods read the views
     * back through these fields.
     */
    private WeakReference<ImageView> photoIconRef;
    private WeakReference<ImageView> boyPhotoRef;
    private WeakReference<ImageView> girlPhotoRef;
    private WeakReference<ImageView> boyIconRef;
    private WeakReference<ImageView> girlIconRef;
    private WeakReference<TextView> boyTvRef;
    private WeakReference<TextView> girlTvRef;
    private WeakReference<EditText> nickNameInoutRef;
    private WeakReference<RelativeLayout> birthDayTvRef;
    private WeakReference<TextView> dateTvRef;

    /**
     * Single receiver for all events. When it is null, callback() only logs, so taps made before
     * setEventCallback are dropped.
     */
    private UserInfoView.OnEventCallback eventCallback;


    /**
     * type is one of the int constants above. value is "男"/"女" for gender taps, a yyyy-MM-dd
     * string for a parsed birthday, and "" otherwise.
     */
    public interface OnEventCallback {
        void onCallback(int type, String value);
    }


    /**
     * Replaces any earlier receiver. Passing null switches callback() to logging only.
     */
    public void setEventCallback(UserInfoView.OnEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Both constructors build the whole form right away, so the getters return views as soon as
     * construction ends.
     */
    public UserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Adds children in document order. The two divider lines are added before the birthday row and
     * the submit button, so later views draw over earlier ones where they overlap.
     */
    private void initView(Context context) {
        RelativeLayout parentView = initParentView(context);

        //---头像---
        photoIconRef = new WeakReference<>(new ImageView(context));
        ImageView photoIcon = photoIconRef.get();
        // Width and height both go through getHeight, so the avatar stays square whatever the
        // width-based scale is. The same applies to the 70x70 gender images.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(getHeight(context, 84), getHeight(context, 84));
        rl.topMargin = getHeight(context, 80);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        photoIcon.setImageResource(R.mipmap.photo_icon);
        photoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        photoIcon.setLayoutParams(rl);
        // The avatar has its own listener and no tag, so it reports PHOTO directly without going
        // through onClick.
        photoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback(PHOTO, "");
            }
        });
        parentView.addView(photoIcon);

        //---头像tws提示语---
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams rl_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_tv.topMargin = getHeight(context, 170);
        rl_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setText("上传真实头像，获得异性搭讪");
        tv.setTextSize(AppUtil.getFontSize(context, 14));
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setLayoutParams(rl_tv);
        parentView.addView(tv);

        //---性别tws---
        TextView sexTv = new TextView(context);
        sexTv.setText("性别");
        RelativeLayout.LayoutParams sexParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sexParams.topMargin = getHeight(context, 250);
        sexParams.leftMargin = getWidth(context, 52);
        sexTv.setTextSize(AppUtil.getFontSize(context, 16));
        sexTv.setTextColor(Color.parseColor("#333333"));
        sexTv.setLayoutParams(sexParams);
        parentView.addView(sexTv);

        // 按宽度与按高度换算的差值一半，用于校正勾选图标和文字的左边距
        int space = (getWidth(context, 70) - getHeight(context, 70)) / 2;

        //---男生头像---
        boyPhotoRef = new WeakReference<>(new ImageView(context));
        ImageView boyPhoto = boyPhotoRef.get();
        // Its left margin is width-based while its size is height-based. The tick and label below
        // subtract space so they stay under the image's visual centre.
        RelativeLayout.LayoutParams boyPhotoParams = new RelativeLayout.LayoutParams(getHeight(context, 70), getHeight(context, 70));
        boyPhotoParams.topMargin = getHeight(context, 224);
        boyPhotoParams.leftMargin = getWidth(context, 120);
        boyPhoto.setImageResource(R.mipmap.boy_uncheck_photo_icon);
        boyPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag must be an Integer because onClick unboxes it.
        boyPhoto.setTag(BOY);
        boyPhoto.setOnClickListener(this);
        boyPhoto.setLayoutParams(boyPhotoParams);
        parentView.addView(boyPhoto);

        //---女生头像---
        girlPhotoRef = new WeakReference<>(new ImageView(context));
        ImageView girlPhoto = girlPhotoRef.get();
        RelativeLayout.LayoutParams girlPhotoParams = new RelativeLayout.LayoutParams(getHeight(context, 70), getHeight(context, 70));
        girlPhotoParams.topMargin = getHeight(context, 224);
        girlPhotoParams.leftMargin = getWidth(context, 224);
        girlPhoto.setImageResource(R.mipmap.girl_uncheck_photo_icon);
        girlPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        girlPhoto.setTag(GIRL);
        girlPhoto.setOnClickListener(this);
        girlPhoto.setLayoutParams(girlPhotoParams);
        parentView.addView(girlPhoto);

        //---男生勾勾---
        boyIconRef = new WeakReference<>(new ImageView(context));
        ImageView boyIcon = boyIconRef.get();
        // Uses getHeight for both sides, as with the gender images, so its shape does not depend
        // on the width scale.
        RelativeLayout.LayoutParams boyIconParams = new RelativeLayout.LayoutParams(getHeight(context, 15), getHeight(context, 14));
        boyIconParams.topMargin = getHeight(context, 304);
        // Example: if getWidth(70) is 80 and getHeight(70) is 70, space is 5, so the tick moves 5
        // units left to make up for the wider width-based spacing.
        boyIconParams.leftMargin = getWidth(context, 139) - space;
        boyIcon.setImageResource(R.mipmap.boy_uncheck_icon);
        boyIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        boyIcon.setLayoutParams(boyIconParams);
        parentView.addView(boyIcon);

        //---男生tws---
        boyTvRef = new WeakReference<>(new TextView(context));
        TextView boyText = boyTvRef.get();
        boyText.setText("男");
        RelativeLayout.LayoutParams boyTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boyTextParams.topMargin = getHeight(context, 300);
        boyTextParams.leftMargin = getWidth(context, 156) - space;
        boyText.setTextSize(AppUtil.getFontSize(context, 14));
        boyText.setTextColor(Color.parseColor("#666666"));
        boyText.setLayoutParams(boyTextParams);
        parentView.addView(boyText);

        //---女生勾勾---
        girlIconRef = new WeakReference<>(new ImageView(context));
        ImageView girlIcon = girlIconRef.get();
        RelativeLayout.LayoutParams girlIconParams = new RelativeLayout.LayoutParams(getHeight(context, 15), getHeight(context, 14));
        girlIconParams.topMargin = getHeight(context, 304);
        girlIconParams.leftMargin = getWidth(context, 243) - space;
        girlIcon.setImageResource(R.mipmap.girl_uncheck_icon);
        girlIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        girlIcon.setLayoutParams(girlIconParams);
        parentView.addView(girlIcon);

        //---女生tws---
        girlTvRef = new WeakReference<>(new TextView(context));
        TextView girlText = girlTvRef.get();
        girlText.setText("女");
        RelativeLayout.LayoutParams girlTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        girlTextParams.topMargin = getHeight(context, 300);
        girlTextParams.leftMargin = getWidth(context, 262) - space;
        girlText.setTextSize(AppUtil.getFontSize(context, 14));
        girlText.setTextColor(Color.parseColor("#666666"));
        girlText.setLayoutParams(girlTextParams);
        parentView.addView(girlText);

        //---性别提示语---
        TextView tv3 = new TextView(context);
        RelativeLayout.LayoutParams rl_tv3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_tv3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv3.setTextColor(Color.parseColor("#F95151"));
        tv3.setTextSize(AppUtil.getFontSize(context, 14));
        rl_tv3.topMargin = getHeight(context, 328);
        tv3.setLayoutParams(rl_tv3);
        tv3.setText("性别一旦提交，无法修改，请选择真实性别哦");
        parentView.addView(tv3);

        // 昵称区域
        int spaceTop = getHeight(context, 20);
        RelativeLayout nickNameRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams nicknameRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight(context, 76));
        // Starts at 320+20 = 340 height units and is 76 tall, so it ends at 416, exactly where the
        // first divider line is placed.
        nicknameRlParams.topMargin = getHeight(context, 320) + spaceTop;
        nickNameRl.setLayoutParams(nicknameRlParams);
        parentView.addView(nickNameRl);

        // 昵称输入框
        nickNameInoutRef = new WeakReference<>(new EditText(context));
        EditText nickNameInput = nickNameInoutRef.get();
        nickNameInput.setGravity(Gravity.CENTER_VERTICAL);
        nickNameInput.setHint("请输入2-10位汉字或英文字符");
        RelativeLayout.LayoutParams nickNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nickNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nickNameParams.leftMargin = getWidth(context, 111);
        nickNameInput.setTextSize(AppUtil.getFontSize(context, 16));
        // Dropping the default EditText background also removes its underline. The divider line
        // below takes that role.
        nickNameInput.setBackground(null);
        nickNameInput.setLayoutParams(nickNameParams);
        nickNameRl.addView(nickNameInput);

        // 昵称 标签
        TextView nickName = new TextView(context);
        nickName.setText("昵称");
        RelativeLayout.LayoutParams tvNickParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNickParams.leftMargin = getWidth(context, 52);
        tvNickParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nickName.setTextSize(AppUtil.getFontSize(context, 16));
        nickName.setTextColor(Color.parseColor("#333333"));
        nickName.setLayoutParams(tvNickParams);
        nickNameRl.addView(nickName);

        // 线
        RelativeLayout lineRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lineRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight(context, 1));
        lineRl.setBackgroundColor(Color.parseColor("#DEDEDE"));
        lineRlParams.leftMargin = getWidth(context, 42);
        lineRlParams.rightMargin = getWidth(context, 42);
        // At 396+20 = 416, the bottom edge of the nickname row. The birthday row also starts at
        // 416, so the line sits on its top edge.
        lineRlParams.topMargin = getHeight(context, 396) + spaceTop;
        lineRl.setLayoutParams(lineRlParams);
        parentView.addView(lineRl);

        //---生日item---
        birthDayTvRef = new WeakReference<>(new RelativeLayout(context));
        RelativeLayout birthDayTv = birthDayTvRef.get();
        // Tapping anywhere in this row goes through onClick as BIRTHDAY_SELECTION. The host is
        // expected to open the picker.
        birthDayTv.setTag(BIRTHDAY_SELECTION);
        birthDayTv.setOnClickListener(this);
        RelativeLayout.LayoutParams birthDayTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context, 76));
        birthDayTvParams.topMargin = getHeight(context, 396) + spaceTop;
        birthDayTv.setLayoutParams(birthDayTvParams);
        parentView.addView(birthDayTv);
        //---生日tws---
        TextView birthDayTitleTv = new TextView(context);
        birthDayTitleTv.setText("生日");
        RelativeLayout.LayoutParams birthDayTitleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        birthDayTitleTvParams.leftMargin = getWidth(context, 52);
        birthDayTitleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        birthDayTitleTv.setTextSize(AppUtil.getFontSize(context, 16));
        birthDayTitleTv.setTextColor(Color.parseColor("#333333"));
        birthDayTitleTv.setLayoutParams(birthDayTitleTvParams);
        birthDayTv.addView(birthDayTitleTv);
        //---真实生日---
        dateTvRef = new WeakReference<>(new TextView(context));
        TextView dateTv = dateTvRef.get();
        dateTv.setText("请选择您的生日");
        RelativeLayout.LayoutParams dateTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateTvParams.rightMargin = getWidth(context, 68);
        dateTv.setTextSize(AppUtil.getFontSize(context, 16));
        dateTv.setTextColor(Color.parseColor("#999999"));
        dateTv.setLayoutParams(dateTvParams);
        birthDayTv.addView(dateTv);

        //---下拉---
        ImageView birthDayArrow = new ImageView(context);
        birthDayArrow.setImageResource(R.mipmap.dropdown);
        // Sized with dip2px rather than getHeight/getWidth, so the arrow keeps a fixed
        // density-based size while the rest of the form scales.
        RelativeLayout.LayoutParams birthDayArrowParams = new RelativeLayout.LayoutParams(
                AppUtil.dip2px(context, 16),
                AppUtil.dip2px(context, 11));
        birthDayArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        birthDayArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        birthDayArrowParams.rightMargin = getWidth(context, 52);
        birthDayArrow.setLayoutParams(birthDayArrowParams);
        birthDayTv.addView(birthDayArrow);

        RelativeLayout lineRl2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lineRlParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight(context, 1));
        lineRl2.setBackgroundColor(Color.parseColor("#DEDEDE"));
        lineRlParams2.leftMargin = getWidth(context, 42);
        lineRlParams2.rightMargin = getWidth(context, 42);
        // 472+20 = 492, which is the birthday row's bottom (416 + 76).
        lineRlParams2.topMargin = getHeight(context, 472) + spaceTop;
        lineRl2.setLayoutParams(lineRlParams2);
        // Gives the line an id so other RelativeLayout rules can position against it.
        lineRl2.setId(R.id.userInfoBottomLineId);
        parentView.addView(lineRl2);

        //---提交按钮---
        TextView submit = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getHeight(context, 300), getHeight(context, 54));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.userInfoDateId);
        // 532+20 = 552 height units, leaving a 60-unit gap below the second line at 492.
        layoutParams.topMargin = getHeight(context, 532) + spaceTop;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        submit.setBackgroundResource(R.mipmap.btn_bottom);
        submit.setGravity(Gravity.CENTER);
        submit.setText("提交");
        submit.setTag(SUBMIT);
        submit.setOnClickListener(this);
        submit.setTextColor(Color.parseColor("#ffffff"));
        submit.setTextSize(AppUtil.getFontSize(context, 18));
        submit.setLayoutParams(layoutParams);
        parentView.addView(submit);
    }

    /**
     * The ScrollView lets the fixed-offset form scroll on short screens. All form views go into
     * the returned RelativeLayout, not into this view directly.
     */
    private RelativeLayout initParentView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams sl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(sl);
        addView(scrollView);
        RelativeLayout parentView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentView.setLayoutParams(rl);
        scrollView.addView(parentView);
        return parentView;
    }

    /**
     * Replaces the row's click listener with one that shows a DatePickerView attached to this
     * view, instead of sending BIRTHDAY_SELECTION to the host.
     */
    private void setBirthdayListener1(RelativeLayout birthDayTv, TextView dateTv) {
        birthDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerView pickerView = new DatePickerView(getContext(), dateTv);
                pickerView.setDateCallback(new DatePickerView.DateCallback() {
                    @Override
                    public void OnCallback(int[] data, int type) {
                        // Removes the picker from this view before formatting, whatever type it
                        // reports. Only type 4 then changes the text.
                        removeView(pickerView);
                        parseTime(dateTv, data, type);
                    }
                });
                pickerView.show(UserInfoView.this);
            }
        });
    }

    //解析生日
    private void parseTime(TextView dateTv, int[] coure, int selection) {
        // Only selection 4 is treated as a confirmed pick. Any other value leaves the text
        // unchanged and sends no event. coure must hold year, month and day at indexes 0 to 2.
        if (selection == 4) {
            int year = coure[0];
            int month = coure[1];
            int day = coure[2];
            // Pads month and day to two digits: {2001, 3, 9} gives "2001-03-09", and {1999, 12,
            // 25} gives "1999-12-25". The same string is shown and then sent as a BIRTHDAY event.
            String date = year + "-";
            if (month < 10) {
                date += "0" + month + "-";
            } else {
                date += month + "-";
            }
            if (day < 10) {
                date += "0" + day;
            } else {
                date += day;
            }
            dateTv.setText(date);
            callback(BIRTHDAY, date);
        }
    }

    /**
     * Returns null only if initView never ran. Otherwise it returns the view held by the
     * reference.
     */
    public TextView getDateTv() {
        if (dateTvRef != null) {
            return dateTvRef.get();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener must carry an Integer tag. Gender taps update
        // the visuals before notifying the host, so the host sees the new state already drawn.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case BACK:
                callback(BACK, "");
                break;
            case PHOTO:
                callback(PHOTO, "");
                break;
            case BOY:
                changeGenderBoyState();
                callback(BOY, "男");
                break;
            case GIRL:
                changeGenderGirlState();
                callback(GIRL, "女");
                break;
            case SUBMIT:
                callback(SUBMIT, "");
                break;
            case BIRTHDAY:
                callback(BIRTHDAY, "");
                break;
            case BIRTHDAY_SELECTION:
                // Hides the soft keyboard, which the nickname field may have opened, before the
                // host shows its birthday picker.
                AppUtils.closeKeyBord(getContext(), this);
                callback(BIRTHDAY_SELECTION, "");
                break;
        }
    }

    /**
     * Gives the host the avatar view so it can show an uploaded image in place of the placeholder.
     */
    public ImageView getPhotoView() {
        if (photoIconRef != null) {
            return photoIconRef.get();
        }
        return null;
    }

    /**
     * The host reads the nickname from this field. No length or character checks are done here
     * despite the hint.
     */
    public EditText getNickNameInput() {
        if (nickNameInoutRef != null) {
            return nickNameInoutRef.get();
        }
        return null;
    }

    /**
     * Sets every gender view so that only the boy side shows as checked. The girl side is reset to
     * the same images and #666666 colour used at construction, so repeated taps in either order
     * give a consistent state.
     */
    private void changeGenderBoyState() {
        if (boyPhotoRef != null) {
            boyPhotoRef.get().setImageResource(R.mipmap.boy_check_photo_icon);
        }
        if (girlPhotoRef != null) {
            girlPhotoRef.get().setImageResource(R.mipmap.girl_uncheck_photo_icon);
        }
        if (boyIconRef != null) {
            boyIconRef.get().setImageResource(R.mipmap.boy_check_icon);
        }
        if (girlIconRef != null) {
            girlIconRef.get().setImageResource(R.mipmap.girl_uncheck_icon);
        }
        if (boyTvRef != null) {
            boyTvRef.get().setTextColor(Color.parseColor("#6E3AF9"));
        }
        if (girlTvRef != null) {
            girlTvRef.get().setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Mirror of changeGenderBoyState. The girl label gets its own highlight colour, #D137AC, while
     * the boy side returns to its unchecked look.
     */
    private void changeGenderGirlState() {
        if (boyPhotoRef != null) {
            boyPhotoRef.get().setImageResource(R.mipmap.boy_uncheck_photo_icon);
        }
        if (girlPhotoRef != null) {
            girlPhotoRef.get().setImageResource(R.mipmap.girl_check_photo_icon);
        }
        if (boyIconRef != null) {
            boyIconRef.get().setImageResource(R.mipmap.boy_uncheck_icon);
        }
        if (girlIconRef != null) {
            girlIconRef.get().setImageResource(R.mipmap.girl_check_icon);
        }
        if (boyTvRef != null) {
            boyTvRef.get().setTextColor(Color.parseColor("#666666"));
        }
        if (girlTvRef != null) {
            girlTvRef.get().setTextColor(Color.parseColor("#D137AC"));
        }
    }

    /**
     * Single exit point for all events, including the avatar's own listener and parseTime.
     */
    private void callback(int selection, String string) {
        if (eventCallback != null) {
            eventCallback.onCallback(selection, string);
        } else {
            LogUtil.d("点击事件 eventCallback=null" + selection);
        }
    }
}
