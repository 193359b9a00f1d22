/*
 * Builds and refreshes the views of a user's profile page inside a given Activity. It looks up
 * each widget by id and fills it from a PersonaRespond and its EditUserBaseInfo. One shared
 * instance from getInstance keeps state between calls: the last known follow status, the friend
 * remark fetched in loadBaseInfoView and later passed to the blacklist dialog, and an album list
 * set by callers. Detail rows go from getDetailList into an ordered map, and the private
 * loadDetailInfo then splits them into two-per-row and full-width items. Follow changes run from
 * updateLike's click handlers into updateFollow, whose request callbacks call updateLike again to
 * redraw the buttons.
 */
package zyxd.fish.live.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.EditUserBaseInfo;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.MyVideoSettingBean;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendGetResult;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.PersonaBannerAdapter;
import zyxd.fish.live.callback.CallBackObj;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.MyIndicatorView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.ImUtils;
import zyxd.fish.live.utils.SystemUtil;
import zyxd.fish.live.utils.ToastUtil;

/**
 * Description:个人主页通用逻辑管理类
 */
public class PersonaHomeManager {
    /**
     * Shared instance created lazily by getInstance, so the fields below persist across every
     * profile page that uses this manager.
     */
    private static PersonaHomeManager mInstance;
    /**
     * 0未关注，1、2已关注
     */
    private int likeStatues = 0;

    /**
     * Friend remark for the profile being viewed. It is set from the friend-list callback in
     * loadBaseInfoView and is empty when there is no remark or the lookup failed. addBlackList
     * reads it when it opens the dialog.
     */
    private String remarkname = "";

    /**
     * Returns the shared instance and creates it on the first call, so every caller shares
     * likeStatues, remarkname and albumList.
     */
    public static PersonaHomeManager getInstance() {
        if (mInstance == null) {
            synchronized (PersonaHomeManager.class) {
                mInstance = new PersonaHomeManager();
            }
        }
        return mInstance;
    }

