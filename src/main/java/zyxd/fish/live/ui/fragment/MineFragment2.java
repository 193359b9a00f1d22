/*
 * Shows the signed-in user's own profile page: the avatar with badges, level and counter figures,
 * and a grid of feature tabs whose set depends on the cached sex and on flags in the server's user
 * record. initView first paints the header from the cached avatar and nick. Each onResume then
 * refetches the user record, and on success initUserInfo rebuilds the tabs, writes settings into
 * CacheData and the static Constants fields, and fills the header and counters. requestHtml then
 * loads page URLs that later tab clicks use. Every click goes through onClick: tab items are
 * matched by their Integer icon tag, header controls by view id. Steps that need measured sizes
 * wait for a one-shot global layout listener.
 */
package zyxd.fish.live.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseFragment;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.EditDataManager;
import zyxd.fish.live.manager.GuardianManager;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.request.RequestHtml;
import zyxd.fish.live.request.RequestUserInfo;
import zyxd.fish.live.ui.activity.BeautyActivity;
import zyxd.fish.live.ui.activity.ComplaintActivityWebView;
import zyxd.fish.live.ui.activity.CustomHelloActivity;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.DynamicMinePage;
import zyxd.fish.live.ui.activity.EditMyInfoPage;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.MyInComeActivity;
import zyxd.fish.live.ui.activity.PersonaHomePage3Own;
import zyxd.fish.live.ui.activity.SetContactInformationActivity;
import zyxd.fish.live.ui.activity.SettingActivity;
import zyxd.fish.live.ui.activity.VideoCoverActivity;
import zyxd.fish.live.ui.activity.VipMemberCenterActivity;
import zyxd.fish.live.ui.view.AutomaticLineLayoutTwo;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.ImUtils;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.ToastUtil;
import zyxd.fish.live.web.CommonWeb;
import zyxd.fish.live.web.MyWebPage;

/**
 * Also serves as the click listener for the header controls and for every generated tab item, so
 * all navigation from this page goes through onClick.
 */
