/*
 * Drives a coin recharge screen. Each time the screen resumes it fetches the user's balances and
 * the goods list through RequestRecharge, retrying failed fetches, then shows the balance counters
 * and rebuilds a grid of goods cards, three per row. Tapping a card stores its index in mPosition
 * and moves the highlighted border to it. The pay button sends mPosition and the chosen channel
 * (payType) to RequestOrder, which starts the WeChat or Alipay flow. The top-bar link opens a web
 * page of income and spending details and fetches that page's URL first if none is cached.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.GoodsInfo;
import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestHtml;
import zyxd.fish.live.request.RequestOrder;
import zyxd.fish.live.request.RequestRecharge;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.web.CommonWeb;
import zyxd.fish.live.web.MyWebPage;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index into the goods list of the selected card. It starts at 1, so the second card is
     * highlighted on first load. It is never reset in onResume, so a reload keeps the previous
     * choice highlighted.
     */
    private int mPosition = 1;

    /**
     * Number of retries made after failed goods fetches. retryRecharge increments it and resets it
     * to 0 once the limit is reached.
     */
    private int retryCount = 0;

    /**
     * Selected payment channel. 1 means WeChat and 2 means Alipay. It is set by the two channel
     * buttons in onClick and read when the pay button is pressed.
     */
    private int payType = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recharge_layout;
    }


    /**
     * Runs once at setup. It only wires listeners and static top-bar text. The goods data is
     * loaded later in onResume.
     */
    @Override
    public void initView() {
        //充值页面点位
        TrackerPoint.Singleton.INSTANCE.getInstance().track("RECHARGE_PAGE", "进入充值页面点位", true);
        initBackView();
        gotoCustomer();
        jumpUserRechargeAgreementPage();
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the remembered highlighted card before the grid is rebuilt. updateStroke records a
        // new card only while this reference is null. If it were kept, it would still point at a
        // card from the old grid, and the next tap would clear the border on that detached view
        // while the preselected card stayed highlighted.
        if (clickViewRef != null) {
            clickViewRef.clear();
            clickViewRef = null;
        }
        requestRecharge();
        LogUtil.d("recharge onResume");
    }

    /**
     * Fetches the recharge data for the cached user id. In the callback, 1 means success: the
     * balances, the goods grid and the cached coin total are refreshed, in that order. 0 means
     * failure and goes to the retry path. Any other value is ignored.
     */
    private void requestRecharge() {
        RequestRecharge.getInstance().request(
                this,
                CacheData.INSTANCE.getMUserId(),
                0,
                new MsgCallback() {
                    @Override
                    public void onUpdate(int type) {
                        switch (type) {
                            case 1:
                                initTitleView();
                                loadData();
                                cacheMoney();
                                break;
                            case 0:
                                retryRecharge();
                                break;
                        }
                    }
                });
    }

    private void retryRecharge() {
        // Allows three retries after the first failure, when the counter is 0, 1 or 2, so a run
        // makes up to four requests. When the fourth request fails the counter returns to 0 and no
        // further request is made until the next onResume.
        if (retryCount < 3) {
            retryCount += 1;
            requestRecharge();
        } else {
            retryCount = 0;
        }
    }

    /**
     * Saves the total coin count from the last successful fetch through AppUtils.cacheMyMoney, so
     * code outside this screen can read the balance.
     */
    private void cacheMoney() {
        AppUtils.cacheMyMoney(
                this,
                RequestRecharge.getInstance().getTotalCoins()
        );
    }

    @Override
    public void onClick(View view) {
        // The back and detail ids come from the zyxd.fish.yidui R class, which holds the shared
        // top bar. All the other ids come from this module's R.
        switch (view.getId()) {
            case zyxd.fish.yidui.R.id.topViewBack:
                finish();
                break;
            case zyxd.fish.yidui.R.id.topViewRight:
                checkRechargeDetail();
                break;
            case R.id.rechargeQuestionIcon:
                DialogHelper rechargeQuestionDialog = new DialogHelper();
                rechargeQuestionDialog.showRechargeQuestion(this);
                break;
            case R.id.rechargeGotoPay://立即支付
                // Any payType other than 1 goes to Alipay. The field only ever holds 1 or 2.
                if (payType == 1) {
                    saveWxOrder();
                } else {
                    saveAliPayOrder();
                }
                break;
            case R.id.rechargeWx:
                // Switches the selected channel and swaps the checked and unchecked backgrounds of
                // both buttons, so exactly one of them looks selected.
                payType = 1;
                findViewById(R.id.rechargeAli).setBackgroundResource(R.mipmap.ali_uncheck_bg);
                findViewById(R.id.rechargeWx).setBackgroundResource(R.mipmap.wx_check_bg);
                break;
            case R.id.rechargeAli:
                payType = 2;
                findViewById(R.id.rechargeAli).setBackgroundResource(R.mipmap.ali_check_bg);
                findViewById(R.id.rechargeWx).setBackgroundResource(R.mipmap.wx_uncheck_bg);
                break;
        }
    }



    private void checkRechargeDetail() {
        //支付详情
            AppUtil.trackEvent(this, "click_IncomeAndExpenditureDetails");
        // Uses the cached detail URL when it is non-empty. Otherwise it requests the HTML config
        // and opens the page only if the callback reports 1. On a failed request nothing opens.
        String payDetailUrl = RequestHtml.getInstance().getPayDetailUrl();
        if (!TextUtils.isEmpty(payDetailUrl)) {
            startRechargeDetailPage(payDetailUrl);
            return;
        }
        RequestHtml.getInstance().request(this,
                CacheData.INSTANCE.getMUserId(), new MsgCallback() {
                    @Override
                    public void onUpdate(int type) {
                        switch (type) {
                            case 1:
                                String url = RequestHtml.getInstance().getPayDetailUrl();
                                startRechargeDetailPage(url);
                                break;
                        }
                    }
                });
    }

    private void startRechargeDetailPage(String url) {
        HashMap map = new HashMap<>(1);
        // Appends the user id as a query string starting with '?'. The URL is therefore expected
        // to carry no query of its own. MyWebPage reads the result under CommonWeb.WEB_URL.
        map.put(CommonWeb.WEB_URL, url + "?userId=" + CacheData.INSTANCE.getMUserId());
        AppUtils.startActivity(this, MyWebPage.class, map, false);
    }

    /**
     * Weak reference to the card that currently has the highlighted border. It is filled either
     * when updateStroke draws the preselected card during loadData or when a card is tapped. Being
     * weak, it does not keep a removed card alive, which is why every user checks get() for null.
     */
    private WeakReference<View> clickViewRef;

    /**
     * Shows a confirm dialog for the given gold amount. Its callback maps 1 to an Alipay order and
     * 2 to a WeChat order, the reverse of how payType numbers the channels.
     */
    private void showCheckPayDialog(int gold) {
        AppUtil.trackEvent(this, "click_ConfirmRecharge");
        DialogHelper checkOrderDialog = new DialogHelper();
        checkOrderDialog.showRechargeConfirm(this, gold, new MsgCallback() {
            @Override
            public void onUpdate(int type) {
                switch (type) {
                    case 1:
                        saveAliPayOrder();
                        break;
                    case 2:
                        saveWxOrder();
                        break;
                }
            }
        });
    }

    /**
     * Creates a WeChat order for the goods at mPosition, passing 11 as the third OrderRequest
     * argument. Only when the order call reports 1 does RequestOrder start the WeChat payment. A
     * failure is only logged.
     */
    private void saveWxOrder() {
        int goodsId = RequestRecharge.getInstance().getOrderId(mPosition);
        RequestOrder.getInstance().request(this, new OrderRequest(
                        CacheData.INSTANCE.getMUserId(),
                        goodsId, 11),
                0,
                new MsgCallback() {
                    @Override
                    public void onUpdate(int type) {
                        switch (type) {
                            case 0:
                                LogUtil.d("微信下单失败");
                                break;
                            case 1:
                                LogUtil.d("微信下单成功");
                                RequestOrder.getInstance().startWeChatOrder(RechargeActivity.this);
                                break;
                        }
                    }
                });
    }

    /**
     * Same flow as saveWxOrder but passes 15 and starts the Alipay payment on success.
     */
    private void saveAliPayOrder() {
        int goodsId = RequestRecharge.getInstance().getOrderId(mPosition);
        RequestOrder.getInstance().request(this, new OrderRequest(
                        CacheData.INSTANCE.getMUserId(),
                        goodsId,
                        15),
                0,
                new MsgCallback() {
                    @Override
                    public void onUpdate(int type) {
                        switch (type) {
                            case 0:
                                LogUtil.d("支付宝下单失败");
                                break;
                            case 1:
                                LogUtil.d("支付宝下单成功");
                                RequestOrder.getInstance().startAliPayOrder(RechargeActivity.this);
                                break;
                        }
                    }
                });
    }

    private void initBackView() {
        TextView title = (TextView) findViewById(zyxd.fish.yidui.R.id.topViewTitle);
        title.setText("充值");
        RelativeLayout back = (RelativeLayout) findViewById(zyxd.fish.yidui.R.id.topViewBack);
        // All clickable controls on the screen share the activity's onClick, which tells them
        // apart by view id.
        back.setOnClickListener(this::onClick);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(zyxd.fish.yidui.R.id.topViewRight);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(this::onClick);
        TextView rightTitle = (TextView) findViewById(zyxd.fish.yidui.R.id.topViewBackRightText);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTitle.setTextColor(Color.parseColor("#333333"));
        rightTitle.setText("收支明细");
        ImageView rechargeQuestion = (ImageView) findViewById(R.id.rechargeQuestionIcon);
        rechargeQuestion.setOnClickListener(this::onClick);
        TextView gotoPay = (TextView) findViewById(R.id.rechargeGotoPay);
        gotoPay.setOnClickListener(this::onClick);
        ((ImageView) findViewById(R.id.rechargeWx)).setOnClickListener(this::onClick);
        ((ImageView) findViewById(R.id.rechargeAli)).setOnClickListener(this::onClick);
    }

    /**
     * 数据更新，更新title
     */
    private void initTitleView() {
        ((TextView) findViewById(R.id.rechargeTitleMyCoins)).setText(
                String.valueOf(RequestRecharge.getInstance().getTotalCoins()));
        ((TextView) findViewById(R.id.rechargeTitlePresentCoins)).setText(
                String.valueOf(RequestRecharge.getInstance().getPresentCoins()));
        ((TextView) findViewById(R.id.videoTitleMyCoins)).setText(
                String.valueOf(RequestRecharge.getInstance().getPresentVideoCoins()));
    }

    /**
     * Rebuilds the goods grid from scratch. Each pass inflates one row container and fills slots
     * 3i, 3i+1 and 3i+2 only where that index exists. For example, with 5 goods the first row
     * holds items 0, 1 and 2, and the second row holds items 3 and 4.
     */
    private void loadData() {
        LinearLayout parent = (LinearLayout) findViewById(R.id.rechargeLayoutContainer);
        // Clears earlier rows so a repeated onResume or a retried fetch does not stack duplicate
        // cards.
        parent.removeAllViews();
        int width = SystemUtil.getWidthPx(this);
        int totalMarginWidth = AppUtil.dip2px(this, 40);
        int radius = AppUtil.dip2px(this, 6);
        // Splits the screen width, minus 40dp of total margins, into three card widths. Height
        // keeps a 112:160 ratio using integer math. For example, with a 1080px screen at 3x
        // density: 40dp is 120px, the width is (1080-120)/3 = 320, and the height is 160*320/112 =
        // 457.
        int itemWidth = (width - totalMarginWidth) / 3;
        int itemHeight = 160 * itemWidth / 112;
        List<GoodsInfo> goodsInfos = RequestRecharge.getInstance().getGoods();
        // A null goods list leaves the container empty. An empty list also adds no rows.
        if (goodsInfos == null) return;
        int size = goodsInfos.size();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(this, R.layout.recharge_item_view_container, null);
            int position = i * 3;
            if (position < size) {
                GoodsInfo goodsInfo = goodsInfos.get(position);
                int rechargeType = getType(goodsInfo);
                loadOne(goodsInfo, view, position, rechargeType, radius, itemWidth, itemHeight, getClickState(position));
            }
            position = i * 3 + 1;
            if (position < size) {
                GoodsInfo goodsInfo = goodsInfos.get(position);
                int rechargeType = getType(goodsInfo);
                loadTwo(goodsInfo, view, position, rechargeType, radius, itemWidth, itemHeight, getClickState(position));
            }
            position = i * 3 + 2;
            if (position < size) {
                GoodsInfo goodsInfo = goodsInfos.get(position);
                int rechargeType = getType(goodsInfo);
                loadThree(goodsInfo, view, position, rechargeType, radius, itemWidth, itemHeight, getClickState(position));
            }
            parent.addView(view);
        }
    }

    /**
     * Returns 1 (highlighted) only for the card whose index equals mPosition. Every other card
     * gets 0 (plain border).
     */
    private int getClickState(int position) {
        if (position == mPosition) {
            return 1;
        }
        return 0;
    }

    /**
     * Picks the card layout. Goods with getAvailable() true use style 2, which adds the
     * first-recharge bonus label. All other goods use style 1.
     */
    private int getType(GoodsInfo goodsInfo) {
        boolean e = goodsInfo.getAvailable();
        if (e) {
            return 2;
        }
        return 1;
    }

    /**
     * Fills the left slot of a row. loadTwo and loadThree do the same for the middle and right
     * slots. The style inflated matches the type value, and only types 1 and 2 come from getType,
     * so a view is always added.
     */
    private void loadOne(GoodsInfo goodsInfo, View parent, int position, int type, int radius, int itemWidth, int itemHeight, int state) {
        RelativeLayout container = (RelativeLayout) parent.findViewById(R.id.rechargeItemOneContainer);
        container.setVisibility(View.VISIBLE);
        View view = null;
        switch (type) {
            case 1:
                view = View.inflate(this, R.layout.recharge_item_one_view, null);
                initOneView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
                break;
            case 2:
                view = View.inflate(this, R.layout.recharge_item_two_view, null);
                initTwoView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
        }
        container.addView(view);
    }

    private void loadTwo(GoodsInfo goodsInfo, View parent, int position, int type, int radius, int itemWidth, int itemHeight, int state) {
        RelativeLayout container = (RelativeLayout) parent.findViewById(R.id.rechargeItemTwoContainer);
        container.setVisibility(View.VISIBLE);
        View view = null;
        switch (type) {
            case 1:
                view = View.inflate(this, R.layout.recharge_item_one_view, null);
                initOneView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
                break;
            case 2:
                view = View.inflate(this, R.layout.recharge_item_two_view, null);
                initTwoView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
        }
        container.addView(view);
    }

    private void loadThree(GoodsInfo goodsInfo, View parent, int position, int type, int radius, int itemWidth, int itemHeight, int state) {
        RelativeLayout container = (RelativeLayout) parent.findViewById(R.id.rechargeItemThreeContainer);
        container.setVisibility(View.VISIBLE);
        View view = null;
        switch (type) {
            case 1:
                view = View.inflate(this, R.layout.recharge_item_one_view, null);
                initOneView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
                break;
            case 2:
                view = View.inflate(this, R.layout.recharge_item_two_view, null);
                initTwoView(goodsInfo, view, position, radius, itemWidth, itemHeight, state, type);
        }
        container.addView(view);
    }

    private void initOneView(GoodsInfo goodsInfo, View parent, int position, int radius, int itemWidth, int itemHeight, int state, int type) {
        LinearLayout oneStyleParent = (LinearLayout) parent.findViewById(R.id.rechargeOneStyleParent);
        oneStyleParent.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        // Stores the goods index as the tag. The card's click listener reads it back to set
        // mPosition.
        parent.setTag(position);
        updateClickView(goodsInfo, parent, radius, state, type);
    }

    /**
     * Style 2 version of initOneView. It sizes the FrameLayout root with the same card dimensions.
     */
    private void initTwoView(GoodsInfo goodsInfo, View parent, int position, int radius, int itemWidth, int itemHeight, int state, int type) {
        FrameLayout twoStyleParent = (FrameLayout) parent.findViewById(R.id.rechargeTwoContainer);
        twoStyleParent.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        parent.setTag(position);
        updateClickView(goodsInfo, parent, radius, state, type);
    }

    /**
     * Draws the initial border, fills the text for the card's style, and installs the tap handler.
     * The handler moves the highlight from the card in clickViewRef to the tapped card.
     */
    private void updateClickView(final GoodsInfo goodsInfo, final View style, int radius, int state, int rechargeType) {
        updateStroke(style, state, radius);
        if (rechargeType == 1) {
            initOneViewData(style, goodsInfo);
        } else if (rechargeType == 2) {
            initTwoViewData(style, goodsInfo);
        }

        style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object mStyleTag = v.getTag();
                if (mStyleTag instanceof Integer) {
                    // A tag that is not an Integer leaves mPosition unchanged, but the tapped card
                    // is still highlighted.
                    mPosition = (int) mStyleTag;
                }
                AppUtil.trackEvent(RechargeActivity.this, "click_AmountOptions");
                LogUtil.d("点击充值:" + goodsInfo.getStock() + " position:" + mPosition);
                //引用不为空时，移除旧的边框颜色
                if (clickViewRef != null) {
                    View viewTemp = clickViewRef.get();
                    if (viewTemp != null) {
                        updateStroke(viewTemp, 0, radius);
                        clickViewRef.clear();
                        clickViewRef = null;
                    }
                }
                //记录新的点击项，添加新的边框颜色
                clickViewRef = new WeakReference<>(v);
                updateStroke(v, 1, radius);
            }
        });

    }

    /**
     * Paints a white rounded background with the given corner radius. State 0 uses a 1dp grey
     * border. State 1 uses a 2dp purple border. Any other state leaves the view unchanged.
     */
    private void updateStroke(View view, int state, int radius) {
        switch (state) {
            case 0://Unclick
                CornerViewUtil.setRadius(
                        view,
                        "#ffffff",
                        "#D8D8D8",
                        AppUtil.dip2px(this, 1),
                        radius);
                break;
            case 1://Click
                // Only the first highlighted card is recorded. During loadData this records the
                // preselected card, so the first tap can clear its border.
                if (clickViewRef == null) {
                    clickViewRef = new WeakReference<>(view);
                }
                CornerViewUtil.setRadius(
                        view,
                        "#ffffff",
                        "#7744FF",
                        AppUtil.dip2px(this, 2),
                        radius);
                break;
        }
    }

    private void initOneViewData(View view, GoodsInfo goodsInfo) {
        TextView rmb = (TextView) view.findViewById(R.id.rechargeOneRmbTv);
        TextView coins = (TextView) view.findViewById(R.id.rechargeOneCoinsTv);
        // The goods name is shown as the price after a yuan sign, and the stock value is shown as
        // the coin amount.
        rmb.setText("¥" + goodsInfo.getGoodsName());
        coins.setText(goodsInfo.getStock() + "金币");
    }

    private void initTwoViewData(View view, GoodsInfo goodsInfo) {
        TextView coins = (TextView) view.findViewById(R.id.rechargeTwoCoins);
        coins.setText(goodsInfo.getStock() + "金币");
        TextView rmb = (TextView) view.findViewById(R.id.rechargeTwoRmb);
        rmb.setText("¥" + goodsInfo.getGoodsName());
        TextView desc = (TextView) view.findViewById(R.id.rechargeTwoDesc);
        // The bonus label shows getMaxCount() as the number of coins given on a first recharge.
        // Its background uses the same colour for fill and border, with a 40px corner radius.
        desc.setText("首充送" + goodsInfo.getMaxCount() + "金币");
        int radius = AppUtil.dip2px(this, 1);
        CornerViewUtil.setRadius(
                desc,
                "#FDDD98",
                "#FDDD98",
                radius,
                40.0F
        );
    }

    /**
     * 联系客服页面
     */
    private void gotoCustomer() {
        // Logs the tap, then opens the customer service web page through AppUtil.
        findViewById(R.id.rechargeCustomer).setOnClickListener(v -> {
            AppUtil.trackEvent(this, "click_ContactCS_InTopUpPage");
            AppUtil.startCustomerWeb(this);
        });
    }

    /**
     * 用户充值协议
     */
    private void jumpUserRechargeAgreementPage() {
        // Opens the recharge agreement through MFGT's web page helper, passing page code 7.
        findViewById(R.id.userRechargeAgreement).setOnClickListener(v -> MFGT.INSTANCE.gotoWebAgentActivity(this, 7));
    }

}
