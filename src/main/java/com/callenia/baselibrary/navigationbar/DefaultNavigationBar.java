/*
 * Inflates a title bar and inserts it as the first child of the activity's page. It then fills in
 * the title, an optional right-side text button, and a back control that finishes the activity.
 * Builder only collects values. builder() constructs the bar, which inflates and binds at once.
 * Setters called on the Builder after builder() therefore do not change a bar that is already
 * shown.
 */
package com.callenia.baselibrary.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callenia.baselibrary.R;

/**
 * 默认标题栏：返回键（关闭页面）、标题、右侧文字按钮（可选），{@link Builder#builder()} 加到页面布局顶部
 */
public class DefaultNavigationBar {

    private final Builder mBuilder;
    /**
     * Stays null when the context is not an Activity or has no content view, because then nothing
     * is inflated or bound.
     */
    private View mNavigationView;

    private DefaultNavigationBar(Builder builder) {
        mBuilder = builder;
        createAndBind();
    }

    private void createAndBind() {
        Context context = mBuilder.mContext;
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ViewGroup parent = content;
        // If the content view's first child is a ViewGroup, the bar goes inside that root layout,
        // for example at the top of a vertical LinearLayout. Otherwise it is added to the content
        // frame itself.
        if (content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup) {
            parent = (ViewGroup) content.getChildAt(0);
        }
        // attachToRoot is false so that the parent's layout params are generated, while the view
        // itself is added explicitly at index 0 on the next line.
        mNavigationView = LayoutInflater.from(context).inflate(R.layout.default_navigation_bar, parent, false);
        parent.addView(mNavigationView, 0);
        applyView();
    }

    private void applyView() {
        TextView title = mNavigationView.findViewById(R.id.navigation_title);
        if (title != null) {
            title.setText(mBuilder.mTitle);
        }
        TextView rightText = mNavigationView.findViewById(R.id.navigation_right_text);
        if (rightText != null) {
            // Null or empty right text hides the button, so a click listener set without text
            // never shows anything.
            if (TextUtils.isEmpty(mBuilder.mRightText)) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(mBuilder.mRightText);
                rightText.setOnClickListener(mBuilder.mRightClickListener);
            }
        }
        View back = mNavigationView.findViewById(R.id.navigation_back);
        if (back != null) {
            // The cast holds because createAndBind reaches applyView only for an Activity context.
            back.setOnClickListener(v -> ((Activity) mBuilder.mContext).finish());
        }
    }

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        private String mRightText;
        private View.OnClickListener mRightClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            mRightText = rightText;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            mRightClickListener = listener;
            return this;
        }

        public DefaultNavigationBar builder() {
            return new DefaultNavigationBar(this);
        }
    }
}
