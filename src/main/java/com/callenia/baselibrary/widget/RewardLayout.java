/*
 * Keeps a vertical stack of gift rows, each tagged with a key built from the user id and the gift
 * id. put() either adds to the count of a row that is still shown, or creates a new row and drops
 * the oldest one when the stack is full. It then restarts that row's removal timer on a
 * main-thread handler. Each row owns the Runnable that removes it, so restarting one timer cancels
 * only that row's pending removal. onDestroy drops every pending removal and every row at once.
 */
package com.callenia.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 礼物横幅：每次送礼显示一行（送礼人、礼物图、x数量），停留 getTheGiftStay() 毫秒后消失；
 * 同一用户的同一礼物还在显示时合并为一行并累加数量、重新计时；最多同时显示 MAX_ROWS 行
 */
public class RewardLayout extends LinearLayout {
    private static final int MAX_ROWS = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void put(GiftIdentify gift) {
        if (gift == null) {
            return;
        }
        // For example, user 42 sending gift 7 gets the tag 42:7, so the same gift from a different
        // user gets its own row.
        String tag = gift.getTheUserId() + ":" + gift.getTheGiftId();
        Row row = (Row) findViewWithTag(tag);
        if (row != null) {
            // A size of 0 or below still counts as 1, so two sends of size 0 show x2.
            row.count += Math.max(gift.getTheSendGiftSize(), 1);
        } else {
            // Child 0 is the oldest row still shown, because new rows are appended at the end and
            // merged rows keep their place.
            if (getChildCount() >= MAX_ROWS) {
                removeRow((Row) getChildAt(0));
            }
            row = new Row(getContext(), gift);
            row.setTag(tag);
            row.count = Math.max(gift.getTheSendGiftSize(), 1);
            addView(row);
        }
        row.countTv.setText("x" + row.count);
        final Row current = row;
        // Cancels the earlier timer before posting a new one, so a merged row stays for the full
        // time counted from its latest gift.
        handler.removeCallbacks(current.remover);
        current.remover = () -> removeRow(current);
        // A stay time of 0 or less falls back to 3000 ms.
        handler.postDelayed(current.remover, gift.getTheGiftStay() > 0 ? gift.getTheGiftStay() : 3000);
    }

    private void removeRow(Row row) {
        if (row == null) {
            return;
        }
        // Cancels the row's timer as well as removing its view, so an evicted row leaves no
        // pending callback behind.
        handler.removeCallbacks(row.remover);
        removeView(row);
    }

    public void onDestroy() {
        // The null token removes every callback and message on this handler, and only row removers
        // are ever posted to it.
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private static class Row extends LinearLayout {
        final TextView countTv;
        int count;
        /**
         * Starts as a no-op, so the first removeCallbacks call in put() has a runnable to cancel.
         */
        Runnable remover = () -> { };

        Row(Context context, GiftIdentify gift) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            // A 40 dp icon size in pixels: 120 px at density 3.0.
            int size = (int) (40 * density);
            TextView nameTv = new TextView(context);
            nameTv.setTextColor(Color.WHITE);
            nameTv.setText(gift.getUserName() + " 送出 " + gift.getGiftName());
            addView(nameTv);
            ImageView giftIv = new ImageView(context);
            addView(giftIv, new LayoutParams(size, size));
            // Loads the image with the application context, so the request is not tied to an
            // activity's lifecycle.
            if (gift.getGiftImg() != null) {
                Glide.with(context.getApplicationContext()).load(gift.getGiftImg()).into(giftIv);
            }
            countTv = new TextView(context);
            countTv.setTextColor(Color.parseColor("#FFD700"));
            countTv.setTextSize(18);
            addView(countTv);
            setVisibility(View.VISIBLE);
        }
    }
}
