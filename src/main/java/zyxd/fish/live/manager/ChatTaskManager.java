/*
 * Fills the activity's chatTaskBanner view with banner items: load builds a BannerAdapter over the
 * list and attaches it, adding an indicator and auto-play only when there is more than one item.
 * The adapter loads each item's image with Glide and, for items with a URL, opens
 * AdvertiseActivityWebView with that URL and a title on tap, tracking the click first.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.HashMap;
import java.util.List;

import zyxd.fish.live.ui.activity.AdvertiseActivityWebView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;
import zyxd.fish.yidui.R;

public class ChatTaskManager {

    public static void load(Activity activity, List<banner> bannerList) {
        LogUtil.d("活动运营位数据---" + bannerList);
        // A null activity or empty list leaves the banner view untouched, keeping any adapter it
        // already had.
        if (activity == null || bannerList == null || bannerList.size() <= 0) {
            return;
        }
        Banner taskBanner = activity.findViewById(R.id.chatTaskBanner);
        // The layout and item view ids come from the zyxd.fish.live R class, while the banner view
        // id comes from zyxd.fish.yidui.R.
        BannerAdapter adapter = new BannerAdapter(zyxd.fish.live.R.layout.chat_task_banner_view, bannerList, activity);
        // A single item has nothing to rotate, so it gets no indicator or auto-play; a list of
        // three items turns every 3000 ms.
        if (bannerList.size() > 1) {
            LogUtil.d("活动运营位数据 bannerList 大于1");
            IndicatorView indicatorView = new IndicatorView(activity);
            indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"));
            indicatorView.setIndicatorSelectorColor(Color.parseColor("#AA52F5"));
            taskBanner.setIndicator(indicatorView);
            taskBanner.setAutoPlay(true); //设置自动播放
            taskBanner.setAutoTurningTime(3000); //设置轮播时间,单位毫秒
        }

        taskBanner.setAdapter(adapter);
    }

    /**
     * 列表数据适配器
     */
    private static class BannerAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

        private Activity activity;

        public BannerAdapter(int layoutResId, @Nullable List<banner> data, Activity activity) {
            super(layoutResId, data);
            if (activity != null) {
                this.activity = activity;
            }

        }

        @Override
        protected void convert(BaseViewHolder helper, banner item) {
            LogUtil.d("加载活动运营位图片");
            ImageView chatTaskIcon = helper.getView(zyxd.fish.live.R.id.chatTaskIcon);
            // With no image URL nothing is loaded and the ImageView is left as it is.
            if (activity != null && !TextUtils.isEmpty(item.getImg())) {
                GlideUtil.loadIv(activity, chatTaskIcon, item.getImg());
            }
            addChildClickViewIds(zyxd.fish.live.R.id.chatTaskIcon);
            // Items without a URL get no click listener, so tapping them does nothing.
            if (!TextUtils.isEmpty(item.getUrl())) {
                chatTaskIcon.setOnClickListener(v -> {
                    AppUtil.trackEvent(activity, "click_OperatingPosition_InMsgPage");
                    LogUtil.d("活动运营位图片点击事件");
                    HashMap<String, Object> map = new HashMap<>(2);
                    // The web page title falls back to a fixed label when the item has no title of
                    // its own.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        map.put(CommonWeb.WEB_TITLE, item.getTitle());
                    } else {
                        map.put(CommonWeb.WEB_TITLE, "活动");
                    }
                    String url = item.getUrl();
                    // Title and URL travel as extras keyed by the CommonWeb constants that the web
                    // activity reads.
                    map.put(CommonWeb.WEB_URL, url);
                    AppUtils.startActivity(activity, AdvertiseActivityWebView.class, map, false);
                });
            }
        }
    }
}
