/*
 * Binds banner items in a BaseQuickAdapter list: each row loads the item's image into the
 * find_home_banner view through CornerViewUtil and, when the item has a URL, makes the image open
 * AdvertiseActivityWebView with that URL and a title. The click handler takes the current activity
 * from ZyBaseAgent at click time and records a click_Banner event before navigating.
 */
package zyxd.fish.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.HashMap;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.AdvertiseActivityWebView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;
import zyxd.fish.live.web.CommonWeb;

public class FindBannerAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

    public FindBannerAdapter(int layoutResId, List<banner> data) {
        super(layoutResId, data);
        LogUtil.d("");
    }

    @Override
    protected void convert(BaseViewHolder helper, banner item) {
        LogUtil.d("");
        // A null item or holder ends binding early, leaving the row as it was last bound.
        if (item == null || helper == null) {
            return;
        }

        ImageView bannerImg = helper.getView(R.id.find_home_banner);
        if (bannerImg == null) {
            return;
        }
        CornerViewUtil.loadCustomCorner(ZyBaseAgent.getApplication(), bannerImg, item.getImg(), 12, true, true, true, true);
        // A click listener is attached only when the item has a non-empty URL.
        if (!TextUtils.isEmpty(item.getUrl())) {
            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.trackEvent(ZyBaseAgent.getActivity(),"click_Banner");
                    // Capacity 2 matches the two entries always put: the URL and the title.
                    HashMap<String, Object> map = new HashMap<>(2);
                    map.put(CommonWeb.WEB_URL, item.getUrl());
                    LogUtil.d(""+item.getTitle());
                    // A missing or empty title is stored as an empty string rather than null, so
                    // the title key is always present.
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        map.put(CommonWeb.WEB_TITLE, item.getTitle());
                    } else {
                        map.put(CommonWeb.WEB_TITLE, "");
                    }

                    // The activity used here is the one current when the banner is tapped, not
                    // when the row was bound.
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), AdvertiseActivityWebView.class, map, false);
                }
            });
        }

    }


}
