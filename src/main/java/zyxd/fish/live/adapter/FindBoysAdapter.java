/*
 * Shows online male users in a RecyclerView grid where each row holds three fixed cells, so row
 * position p maps to list indices 3p, 3p+1 and 3p+2. The caller's user list is kept by reference:
 * getItemCount and onBindViewHolder read its current size on each call, and onClick rereads it
 * before indexing. Each bind first sizes the three cells from the screen width, then fills each
 * cell that has a user and hides the rest. Tapping a cell reads the list index stored in its tag,
 * sends tab-specific and cover-click tracking events, and opens that user's profile.
 */
package zyxd.fish.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.to.aboomy.pager2banner.Banner;

import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;
import zyxd.fish.live.utils.FpShadowLayout;
import zyxd.fish.live.utils.MFGT;

/*首页男士数据适配器*/
public class FindBoysAdapter extends RecyclerView.Adapter<FindBoysAdapter.VH> implements View.OnClickListener {

    private final int VIEW_TYPE_HEAD=0;
    /**
     * Tab id chosen by the caller and read only in onClick, where 1, 3 and 4 select an analytics
     * event name and any other value sends none.
     */
    private int mTab;

    /**
     * Keeps the user list by reference rather than copying it, so changes the caller makes later
     * are seen on the next count or bind. A null list gives zero rows.
     */
    public FindBoysAdapter(List<OnlineUserInfo> userList, List<banner> mList, int tab) {
        LogUtil.d("加载数据123："+(userList != null ? userList.size() : 0));
        this.mTab = tab;
        mUserList = userList;
        if (userList != null) {
            dataSize = mUserList.size();
        }
    }

    /**
     * Count loadData uses to decide which of a row's three cells hold a user. It is reset from
     * mUserList in every onBindViewHolder, so it follows the list as it is now, not as it was at
     * construction.
     */
    private int dataSize;

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
            // Every row uses the same three-cell layout whatever its view type. Inflating with the
            // parent and false gives the root RecyclerView layout params without attaching it.
            view = LayoutInflater.from(ZyBaseAgent.getApplication()).inflate(R.layout.home_boy_item_view, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every position, so any holder can be recycled into any row.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial last row still appears: 9 users give 3 rows, 10 users give 4, and
        // 0 users give 0. A null list also gives 0, so onBindViewHolder is never called without a
        // list.
        if (mUserList != null) {
            int size = mUserList.size();
            if(size%3==0){
                return size/3;
            }else{
                return (size/3)+1;
            }
        }
        return 0;
    }


