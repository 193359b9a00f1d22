/*
 * Builds a real-name verification form entirely in code: a header with a back button, name and
 * ID-number input rows, two ID-card image slots with camera icons over them, an example picture
 * and a submit button. Every child is placed in this RelativeLayout by a fixed top margin passed
 * through getHeight, so rows stack by arithmetic rather than by relative layout rules. Clickable
 * views carry integer tags that onClick reads to tell them apart. After the submit checks, each
 * click is reported through dataCallback with its tag and the current text. Callers read the
 * inputs with getName and getNumber, and fetch the image slots with getPersonIv and getGuoHuiIv,
 * which also hide the matching camera icon.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;

public class RealNameIdentificationView extends BaseView implements View.OnClickListener {

    /**
     * Weak references to the two input fields. The fields stay alive while attached because
     * addView keeps them in the view tree. getText falls back to an empty string only when the
     * reference field itself is null.
     */
    private WeakReference<EditText> nameRef, numberRef;
    /**
     * Weak references to the two ID-card image slots and the camera icons drawn over them. The
     * slot getters hand these slots out and hide the icons.
     */
    private WeakReference<ImageView> ivPersonRef, ivGuoHuiRef, cameraFrontRef, cameraBehindRef;

    /**
     * Both constructors build the complete form immediately, so the view is ready whether it is
     * created in code or from XML attributes.
     */
    public RealNameIdentificationView(Context context) {
        super(context);
        initView(context);
    }

    public RealNameIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Adds children in order, each with an absolute top margin: header at 10 (height 60), name row
     * 108 to 168, divider at 168, number row 168 to 228, grey gap 229 to 237, ID-card block 237 to
     * 451, gap 451 to 459, example label at 480, example image 510 to 622, and submit button at
     * 663. Changing one row's height means shifting every top margin below it by hand.
     */
    private void initView(Context context) {
        RelativeLayout head = new RelativeLayout(context);
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 60));
        headParams.topMargin = getHeight(context, 10);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setLayoutParams(headParams);
        addView(head);

        RelativeLayout rlBack = new RelativeLayout(context);
        LayoutParams rlBackParams = new LayoutParams(getHeight(context, 50), getHeight(context, 30));
        rlBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlBack.setGravity(Gravity.CENTER);
        rlBack.setLayoutParams(rlBackParams);
        // Tag 1 marks the back area. onClick casts every tag to int, so each view given this
        // listener needs an integer tag.
        rlBack.setTag(1);
        rlBack.setOnClickListener(this::onClick);
        head.addView(rlBack);
        ImageView ivBack = new ImageView(context);
        ivBack.setLayoutParams(new LayoutParams(getHeight(context, 10), getHeight(context, 19)));
        ivBack.setScaleType(ImageView.ScaleType.FIT_XY);
        ivBack.setImageResource(R.mipmap.black_back_icon);
        rlBack.addView(ivBack);

        ImageView ivHeader = new ImageView(context);
        LayoutParams ivHeaderParams = new LayoutParams(getWidth(context, 72), getHeight(context, 25));
        ivHeaderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivHeader.setLayoutParams(ivHeaderParams);
        ivHeader.setImageResource(R.mipmap.real_name_icon);
        head.addView(ivHeader);

        RelativeLayout rlName = new RelativeLayout(context);
        LayoutParams rlNameParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 60));
        rlNameParams.topMargin = getHeight(context, 108);
        rlName.setLayoutParams(rlNameParams);
        addView(rlName);
        TextView tvName = new TextView(context);
        LayoutParams tvNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvNameParams.leftMargin = getWidth(context, 12);
        tvNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvName.setText("真实姓名");
        tvName.setTextSize(AppUtil.getFontSize(context, 16));
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextColor(Color.parseColor("#333333"));
        tvName.setLayoutParams(tvNameParams);
        rlName.addView(tvName);
        EditText etName = new EditText(context);
        // Kept so that getName and the submit check in onClick can read the typed name.
        nameRef = new WeakReference<>(etName);
        etName.setBackgroundColor(Color.YELLOW);
        LayoutParams etNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        etNameParams.leftMargin = getWidth(context, 115);
        etNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        etName.setHint("请输入真实姓名");
        etName.setBackground(null);
        etName.setTextSize(AppUtil.getFontSize(context, 16));
        etName.setLayoutParams(etNameParams);
        rlName.addView(etName);

        RelativeLayout rlLine = new RelativeLayout(context);
        rlLine.setBackgroundColor(Color.parseColor("#dedede"));
        LayoutParams rlLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 1));
        rlLineParams.leftMargin = getWidth(context, 10);
        rlLineParams.rightMargin = getWidth(context, 10);
        // The divider sits at 168, the bottom edge of the name row (108 + 60), and shares its top
        // edge with the number row added next.
        rlLineParams.topMargin = getHeight(context, 168);
        rlLine.setLayoutParams(rlLineParams);
        addView(rlLine);

        RelativeLayout rlNumber = new RelativeLayout(context);
        LayoutParams rlNumberParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 60));
        rlNumberParams.topMargin = getHeight(context, 168);
        rlNumber.setLayoutParams(rlNumberParams);
        addView(rlNumber);
        TextView tvNumber = new TextView(context);
        LayoutParams tvNumberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvNumberParams.leftMargin = getWidth(context, 12);
        tvNumberParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvNumber.setText("身份证号码");
        tvNumber.setTextSize(AppUtil.getFontSize(context, 16));
        tvNumber.setGravity(Gravity.CENTER);
        tvNumber.setTextColor(Color.parseColor("#333333"));
        tvNumber.setLayoutParams(tvNumberParams);
        rlNumber.addView(tvNumber);
        EditText etNumber = new EditText(context);
        // Kept so that getNumber and the length check in onClick can read the typed number.
        numberRef = new WeakReference<>(etNumber);
        etNumber.setBackgroundColor(Color.YELLOW);
        LayoutParams etNumberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        etNumberParams.leftMargin = getWidth(context, 115);
        etNumberParams.addRule(RelativeLayout.CENTER_VERTICAL);
        etNumber.setHint("请输入身份证号");
        etNumber.setBackground(null);
        etNumber.setTextSize(AppUtil.getFontSize(context, 16));
        etNumber.setLayoutParams(etNumberParams);
        rlNumber.addView(etNumber);

        RelativeLayout rlSpace = new RelativeLayout(context);
        rlSpace.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LayoutParams rlSpaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 8));
        // Starts at 229, one unit after the number row ends (168 + 60 = 228). With its height of 8
        // it ends at 237, where the ID-card block begins.
        rlSpaceParams.topMargin = getHeight(context, 229);
        rlSpace.setLayoutParams(rlSpaceParams);
        addView(rlSpace);

        RelativeLayout rlIdCard = new RelativeLayout(context);
        // The ID-card block is 214 high and ends at 451, where the next grey gap starts. Its
        // children are positioned inside this block, not the whole view.
        LayoutParams rlIdCardParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 214));
        rlIdCardParams.topMargin = getHeight(context, 237);
        rlIdCard.setLayoutParams(rlIdCardParams);
        addView(rlIdCard);
        TextView tvIdCard = new TextView(context);
        LayoutParams tvIdCardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvIdCardParams.leftMargin = getWidth(context, 12);
        tvIdCardParams.topMargin = getHeight(context, 20);
        tvIdCard.setText("上传身份证照片");
        tvIdCard.setTextSize(AppUtil.getFontSize(context, 16));
        tvIdCard.setGravity(Gravity.CENTER);
        tvIdCard.setTextColor(Color.parseColor("#333333"));
        tvIdCard.setLayoutParams(tvIdCardParams);
        rlIdCard.addView(tvIdCard);
        ImageView ivPerson = new ImageView(context);
        ivPersonRef = new WeakReference<>(ivPerson);
        LayoutParams ivPersonParams = new LayoutParams(getWidth(context, 170), getHeight(context, 100));
        ivPersonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivPersonParams.topMargin = getHeight(context, 52);
        ivPersonParams.leftMargin = getWidth(context, 12);
        // get() cannot return null here because the local ivPerson still holds the view strongly.
        ivPersonRef.get().setLayoutParams(ivPersonParams);
        ivPersonRef.get().setImageResource(R.mipmap.card_front_icon);
        rlIdCard.addView(ivPersonRef.get());
        ImageView ivGuoHui = new ImageView(context);
        ivGuoHuiRef = new WeakReference<>(ivGuoHui);
        LayoutParams ivGuoHuiParams = new LayoutParams(getWidth(context, 170), getHeight(context, 100));
        ivGuoHuiParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivGuoHuiParams.topMargin = getHeight(context, 52);
        ivGuoHuiParams.rightMargin = getWidth(context, 12);
        ivGuoHuiRef.get().setLayoutParams(ivGuoHuiParams);
        ivGuoHuiRef.get().setImageResource(R.mipmap.card_behind_icon);
        rlIdCard.addView(ivGuoHuiRef.get());
        ImageView ivCameraFront = new ImageView(context);
        cameraFrontRef = new WeakReference<>(ivCameraFront);
        LayoutParams cameraFrontParams = new LayoutParams(getWidth(context, 50), getHeight(context, 50));
        cameraFrontParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cameraFrontParams.topMargin = getHeight(context, 79);
        // A left margin of 72 centres the 50-wide icon horizontally over the 170-wide front slot
        // at left 12: 12 + (170 - 50) / 2 = 72.
        cameraFrontParams.leftMargin = getWidth(context, 72);
        cameraFrontRef.get().setLayoutParams(cameraFrontParams);
        // Tag 2 reaches onClick and goes to dataCallback without the input checks.
        cameraFrontRef.get().setTag(2);
        cameraFrontRef.get().setOnClickListener(this::onClick);
        cameraFrontRef.get().setImageResource(R.mipmap.camera_icon);
        rlIdCard.addView(cameraFrontRef.get());
        ImageView ivCameraBehind = new ImageView(context);
        cameraBehindRef = new WeakReference<>(ivCameraBehind);
        LayoutParams cameraBehindParams = new LayoutParams(getWidth(context, 50), getHeight(context, 50));
        cameraBehindParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cameraBehindParams.topMargin = getHeight(context, 79);
        // Mirrors the front icon from the right edge: 72 from the right centres it over the
        // 170-wide slot that sits 12 from the right.
        cameraBehindParams.rightMargin = getWidth(context, 72);
        cameraBehindRef.get().setLayoutParams(cameraBehindParams);
        // Tag 3, for the back-side slot. Like tag 2, it skips validation.
        cameraBehindRef.get().setTag(3);
        cameraBehindRef.get().setOnClickListener(this::onClick);
        cameraBehindRef.get().setImageResource(R.mipmap.camera_icon);
        rlIdCard.addView(cameraBehindRef.get());
        TextView tvPerson = new TextView(context);
        LayoutParams tvPersonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvPersonParams.leftMargin = getWidth(context, 48);
        tvPersonParams.topMargin = getHeight(context, 174);
        tvPerson.setText("上传证件人像面");
        tvPerson.setTextSize(AppUtil.getFontSize(context, 14));
        tvPerson.setGravity(Gravity.CENTER);
        tvPerson.setTextColor(Color.parseColor("#333333"));
        tvPerson.setLayoutParams(tvPersonParams);
        rlIdCard.addView(tvPerson);
        TextView tvGuoHui = new TextView(context);
        LayoutParams tvGuoHuiParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvGuoHuiParams.leftMargin = getWidth(context, 230);
        tvGuoHuiParams.topMargin = getHeight(context, 174);
        tvGuoHui.setText("上传证件国徽面");
        tvGuoHui.setTextSize(AppUtil.getFontSize(context, 14));
        tvGuoHui.setGravity(Gravity.CENTER);
        tvGuoHui.setTextColor(Color.parseColor("#333333"));
        tvGuoHui.setLayoutParams(tvGuoHuiParams);
        rlIdCard.addView(tvGuoHui);

        RelativeLayout rlSpace1 = new RelativeLayout(context);
        rlSpace1.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LayoutParams rlSpace1Params = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 8));
        rlSpace1Params.topMargin = getHeight(context, 451);
        rlSpace1.setLayoutParams(rlSpace1Params);
        addView(rlSpace1);

        TextView tvExample = new TextView(context);
        LayoutParams tvExampleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvExampleParams.topMargin = getHeight(context, 480);
        tvExampleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvExample.setText("示例");
        tvExample.setTextSize(AppUtil.getFontSize(context, 16));
        tvExample.setGravity(Gravity.CENTER);
        tvExample.setTextColor(Color.parseColor("#333333"));
        tvExample.setLayoutParams(tvExampleParams);
        addView(tvExample);

        ImageView ivExample = new ImageView(context);
        LayoutParams ivExampleParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight(context, 112));
        ivExampleParams.topMargin = getHeight(context, 510);
        ivExampleParams.leftMargin = getWidth(context, 12);
        ivExampleParams.rightMargin = getWidth(context, 12);
        ivExample.setScaleType(ImageView.ScaleType.FIT_XY);
        ivExample.setImageResource(R.drawable.card_example_icon);
        ivExample.setLayoutParams(ivExampleParams);
        addView(ivExample);

        TextView tvSubmit = new TextView(context);
        LayoutParams tvSubmitParams = new LayoutParams(getWidth(context, 300), getHeight(context, 54));
        tvSubmitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvSubmitParams.rightMargin = getWidth(context, 38);
        tvSubmitParams.leftMargin = getWidth(context, 38);
        tvSubmit.setText("提交");
        tvSubmit.setTextSize(AppUtil.getFontSize(context, 18));
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
        tvSubmitParams.topMargin = getHeight(context, 663);
        tvSubmit.setBackgroundResource(R.mipmap.btn_bottom);
        // Tag 4 is the only tag for which onClick validates the inputs before calling
        // dataCallback.
        tvSubmit.setTag(4);
        tvSubmit.setOnClickListener(this::onClick);
        tvSubmit.setLayoutParams(tvSubmitParams);
        addView(tvSubmit);
    }

    /**
     * Returns the typed name, or an empty string when the reference field is null.
     */
    public String getName() {
        return getText(nameRef);
    }

    public String getNumber() {
        return getText(numberRef);
    }

    /**
     * Each call hides the camera icon over the back-side slot before returning that slot's
     * ImageView, so fetching the view to show a picture also clears the overlay. It returns null
     * only when the slot's reference field is null.
     */
    public ImageView getGuoHuiIv() {
        if (cameraBehindRef != null) {
            cameraBehindRef.get().setVisibility(GONE);
        }
        return ivGuoHuiRef != null ? ivGuoHuiRef.get() : null;
    }

    /**
     * Same as getGuoHuiIv, but for the front slot and its camera icon.
     */
    public ImageView getPersonIv() {
        if (cameraFrontRef != null) {
            cameraFrontRef.get().setVisibility(GONE);
        }
        return ivPersonRef != null ? ivPersonRef.get() : null;
    }

    /**
     * Reads an input through AppUtil.getEditText, returning an empty string when the reference
     * field itself is null. The getters and onClick all read text through this helper.
     */
    private String getText(WeakReference<EditText> textRef) {
        return textRef != null ? AppUtil.getEditText(textRef.get()) : "";
    }

    @Override
    public void onClick(View view) {
        // The tag set in initView identifies the source: 1 back, 2 front camera, 3 back-side
        // camera, 4 submit.
        int viewId = (int) view.getTag();
        // Both inputs are read on every click, so non-submit clicks also carry the current text to
        // the callback.
        String name = getText(nameRef);
        String number = getText(numberRef);
        if (viewId == 4) { // 提交判断
            // Checks run in the order name, number, length. The first failure shows a toast and
            // returns without calling dataCallback; for example, an empty name with a valid number
            // reports only the name.
            if (TextUtils.isEmpty(name)) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "请填写您的姓名");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "请填写您的身份证号");
                return;
            }
            // Only the character count is checked: any 18-character entry passes, while 17 or 19
            // characters are rejected.
            if (number.length() != 18) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "请填写正确的身份证号码");
                return;
            }
        }
        // The payload joins the two texts with a comma: name "A" and an 18-character number give
        // "A," followed by that number. Tags 1 to 3 arrive here with whatever was typed, just ","
        // when both inputs are empty.
        dataCallback(viewId, name + "," + number);
    }

}