    /**
     * 加载基础信息
     *
     * @param av
     * @param respond
     * @param viewerID 主页用户的ID
     * @param otherId  我的ID
     */
    @SuppressLint("SetTextI18n")
    public void loadBaseInfoView(Activity av, PersonaRespond respond, long viewerID, long otherId) {
        LogUtil.d("个人主页信息用户ID：" + viewerID + "--myid--" + otherId + "--用户信息--" + respond);
        /**
         * 昵称
         */
        TextView nickName = av.findViewById(R.id.personaNickName);
        TextView personaNickVipName = av.findViewById(R.id.personaNickVipName);
        TextView personaNickName_remark = av.findViewById(R.id.personaNickName_remark);

        // The friend-list query takes string identifiers, so the single viewed user id is turned
        // into text by concatenation; for example 10086 becomes "10086".
        List<String> identifierList = new ArrayList<>();
        identifierList.add(viewerID + "");
        // The result arrives through a callback, so the name views and remarkname are set only
        // when it fires, not necessarily before this method returns.
        TIMFriendshipManager.getInstance()
                .getFriendList(identifierList, new TIMValueCallBack<List<TIMFriendGetResult>>() {
                    @Override
                    public void onError(int code, String desc) {//获取好友列表失败。
                        // On failure the name falls back to the respond value with no remark
                        // shown. remarkname is cleared so a remark from an earlier page is not
                        // reused.
                        AppUtil.setVipNickName(respond.isVip(), respond.getAvatarUrl(), nickName, personaNickVipName, respond.isSvip());
                        personaNickName_remark.setVisibility(View.GONE);
                        remarkname = "";
                    }

                    @Override
                    public void onSuccess(List<TIMFriendGetResult> result) {//获取好友列表成功，有备注时显示备注名

                        // A remark counts only when it is non-null, non-empty and different from
                        // the respond.getAvatarUrl() value that is otherwise shown as the name.
                        // Only the first result is read, matching the single id queried.
                        if (result.get(0).getTimFriend().getRemark() != null &&
                                !result.get(0).getTimFriend().getRemark().equals("")
                                && !result.get(0).getTimFriend().getRemark().equals(respond.getAvatarUrl())) {
                            personaNickName_remark.setVisibility(View.VISIBLE);
                            // The plain name is shown beside the remark in parentheses. A name
                            // longer than five characters is cut to its first five followed by
                            // "...", so a seven-character name shows five characters and the
                            // ellipsis, while a five-character name is shown whole.
                            if (respond.getAvatarUrl().length() > 5) {
                                personaNickName_remark.setText("(" + respond.getAvatarUrl().substring(0, 5) + "...)");
                            } else {
                                personaNickName_remark.setText("(" + respond.getAvatarUrl() + ")");
                            }
                            // With a remark present, the remark takes the main name slot and is
                            // also kept in remarkname.
                            AppUtil.setVipNickName(respond.isVip(), result.get(0).getTimFriend().getRemark(), nickName, personaNickVipName, respond.isSvip());
                            remarkname = result.get(0).getTimFriend().getRemark();
                        } else {
                            remarkname = "";
                            personaNickName_remark.setVisibility(View.GONE);
                            AppUtil.setVipNickName(respond.isVip(), respond.getAvatarUrl(), nickName, personaNickVipName, respond.isSvip());
                        }
                    }
                });

        /**
         * 对方是否在线
         */

        String province = respond.getProvince();
        View onlineBg = av.findViewById(R.id.personaOnlineBg);
        TextView onlineDesc = av.findViewById(R.id.personaOnlineDesc);
        // The province field doubles as the status text. The exact string 在线 shows the online
        // background; any other value is shown as text with the background hidden.
        if ("在线".equals(province)) {
            onlineDesc.setText("在线");
            onlineBg.setVisibility(View.VISIBLE);
        } else {
            onlineDesc.setText(province);
            onlineBg.setVisibility(View.GONE);
        }

        /**
         * 是否新人
         */
        int newTag = respond.getNewTag();
        ImageView newPersonIcon = av.findViewById(R.id.personaNewPersonIcon);
        // Only a newTag of exactly 1 shows the new-user icon.
        if (1 == newTag) {
            newPersonIcon.setVisibility(View.VISIBLE);
        } else {
            newPersonIcon.setVisibility(View.GONE);
        }

        ImageView vipIcon = av.findViewById(R.id.personaVipIcon);
        ImageView sVipIcon = av.findViewById(R.id.personaSVipIcon);

        /**
         * 是否VIP
         */
        if (otherId == viewerID) {//查看的是自己信息
            updateVipAndSVipTag(respond, vipIcon, sVipIcon, 0);
        } else {
            updateVipAndSVipTag(respond, vipIcon, sVipIcon, 1);
        }

        /**
         * 是否优质女
         */
        boolean superUser = respond.isSuperUser();
        // The excellent icon is only ever made visible here, never hidden. When superUser is false
        // it keeps whatever visibility the layout or an earlier call gave it.
        if (superUser) {
            av.findViewById(R.id.personaExcellentIcon).setVisibility(View.VISIBLE);
        }

        /**
         * 是否个人认证
         */
        int verify = respond.getScore();

        ImageView verifyIcon = av.findViewById(R.id.personaVerifyIcon);
        // getScore is read as the verification flag, and only a value of 1 shows the verified
        // icon.
        if (verify == 1) {
            verifyIcon.setVisibility(View.VISIBLE);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }

        /**
         * 魅力财富
         */

        loadMeiLiCaiFu(av, respond);

        /**
         * 性别
         *
         * 0女 1 男
         *
         */
        int gender = respond.getAge();
        // getAge holds the gender value here: 0 shows 女 and any other value shows 男.
        TextView genderView = av.findViewById(R.id.personaGender);//性别

        if (gender == 0) {
            genderView.setText("女");
        } else {
            genderView.setText("男");
        }

        /**
         * 年龄
         */
        int height = respond.getHeight();
        // getHeight holds the age in years, shown with the 岁 suffix; for example 25 becomes 25岁.
        TextView ageTv = av.findViewById(R.id.personaAge);
        ageTv.setText(height + "岁");

        /**
         * 星座
         */
        String star = respond.getBase().getJ();
        // The constellation comes from the base info's J field, and an empty or null value hides
        // its whole row.
        LinearLayout starBg = av.findViewById(R.id.personaStarBg);
        if (TextUtils.isEmpty(star)) {
            starBg.setVisibility(View.GONE);
        } else {
            starBg.setVisibility(View.VISIBLE);
            TextView starView = av.findViewById(R.id.personaStar);
            starView.setText(star);
        }

        /**
         * 地理位置
         */
        String location = respond.getIntroduction();
        // getIntroduction carries the location text.
        LogUtil.d("用户的地理位置：" + location);
        LinearLayout locationBg = av.findViewById(R.id.personaLocationBg);
        if (TextUtils.isEmpty(location)) {
            locationBg.setVisibility(View.GONE);
        } else {
            // A showLocation of 1 hides the location and returns at once. This is the last block
            // of the method, so the early return skips no other view.
            if (respond.getShowLocation() == 1) {
                locationBg.setVisibility(View.GONE);
                return;
            }

            // When the location is allowed, it is shown only if DataUtil.userInCity returns true
            // for the viewed user or the user's gender value is 1 (shown as 男 above). Otherwise
            // the row is hidden.
            boolean working = DataUtil.userInCity(viewerID);
            if (working || respond.getAge() == 1) {
                locationBg.setVisibility(View.VISIBLE);
                TextView locationView = av.findViewById(R.id.personaLocation);
                locationView.setText(location);
            } else {
                locationBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示VIP和SVIP标签
     *
     * @param respond
     */
    private void updateVipAndSVipTag(PersonaRespond respond, ImageView vipIcon, ImageView sVipIcon, int type) {
        LogUtil.d("主页我是-" + type);
        // SVIP takes precedence: a user with both flags shows only the SVIP icon and reports level
        // 2.
        if (respond.isSvip()) {
            LogUtil.d("主页我是-isSvip--" + respond.isSvip());
            sVipIcon.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.GONE);
            // The level is pushed through ImUtils.updateVip only when type is 0 (own profile): 2
            // for SVIP, 1 for VIP and 0 for neither.
            if (0 == type) {
                //当前用户刷新
                ImUtils.INSTANCE.updateVip(2);
            }
        } else if (respond.isVip()) {
            LogUtil.d("主页我是--isVip--" + respond.isVip());
            sVipIcon.setVisibility(View.GONE);
            vipIcon.setVisibility(View.VISIBLE);
            if (0 == type) {
                //当前用户刷新
                ImUtils.INSTANCE.updateVip(1);
            }
        } else {
            LogUtil.d("主页我是-普通用户");

            // For a plain user neither icon's visibility is changed, so both keep their current
            // state; only the own-profile level is reset to 0.
            if (0 == type) {
                //当前用户刷新
                ImUtils.INSTANCE.updateVip(0);
            }
        }
    }

    /**
     * 设置魅力和财富的值
     *
     * @param activity
     * @param bean
     */
    private void loadMeiLiCaiFu(Activity activity, PersonaRespond bean) {
        int hideLev = bean.getHideLev();
        LinearLayout caiFuBg = activity.findViewById(R.id.personaCaiFuBg);
        LinearLayout meiLiBg = activity.findViewById(R.id.personaMeiLiBg);
        // A hideLev of 0 shows both level rows, and any other value hides both together.
        if (hideLev == 0) {
            caiFuBg.setVisibility(View.VISIBLE);
            meiLiBg.setVisibility(View.VISIBLE);
            //财富等级
            int caiFuLevel = bean.getVisitCount();
            TextView caifuView = activity.findViewById(R.id.personaCaiFuLv);
            // The wealth level is read from getVisitCount and the charm level from getCharmLev,
            // each shown as a plain integer.
            caifuView.setText(String.valueOf(caiFuLevel));
            //魅力等级
            int meiLIevel = bean.getCharmLev();
            TextView meiliView = activity.findViewById(R.id.personaMeiLiLv);
            meiliView.setText(String.valueOf(meiLIevel));
        } else {
            caiFuBg.setVisibility(View.GONE);
            meiLiBg.setVisibility(View.GONE);
        }
    }


    /**
     * 加载动态
     *
     * @param activity
     * @param dynamicPics
     */
    public void loadDynamicOwn(final Activity activity, List<DynamicInfo> dynamicPics) {
        // Works like loadDynamic but skips the empty check and leaves the container's visibility
        // alone. An empty list just clears the thumbnails, and dynamicPics must not be null.
        LinearLayout bg = activity.findViewById(R.id.personaDynamicContainer);
        LinearLayout parentLayout = activity.findViewById(R.id.dynamicPicContainer);
        bg.setOnClickListener(view -> AppUtil.trackEvent(activity, "click_Moments_InPersonalHomepage"));
        // Sizes are converted from dp once per call: a 30 dp play icon, a 6 dp right margin and 76
        // dp square tiles.
        int playIconWidth = AppUtils.dip2px(30);
        int margin = AppUtils.dip2px(6);
        int width = AppUtils.dip2px(76);
        // Clearing first keeps repeated calls from stacking duplicate thumbnails. Null entries in
        // the loop below are skipped.
        parentLayout.removeAllViews();
        for (DynamicInfo dy : dynamicPics) {
            if (dy != null) {
                loadDynamicView(activity, parentLayout, dy, margin, width, playIconWidth);
            }
        }
    }

    /**
     * 加载动态
     *
     * @param activity
     * @param dynamicPics
     */
    public void loadDynamic(final Activity activity, List<DynamicInfo> dynamicPics) {
        LinearLayout bg = activity.findViewById(R.id.personaDynamicContainer);
        // A null or empty list hides the whole section and returns before removeAllViews, so the
        // old thumbnails stay inside the hidden container.
        if (dynamicPics == null || dynamicPics.size() <= 0) {
            bg.setVisibility(View.GONE);
            return;
        }
        LinearLayout parentLayout = activity.findViewById(R.id.dynamicPicContainer);
        bg.setVisibility(View.VISIBLE);
        bg.setOnClickListener(view -> AppUtil.trackEvent(activity, "click_Moments_InPersonalHomepage"));
        int playIconWidth = AppUtils.dip2px(30);
        int margin = AppUtils.dip2px(6);
        int width = AppUtils.dip2px(76);
        parentLayout.removeAllViews();
        for (DynamicInfo dy : dynamicPics) {
            if (dy != null) {
                loadDynamicView(activity, parentLayout, dy, margin, width, playIconWidth);
            }
        }
    }

    /**
     * Adds one square tile: a FrameLayout sized width by width with a right margin, holding an
     * inflated round image. When the item's A value is 3, a centered play icon is overlaid.
     */
    private void loadDynamicView(Activity activity, LinearLayout parentLayout, DynamicInfo dynamicPic, int margin, int width, int playIconWidth) {
        FrameLayout frameLayout = new FrameLayout(activity);
        LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(width, width);
        frameLp.rightMargin = margin;
        frameLayout.setLayoutParams(frameLp);
        parentLayout.addView(frameLayout);
        // The view is inflated with a null parent and attached to the frame below. Its existing
        // layout params are cast to LinearLayout.LayoutParams, which requires the round image to
        // sit in a LinearLayout within that layout.
        View moreView = activity.getLayoutInflater().inflate(R.layout.round_image_view, null, false);
        MyRoundImageView icon = moreView.findViewById(R.id.roundImageView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        params.width = width;
        params.height = width;
        icon.setLayoutParams(params);
        frameLayout.addView(moreView);

        // The image URL comes from the item's B value, resolved through AppUtil.getUrlPath before
        // loading.
        GlideUtil.loadIv(activity, icon, AppUtil.getUrlPath(activity, dynamicPic.getB()));
        //视频播放图标
        if (dynamicPic.getA() == 3) {
            // The play icon is added after the image, so it draws on top, centered in the tile.
            ImageView playIcon = new ImageView(activity);
            playIcon.setImageResource(R.mipmap.video_pause_icon);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(playIconWidth, playIconWidth);
            param.gravity = Gravity.CENTER;
            playIcon.setLayoutParams(param);
            frameLayout.addView(playIcon);
        }
    }

    /**
     * 加载相册
     *
     * @param activity
     * @param list
     */
    public void loadAlbumView(Activity activity, List<String> list) {
        LinearLayout albumParent = activity.findViewById(R.id.personaAlbumContainer);
        // An empty list hides the album section and returns before the old images are cleared.
        // list must not be null.
        if (list.size() <= 0) {
            albumParent.setVisibility(View.GONE);
            return;
        }
        albumParent.setVisibility(View.VISIBLE);
        LinearLayout parent = activity.findViewById(R.id.dynamicAlbumContainer);
        parent.removeAllViews();
        int margin = AppUtils.dip2px(6);
        int width = AppUtils.dip2px(76);
        for (String url : list) {
            // Blank URLs are skipped, so fewer tiles than list.size() may be shown while the
            // section stays visible.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            View moreView = activity.getLayoutInflater().inflate(R.layout.round_image_view, null, false);
            MyRoundImageView icon = moreView.findViewById(R.id.roundImageView);
            String pathUrl = AppUtil.getUrlPath(activity, url);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // Here the 6 dp spacing is set on the image itself, not on a wrapper frame as in
            // loadDynamicView.
            params.rightMargin = margin;
            params.width = width;
            params.height = width;
            icon.setLayoutParams(params);
            parent.addView(moreView);
            LogUtil.d("相册的url：" + pathUrl);
            GlideUtil.loadIv(activity, icon, pathUrl);
        }
    }


    /**
     * 相册滑动
     *
     * @param activity
     * @param bannerList  banner数据源
     * @param noAutoPlay  true-不自动轮播，false-自动轮播
     * @param type        banner的类型
     * @param notifyGroup 传给banner适配器的参数
     */
    public void loadBanner(final Activity activity, List<String> bannerList, boolean noAutoPlay, int type, String notifyGroup) {

        TextView count = activity.findViewById(R.id.personaBannerCount);
        TextView position = activity.findViewById(R.id.personaBannerPosition);
        // The count label is set once to the total number of entries.
        count.setText(String.valueOf(bannerList.size()));

        // The indicator reports a zero-based page and the label shows it one-based, so page 0
        // shows 1.
        MsgCallback callBack = position1 -> position.setText(String.valueOf(position1 + 1));

        MyIndicatorView myIndicatorView = (MyIndicatorView) new MyIndicatorView(activity, callBack)
                .setIndicatorColor(Color.TRANSPARENT)
                .setIndicatorSelectorColor(Color.TRANSPARENT);

        Banner banner = activity.findViewById(R.id.personaBanner);
        // With autoplay the banner turns every 3000 ms. With noAutoPlay it stays on the page the
        // user selects.
        if (noAutoPlay) {
            banner.setAutoPlay(false);
        } else {
            banner.setAutoPlay(true);
            banner.setAutoTurningTime(3000);
        }
        // The indicator's own colors are transparent, so the two labels are the only visible
        // position display.
        banner.setIndicator(myIndicatorView);
        // noAutoPlay, type and notifyGroup are passed through unchanged to the adapter.
        banner.setAdapter(new PersonaBannerAdapter(R.layout.persona_home_banner_view, bannerList, noAutoPlay, type, notifyGroup));
    }


    /**
     * 加载基础信息
     *
     * @param activity
     * @param bean
     * @param myid
     * @param friendId
     * @param type
     */
    public void loadDetailInfo(final Activity activity, PersonaRespond bean, long myid, long friendId, int type) {
        // Builds the ordered detail map, then hands it with the same ids and type to the private
        // overload. That overload draws the rows and wires the contact row click.
        LinkedHashMap<String, String> data = getDetailList(bean, myid, friendId, type);
        loadDetailInfo(activity, bean, data, myid, friendId, type);
    }

    /**
     * 获取用户详细信息列表
     *
     * @param bean     用户bean
     * @param myid     我的ID
     * @param friendId 用户ID
     * @return 用户信息的map
     */
    public LinkedHashMap<String, String> getDetailList(PersonaRespond bean, long myid, long friendId, int type) {
        //这里必须使用LinkedHashMap,否则无序
        LinkedHashMap<String, String> detailInfo = new LinkedHashMap<>();
        // The base info must not be null, because every field below is read from it.
        EditUserBaseInfo baseinfo = bean.getBase();
        // The first sixteen keys are always added in this order, with blank or "0" values replaced
        // by 未填写 through getDetailValue. None of them is in specialItems, so all sixteen go to the
        // two-per-row grid.
        detailInfo.put("情感状况", getDetailValue(baseinfo.getA()));
        // Height and weight are turned into text first, so 0 becomes "0" and then 未填写, while 170
        // stays "170" and later gets cm appended.
        detailInfo.put("身高", getDetailValue(String.valueOf(baseinfo.getB())));
        detailInfo.put("学历", getDetailValue(baseinfo.getE()));
        detailInfo.put("体重", getDetailValue(String.valueOf(baseinfo.getC())));
        detailInfo.put("月收入", getDetailValue(baseinfo.getD()));
        detailInfo.put("家乡", getDetailValue(baseinfo.getH()));
        detailInfo.put("职业", getDetailValue(baseinfo.getI()));
        detailInfo.put("接受约会", hasAppointment(baseinfo));
        detailInfo.put("体型", getDetailValue(baseinfo.getK()));
        detailInfo.put("交友目的", getDetailValue(baseinfo.getV()));
        detailInfo.put("有无子女", hasChild(baseinfo));
        detailInfo.put("饮酒情况", getDetailValue(baseinfo.getR()));
        detailInfo.put("抽烟情况", getDetailValue(baseinfo.getS()));
        detailInfo.put("是否购房", getDetailValue(baseinfo.getP()));
        detailInfo.put("居住情况", getDetailValue(baseinfo.getN()));
        detailInfo.put("厨艺水平", getDetailValue(baseinfo.getT()));
        // The contact row is added only when showTag is 1. Then it is added for type 1 whoever is
        // viewed; for other types only when the viewer is not the owner and the viewed user has
        // gender value 1 or is a super user.
        if (bean.getShowTag() == 1) {//是否展示联系方式可查看字段
            LogUtil.d("个人主页--是否展示联系方式可查看字段：" + bean.getShowTag() + "--myId= " + myid + "--userId= " + friendId);
            LogUtil.d("个人主页--性别：" + bean.getAge() + "--是否优质女= " + bean.isSuperUser());

            if (type == 1) {
                detailInfo.put("联系方式", "可查看");
            } else if (myid != friendId) {
                //男生或者优质女
                if (1 == bean.getAge() || bean.isSuperUser()) {
                    detailInfo.put("联系方式", "可查看");
                }
            }
        }

        // These optional rows are added only when non-empty and get no 未填写 fallback. They land in
        // the full-width list because they are in specialItems.
        if (!AppUtils.isEmpty(baseinfo.getQ())) {
            detailInfo.put("是否购车", baseinfo.getQ());
        }

        final String charmPart = baseinfo.getL();
        if (!AppUtils.isEmpty(charmPart)) {
            LogUtil.d("添加魅力部位:" + baseinfo.getL());
            detailInfo.put("魅力部位", baseinfo.getL());
        }

        final String requirement = baseinfo.getU();
        if (!AppUtils.isEmpty(requirement)) {
            detailInfo.put("对另一半的要求", baseinfo.getU());
        }

        // The declaration text is taken from getCity. Since the empty check has already passed,
        // getDetailValue here only changes an exact "0".
        final String declaration = bean.getCity();
        if (!AppUtils.isEmpty(declaration)) {
            detailInfo.put("真爱宣言", getDetailValue(bean.getCity()));
        }
        return detailInfo;
    }

    /**
     * Variant that always puts all nineteen base fields, each through getDetailValue or the two
     * int mappings. Car, charm part and partner requirements therefore show 未填写 when unset, and
     * the contact and declaration rows are never added.
     */
    public LinkedHashMap<String, String> getDetailListTwo(PersonaRespond bean) {
        //这里必须使用LinkedHashMap,否则无序
        LinkedHashMap<String, String> detailInfo = new LinkedHashMap<>();
        EditUserBaseInfo baseinfo = bean.getBase();
        detailInfo.put("情感状况", getDetailValue(baseinfo.getA()));
        detailInfo.put("身高", getDetailValue(String.valueOf(baseinfo.getB())));
        detailInfo.put("体重", getDetailValue(String.valueOf(baseinfo.getC())));
        detailInfo.put("月收入", getDetailValue(baseinfo.getD()));
        detailInfo.put("学历", getDetailValue(baseinfo.getE()));
        detailInfo.put("家乡", getDetailValue(baseinfo.getH()));
        detailInfo.put("职业", getDetailValue(baseinfo.getI()));
        detailInfo.put("体型", getDetailValue(baseinfo.getK()));
        detailInfo.put("魅力部位", getDetailValue(baseinfo.getL()));
        detailInfo.put("接受约会", hasAppointment(baseinfo));
        detailInfo.put("居住情况", getDetailValue(baseinfo.getN()));
        detailInfo.put("有无子女", hasChild(baseinfo));
        detailInfo.put("是否购房", getDetailValue(baseinfo.getP()));
        detailInfo.put("是否购车", getDetailValue(baseinfo.getQ()));
        detailInfo.put("饮酒情况", getDetailValue(baseinfo.getR()));
        detailInfo.put("抽烟情况", getDetailValue(baseinfo.getS()));
        detailInfo.put("厨艺水平", getDetailValue(baseinfo.getT()));
        detailInfo.put("对另一半的要求", getDetailValue(baseinfo.getU()));
        detailInfo.put("交友目的", getDetailValue(baseinfo.getV()));
        return detailInfo;
    }


    /**
     * 判断是否有子女
     */
    private String hasChild(EditUserBaseInfo baseinfo) {
        // 0 maps to 没有 and 1 to 有; any other value, such as -1, maps to 未填写. Placing the default
        // label first does not change which case matches.
        int children = baseinfo.getO();
        switch (children) {
            default:
                return "未填写";
            case 0:
                return "没有";
            case 1:
                return "有";
        }
    }

    /**
     * 判断是否可接受约会
     */
    private String hasAppointment(EditUserBaseInfo baseinfo) {
        // The mapping runs 0 to 是 and 1 to 否; other values give 未填写.
        int appointment = baseinfo.getM();
        switch (appointment) {
            default:
                return "未填写";
            case 0:
                return "是";
            case 1:
                return "否";
        }
    }

    /**
     * 获取详细值
     *
     * @param str 值
     * @return 没有值，返回“未填写”
     */
    private String getDetailValue(String str) {
        // Both empty input, as judged by AppUtils.isEmpty, and the literal "0" count as unset.
        // Zeros from the numeric fields therefore also show 未填写.
        if (AppUtils.isEmpty(str) || "0".equals(str)) {
            str = "未填写";
        }
        return str;
    }


    /**
     * 显示基础信息
     *
     * @param av
     * @param mapInfo
     */
    private void loadDetailInfo(Activity av, PersonaRespond bean, LinkedHashMap<String, String> mapInfo, long myid, long friendId, int type) {
        LinearLayout parent = av.findViewById(R.id.personaDetailContainer);
        // Clearing first lets the method run again on the same page without duplicating rows.
        parent.removeAllViews();

        List<String> oneItem = new ArrayList<>();
        List<String> threeItem = new ArrayList<>();
        // Keys in this list go to full-width rows after the grid, in map order. All other keys are
        // paired two per row.
        List<String> specialItems = Arrays.asList("联系方式", "是否购车", "魅力部位", "对另一半的要求", "真爱宣言");

        for (String str : mapInfo.keySet()) {
            // Entries with an empty key, or with an empty or null value, are skipped entirely.
            if (AppUtils.isEmpty(str) || str == null) {
                continue;
            }
            String value = mapInfo.get(str);
            LogUtil.d("用户基础信息：" + str + " " + value);
            if (AppUtils.isEmpty(value) || value == null) {
                continue;
            }
            if (specialItems.contains(str)) {
                threeItem.add(str);
            } else {
                oneItem.add(str);
            }
        }
        int size = oneItem.size();
        // row counts grid rows, and row r shows oneItem[2r] and oneItem[2r+1]. The break below
        // ends the loop once 2r reaches size: with 16 items, rows 0 to 7 are built and row 8
        // breaks.
        int row = -1;
        for (int i = 0; i < oneItem.size(); i++) {
            row = row + 1;
            /*一行两个item*/
            int first = row * 2;
            if (first >= size) {
                break;
            }

            String title1 = oneItem.get(first);
            String time1 = mapInfo.get(title1);
            View itemLayout = av.getLayoutInflater().inflate(R.layout.persona_home_detail_view, null, false);
            TextView title = itemLayout.findViewById(R.id.personaDetailTitleOne);
            TextView value = itemLayout.findViewById(R.id.personaDetailValueOne);
            title.setText(title1);
            value.setText(time1);
            //处理体重身高单位
            if ("身高".equals(title1)) {
                // Units are appended only to real values, so 170 shows as 170cm while 未填写 stays
                // bare.
                if (!("未填写".equals(time1))) {
                    value.append("cm");
                }
            }
            if ("体重".equals(title1)) {
                if (!("未填写".equals(time1))) {
                    value.append("kg");
                }
            }


            int second = first + 1;
            // 缺少第二项时不添加这一行
            if (second >= size) {
                // For example, with five grid items, rows 0 and 1 are added and the fifth item is
                // not shown.
                break;
            }
            String title2 = oneItem.get(second);
            String time2 = mapInfo.get(title2);

            TextView title_two = itemLayout.findViewById(R.id.personaDetailTitleTwo);
            TextView value_two = itemLayout.findViewById(R.id.personaDetailValueTwo);
            title_two.setText(title2);
            value_two.setText(time2);

            //处理体重身高单位
            if ("身高".equals(title2)) {
                if (!("未填写".equals(time2))) {
                    value_two.append("cm");
                }
            }
            if ("体重".equals(title2)) {
                if (!("未填写".equals(time2))) {
                    value_two.append("kg");
                }
            }

            // A row is attached only after both halves are filled.
            parent.addView(itemLayout);
        }


        // Full-width items follow the grid in the order they were put into the map.
        for (String title1 : threeItem) {
            String time1 = mapInfo.get(title1);
            View itemLayout = av.getLayoutInflater().inflate(R.layout.persona_home_detail_view_three, null, false);
            TextView title = itemLayout.findViewById(R.id.personaDetailTitleThree);
            TextView value = itemLayout.findViewById(R.id.personaDetailValueThree);
            title.setText(title1);
            value.setText(time1);
            if ("联系方式".equals(title1)) {
                // The contact row is limited to half the screen width with wrap-content height
                // (-2) and colored. A click runs PersonaVipManager's VIP logic with the same bean,
                // ids and type, then logs the event.
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(SystemUtil.getWidthPx(av) / 2, -2));
                value.setTextColor(Color.parseColor("#B857F4"));
                itemLayout.setOnClickListener(view -> {
                    PersonaVipManager.getInstance().doVipLogic(av, bean, myid, friendId, type);
                    AppUtil.trackEvent(av, "click_ViewContactDetails_InHP");
                });
            }
            parent.addView(itemLayout);
        }
    }

    /**
     * 添加个人性格和爱好标签
     */
    public void loadCharacterHobby(Activity av, PersonaRespond mUserInfo) {
        // Clears both tag containers before refilling, so repeated loads do not duplicate tags.
        // Character tags come from F and hobby tags from G, each a single string.
        EditUserBaseInfo baseInfo = mUserInfo.getBase();
        /*添加个人性格标签*/
        LinearLayout characterView = av.findViewById(R.id.personaCharacterContainer);
        characterView.removeAllViews();
        loadCharacterView(av, baseInfo.getF(), characterView);
        /*添加个人爱好标签*/
        LinearLayout hobbyView = av.findViewById(R.id.personaHobbyContainer);
        hobbyView.removeAllViews();
        loadHobbyView(av, baseInfo.getG(), hobbyView);
    }

    /**
     * 添加个人性格标签
     */

    private void loadCharacterView(Activity av, String character, LinearLayout parent) {
        //个人性格TAG
        if (TextUtils.isEmpty(character)) {
            // An empty character string hides the whole section. Otherwise the string is split on
            // # into tags, or kept as one tag when it has no #.
            av.findViewById(R.id.personaCharacterParent).setVisibility(View.GONE);
        } else {
            av.findViewById(R.id.personaCharacterParent).setVisibility(View.VISIBLE);
            List<String> characterList = new ArrayList<>();
            if (!character.contains("#")) {
                characterList.add(character);
            } else {
                String[] tags = AppUtils.split(character, "#");
                if (tags.length > 0) {
                    characterList.addAll(Arrays.asList(tags));
                }
            }
            if (characterList.size() > 0) {
                int n = 0;
                for (String content : characterList) {
                    String bgColor;
                    String textColor;
                    n++;
                    // Colors vary only for the first three tags, each getting its own pair. From
                    // the fourth tag on, n matches no case, and since default shares case 1's
                    // code, every later tag gets the first pair.
                    switch (n) {
                        default:
                        case 1:
                            bgColor = "#FFE1FC";
                            textColor = "#ED7DE3";
                            break;
                        case 2:
                            bgColor = "#C9EEFF";
                            textColor = "#5CA9CC";
                            break;
                        case 3:
                            bgColor = "#FFD0E3";
                            textColor = "#D5719A";
                            break;
                    }
                    View itemView = View.inflate(av, R.layout.tag_view, null);
                    TextView contentView = itemView.findViewById(R.id.tagTv);
                    contentView.setText(content);
                    contentView.setTextColor(Color.parseColor(textColor));
                    // Each tag gets a rounded background, built by passing the background color
                    // twice and a 56 dp value to AppUtils.setCornerBg.
                    AppUtils.setCornerBg(contentView, bgColor, bgColor, AppUtil.dip2px(av, 56));
                    parent.addView(itemView);
                }
            }
        }


    }

    /**
     * 添加个人爱好标签
     *
     * @param av
     * @param hobby
     * @param parent
     */
    private void loadHobbyView(Activity av, String hobby, LinearLayout parent) {
        //个人爱好
        if (TextUtils.isEmpty(hobby)) {
            // Same parsing as character tags, but every hobby tag uses one grey background and one
            // text color.
            av.findViewById(R.id.personaHobbyParent).setVisibility(View.GONE);
        } else {
            av.findViewById(R.id.personaHobbyParent).setVisibility(View.VISIBLE);
            List<String> hobbyList = new ArrayList<>();
            if (!hobby.contains("#")) {
                hobbyList.add(hobby);
            } else {
                String[] tags = AppUtils.split(hobby, "#");
                if (tags.length > 0) {
                    hobbyList.addAll(Arrays.asList(tags));
                }
            }
            if (hobbyList.size() > 0) {
                for (String content : hobbyList) {
                    String bgColor = "#EEEEEE";
                    String textColor = "#666666";
                    View itemView = View.inflate(av, R.layout.tag_view, null);
                    TextView contentView = itemView.findViewById(R.id.tagTv);
                    contentView.setText(content);
                    contentView.setTextColor(Color.parseColor(textColor));
                    AppUtils.setCornerBg(contentView, bgColor, bgColor, AppUtil.dip2px(av, 56));
                    parent.addView(itemView);
                }
            }
        }
    }

    /**
     * 喜欢和取消喜欢
     *
     * @param myId
     * @param likeStatues 0未关注 1、2已关注
     */
    public void updateLike(Activity activity, long myId, long userId, int likeStatues, MsgCallback msgCallback) {
        // The status is stored on the shared instance. The click handlers below read
        // this.likeStatues at click time, not the value they captured when they were set.
        this.likeStatues = likeStatues;
        LinearLayout likeLikelayout = activity.findViewById(R.id.personaLike);
        LinearLayout cancleLikeLayout = activity.findViewById(R.id.personaCancelLike);

        // On one's own profile both buttons are hidden and no click handlers are set.
        if (myId == userId) {
            //自己则不用
            likeLikelayout.setVisibility(View.GONE);
            cancleLikeLayout.setVisibility(View.GONE);
        } else {
            // Statuses 1 and 2 both count as following and show the cancel button; any other value
            // shows the follow button.
            if (likeStatues == 1 || likeStatues == 2) {
                likeLikelayout.setVisibility(View.GONE);
                cancleLikeLayout.setVisibility(View.VISIBLE);
                AppUtils.setCornerBg(cancleLikeLayout, "#E2E2E2", "#E2E2E2", AppUtil.dip2px(activity, 56));
            } else {
                likeLikelayout.setVisibility(View.VISIBLE);
                cancleLikeLayout.setVisibility(View.GONE);
                AppUtils.setCornerBg(likeLikelayout, "#FFA5E1", "#FFA5E1", AppUtil.dip2px(activity, 56));
            }

            // Both buttons route to updateFollow, which decides from the stored status whether to
            // follow or cancel.
            likeLikelayout.setOnClickListener(view -> updateFollow(activity, myId, userId, this.likeStatues, msgCallback));
            cancleLikeLayout.setOnClickListener(view -> updateFollow(activity, myId, userId, this.likeStatues, msgCallback));
        }
    }

    /**
     * 加关注或者取消关注
     */

    private void updateFollow(Activity activity, long myId, long userId, int likeStatues, MsgCallback msgCallback) {
        if (activity == null) {
            return;
        }

        LogUtil.d("关注状态,之前:" + likeStatues);

        // At most one request is sent per call: cancel for status 1 or 2, follow for 0, and
        // nothing for any other value. The second check reads the parameter, not the field, so a
        // cancel success does not also trigger a follow.
        if (likeStatues == 1 || likeStatues == 2) {
            RequestManager.cancelFollow(activity, new CancelFollow(myId, userId), null, new RequestBack() {
                @Override
                public void onFail(String errMsg, int failType, int errCode) {
                    super.onFail(errMsg, failType, errCode);
                    LogUtil.d("关注状态,之前 onFail:" + errMsg + failType + errCode);
                }

                @Override
                public void onSuccess(Object obj, String errMsg, int failType, int errCode) {
                    super.onSuccess(obj, errMsg, failType, errCode);
                    LogUtil.d("关注状态,之前 onSuccess:" + errMsg + failType + errCode + obj);
                    // On success, the shared status and Constants.personFollowState are both
                    // updated before updateLike redraws. Failures only log and leave the buttons
                    // as they are.
                    PersonaHomeManager.this.likeStatues = 0;

                    Constants.personFollowState = PersonaHomeManager.this.likeStatues;
                    updateLike(activity, myId, userId, PersonaHomeManager.this.likeStatues, msgCallback);
                }
            });
        }

        if (likeStatues == 0) {
            List<Long> uids = new ArrayList<>();
            uids.add(userId);
            // follow takes a list of target ids, here holding only userId.
            RequestManager.follow(activity, new Follow(myId, uids), null, new RequestBack() {
                @Override
                public void onFail(String errMsg, int failType, int errCode) {
                    super.onFail(errMsg, failType, errCode);
                    LogUtil.d("关注状态,之前 onFail1:" + errMsg + failType + errCode);
                }

                @Override
                public void onSuccess(Object obj, String errMsg, int failType, int errCode) {
                    super.onSuccess(obj, errMsg, failType, errCode);
                    LogUtil.d("关注状态,之前 onSuccess1:" + errMsg + failType + errCode + obj);
                    // A successful follow always records status 1.
                    PersonaHomeManager.this.likeStatues = 1;

                    Constants.personFollowState = PersonaHomeManager.this.likeStatues;
                    updateLike(activity, myId, userId, PersonaHomeManager.this.likeStatues, msgCallback);
                }
            });
        }
    }

    /**
     * Album URLs held on the shared instance. It is null until setAlbumList is called and null
     * again after clearAlbumList.
     */
    private List<String> albumList;

    public List<String> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<String> albumList) {
        this.albumList = albumList;
    }

    /**
     * Empties the held list as well as dropping the reference, so anyone still holding the same
     * list object sees it emptied.
     */
    public void clearAlbumList() {
        if (albumList == null) {
            return;
        }
        albumList.clear();
        albumList = null;
    }

    /**
     * 添加黑名单
     */
    public void addBlackList(Activity activity, long myId, long userId, PersonaRespond respond) {

        // addBlackState 0 is logged as an add-to-blacklist click, and any other value as a remove
        // click.
        if (Constants.addBlackState == 0) {
            AppUtil.trackEvent(activity, "click_AddToBlacklist_InMsgPage");
        } else {
            AppUtil.trackEvent(activity, "click_RemoveBlacklist_InPersonalHomepage");
        }


        // AppUtils.updateViewTime(3000) gates the whole action. When it returns false, neither the
        // request nor the dialog happens.
        if (AppUtils.updateViewTime(3000)) {
            // The blacklist request is wrapped in a callback handed to the dialog. It is sent only
            // when the dialog invokes that callback, not when this method runs.
            CallBackObj cancle = object -> RequestManager.addBlackList(activity, myId, userId, null, new RequestBack() {
                @Override
                public void onSuccess(Object obj, String errMsg, int failType, int errCode) {
                    // The success payload is read as a list of config entries. black_retain moves
                    // state 0 or 2 to 1, and remove_black_retain moves state 1 to 0, each showing
                    // its configured message; in other states a fixed short toast is shown
                    // instead.
                    List<MyVideoSettingBean> params = (List<MyVideoSettingBean>) obj;
                    for (MyVideoSettingBean dy : params) {
                        if (dy.getConfigKey().equals("black_retain")) {
                            if (Constants.addBlackState == 0 || Constants.addBlackState == 2) {
                                Constants.addBlackState = 1;
                                ToastUtil.INSTANCE.show(activity, dy.getConfigValue());
                            } else {
                                ToastUtils.showShort("被拉黑");
                            }
                        } else if (dy.getConfigKey().equals("remove_black_retain")) {
                            if (Constants.addBlackState == 1) {
                                Constants.addBlackState = 0;
                                ToastUtil.INSTANCE.show(activity, dy.getConfigValue());
                            } else {
                                ToastUtils.showShort("被拉黑");
                            }
                        }
                    }
                }
            });

            // The dialog receives the current addBlackState and remarkname, so it reflects the
            // remark fetched by the last loadBaseInfoView call.
            new DialogHelper().showReportDialog(activity, userId, cancle, Constants.addBlackState, respond.getAvatarUrl(), respond.getLabel(), userId, remarkname);
        }
    }


}