    private List<OnlineUserInfo> mUserList;

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // mUserList is non-null here because a null list makes getItemCount return 0, so
        // RecyclerView never binds.
        dataSize = mUserList.size();
        LogUtil.d("开始加载页面:"+mTab);
        // Sizing is reapplied on every bind. It writes the same values each time, derived only
        // from the screen width.
        initSize(holder);
        loadData(holder, position);
    }

    private void initSize(VH holder){
        int topMargin=AppUtils.dip2px(8.0F);
        // One 8dp gap is taken off four times: once for the left margin of each of the three cells
        // and once more. What is left is split evenly into three cell widths.
        int screenWidth=SystemUtil.getWidthPx(ZyBaseAgent.getActivity())-topMargin*4;
        int itemViewSize=screenWidth/3;
        int baseWidth=AppUtils.dip2px(115.0F);
        //UI图比例是115*185
        int maxHeight=AppUtils.dip2px(185.0F)*itemViewSize/baseWidth;
        // Whatever height exceeds the cell width goes to the bottom strip of each cell.
        int bottomHeight=maxHeight-itemViewSize;
        int bottomMargin=topMargin/3;
        FpShadowLayout layoutOne=holder.shadowOne;
        // The cast needs each shadow cell's parent to be a RelativeLayout, and the later cast
        // needs each bottom strip's parent to be a LinearLayout. Any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) layoutOne.getLayoutParams();
        params.width=itemViewSize;
        params.height=maxHeight;
        params.leftMargin=topMargin;
        params.bottomMargin=bottomMargin;
        // The params are written back through setLayoutParams so the new size and margins request
        // a new layout.
        layoutOne.setLayoutParams(params);

        LinearLayout bottomLayoutOne=holder.bottomOne;
        LinearLayout.LayoutParams bottomParams=(LinearLayout.LayoutParams) bottomLayoutOne.getLayoutParams();
        bottomParams.height=bottomHeight;
        bottomLayoutOne.setLayoutParams(bottomParams);
        /*底部圆角处理*/
        float[] bound = new float[]{0f, 0f,0f,0f, 18f,18f,18f, 18f};
        CornerViewUtil.setRadius(bottomLayoutOne,bound);

        // The second and third cells get the same width, height, margins and bottom-strip height
        // as the first, so the three sit side by side at equal size.
        FpShadowLayout layoutTwo=holder.shadowTwo;
        RelativeLayout.LayoutParams paramsTwo=(RelativeLayout.LayoutParams) layoutTwo.getLayoutParams();
        paramsTwo.leftMargin=topMargin;
        paramsTwo.bottomMargin=bottomMargin;
        paramsTwo.width=itemViewSize;
        paramsTwo.height=maxHeight;
        layoutTwo.setLayoutParams(paramsTwo);
        LinearLayout bottomLayoutTwo=holder.bottomTwo;
        LinearLayout.LayoutParams bottomParamsTwo=(LinearLayout.LayoutParams) bottomLayoutTwo.getLayoutParams();
        bottomParamsTwo.height=bottomHeight;
        bottomLayoutTwo.setLayoutParams(bottomParamsTwo);
        float[] r3 = new float[]{0f, 0f, 0f, 0f, 18f, 18f, 18f, 18f};
        CornerViewUtil.setRadius(bottomLayoutTwo,r3);

        FpShadowLayout layoutThree=holder.shadowThree;
        RelativeLayout.LayoutParams paramsThree=(RelativeLayout.LayoutParams) layoutThree.getLayoutParams();
        paramsThree.leftMargin=topMargin;
        paramsThree.bottomMargin=bottomMargin;
        paramsThree.width=itemViewSize;
        paramsThree.height=maxHeight;
        layoutThree.setLayoutParams(paramsThree);
        float[] r4=new float[]{0f, 0f, 0f, 0f, 18f, 18f, 18f, 18f};
        CornerViewUtil.setRadius(holder.bottomThree,r4);
        LinearLayout bottomLayoutThree=holder.bottomThree;
        LinearLayout.LayoutParams bottomParamsThree=(LinearLayout.LayoutParams) bottomLayoutThree.getLayoutParams();
        bottomParamsThree.height=bottomHeight;
        bottomLayoutThree.setLayoutParams(bottomParamsThree);
        float[] r5=new float[]{0f, 0f, 0f, 0f, 18f, 18f, 18f, 18f};
        CornerViewUtil.setRadius(bottomLayoutThree,r5);
    }

    /**
     * @param holder   holder {@link VH}
     * @param position 当前item的位置
     */
    private void loadData(@NonNull VH holder, int position) {
        if (holder == null) {
            return;
        }
        // Example: row 2 maps to indices 6, 7 and 8. With 7 users only index 6 exists, so the
        // first cell is filled and the other two stay hidden.
        int indexOne = position * 3;
        int indexTwo = indexOne + 1;
        int indexThree = indexOne + 2;
        // All three cells are hidden first because holders are recycled. Without this, a short
        // last row would still show users from whichever row the holder was bound to before.
        // INVISIBLE rather than GONE keeps the empty cells' space in the layout.
        holder.shadowOne.setVisibility(View.INVISIBLE);
        holder.shadowThree.setVisibility(View.INVISIBLE);
        holder.shadowTwo.setVisibility(View.INVISIBLE);
        if (indexOne < dataSize) {
            LogUtil.d("当前男用户数据：" + indexOne + " " + dataSize);
            // Reads by absolute index from the shared list. dataSize was just refreshed, so the
            // index lies within the list unless the list changes during the bind.
            OnlineUserInfo u1 = mUserList.get(indexOne);
            setNickName(u1,holder.nickNameOne,holder.nickNameOneVip);
            holder.ageOne.setText(u1.getAge() + "岁");
            holder.shadowOne.setVisibility(View.VISIBLE);
            // The absolute list index goes into the tag so onClick can find the user without
            // knowing the row. The listener is this adapter, shared by every cell.
            holder.shadowOne.setTag(indexOne);
            updateOnLineState(holder.onLineOneStateTv,holder.offLineOneStateTv,u1.getProvince(),holder.offlineOneBg);
            holder.shadowOne.setOnClickListener(this);
            // Avatars are loaded with the application context rather than the activity.
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.photoOne, u1.getAvatar());
            setAddress(holder.addressOne,u1.getCity(),holder.addressOneIcon);
            showNewRich(u1.getFollowerCount(),holder.newRichIconOne);
        }
        // The second and third cells repeat the first cell's steps with their own views and with
        // indices 3p+1 and 3p+2.
        if (indexTwo < dataSize) {
            OnlineUserInfo u2 = mUserList.get(indexTwo);
            holder.shadowTwo.setVisibility(View.VISIBLE);
            setNickName(u2,holder.nickNameTwo,holder.nickNameTwoVip);
            holder.ageTwo.setText(u2.getAge() + "岁");
            holder.shadowTwo.setTag(indexTwo);
            updateOnLineState(holder.onLineTwoStateTv,holder.offLineTwoStateTv,u2.getProvince(),holder.offlineTwoBg);
            holder.shadowTwo.setOnClickListener(this);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.photoTwo, u2.getAvatar());
            setAddress(holder.addressTwo,u2.getCity(),holder.addressIconTwo);
            showNewRich(u2.getFollowerCount(),holder.newRichIconTwo);
        }
        if (indexThree < dataSize) {
            OnlineUserInfo u3 = mUserList.get(indexThree);
            holder.shadowThree.setVisibility(View.VISIBLE);
            setNickName(u3,holder.nickNameThree,holder.nickNameThreeVip);
            holder.ageThree.setText(u3.getAge() + "岁");
            holder.shadowThree.setTag(indexThree);
            updateOnLineState(holder.onLineThreeStateTv,holder.offLineThreeStateTv,u3.getProvince(),holder.offlineThreeBg);
            holder.shadowThree.setOnClickListener(this);
            GlideUtil.loadIv(ZyBaseAgent.getApplication(), holder.photoThree, u3.getAvatar());
            setAddress(holder.addressThree,u3.getCity(),holder.addressIconThree);
            showNewRich(u3.getFollowerCount(),holder.newRichIconThree);
        }
    }

    //设置昵称
    private void setNickName(OnlineUserInfo userInfo,TextView nickName,TextView vip){
        LogUtil.d("FindBoys在线--是否SVip--"+userInfo.getFriend()+"--用户："+userInfo.getUserId()+"--是否Vip--"+userInfo.getOnline());
        // Passes the user's online and friend values, the nickname and both nickname TextViews to
        // AppUtil.setVipNickNameFive. This class never sets the nickname views itself.
        AppUtil.setVipNickNameFive(userInfo.getOnline(),userInfo.getNickname(),nickName,vip,userInfo.getFriend());
    }

    //显示新豪图标
    private void showNewRich(int result,ImageView goodUserIcon){
        // Called with the user's follower count. 0 hides the icon and 1 shows it. Any other value
        // leaves the icon as it was, which on a recycled holder is whatever the previous user set.
        switch (result){
            case 0:
                goodUserIcon.setVisibility(View.GONE);
                break;
            case 1:
                goodUserIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the user's province field as the status text. "在线" shows the online label and hides
     * the offline label and its background. Any other non-empty text is shown in the offline label
     * over a black rounded background. A null or empty value changes nothing, so a recycled holder
     * keeps the previous user's state.
     */
    private void updateOnLineState(TextView on,TextView off,String state,RelativeLayout offBg){
        LogUtil.d("在线状态："+state);
        if(!TextUtils.isEmpty(state)){
            if("在线".equals(state)){
                on.setVisibility(View.VISIBLE);
                off.setVisibility(View.GONE);
                offBg.setVisibility(View.GONE);
            }else{
                on.setVisibility(View.GONE);
                off.setVisibility(View.VISIBLE);
                off.setText(state);
                offBg.setVisibility(View.VISIBLE);
                CornerViewUtil.setRadius(offBg,"#000000", "#000000",1, 28f);
                // The background can be matched to the label only after the label has been
                // measured with its new text, so the size copy waits for the next global layout
                // pass.
                ViewTreeObserver observer=off.getViewTreeObserver();
                final TextView offline=off;
                final RelativeLayout bg=offBg;
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first callback, so the copy runs once
                        // per bind rather than on every later layout of the tree.
                        offline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The cast assumes the background's parent is a FrameLayout. If the params
                        // are null, the resize is skipped.
                        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)bg.getLayoutParams();
                        if(params != null){
                            params.width=offline.getMeasuredWidth();
                            params.height=offline.getMeasuredHeight();
                            bg.setLayoutParams(params);
                        }
                    }
                });
            }
        }
    }
    //设置地址
    private void setAddress(TextView address,String text,ImageView address_iv){
        // City text containing "[" is hidden together with its icon, and so is null or empty text.
        // Otherwise the city is passed through AppUtils.splitDate with 3 and shown with its icon.
        if(!TextUtils.isEmpty(text)){
            if(text.contains("[")){
                address.setVisibility(View.GONE);
                address_iv.setVisibility(View.GONE);
                address_iv.setVisibility(View.GONE);
            }else{
                address.setText(AppUtils.splitDate(text,3));
                address.setVisibility(View.VISIBLE);
                address_iv.setVisibility(View.VISIBLE);
            }
        }else{
            address.setVisibility(View.GONE);
            address_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer list index set in loadData. It is unboxed here, so a view
        // without a tag would throw.
        int index = (int) v.getTag();
        if (mUserList != null) {
            // The index is checked against the list's current size because the list may have
            // shrunk since the row was bound.
            if (index < mUserList.size()) {
                OnlineUserInfo info = mUserList.get(index);
                FragmentActivity activity = ZyBaseAgent.getActivity();
                // With no current activity, nothing is tracked and no navigation happens.
                if (activity == null) {
                    return;
                }
                // Tabs 1, 3 and 4 each send their own event. Tab 2 and any other value send none,
                // but the cover-click event and navigation still follow.
                switch (mTab) {
                    case 1:
                        AppUtil.trackEvent(activity, "click_MaleInfo_inHomepage");
                        break;
                    case 3:
                        //新
                        AppUtil.trackEvent(activity, "click_MaleInfo_InNewTab_InHomepage");
                        break;
                    case 4:
                        //活跃
                        AppUtil.trackEvent(activity, "click_MaleInfo_InActiveTab_InHomepage");
                        break;
                    default:
                        break;
                }

                // Sent for every cover tap, whatever the tab.
                TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER","FindBoysAdapter-点击首页封面",true);
                // Opens the tapped user's profile by id, using the current activity from
                // ZyBaseAgent rather than the view's context.
                MFGT.INSTANCE.gotoUserInfoActivity(activity, info.getUserId());
            }
        }
    }

    /**
     * Looks up every view of a three-cell row once per holder, so binding only changes content and
     * visibility.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final Banner banner;
        private final RelativeLayout offlineOneBg;
        private final RelativeLayout offlineTwoBg;
        private final RelativeLayout offlineThreeBg;
        // male one
        private final MyRoundImageView photoOne;
        // male two
        private final MyRoundImageView photoTwo;
        // male three
        private final MyRoundImageView photoThree;
        //VIP
        private final ImageView photoOneVip;
        private final ImageView photoTwoVip;
        private final ImageView photoThreeVip;
        //Address
        private final ImageView addressOneIcon;
        private final ImageView addressIconTwo;
        private final ImageView addressIconThree;
        //背景
        private final FpShadowLayout shadowOne;
        private final FpShadowLayout shadowTwo;
        private final FpShadowLayout shadowThree;
        //底部背景
        private final LinearLayout bottomOne;
        private final LinearLayout bottomTwo;
        private final LinearLayout bottomThree;

        public final LinearLayout containerOne;
        public final TextView nickNameOne;
        public final TextView nickNameTwo;
        public final TextView nickNameThree;
        public final TextView addressOne;
        public final TextView addressTwo;
        public final TextView addressThree;
        //age
        public final TextView ageOne;
        public final TextView ageTwo;
        public final TextView ageThree;
        //在线状态
        public final TextView onLineOneStateTv;
        public final TextView onLineTwoStateTv;
        public final TextView onLineThreeStateTv;
        //离线状态
        public final TextView offLineOneStateTv;
        public final TextView offLineTwoStateTv;
        public final TextView offLineThreeStateTv;

        //VIP昵称
        public final TextView nickNameOneVip;
        public final TextView nickNameTwoVip;
        public final TextView nickNameThreeVip;
        //新豪
        private final ImageView newRichIconOne;
        private final ImageView newRichIconTwo;
        private final ImageView newRichIconThree;

        public VH(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);
            offlineOneBg = itemView.findViewById(R.id.offlineBoyOneBg);
            offlineTwoBg = itemView.findViewById(R.id.offlineBoyTwoBg);
            offlineThreeBg = itemView.findViewById(R.id.offlineBoyThreeBg);
            photoOne = itemView.findViewById(R.id.homeBoyIconOne);
            photoTwo = itemView.findViewById(R.id.homeBoyIconTwo);
            photoThree = itemView.findViewById(R.id.homeBoyIconThree);
            photoOneVip = itemView.findViewById(R.id.homeBoyIconOneVip);
            photoTwoVip = itemView.findViewById(R.id.homeBoyIconTwoVip);
            photoThreeVip = itemView.findViewById(R.id.homeBoyIconThreeVip);
            addressOneIcon = itemView.findViewById(R.id.homeBoyAddressIconOne);
            addressIconTwo = itemView.findViewById(R.id.homeBoyAddressIconTwo);
            addressIconThree = itemView.findViewById(R.id.homeBoyAddressIconThree);
            shadowOne = itemView.findViewById(R.id.homeBoyShadowBoyOne);
            shadowTwo = itemView.findViewById(R.id.homeBoyShadowBoyTwo);
            shadowThree = itemView.findViewById(R.id.homeBoyShadowBoyThree);
            bottomOne = itemView.findViewById(R.id.homeBoyBottomOne);
            bottomTwo = itemView.findViewById(R.id.homeBoyBottomTwo);
            bottomThree = itemView.findViewById(R.id.homeBoyBottomThree);
            containerOne = itemView.findViewById(R.id.homeBoyContainerOne);
            nickNameOne = itemView.findViewById(R.id.homeBoyNameOne);
            nickNameTwo = itemView.findViewById(R.id.homeBoyNameTwo);
            nickNameThree = itemView.findViewById(R.id.homeBoyNameThree);
            addressOne = itemView.findViewById(R.id.homeBoyAddressOne);
            addressTwo = itemView.findViewById(R.id.homeBoyAddressTwo);
            addressThree = itemView.findViewById(R.id.homeBoyAddressThree);
            ageOne = itemView.findViewById(R.id.homeBoyAgeOne);
            ageTwo = itemView.findViewById(R.id.homeBoyAgeTwo);
            ageThree = itemView.findViewById(R.id.homeBoyAgeThree);
            onLineOneStateTv = itemView.findViewById(R.id.homeBoyOneOnLineState);
            onLineTwoStateTv = itemView.findViewById(R.id.homeBoyTwoOnLineState);
            onLineThreeStateTv = itemView.findViewById(R.id.homeBoyThreeOnLineState);
            offLineOneStateTv = itemView.findViewById(R.id.homeBoyOneOffLineState);
            offLineTwoStateTv = itemView.findViewById(R.id.homeBoyTwoOffLineState);
            offLineThreeStateTv = itemView.findViewById(R.id.homeBoyThreeOffLineState);
            nickNameOneVip = itemView.findViewById(R.id.homeBoyNameOneVip);
            nickNameTwoVip = itemView.findViewById(R.id.homeBoyNameTwoVip);
            nickNameThreeVip = itemView.findViewById(R.id.homeBoyNameThreeVip);
            newRichIconOne = itemView.findViewById(R.id.boyNewRichOne);
            newRichIconTwo = itemView.findViewById(R.id.boyNewRichTwo);
            newRichIconThree = itemView.findViewById(R.id.boyNewRichThree);


        }
    }

}
