/*
 * Feeds a RecyclerView grid of online users three to a row, with one banner row at adapter
 * position 0 whenever the banner list is non-empty. Row count and view type come from the two
 * lists held by reference; onBindViewHolder maps each content row to three user indices, fills
 * each visible cell through loadView and tags it with its absolute user index. onClick reads that
 * tag back, checks it against the current list, records analytics chosen by mTab and opens the
 * user's profile. Cover images share one lazily built RequestOptions.
 */
package zyxd.fish.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RoundedCornersTransform;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

/**
 * 找异性页适配器
 */
public class FindBoyApter extends RecyclerView.Adapter<FindBoyApter.VH> implements View.OnClickListener {
    /**
     * Held by reference, not copied, so outside changes show up on the next count or bind once the
     * adapter is notified.
     */
    private List<OnlineUserInfo> mUserList;
    /**
     * Non-null and non-empty makes position 0 the banner row; getItemCount, getItemViewType and
     * onBindViewHolder each repeat this test and must agree.
     */
    private List<banner> mBannerList;
    /**
     * Tab 1, 2 or 3 picks which analytics event onClick records; other values record none of
     * those.
     */
    private int mTab;
    private final int VIEW_TYPE_CONTENT = 1;
    private final int VIEW_TYPE_BANNER = 2;

    private RequestOptions options;