public class MineFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Builds and returns a separate new instance carrying the given cid in its arguments; the
     * instance it is called on is left unchanged.
     */
    public MineFragment2 getFragment(int cid) {
        MineFragment2 fragment = new MineFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.mine_fragment_layout;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Tab label to icon resource id, in insertion order, which is the order the tabs are drawn. It
     * stays null until the first successful user request, and loadTab returns early while it is
     * null. Putting an existing key again keeps its first position and only replaces the icon.
     */
    private LinkedHashMap<String, Integer> tabMap;
    /**
     * Both stay null until requestHtml succeeds, so a help or video-cover click before that passes
     * null to the opened page.
     */
    private String helpUrl, coverurl;

    @Override
    public void initView() {
        initClick();
        // The user record is not loaded yet, so null is passed: both review icons are hidden and
        // no VIP, SVIP or excellent badge shows until the request finishes.
        loadUserBaseInfo(CacheData.INSTANCE.getMAvatar(), CacheData.INSTANCE.getMNick(), false, false, false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("返回我的页面 onResume");
        // Runs on every resume, so the counters, badges and tabs refresh whenever the user comes
        // back from a page that changed them.
        requestUserInfo();// 请求用户信息
        AppUtil.updateSayHello(getActivity(), Constants.sayHelloShow);
    }

    private void initClick() {
        View view = getView();
        if (view == null) {
            return;
        }
        // None of these header views carries an Integer tag, so their clicks skip the tag switch
        // in onClick and are handled by the view-id switch.
        view.findViewById(R.id.mineUpdateInfoClick).setOnClickListener(this);// 跳转用户主页
        view.findViewById(R.id.mineCopyClick).setOnClickListener(this);//复制ID图标
        view.findViewById(R.id.mineFriendsClick).setOnClickListener(this);// 由点击进入朋友页面
        view.findViewById(R.id.mineLickClick).setOnClickListener(this);// 由点击进入点赞页面
        view.findViewById(R.id.mineFansClick).setOnClickListener(this);// 由点击进入粉丝页面
        view.findViewById(R.id.mineRechargeClick).setOnClickListener(this);//充值
        view.findViewById(zyxd.fish.yidui.R.id.mineIncomeClick).setOnClickListener(this);//钻石收益
        view.findViewById(R.id.mineDynamicClick).setOnClickListener(this);//查看動態
        view.findViewById(R.id.mine_info_all_click).setOnClickListener(this);// 跳转用户主页
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        // The request runs asynchronously. The callback may fire after the view is gone, which is
        // why each view-filling method below checks getView() for null first.
        RequestUserInfo.getInstance().request(getActivity(), CacheData.INSTANCE.getMUserId(), new RequestCallback() {
            @Override
            public void onFail(String error, int errorCode, int type) {
                LogUtil.d("用户信息 onFail:" + error + errorCode + type);
            }

            @Override
            public void onSuccess(Object s, String error, int errorCode, int type) {
                LogUtil.d("用户信息 onSuccess:" + s);
                // A null result is ignored, so the page keeps whatever it showed before.
                if (s != null) {
                    UserInfo userInfo = (UserInfo) s;
                    LogUtil.d("用户信息:" + userInfo.toString());
                    // The header and tabs are filled before the page URLs are requested, and the
                    // edit-data manager is reset and then re-initialised for the current user
                    // after each successful fetch.
                    initUserInfo(userInfo);
                    requestHtml();
                    EditDataManager.getInstance().reset(getActivity());
                    EditDataManager.getInstance().init(getActivity(), CacheData.INSTANCE.getMUserId());

                }
            }
        });
    }

    /**
     * 加载用户基本信息
     */
    private void loadUserBaseInfo(String userIcon, String userName, boolean vipShow, boolean isExcellentShow, boolean isSvip, UserInfo userInfo) {
        // Returns quietly when the fragment has no view, for example when a late network callback
        // arrives after the view is destroyed.
        View view = getView();
        if (view == null) {
            return;
        }
        ImageView userIconView = view.findViewById(R.id.mineUserIcon);
        GlideUtil.loadRoundIv(getContext(), userIconView, userIcon);

        ImageView vipIcon = view.findViewById(R.id.mineUserVipIcon);//vip标识
        ImageView svipIcon = view.findViewById(R.id.mineUserSVipIcon);//svip标识

        // SVIP takes precedence: with isSvip and vipShow both true, only the SVIP icon shows; with
        // neither, both are hidden.
        if (isSvip) {
            vipIcon.setVisibility(View.GONE);
            svipIcon.setVisibility(View.VISIBLE);
        } else if (vipShow) {
            vipIcon.setVisibility(View.VISIBLE);
            svipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.GONE);
            svipIcon.setVisibility(View.GONE);
        }

        ImageView reviewIcon = view.findViewById(R.id.mineUserVipReviewImg);//vip审核标识
        ImageView reviewIcon2 = view.findViewById(R.id.mineUserReviewImg);//审核标识
        // The review icons appear only when a record is present and getX() is non-empty. Which one
        // appears depends on membership: getX() non-empty and neither VIP nor SVIP shows
        // mineUserReviewImg; with either membership, mineUserVipReviewImg shows instead.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getX())) {
            reviewIcon.setVisibility(View.GONE);
            reviewIcon2.setVisibility(View.GONE);
        } else {
            if (!isSvip && !vipShow) {
                reviewIcon.setVisibility(View.GONE);
                reviewIcon2.setVisibility(View.VISIBLE);
            } else {
                reviewIcon.setVisibility(View.VISIBLE);
                reviewIcon2.setVisibility(View.GONE);
            }
        }
        updateName(view, vipShow, userName, isSvip);
        TextView userIdView = view.findViewById(R.id.mineUserId);
        // The ID comes from the cache, not from the fetched record, so it shows even on the first
        // paint from initView.
        userIdView.setText("ID:" + CacheData.INSTANCE.getMUserId());
        RelativeLayout excellentIcon = view.findViewById(R.id.mineExcellentIcon);
        if (isExcellentShow) {
            excellentIcon.setVisibility(View.VISIBLE);
        } else {
            excellentIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 修改用户名颜色
     */
    private void updateName(View view, boolean vipShow, String userName, boolean isSvip) {
        AppUtil.setVipNickName(vipShow, userName, view.findViewById(R.id.mineUserName),
                view.findViewById(R.id.mineUserVipName), isSvip);
    }

    /**
     * Order matters here. The cached nick is updated before the header is redrawn, and because
     * getUserName falls back to the cached nick, an empty getA() keeps the previous name rather
     * than blanking it.
     */
    private void initUserInfo(UserInfo userInfo) {
        initTab(userInfo);
        cacheInfo(userInfo);
        CacheData.INSTANCE.setMNick(getUserName(userInfo));
        initInfo(userInfo);
        // isSuperUser() decides whether the excellent badge in the header is shown.
        loadUserBaseInfo(getIconUrl(userInfo), getUserName(userInfo), userInfo.isVip(), userInfo.isSuperUser(), userInfo.isSvip(), userInfo);
    }

    /**
     * 获取用户信息
     *
     * @param userInfo 用户信息
     */
    private void initInfo(UserInfo userInfo) {
        View view = getView();
        if (view == null) {
            return;
        }
        complaintIconClick(userInfo, view);
        // Only the visible state is ever set here. When getR() is not 1 the icon keeps whatever
        // state the layout or an earlier call left it in.
        if (userInfo.getR() == 1) {
            ImageView verifyIcon = view.findViewById(R.id.mineVerifyIcon);
            verifyIcon.setVisibility(View.VISIBLE);
        }
        TextView richesLvView = view.findViewById(R.id.mineRichesLv);//财富等级
        richesLvView.setText(String.valueOf(userInfo.getV()));

        TextView charmLvView = view.findViewById(R.id.mineCharmLv);//魅力等级
        charmLvView.setText(String.valueOf(userInfo.getCharmLev()));

        TextView friendsView = view.findViewById(R.id.mineFriends);//朋友数
        friendsView.setText(String.valueOf(userInfo.getT()));

        TextView likeView = view.findViewById(R.id.mineLike);//点赞数
        likeView.setText(String.valueOf(userInfo.getH()));

        TextView fansView = view.findViewById(R.id.mineFans);//粉丝数
        fansView.setText(String.valueOf(userInfo.getG()));

        TextView coins = view.findViewById(R.id.mineCoins);//金币
        coins.setText(String.valueOf(userInfo.getS()));

        TextView diamond = view.findViewById(R.id.mineDiamond);//钻石
        // The diamond counter shows getIncome(), while the coin counter above shows getS().
        diamond.setText(String.valueOf(userInfo.getIncome()));

        // The profile-completion prompt is chosen last, after all counters are filled.
        initEditIcon(userInfo, view);
    }

    /**
     * 初始化移动边框
     *
     * @param userInfo 用户信息
     */
    private void initEditIcon(UserInfo userInfo, View view) {
        FrameLayout moveParent = view.findViewById(R.id.moveParent);
        ImageView moveView = view.findViewById(R.id.moveView);
        ImageView mineEditIconThree = view.findViewById(R.id.mineEditIconThree);
        ImageView mineEditIconTwo = view.findViewById(R.id.mineEditIconTwo);
        // Both are hidden first so that each of the three branches starts from the same state.
        mineEditIconThree.setVisibility(View.GONE);
        moveParent.setVisibility(View.GONE);
        //需要完善资料 -> 语音介绍 -> 基础信息
        if (TextUtils.isEmpty(userInfo.getVoiceSign())) {//语音介绍
            mineEditIconThree.setVisibility(View.GONE);
            moveParent.setVisibility(View.VISIBLE);
            mineEditIconTwo.setBackgroundResource(R.mipmap.complete_voice_bg);
            showMoveShadow(moveView, moveParent);
            return;
        }
        String avatar = userInfo.getL();
        // An avatar URL containing default.png counts as no avatar.
        if (TextUtils.isEmpty(avatar) || avatar.contains("default.png") || TextUtils.isEmpty(userInfo.getE())) {//基础信息
            mineEditIconThree.setVisibility(View.GONE);
            moveParent.setVisibility(View.VISIBLE);
            //完善基础信息
            mineEditIconTwo.setBackgroundResource(R.mipmap.complete_base_bg);
            showMoveShadow(moveView, moveParent);
            return;
        }
        mineEditIconThree.setVisibility(View.VISIBLE);
        moveParent.setVisibility(View.GONE);
    }


    /**
     * 显示运动的虚线
     */
    private void showMoveShadow(ImageView moveView, FrameLayout moveView2) {
        moveView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                moveView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = moveView2.getWidth();

                moveView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        moveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] locations = new int[2];
                        moveView.getLocationOnScreen(locations);
                        int x = locations[0];
                        int y = locations[1];
                        // Slides the view horizontally from 0 to the parent's width in absolute
                        // pixels with no vertical movement. For example, a 600 px wide parent
                        // moves the dash 600 px to the right and then jumps back.
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                TranslateAnimation.ABSOLUTE,     // 源X轴类型
                                0,
                                TranslateAnimation.ABSOLUTE,       // 目标X轴类型
                                measuredWidth,
                                TranslateAnimation.ABSOLUTE,     // 源Y轴类型
                                0,
                                TranslateAnimation.ABSOLUTE,     // 目标Y轴类型
                                0);
                        // Each sweep takes 2 s. It repeats without end and restarts from the left
                        // edge each time instead of reversing.
                        translateAnimation.setDuration(2 * 1000);
                        translateAnimation.setRepeatCount(TranslateAnimation.INFINITE); // 无限循环
                        translateAnimation.setRepeatMode(TranslateAnimation.RESTART);
                        moveView.startAnimation(translateAnimation);
                        // The screen coordinates read above are used only for this log line.
                        LogUtil.d("当前view的坐标：" + x + "," + y);
                    }
                });
            }
        });
    }


    /**
     * 缓存信息
     */
    private void cacheInfo(UserInfo userInfo) {
        // The values of getN() and getM() are handed to AppUtils cache helpers bound to this
        // context.
        AppUtils.cacheVoicePri(getContext(), userInfo.getN());
        AppUtils.cacheVideoPri(getContext(), userInfo.getM());

        CacheData.INSTANCE.setUserCharmLevel(userInfo.getCharmLev());
        // These settings go into static fields of Constants, so they live in the process beyond
        // this fragment's lifetime.
        Constants.sayHelloSwitch = userInfo.isSyncHelloMsg();
        Constants.sayHelloAuthSwitch = userInfo.getAuthHello();
        Constants.locationSwitch = userInfo.getShowLocation();
        Constants.richCharmSwitch = userInfo.getHideLev();
        LogUtil.d("我的-用户设置的联系方式-手机号：" + userInfo.getPhoneNum() + "微信号：" + userInfo.getWechatId());

        // A null phone number or WeChat id is stored as an empty string, so the cache never holds
        // null for these two fields.
        if (userInfo.getPhoneNum() == null) {
            CacheData.INSTANCE.setSetPhoneNumber("");
        } else {
            CacheData.INSTANCE.setSetPhoneNumber(userInfo.getPhoneNum());
        }

        if (userInfo.getWechatId() == null) {
            CacheData.INSTANCE.setSetWeChatId("");
        } else {
            CacheData.INSTANCE.setSetWeChatId(userInfo.getWechatId());
        }

        CacheData.INSTANCE.setVip(userInfo.isVip());
        CacheData.INSTANCE.setVipExpirationTime(userInfo.getVipTimestamp());
        CacheData.INSTANCE.setSVip(userInfo.isSvip());
        CacheData.INSTANCE.setSvipExpirationTime(userInfo.getSVipTimestamp());
        LogUtil.d("我的勿扰模式入口开关--" + userInfo.getQuietModel());
        CacheData.INSTANCE.setSvipDisturbSwitch(userInfo.getQuietModel());
        // The IM layer gets a single level: 2 for SVIP, 1 for VIP and 0 otherwise. SVIP is checked
        // first, so a user flagged as both VIP and SVIP gets 2.
        if (userInfo.isSvip()) {
            LogUtil.d("个人中心我是--isSvip--" + userInfo.isSvip());
            ImUtils.INSTANCE.updateVip(2);
        } else if (userInfo.isVip()) {
            LogUtil.d("个人中心我是--isVip--" + userInfo.isVip());
            ImUtils.INSTANCE.updateVip(1);
        } else {// 普通用户
            LogUtil.d("个人中心我是-普通用户");
            ImUtils.INSTANCE.updateVip(0);
        }
        initRichCharClickSwitch(userInfo);
    }

    /**
     * 根据等级判断是否可点击查看财富/魅力等级
     */
    private void initRichCharClickSwitch(UserInfo userInfo) {
        if (CacheData.INSTANCE.getMSex() == 0) {
            Constants.richCharmLvClickLv = userInfo.getHideLevCfg();
            if (userInfo.getCharmLev() >= Constants.richCharmLvClickLv) {
                Constants.richCharmLvClick = true;
            } else {
                Constants.richCharmLvClick = false;
            }
        } else {
            Constants.richCharmLvClickLv = userInfo.getHideLevCfg();
            if (userInfo.getV() >= Constants.richCharmLvClickLv) {
                Constants.richCharmLvClick = true;
            } else {
                Constants.richCharmLvClick = false;
            }
        }
    }


    /**
     * 头像地址：审核中的优先，其次当前的，最后本地的
     */
    private String getIconUrl(UserInfo userInfo) {
        LogUtil.d("用户头像-当前的--" + userInfo.getL() + "--审核中的--" + userInfo.getX() + "--本地的--" + CacheData.INSTANCE.getMAvatar());

        String reveiwIcon = userInfo.getX();
        if (!TextUtils.isEmpty(reveiwIcon)) {
            return reveiwIcon;
        }
        reveiwIcon = userInfo.getL();
        if (!TextUtils.isEmpty(reveiwIcon)) {
            return reveiwIcon;
        }
        return CacheData.INSTANCE.getMAvatar();
    }

    /**
     * Returns getA() unless it is null or empty, in which case the cached nick is kept.
     */
    private String getUserName(UserInfo userInfo) {
        String accountName = userInfo.getA();
        if (TextUtils.isEmpty(accountName)) {
            return CacheData.INSTANCE.getMNick();
        }
        return accountName;
    }

    private void initTab(UserInfo userInfo) {
        // Sex 0 builds the larger tab set; any other value builds the smaller set. Either way the
        // grid is then drawn or refreshed by loadTab.
        if (CacheData.INSTANCE.getMSex() == 0) {// 女得
            initGirlTab(userInfo);
        } else {// 男得
            initBoyTab(userInfo);
        }
        loadTab(userInfo);
    }

    private void initBoyTab(UserInfo userInfo) {
        // The capacity is only a sizing hint, and the map grows as needed. This path runs only
        // when the cached sex is not 0, so the sex check inside initRewardTag never adds the
        // custom-hello tab here. Help and settings are always the last two tabs.
        tabMap = new LinkedHashMap<>(7);
        initVipTag(userInfo);
        initRewardTag(userInfo);
        initInviteTag(userInfo);
        initSetContactInformationTag(userInfo);
        initSetPriceSettingTag(userInfo);
        tabMap.put("帮助中心", R.mipmap.mine_help_icon);
        tabMap.put("设置", R.mipmap.mine_setting_icon);
    }

    private void initGirlTab(UserInfo userInfo) {
        // Always starts with the goddess tab, followed by the optional VIP and daily-reward tabs.
        // It ends with the guardian, help and settings tabs. Optional entries appear only when
        // their server flags are set.
        tabMap = new LinkedHashMap<>(11);
        tabMap.put("优质女神", R.mipmap.fine_girl_icon);
        initVipTag(userInfo);
        if (userInfo.isShowTaskMenu()) {
            tabMap.put("每日奖励", R.mipmap.mine_rewards_icon);
        }
        tabMap.put("我要认证", R.mipmap.mine_verify_icon);
        tabMap.put("视频封面", R.mipmap.mine_video_page);
        tabMap.put("收费设置", R.mipmap.mine_charge_icon);
        tabMap.put("美颜设置", R.mipmap.mine_beauty_icon);
        initSetContactInformationTag(userInfo);
        if (CacheData.INSTANCE.getMSex() == 0) {
            tabMap.put("自定义招呼", R.mipmap.say_hello_auto_icon);
        }
        initInviteTag(userInfo);
        tabMap.put("守护榜", R.mipmap.mine_guard_icon);
        tabMap.put("帮助中心", R.mipmap.mine_help_icon);
        tabMap.put("设置", R.mipmap.mine_setting_icon);
    }

    /**
     * Each optional entry below is added only when its server flag equals exactly 1; any other
     * value leaves the tab out.
     */
    private void initInviteTag(UserInfo userInfo) {
        if (userInfo.getInviteTag() == 1) {
            tabMap.put("邀请有奖", R.mipmap.mine_invite_icon);
        }
    }

    private void initRewardTag(UserInfo userInfo) {
        if (userInfo.isShowTaskMenu()) {
            tabMap.put("每日奖励", R.mipmap.mine_rewards_icon);
        }
        if (CacheData.INSTANCE.getMSex() == 0) {
            tabMap.put("自定义招呼", R.mipmap.say_hello_auto_icon);
        }
    }

    private void initVipTag(UserInfo userInfo) {
        LogUtil.d("VIP 入口开关-" + userInfo.getVipInOff());
        if (userInfo.getVipInOff() == 1) {
            tabMap.put("VIP特权", R.mipmap.mine_vip_page);
        }
    }

    private void initSetContactInformationTag(UserInfo userInfo) {
        LogUtil.d("设置联系方式入口开关-" + userInfo.getWechatInOff());
        if (userInfo.getWechatInOff() == 1) {
            tabMap.put("设置联系方式", R.mipmap.mine_set_contact_information_page);
        }
    }

    private void initSetPriceSettingTag(UserInfo userInfo) {
        LogUtil.d("收费设置入口开关-" + userInfo.getChatPriceInOff());
        if (userInfo.getChatPriceInOff() == 1) {
            tabMap.put("收费设置", R.mipmap.mine_charge_icon);
        }
    }


    /**
     * Does nothing when the view, the application context or tabMap is missing. The container's
     * first child is treated as the existing grid, and its reward and VIP items have their badges
     * refreshed in place. If the grid already holds as many items as tabMap, it is kept. Otherwise
     * the container is cleared and rebuilt after layout. Only the count is compared: a new tab set
     * with the same size as the old one keeps the old labels.
     */
    private void loadTab(UserInfo userInfo) {
        View view = getView();
        if (view == null) {
            return;
        }
        Context context = ZyBaseAgent.getApplication();
        if (context == null) {
            return;
        }
        if (tabMap == null) {
            return;
        }
        LinearLayout container = view.findViewById(R.id.mineTabContainerList);// 初始化Tab
        // The container normally holds a single grid child, so this compares the tab count with
        // the number of direct children, not with the number of tab items.
        if (tabMap.size() == container.getChildCount()) {
            return;
        }
        View containerView = container.getChildAt(0);
        if (containerView != null) {
            ViewGroup grid = (ViewGroup) containerView;
            int gridSize = grid.getChildCount();
            for (int i = 0; i < gridSize; i++) {
                View gridView = grid.getChildAt(i);
                if (gridView != null) {
                    TextView title = gridView.findViewById(R.id.mineTabName);
                    String titleStr = AppUtils.getStringByTv(title);
                    LogUtil.d("每日奖励更新");
                    if ("每日奖励".equals(titleStr)) {
                        LogUtil.d("更新每日奖励");
                        updateMineTab(gridView, userInfo);
                    } else if ("VIP特权".equals(titleStr)) {
                        updateVipTab(gridView, userInfo);
                    }
                }
            }
            if (tabMap.size() == grid.getChildCount()) {
                return;
            }
        }
        container.removeAllViews();
        // Building waits for layout because the container's measured width is 0 until then. The
        // width is split into four columns, so a 1080 px container gives each tab 270 px.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = container.getMeasuredWidth();
                measuredWidth /= 4;
                loadTabItem(context, userInfo, container, measuredWidth);
            }
        });
    }

    /**
     * Tabs are created in tabMap's insertion order, and empty keys are skipped. Each item gets the
     * column width, its icon and any badges. Its icon resource id is stored as the tag that
     * onClick switches on. The filled grid is added to the container only after every item has
     * been built.
     */
    private void loadTabItem(Context context, UserInfo userInfo, LinearLayout container, int measuredWidth) {
        AutomaticLineLayoutTwo grid = new AutomaticLineLayoutTwo(context);
        Iterator<String> iterator = tabMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            View view = View.inflate(context, R.layout.mine_fragment_tab_item_view, null);
            RelativeLayout tabContainer = view.findViewById(R.id.mineTabContainer);
            RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
                    measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.width = measuredWidth;
            tabContainer.setLayoutParams(childParams);
            ImageView icon = view.findViewById(R.id.mineTabIcon);
            Integer iconRes = tabMap.get(key);
            // The value is unboxed here. It cannot be null because every key came from the same
            // map and was put with a resource id.
            icon.setImageResource(iconRes);// 加载Icon
            if ("每日奖励".equals(key)) {
                updateMineTab(view, userInfo);
            } else if ("VIP特权".equals(key)) {
                updateVipTab(view, userInfo);
            }
            if ("自定义招呼".equals(key) && CacheData.INSTANCE.getMSex() == 0) {
                // Only the custom-hello tab triggers the reminder dialog, which is positioned over
                // this icon once the icon has been laid out.
                getPageLocation(icon, measuredWidth);//定位菜单位置,场景：自定义招呼
            }
            if ("优质女神".equals(key)) {
                ImageView subIcon = view.findViewById(R.id.mineTabSub);
                subIcon.setImageResource(R.mipmap.fine_girl_prerogative_icon);
                subIcon.setVisibility(View.VISIBLE);
            }
            TextView nameTv = view.findViewById(R.id.mineTabName);
            nameTv.setWidth(measuredWidth);
            nameTv.setText(key);
            TextView subtitleTv = view.findViewById(R.id.mineTabNameSubtitle);
            subtitleTv.setWidth(measuredWidth);
            // The tag and the click listener are set on the inner container rather than on the
            // inflated root, so clicks must land on that container to be dispatched.
            tabContainer.setTag(iconRes);
            tabContainer.setOnClickListener(this);
            grid.addView(view);
        }
        container.addView(grid);// 加载到Tab容器
    }

    /**
     * 更新VIP特权Tab
     */
    private void updateVipTab(View gridView, UserInfo userInfo) {
        LogUtil.d("更新vip特权推荐角标");
        ImageView imageView = gridView.findViewById(R.id.mineTabSub);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = gridView.findViewById(R.id.mineTabNameSubtitle);
        textView.setVisibility(View.VISIBLE);
        if (userInfo.isSvip()) {
            textView.setText("（剩余" + userInfo.getSVipTimeoutDays() + "天到期）");
        } else if (userInfo.isVip()) {
            textView.setText("（剩余" + userInfo.getVipTimeoutDays() + "天到期）");
        } else {
            textView.setText("（交换联系方式）");
        }
    }

    /**
     * Caches the reward flag first, then sets the red dot. With a reward pending, the dot is shown
     * and HomeActivity is passed false. Otherwise the dot is hidden and HomeActivity is passed
     * true. In that second branch, a missing activity means nothing changes at all, including the
     * dot.
     */
    private void updateMineTab(View gridView, UserInfo userInfo) {
        DataUtil.cacheHasTaskComplete(getContext(), userInfo.isHaveTaskReward());
        LogUtil.d("每日奖励更新 Tab" + userInfo.isHaveTaskReward());
        if (userInfo.isHaveTaskReward()) {//红点任务可领
            View reward = gridView.findViewById(R.id.mineTabRemind);
            LogUtil.d("每日奖励更新显示");
            reward.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof HomeActivity) {
                ((HomeActivity) activity).updateMineRedCircle(false);
            }
        } else {//红点任务领取
            FragmentActivity activity = getActivity();
            if (activity != null) {
                View reward = gridView.findViewById(R.id.mineTabRemind);
                reward.setVisibility(View.GONE);
                LogUtil.d("每日奖励更新隐藏");
                //刷新首页红点
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).updateMineRedCircle(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab items carry their icon resource id as an Integer tag, so they are matched first.
        // After a tab case breaks, the view-id switch still runs but has no case for the tab
        // container. The beauty and guardian cases return directly.
        Object tag = v.getTag();
        LogUtil.d("点击：" + tag);
        if (tag instanceof Integer) {
            // The charge-setting icon is shared by the male and female tab sets, so one case
            // serves both, and the tracking event is sent only when the cached sex is 1.
            switch ((int) tag) {
                case R.mipmap.mine_charge_icon: {
                    MFGT.INSTANCE.gotoVisualSettingActivity(getContext());
                    if (CacheData.INSTANCE.getMSex() == 1) {
                        AppUtil.trackEvent(getContext(), "click_ChargeSetting_InMyPage_Male");
                    }
                    break;
                }
                case R.mipmap.mine_setting_icon: {
                    ZyBaseAgent.cacheHomeActivity(getActivity());
                    AppUtils.startActivity(getActivity(), SettingActivity.class, false);
                    break;
                }
                case R.mipmap.mine_verify_icon: {
                    LoginManger.startActivity(getActivity(), 12, false);
                    break;
                }
                case R.mipmap.fine_girl_icon: {
                    AppUtil.jumpToMyWebViewNoScreenshots(getActivity());
                    break;
                }
                case R.mipmap.mine_help_icon: {
                    HashMap<String, Object> map = new HashMap<>(2);
                    map.put(CommonWeb.WEB_TITLE, "帮助中心");
                    // helpUrl carries the sex query added in requestHtml. It is null if the page
                    // URLs have not loaded yet.
                    map.put(CommonWeb.WEB_URL, helpUrl);
                    AppUtils.startActivity(getActivity(), MyWebPage.class, map, false);
                    break;
                }
                case R.mipmap.mine_invite_icon: {
                    startInvitePage();
                    break;
                }
                case R.mipmap.mine_rewards_icon: {
                    LogUtil.d("点击：奖励");
                    ZyBaseAgent.cacheHomeActivity(getActivity());
                    startTaskPage();
                    break;
                }
                case R.mipmap.mine_vip_page: {
                    LogUtil.d("点击：VIP 特权");
                    // The recharge-success flag is cleared before the VIP centre opens, so it
                    // reflects only purchases made from this visit.
                    CacheData.INSTANCE.setRechargeVipSuccess(false);
                    AppUtils.startActivity(getActivity(), VipMemberCenterActivity.class, false);
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        AppUtil.trackEvent(getContext(), "click_VIP_InMyPage_Female");
                    } else {
                        AppUtil.trackEvent(getContext(), "click_VIP_InMyPage_Male");
                    }
                    break;
                }
                case R.mipmap.mine_set_contact_information_page: {
                    LogUtil.d("点击：设置联系方式");
                    AppUtils.startActivity(getActivity(), SetContactInformationActivity.class, false);//设置联系方式
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        AppUtil.trackEvent(getContext(), "click_SetContactDetails_InMyPage_Female");
                    } else {
                        AppUtil.trackEvent(getContext(), "click_SetContactDetails_InMyPage_Male");
                    }
                    break;
                }
                case R.mipmap.say_hello_auto_icon: {
                    LogUtil.d("点击：自动打招呼");
                    AppUtil.trackEvent(getContext(), "click_CustomSalutation_InMyPage");
                    AppUtils.startActivity(getActivity(), CustomHelloActivity.class, false);//自定义招呼
                    break;
                }
                case R.mipmap.mine_video_page: {
                    AppUtil.trackEvent(getContext(), "click_VideoCover_InMyPage");
                    Intent intent = new Intent(getActivity(), VideoCoverActivity.class);
                    // Passes the cover URL saved by requestHtml; it is null if that request has
                    // not succeeded yet.
                    intent.putExtra("coverurl", coverurl);
                    startActivity(intent);
                    break;
                }
                case R.mipmap.mine_beauty_icon: {//美颜设置
                    openBeauty();
                    return;
                }
                case R.mipmap.mine_guard_icon: {//守护榜
                    GuardianManager.getInstance().start(getActivity(), CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
                    return;
                }
            }
        }
        switch (v.getId()) {
            case R.id.mineUpdateInfoClick: {
                jumpToPersonaHomePage3Own();

                break;
            }
            case R.id.mineCopyClick: {
                AppUtil.copyData(getActivity(), String.valueOf(CacheData.INSTANCE.getMUserId()));
                break;
            }
            case R.id.mineFriendsClick: {
                MFGT.INSTANCE.gotoRelationActivity(getContext(), 1);
                break;
            }
            case R.id.mineLickClick: {
                MFGT.INSTANCE.gotoRelationActivity(getContext(), 2);
                break;
            }
            case R.id.mineFansClick: {
                MFGT.INSTANCE.gotoRelationActivity(getContext(), 3);
                break;
            }
            case R.id.mineRechargeClick: {
                AppUtil.trackEvent(getContext(), "click_RechargeBT_inMyPage");
                MFGT.INSTANCE.gotoEtcActivity(getContext());
                break;
            }
            case zyxd.fish.yidui.R.id.mineIncomeClick: {
                // The income page opens only when the HTML request has already produced a
                // non-empty income URL. Otherwise the tap does nothing. The URL is copied into the
                // cache before the page starts.
                if (!TextUtils.isEmpty(RequestHtml.getInstance().getIncomeUrl())) {
                    ZyBaseAgent.cacheHomeActivity(getActivity());
                    CacheData.INSTANCE.setIncomeUrl(RequestHtml.getInstance().getIncomeUrl());
                    AppUtils.startActivity(getActivity(), MyInComeActivity.class, false);
                }
                break;
            }
            case R.id.mineDynamicClick: {
                Log.e("查看動態", "查看動態");
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_Moments_InMyPage");
                // This case takes the activity from ZyBaseAgent rather than from getActivity().
                AppUtils.startActivity(ZyBaseAgent.getActivity(), DynamicMinePage.class, false);
                break;
            }
            case R.id.mine_info_all_click: {
                jumpToPersonaHomePage3Own();
                break;
            }
        }
    }

    private void jumpToPersonaHomePage3Own() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CacheData.INSTANCE.getMUserId());
        AppUtils.startActivity(getActivity(), PersonaHomePage3Own.class, map, false);
    }

    private void jumpToEditMyInfoPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("userIcon", CacheData.INSTANCE.getMAvatar());
        AppUtils.startActivity(getActivity(), EditMyInfoPage.class, map, false);
    }

    /**
     * Reads the iswindow flag from the private preference file. When it is true, a toast is shown
     * and nothing opens. Otherwise the beauty page starts only after the camera permission check
     * passes. A missing context or activity makes the call a no-op.
     */
    private void openBeauty() {
        Context mContext = getContext();
        if (null == mContext) {
            return;
        }
        SharedPreferences userSp = mContext.getSharedPreferences("kotlin_demo_file", 0);
        boolean iswindow = userSp.getBoolean("iswindow", false);
        if (iswindow) {
            AppUtil.showToast(getActivity(), "正在通话中，请稍后再试");
            return;
        }
        if (getActivity() != null) {
            PermissionXUtil.check(getActivity(), () -> {
                AppUtils.startActivity(getActivity(), BeautyActivity.class, false);
            }, Manifest.permission.CAMERA);
        }

    }

    /**
     * 定位菜单位置,场景：自定义招呼
     */
    private void getPageLocation(View view, int measuredWidth) {
        // Returns at once when the cached flag says the reminder should not be shown.
        if (CacheData.INSTANCE.getShowRemindDialog()) {
            return;
        }
        // Waits for the icon's first layout so that its screen position and width are real values.
        // The listener removes itself, so the dialog is requested once per call.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                int x = locations[0];
                int y = locations[1];
                int measuredWidth2 = view.getMeasuredWidth();
                // Subtracting the status bar height turns the screen-based y into a position below
                // the status bar. x is shifted left by a third of the icon's width plus 4 px. For
                // a 90 px icon at x = 300, the dialog's x becomes 300 - 34 = 266.
                int top = y - AppUtil.getStatusBarHeight(getContext());
                LogUtil.d("菜单位置坐标：" + x + ";" + y);
                DialogUtil.showMineRemind(getActivity(), x - (measuredWidth2/3+4), top, measuredWidth);
            }
        });
    }

    /**
     * 请求静态页面
     */
    private void requestHtml() {
        // Only code 1 with non-null data updates anything. Otherwise helpUrl and coverurl keep
        // their earlier values.
        RequestHtml.getInstance().request(getActivity(), CacheData.INSTANCE.getMUserId(), new MsgCallback() {
            @Override
            public void onUpdate(int code) {
                if (code == 1) {
                    HtmlInfo htmlInfo = RequestHtml.getInstance().getData();
                    if (htmlInfo == null) {
                        return;
                    }
                    // The cached sex is appended as a query, so a base help URL B becomes B?sex=0
                    // for sex 0.
                    helpUrl = htmlInfo.getHelpCenter() + "?sex=" + CacheData.INSTANCE.getMSex();
                    coverurl = htmlInfo.getVideoConver();
                    CacheData.INSTANCE.setVideoConverUrl(htmlInfo.getVideoConver());
                    CacheData.INSTANCE.setQualityGoddessUrl(htmlInfo.getQualityGoddessUrl());
                    LogUtil.d("邀请链接:" + helpUrl + "封面链接：" + htmlInfo.getVideoConver() + "---存储链接-" + CacheData.INSTANCE.getVideoConverUrl());
                }
            }
        });
    }

    /**
     * 开启任务页面，获取当前活动之后
     */
    private void startTaskPage() {
        if (CacheData.INSTANCE.getMSex() == 0) {
            AppUtil.trackEvent(getContext(), "click_DailyReward_Female");
        } else {
            AppUtil.trackEvent(getContext(), "click_DailyReward_Male");
        }
        TaskManager.request(getActivity(), CacheData.INSTANCE.getMUserId(), new MsgCallback() {
            @Override
            public void onUpdate(int code) {
                if (code == 1) {
                    AppUtils.startActivity(getActivity(), DailyRewardActivity.class, false);
                }
            }
        });
    }

    /**
     * Uses the HTML data already fetched by requestHtml. If nothing has loaded yet, the tap does
     * nothing. The invite URL gets the user id and sex as query parameters, so user 123 with sex 1
     * gives the invite URL followed by ?userId=123&sex=1.
     */
    private void startInvitePage() {
        HtmlInfo htmlInfo = RequestHtml.getInstance().getData();
        if (htmlInfo == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(2);
        String inviteUrl = htmlInfo.getInviteH5();
        LogUtil.d("邀请的链接:" + inviteUrl);
        map.put(CommonWeb.WEB_TITLE, "邀请拿奖励");
        map.put(CommonWeb.WEB_URL, inviteUrl + "?userId=" + CacheData.INSTANCE.getMUserId() + "&sex=" + CacheData.INSTANCE.getMSex());
        AppUtils.startActivity(getActivity(), MyWebPage.class, map, false);
    }

    /**
     * The icon shows only when getB() equals 1 and getLetterFlag() is true. A tap first asks for
     * the camera and storage permissions. It is then refused while a call window is active and a
     * call is outgoing or being answered. Otherwise the complaint page opens when the URL is
     * non-empty. The tracking event is sent even when the URL is empty.
     */
    private void complaintIconClick(UserInfo userInfo, View view) {
        if (userInfo == null || view == null) {
            return;
        }
        ImageView complaintIcon = view.findViewById(R.id.mineComplaintIcon);
        if (userInfo.getB() == 1 && userInfo.getLetterFlag()) {
            complaintIcon.setVisibility(View.VISIBLE);
            // One map is created per initInfo call and shared by every tap on the icon. Later taps
            // put the same keys again and overwrite them.
            HashMap<String, Object> map = new HashMap<>(2);
            String complaintIconUrl = userInfo.getUrl();
            // The listener captures the URL at setup time. A changed URL takes effect only after
            // the next successful user request calls initInfo again.
            complaintIcon.setOnClickListener(v -> {
                PermissionXUtil.check(getActivity(), () -> {
                    LogUtil.d("投诉点击事件" + complaintIconUrl);
                    if (CacheData.INSTANCE.getIswindow() && (CacheData.INSTANCE.getIscall() || CacheData.INSTANCE.getIsanswer())) {
                        ToastUtil.showToast("当前正在通话中，请结束后再试");
                        return;
                    }
                    if (!TextUtils.isEmpty(complaintIconUrl)) {
                        LogUtil.d("投诉点击事件链接不为空" + complaintIconUrl);
                        map.put(CommonWeb.WEB_URL, complaintIconUrl + "?userId=" + CacheData.INSTANCE.getMUserId() + "&channelId=yidui_vivo");
                        map.put(CommonWeb.WEB_TITLE, "投诉详情");
                        AppUtils.startActivity(getActivity(), ComplaintActivityWebView.class, map, false);
                    }
                    AppUtil.trackEvent(getContext(), "click_ComplaintsBT_InVIPPage_InMyPage");
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            });
        } else {
            complaintIcon.setVisibility(View.GONE);
        }

    }

}
