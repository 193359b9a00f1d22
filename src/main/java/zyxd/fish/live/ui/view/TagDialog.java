/*
 * Builds an overlay with a touch-swallowing dim background and a centered card listing tags three
 * per row. Each row is inflated from a three-slot item layout, and tags already in checkTag start
 * highlighted. Tapping a tag toggles it in checkTag, which holds at most three picks. The cancel
 * and confirm buttons report 0 or 1 with that same list to OnCallback and do not remove the
 * overlay themselves.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;

/**
 * 展示标签列表的弹窗.
 * 可以选择对应的内容,并且选中的列表可以传递给外部使用
 */
public class TagDialog extends BaseView implements View.OnClickListener {
    /**
     * Holds the caller's list itself, not a copy, so taps change the caller's list in place; it is
     * created on the first tap if it was null.
     */
    private List<String> checkTag;
    private WeakReference<RelativeLayout> bgRef;

    public void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

    private OnCallback onCallback;

    public TagDialog(Context context, List<String> list, List<String> checkTag, String dialogTitle) {
        super(context);
        if (checkTag != null) {
            for (String s : checkTag) {
                LogUtil.d("已经选中的标签:" + s);
            }
        }
        this.checkTag = checkTag;
        initView(context, list, dialogTitle);
    }

    /**
     * Built from XML, there are no tags: the card shows an empty title and its buttons only.
     */
    public TagDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null, "");
    }

    private void initView(Context context, List<String> list, String dialogTitle) {
        // 底部灰色背景部分
        RelativeLayout bg = new RelativeLayout(context);
        bgRef = new WeakReference<>(bg);
        RelativeLayout bgLayout = bgRef.get();
        RelativeLayout.LayoutParams bgParama = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        int color = 0xFF000000;
        bgLayout.setBackgroundColor(color);
        bgLayout.setAlpha(0.7f);
        bgLayout.setLayoutParams(bgParama);

        // The background is added before the card so it is drawn beneath it.
        addView(bgLayout);
        // Consuming every touch keeps taps from reaching views behind the overlay.
        bgLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View rv = inflate(context, R.layout.dialog_tag_view, null);
        RelativeLayout.LayoutParams rvP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The card is centered over the dimmed area.
        rvP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rv.setLayoutParams(rvP);
        AppUtils.setCornerBg(rv, "#ffffff", "#ffffff", 30);
        addView(rv);

        TextView rvT = rv.findViewById(R.id.tagDialogTitle);
        rvT.setText(dialogTitle);

        TextView dialogCancel = rv.findViewById(R.id.tagCancel);
        AppUtils.setCornerBg(dialogCancel, "#ffffff", "#979797", 56);
        TextView dialogConfirm = rv.findViewById(R.id.tagConfirm);

        // Cancel also passes checkTag, which already holds any toggles made while the overlay was
        // open.
        dialogCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallback != null) {
                    onCallback.OnCallBack(0, checkTag);
                }
            }
        });

        dialogConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallback != null) {
                    onCallback.OnCallBack(1, checkTag);
                }
            }
        });

        // 从布局文件创建时没有标签数据
        if (list == null) {
            return;
        }
        LinearLayout tagContainer = rv.findViewById(R.id.tag_dialog_container);
        int num = list.size();
        // p is the row index; each pass of the loop fills the row that starts at tag p * 3.
        int p = -1;
        // The loop runs at most once per tag, but rows take three tags each, so the break below
        // ends it once tags run out.
        for (String s : list) {
            View subItem = View.inflate(context, R.layout.dialog_tag_item_view, null);
            TextView t1 = subItem.findViewById(R.id.tagOne);
            TextView t2 = subItem.findViewById(R.id.tagTwo);
            TextView t3 = subItem.findViewById(R.id.tagThree);
            RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            subParams.bottomMargin = AppUtils.dip2px(16);
            subItem.setLayoutParams(subParams);
            p++;
            // With 7 tags, rows 0 and 1 show tags 0 to 5, row 2 shows tag 6 with two blank slots,
            // and at row 3 the index 9 is at least 7, so the loop breaks before adding that row.
            int realIndex = p * 3;
            if (realIndex >= num) {
                break;
            }
            t1.setText(list.get(realIndex));
            t1.setOnClickListener(this::onClick);
            // 设置选中样式
            checkContain(t1, list.get(realIndex));
            int realIndex2 = p * 3 + 1;
            // With no second tag, both remaining slots are made blank and white and accept no
            // clicks.
            if (realIndex2 >= num) {
                t2.setClickable(false);
                t3.setClickable(false);
                t2.setBackgroundColor(0xFFFFFFFF);
                t3.setBackgroundColor(0xFFFFFFFF);
            } else {
                t2.setText(list.get(realIndex2));
                t2.setOnClickListener(this::onClick);
                checkContain(t2, list.get(realIndex2));
            }
            int realIndex3 = p * 3 + 2;
            if (realIndex3 >= num) {
                t3.setClickable(false);
                t3.setBackgroundColor(0xFFFFFFFF);
            } else {
                t3.setText(list.get(realIndex3));
                t3.setOnClickListener(this::onClick);
                checkContain(t3, list.get(realIndex3));
            }

            tagContainer.addView(subItem);
        }
    }

    /**
     * Highlights a tag when checkTag holds an equal string, else shows it grey; a null checkTag
     * shows all tags grey.
     */
    private void checkContain(TextView tv, String s) {
        if (checkTag != null) {
            if (checkTag.contains(s)) {
                updateCheck(tv);
            } else {
                updateUnCheck(tv);
            }
        } else {
            updateUnCheck(tv);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the tapped tag by its text: it is removed and greyed if it is picked, otherwise
        // added and highlighted.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String s = AppUtils.getStringByTv(tv);
            if (checkTag == null) {
                checkTag = new ArrayList<>();
            }
            if (checkTag.contains(s)) {
                checkTag.remove(s);
                updateUnCheck(tv);
            } else {
                // A fourth pick is ignored with no visual change, so at most three tags are ever
                // picked.
                if (checkTag.size() >= 3) {
                    return;
                }
                checkTag.add(s);
                updateCheck(tv);
            }
        }
    }

    /**
     * Picked style: purple text with a purple rounded border.
     */
    private void updateCheck(TextView t) {
        t.setTextColor(Color.parseColor("#6E3AF9"));
        AppUtils.setCornerBg(t, "#FFFFFF", "#6E3AF9", 56);
    }

    /**
     * Unpicked style: grey text with a grey rounded border.
     */
    private void updateUnCheck(TextView t) {
        t.setTextColor(Color.parseColor("#999999"));
        AppUtils.setCornerBg(t, "#FFFFFF", "#999999", 56);
    }

    /**
     * type is 0 for cancel and 1 for confirm; selectList is the live checkTag.
     */
    public interface OnCallback {
        void OnCallBack(int type, List<String> selectList);
    }
}