    public FindBoyApter(List<OnlineUserInfo> mUserList, int mTab, List<banner> mBannerList) {
        this.mTab = mTab;
        this.mUserList = mUserList;
        this.mBannerList = mBannerList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The banner layout is inflated without a parent, so its root's XML layout parameters are
        // dropped; content rows inflate against the parent without attaching, as RecyclerView
        // requires.
        if (viewType == VIEW_TYPE_BANNER) {
            View contentView = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_banner_xml, null);
            return new VH(contentView);
        }
        View content = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_boy_parent, parent, false);
        return new VH(content);
    }

    /**
     * Rows are users divided by three, rounded up, plus one banner row. For 7 users and 2 banners:
     * 7 / 3 = 2, the remainder 1 adds a row to make 3, the banner makes 4. A null user list gives
     * 0 even with banners.
     */
    @Override
    public int getItemCount() {
        if (mUserList == null) {
            return 0;
        }
        int itemCount = mUserList.size() / 3;
        if (mUserList.size() % 3 != 0) {
            itemCount += 1;
        }
        if (mBannerList != null) {
            if (mBannerList.size() > 0)
                itemCount += 1;
        }


        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0 && mBannerList != null && mBannerList.size() > 0) {
            return VIEW_TYPE_BANNER;
        }

        return VIEW_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        LogUtil.d("开始加载页面:" + mTab);
        // Returns before the banner check, so without a user list not even the banner is bound;
        // getItemCount already reports 0 then.
        if (mUserList == null) {
            return;
        }
        //是否含有轮播
        if (getItemViewType(position) == VIEW_TYPE_BANNER) {
            initBanner(holder);
            return;
        }
        if (mBannerList != null && mBannerList.size() > 0) {
            position = position - 1;
        }

        int size = mUserList.size();
        // Row r covers user indices 3r to 3r + 2. Continuing the example, position 3 becomes row 2
        // and indices 6, 7 and 8; only 6 is below the size of 7, so one cell shows.
        int pOne = position * 3;
        int pTwo = pOne + 1;
        int pThree = pOne + 2;

        // All three cells are hidden first so a recycled holder never shows users from its earlier
        // row; INVISIBLE keeps each empty slot's space, holding the other cells in place.
        holder.itemParentOne.setVisibility(View.INVISIBLE);
        holder.itemParentTwo.setVisibility(View.INVISIBLE);
        holder.itemParentThree.setVisibility(View.INVISIBLE);
        //设置显示，未设置默认不显示
        if (pOne < size) {
            // The tag is the index into mUserList, not the adapter position; onClick reads it
            // back.
            holder.itemParentOne.setTag(pOne);
            holder.itemParentOne.setVisibility(View.VISIBLE);
            loadView(holder.itemParentOne, mUserList.get(pOne));
        }

        if (pTwo < size) {
            holder.itemParentTwo.setTag(pTwo);
            holder.itemParentTwo.setVisibility(View.VISIBLE);
            loadView(holder.itemParentTwo, mUserList.get(pTwo));
        }

        if (pThree < size) {
            holder.itemParentThree.setTag(pThree);
            holder.itemParentThree.setVisibility(View.VISIBLE);
            loadView(holder.itemParentThree, mUserList.get(pThree));
        }
    }

    /**
     * Builds a new FindBannerAdapter on every bind of the banner row and hides the Banner view
     * when there are no banners; any exception is printed and setup stops where it failed.
     */
    private void initBanner(@NonNull VH holder) {
        if (holder == null) {
            return;
        }
        Banner banner = holder.banner;
        try {
            IndicatorView indicator = new IndicatorView(ZyBaseAgent.getApplication())
                    .setIndicatorColor(Color.parseColor(""))
                    .setIndicatorSelectorColor(Color.WHITE);

            if (mBannerList != null) {
                LogUtil.d("当前加载的banner的大小：" + mBannerList.size());
                if (mBannerList.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }

            FindBannerAdapter bannerAdapter = new FindBannerAdapter(R.layout.find_banner_view, mBannerList);

            banner.setIndicator(indicator);
            banner.setAutoTurningTime(3000);
            banner.setAdapter(bannerAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadView(LinearLayout parent, OnlineUserInfo data) {
        // The adapter is the click listener and it is set only here, after each caller has set the
        // cell's tag, so onClick always finds an index to unbox.
        parent.setOnClickListener(this);
        // The follower count drives the badge: 1 shows it, 0 hides it.
        showNewRich(data.getFollowerCount(), parent.findViewById(R.id.homeBoyNewRich));
        String age = data.getAge() + "";
        ((TextView) parent.findViewById(R.id.homeBoyAge)).setText(age);//年龄
        updateOnLine((TextView) parent.findViewById(R.id.homeBoyOnline),
                (TextView) parent.findViewById(R.id.homeBoyOffline), data.getProvince());

        //设置用户名
        setNickName(data, (TextView) parent.findViewById(R.id.homeBoyName),
                (TextView) parent.findViewById(R.id.homeBoyNameVip));
        //设置所在城市
        setAddress((TextView) parent.findViewById(R.id.homeBoyAddress),
                data.getCity(), (LinearLayout) parent.findViewById(R.id.homeBoyAddressParent));
        //設置封面圖
        ImageView boyIcon = parent.findViewById(R.id.homeBoyIcon);
        GlideUtil.loadRoundRectangle(AppUtil.getContext(), boyIcon, data.getAvatar(), getOptions(AppUtil.getContext()));
    }


    //设置用户名
    private void setNickName(OnlineUserInfo item, TextView name, TextView vip) {
        LogUtil.d("" + item.getFriend() + "" + item.getUserId() +""+item.getOnline());
        AppUtil.setVipNickNameFive(item.getOnline(), item.getNickname(), name, vip, item.getFriend());
    }

    /**
     * Values other than 0 and 1 leave the badge's visibility as the recycled view had it.
     */
    private void showNewRich(int newRich, ImageView newRichImg) {
        switch (newRich) {
            case 1:
                newRichImg.setVisibility(View.VISIBLE);
                break;
            case 0:
                newRichImg.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * An empty or null value returns at once and leaves both labels as previously bound; otherwise
     * the first label is hidden and the second shows the value over its background at alpha 50 of
     * 255.
     */
    private void updateOnLine(TextView text, TextView missText, String isOnLine) {
        if (TextUtils.isEmpty(isOnLine)) {
            return;
        }
        if ("".equals(isOnLine)) {
            text.setVisibility(View.VISIBLE);
            missText.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.GONE);
            missText.setText(isOnLine);
            missText.getBackground().setAlpha(50);
            missText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the address row for an empty address or one containing '['; otherwise shows the text.
     */
    private void setAddress(TextView textView, String address, LinearLayout addressParent) {
        if (TextUtils.isEmpty(address)) {
            addressParent.setVisibility(View.GONE);
        } else {
            if(address.contains("[")){
                addressParent.setVisibility(View.GONE);

            }else {
                textView.setText(address);
                addressParent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The range check below covers a list that shrank since the cell was bound.
        int position = (int) v.getTag();
        if (mUserList == null) {
            return;
        }
        if (position >= mUserList.size() || position < 0) {
            return;
        }
        OnlineUserInfo data = mUserList.get(position);
        FragmentActivity activity = ZyBaseAgent.getActivity();
        if (activity != null && data != null) {
            // Each of tabs 1, 2 and 3 logs its own event; the tracker point and navigation below
            // run for every tab.
            switch (mTab) {
                case 1:
                    AppUtil.trackEvent(activity, "click_MaleInfo_inHomepage");
                    break;
                case 2:
                    AppUtil.trackEvent(activity, "click_MaleInfo_InActiveTab_InHomepage");
                    break;
                case 3:
                    AppUtil.trackEvent(activity, "click_MaleInfo_InNewTab_InHomepage");
                    break;
            }
            TrackerPoint.Singleton.INSTANCE.getInstance().track(
                    "CLICK_HOMEPAGE_COVER",
                    "FindBoysAdapter-点击首页封面",
                    true
            );
            MFGT.INSTANCE.gotoUserInfoActivity(activity, data.getUserId());
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Both layouts use this holder and look up all four views; an id missing from the inflated
         * layout leaves that field null, so banner rows use only banner and content rows only the
         * three cells.
         */
        private final Banner banner;
        private LinearLayout itemParentOne;
        private LinearLayout itemParentTwo;
        private LinearLayout itemParentThree;

        public VH(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);
            itemParentOne = itemView.findViewById(R.id.boyItemOne);
            itemParentTwo = itemView.findViewById(R.id.boyItemTwo);
            itemParentThree = itemView.findViewById(R.id.boyItemThree);
        }
    }


    /**
     * Builds the options once and caches them in the field, so the first caller's context stays
     * inside the transform. Memory caching stays on, disk caching is off, and setNeedCorner gets
     * true, true, false, false.
     */
    private RequestOptions getOptions(Context context) {
        if (options != null) {
            return options;
        }
        RoundedCornersTransform transform = new RoundedCornersTransform(context, 12);
        transform.setNeedCorner(true, true, false, false);
        return options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transform);
    }
}
