/*
 * Renders a list of system messages into a LinearLayout, one inflated row per message, and makes
 * rows that carry a web address open that page. Each row gets its time, title and content text and
 * an optional rounded image. Its text colour shows whether the row can be clicked.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.SystemMsg;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.MyWebPage;

public class SystemNewManager {
    /**
     * Appends rows without clearing the layout, so calling it twice on the same layout shows each
     * message twice. A null or empty list only shows a toast and adds nothing.
     */
    public static void loadView(Activity activity, LinearLayout layout, List<SystemMsg> list) {
        if (list == null || list.size() <= 0) {
            AppUtil.showToast(activity, "没有系统消息");
            return;
        }
        for (SystemMsg item : list) {
            View view = activity.getLayoutInflater().inflate(R.layout.system_type_six, null);
            String timer = item.getMsgTime();
            String title = item.getTitle();
            String msg = item.getContent();
            String webUrl = item.getWebUrl();
            LogUtil.d("高亮文本：" + item.getHightlight() + " ;" + webUrl);
            ((TextView) view.findViewById(R.id.systemTime)).setText(timer);
            TextView tvTitle = ((TextView) view.findViewById(R.id.systemTitle));
            tvTitle.setText(title);
            TextView tvMsg = ((TextView) view.findViewById(R.id.systemContent));
            tvMsg.setText(msg);
            layout.addView(view);
            String url = item.getUrl();
            // Only a non-empty picture URL makes the image view visible and loads it. Rows without
            // one leave the image view as the layout defines it.
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = (ImageView) view.findViewById(R.id.systemPic);
                imageView.setVisibility(View.VISIBLE);
                // 图片圆角
                GlideUtil.loadRoundRectangle(activity, imageView, url);
            }

            // 判断是否需要高亮处理及事件监听
            if (TextUtils.isEmpty(webUrl)) {
                // With no web address, both texts use the plain colour and no click listener is
                // set. With one (else branch), they use the highlight colour and the whole row
                // becomes clickable.
                tvMsg.setTextColor(Color.parseColor("#333333"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
            } else {
                LogUtil.d("高亮文本 设置监听事件");
                tvMsg.setTextColor(Color.parseColor("#B355F4"));
                tvTitle.setTextColor(Color.parseColor("#B355F4"));
                // The lambda captures this iteration's webUrl, so each row opens its own page.
                view.setOnClickListener(v -> goToWeb(activity, webUrl));
            }
        }
    }

    /**
     * 跳转网页
     *
     * @param activity activity
     * @param myWebUrl 网页地址
     */
    private static void goToWeb(Activity activity, String myWebUrl) {
        // MyWebPage receives the address under the key myWebUrl and the page type 11 under
        // web_type, passed through AppUtils.startActivity.
        Map<String, Object> data = new HashMap<>();
        data.put("myWebUrl", myWebUrl);
        data.put("web_type", 11);
        AppUtils.startActivity(activity, MyWebPage.class, data);
    }

}
