/*
 * Drives the home screen's top tab bar, which has up to three tabs plus search and recharge icons,
 * and holds a few helpers for bottom-bar views that the caller passes in. request first resets all
 * view state through recycleRes. It then takes the tab list from RequestHomeIndexTab's cache, or
 * fetches it if nothing is cached, and hands the list to loadView. loadView records each tab's id,
 * binds titles to fixed view slots 0–2, picks the selected slot and reports it through the
 * MsgCallback. A click on an unselected tab goes through onClick, which moves currentPosition,
 * refreshes the slots and reports the new index. Views are held only through WeakReferences, so
 * every update skips null or cleared references.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.request.RequestHomeIndexTab;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

// 首页顶部tab 的管理
public class TopTableManager implements View.OnClickListener {

    /**
     * The one shared instance; every caller shares tabList, currentPosition, the callback and the
     * view references.
     */
    private static TopTableManager ourInstance;
    /**
     * recycleRes resets this to 1, and loadView sets it to the number of tabs received. That
     * number can exceed the three slots that have views.
     */
    private int tabSize = 1;
    private String TAG = "TopTableManager_";
    /**
     * Set in loadView and dropped in recycleRes; it receives the selected index once after loading
     * and again on each tab click.
     */
    private MsgCallback callback;
    /**
     * Static list of tab ids in display order, where entry i is getA() of the i-th HomeTabObject;
     * getTabId reads from it.
     */
    private static List<Integer> tabList = new ArrayList<>();

    private WeakReference<FrameLayout> containerRef;
    /**
     * One group per slot, with One/Two/Three standing for indices 0/1/2. The parent layout and
     * checked text are shown only for the selected slot, and the unchecked text for the others.
     */
    private WeakReference<RelativeLayout> checkParentOneRef, checkParentTwoRef, checkParentThreeRef;
    private WeakReference<TextView> checkOneRef, checkTwoRef, checkThreeRef;
    private WeakReference<TextView> unCheckOneRef, unCheckTwoRef, unCheckThreeRef;

    /**
     * Creates the instance lazily on first call and returns the same object afterwards.
     */
    public static TopTableManager getInstance() {
        if (ourInstance == null) {
            synchronized (TopTableManager.class) {
                ourInstance = new TopTableManager();
            }
        }
        return ourInstance;
    }

    private TopTableManager() {

    }

    /**
     * Count from the last load, or 1 before any load and after recycleRes.
     */
    public int getTabSize() {
        return tabSize;
    }

    /**
     * Returns -1 for an empty list or an out-of-range index, otherwise the stored id. For example,
     * with two tabs loaded, getTabId(1) returns the second id and getTabId(2) returns -1.
     */
    public int getTabId(int index) {
        if (tabList == null || tabList.size() <= 0) {
            return -1;
        }
        if (index < 0 || index >= tabList.size()) {
            return -1;
        }
        return tabList.get(index);
    }

    /**
     * Replaces the static list with a new empty one, so ids from an earlier load never mix with
     * the new ones.
     */
    private void resetTableList() {
        if (tabList != null) {
            tabList.clear();
            tabList = null;
        }
        tabList = new ArrayList<>();
    }

    /**
     * recycleRes runs first, so the selection, callback and view references start from scratch.
     * With cached data the views are built before this method returns; otherwise they are built
     * later in the network callback.
     */
    public void request(View rootView, long sessionId, int gender, MsgCallback cl) {
        recycleRes();
        HomeTabObjectList data = RequestHomeIndexTab.getInstance().getTabList();
        if (data != null) {
            LogUtil.d(TAG + "加载缓存的标签信息");
            resetTableList();
            List<HomeTabObject> list = data.getA();
            for (HomeTabObject one : list) {
                HomeTabObject temp = one;
                tabList.add(temp.getA());
            }
            loadView(rootView, data, gender, cl);
            return;
        }
        // No cached tabs: this asks the server. On failure the result is only logged, so the views
        // stay as they were and cl is never called.
        RequestHomeIndexTab.getInstance().request(sessionId, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int flag) {
                LogUtil.d(TAG + "加载请求成功的标签失败");
            }

            @Override
            public void onSuccess(Object t, String msg, int code, int flag) {
                LogUtil.d(TAG + "加载请求成功的标签信息");
                loadView(rootView, (HomeTabObjectList) t, gender, cl);
            }
        });
    }

    /**
     * Rebuilds the tab slots from data. If the list is empty, tabSize becomes 0 and the method
     * returns before storing the callback or binding any view, so c is not called.
     */
    private void loadView(View rootView, HomeTabObjectList data, int gender, MsgCallback c) {
        clear();
        List<HomeTabObject> list = data.getA();
        tabSize = list.size();
        if (tabSize <= 0) {
            return;
        }

        resetTableList();
        for (HomeTabObject one : list) {
            HomeTabObject temp = one;
            tabList.add(temp.getA());
        }
        callback = c;
        containerRef = new WeakReference<>(rootView.findViewById(R.id.homeTopTable));
        for (int index = 0; index < list.size(); index++) {
            HomeTabObject homeTabObject = list.get(index);
            String text = homeTabObject.getB();
            // The first tab flagged with getC() == 1 becomes selected, and later flags are ignored
            // because currentPosition is no longer -1. For example, flags [0,1,1] select index 1.
            // If no tab is flagged, the index stays -1.
            if (homeTabObject.getC() == 1 && currentPosition == -1) {
                currentPosition = index;
                LogUtil.d(TAG + "选中的标题：" + text);
            }
            TextView check = null;
            TextView unCheck = null;
            // Only indices 0–2 map to layout views. A fourth tab still gets an id in tabList, but
            // check and unCheck stay null, so nothing is bound for it.
            if (index == 0) {
                check = rootView.findViewById(R.id.homeTableOneCheck);
                unCheck = rootView.findViewById(R.id.homeTableOneUncheck);
                checkOneRef = new WeakReference<>(check);
                unCheckOneRef = new WeakReference<>(unCheck);
                checkParentOneRef = new WeakReference<>(rootView.findViewById(R.id.homeTableOneCheckParent));
            } else if (index == 1) {
                check = rootView.findViewById(R.id.homeTableTwoCheck);
                unCheck = rootView.findViewById(R.id.homeTableTwoUnCheck);
                checkTwoRef = new WeakReference<>(check);
                unCheckTwoRef = new WeakReference<>(unCheck);
                checkParentTwoRef = new WeakReference<>(rootView.findViewById(R.id.homeTableTwoCheckParent));
            } else if (index == 2) {
                check = rootView.findViewById(R.id.homeThreeThreeCheck);
                unCheck = rootView.findViewById(R.id.homeTableThreeUnCheck);
                checkThreeRef = new WeakReference<>(check);
                unCheckThreeRef = new WeakReference<>(unCheck);
                checkParentThreeRef = new WeakReference<>(rootView.findViewById(R.id.homeTableThreeCheckParent));

            }
            if (check != null && unCheck != null) {
                check.setText(text);
                unCheck.setText(text);
                // Only the unchecked text carries the index tag and the listener, so tapping the
                // tab that is already selected changes nothing here.
                unCheck.setTag(index);
                unCheck.setOnClickListener(this);
            }
        }
        // Runs after every slot reference has been assigned, since the update reads those
        // references to style each slot.
        updateTabView();
        initSearch(ZyBaseAgent.getActivity(), rootView);
        initRechargeIcon(ZyBaseAgent.getActivity(), rootView, gender);
        if (c != null) {
            // Reports the starting selection, which is -1 when no tab was flagged.
            c.onUpdate(currentPosition);
        }
    }

    /**
     * -1 means no selection. In that case updateCheck changes no slot and updateUnCheck gives all
     * three slots the unselected look.
     */
    private int currentPosition = -1;

    /**
     * The two calls touch different slots: the selected one and all the others.
     */
    private void updateTabView() {
        updateCheck();
        updateUnCheck();
    }


    /**
     * Any position outside 0–2 selects no slot.
     */
    private void updateCheck() {
        if (currentPosition == 0) {
            startUpdateCheck(checkOneRef, unCheckOneRef, checkParentOneRef);
        } else if (currentPosition == 1) {
            startUpdateCheck(checkTwoRef, unCheckTwoRef, checkParentTwoRef);
        } else if (currentPosition == 2) {
            startUpdateCheck(checkThreeRef, unCheckThreeRef, checkParentThreeRef);
        }
    }

    /**
     * Every slot other than the selected one gets the unselected look, including unused slots.
     * Their references are null and are skipped.
     */
    private void updateUnCheck() {
        if (currentPosition != 0) {
            startUpdateUnCheck(checkOneRef, unCheckOneRef, checkParentOneRef);
        }
        if (currentPosition != 1) {
            startUpdateUnCheck(checkTwoRef, unCheckTwoRef, checkParentTwoRef);
        }
        if (currentPosition != 2) {
            startUpdateUnCheck(checkThreeRef, unCheckThreeRef, checkParentThreeRef);
        }
    }

    /**
     * Each reference is checked on its own, so a slot whose views were partly collected still
     * updates the views that remain.
     */
    private void startUpdateCheck(WeakReference<TextView> check, WeakReference<TextView> unCheck, WeakReference<RelativeLayout> parent) {
        if (check != null) {
            TextView v = check.get();
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        if (unCheck != null) {
            TextView v = unCheck.get();
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (parent != null) {
            RelativeLayout v = parent.get();
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reverse of startUpdateCheck: hides the checked text and the parent layout and shows the
     * unchecked text.
     */
    private void startUpdateUnCheck(WeakReference<TextView> check, WeakReference<TextView> unCheck, WeakReference<RelativeLayout> parent) {
        if (check != null) {
            TextView v = check.get();
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (unCheck != null) {
            TextView v = unCheck.get();
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        if (parent != null) {
            RelativeLayout v = parent.get();
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void initRechargeIcon(Activity activity, View rootView, int gender) {
        ImageView ivRecharge = rootView.findViewById(R.id.topRightIcon);
        // With gender 0 the icon is hidden and no listener is attached. Otherwise it is visible
        // only when OPEN_SEARCH is off, so at most one of the search and recharge icons is
        // visible.
        if (gender == 0) {
            ivRecharge.setVisibility(View.GONE);
        } else {
            if (InitConfig.OPEN_SEARCH) {
                ivRecharge.setVisibility(View.GONE);
            } else {
                ivRecharge.setVisibility(View.VISIBLE);
            }
            // The activity is captured from ZyBaseAgent when the tabs load; the null check guards
            // both the tracking call and the navigation.
            ivRecharge.setOnClickListener(v -> {
                if (activity != null) {
                    AppUtil.trackEvent(activity, "click_RechargeBT_inHomepage");
                    // 打开充值界面
                    MFGT.INSTANCE.gotoEtcActivity(activity);
                }
            });
        }
    }

    private void initSearch(Activity oneActivity, View rootView) {
        ImageView search = rootView.findViewById(R.id.homeSearch);
        if (InitConfig.OPEN_SEARCH) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        // The listener is attached even when the search icon is hidden.
        search.setOnClickListener(view -> {
            MFGT.INSTANCE.gotoSearchActivity(oneActivity);
        });
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        // Only views carrying an Integer tag change the selection, meaning the unchecked tab texts
        // bound in loadView.
        if (obj != null && obj instanceof Integer) {
            currentPosition = (int) obj;
            LogUtil.d("导航栏 tab 当前点击的标签:" + currentPosition);
            updateTabView();
            if (callback != null) {
                callback.onUpdate(currentPosition);
            }
        }
    }

    /**
     * Position 1 logs one event, and every other position, including -1, logs the other.
     */
    private void track(int currentPosition) {
        if (currentPosition == 1) {
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_RecommendTab");
        } else {
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_RealNearbyTab");
        }
    }

    /**
     * Drops the container reference and the slot-one and slot-two references before loadView
     * assigns fresh ones.
     */
    private void clear() {
        if (checkOneRef != null) {
            checkOneRef.clear();
            checkOneRef = null;
        }
        if (checkTwoRef != null) {
            checkTwoRef.clear();
            checkTwoRef = null;
        }
        if (unCheckTwoRef != null) {
            unCheckTwoRef.clear();
            unCheckTwoRef = null;
        }
        if (unCheckOneRef != null) {
            unCheckOneRef.clear();
            unCheckOneRef = null;
        }
        if (checkParentTwoRef != null) {
            checkParentTwoRef.clear();
            checkParentTwoRef = null;
        }
        if (checkParentOneRef != null) {
            checkParentOneRef.clear();
            checkParentOneRef = null;
        }
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }

    }

    private int count = 0;

    /**
     * Shows the remind image at most once per stored cache flag, and never when oldTag is 1. The
     * flag is saved before the image appears, so a layout pass that never runs still counts as
     * shown.
     */
    public void showRemindUploadPage(Context context, ImageView mine, ImageView remind, int oldTag) {
        if (oldTag == 1) {
            return;
        }
        boolean state = Cache.getInstance(context).get("showRemindTab", false);
        if (state) {
            return;
        }
        Cache.getInstance(context).save("showRemindTab", true);
        remind.setVisibility(View.VISIBLE);
        mine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d("设置高度差2");
                // 使用完后移除监听，避免重复监听
                mine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] arr = new int[2];
                // 获取固定位置的位置信息
                mine.getLocationOnScreen(arr);
                int mineLeft = arr[0];
                int mineWidth = mine.getMeasuredWidth();
                // 中间位置
                int coord = mineLeft + AppUtils.dip2px(3.0F) + (mineWidth / 2);
                calculateRemindPosition(remind, coord);
            }
        });
    }

    /**
     * Waits for another layout pass, because remind was only just made visible and its measured
     * width may not be known yet. Its layout params must be FrameLayout params for the cast below
     * to work.
     */
    private void calculateRemindPosition(ImageView remind, int coord) {
        remind.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 使用完后移除监听，避免重复监听
                remind.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] arr = new int[2];
                // 获取固定位置的位置信息
                remind.getLocationOnScreen(arr);
                int width = remind.getMeasuredWidth();
                // Places remind so that three quarters of its width lies left of coord. Division
                // happens first, so width 90 gives 22 × 3 = 66, and with coord 649 the left margin
                // becomes 583.
                int x = coord - ((width / 4) * 3);
                LogUtil.d("设置高度差");
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) remind.getLayoutParams();
                param.leftMargin = x;
                remind.setLayoutParams(param);
            }
        });
    }

    /**
     * Plays the SVGA animation once, then puts back a static icon chosen by tag 1–4. Any other tag
     * leaves the background empty. The callback is set before the animation starts so that
     * onFinished is not missed.
     */
    public void playAnimation(SVGAImageView anim, int tag) {
        anim.setCallback(new SVGACallback() {

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                switch (tag) {
                    case 1:
                        anim.setBackgroundResource(R.mipmap.home_check_icon);
                        break;
                    case 2:
                        anim.setBackgroundResource(R.mipmap.home_dynamic_ic_2);
                        break;
                    case 3:
                        anim.setBackgroundResource(R.mipmap.chat_check_icon);
                        break;
                    case 4:
                        anim.setBackgroundResource(R.mipmap.mine_chek_icon);
                        break;
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Removes the static icon while the animation runs; setClearsAfterStop then clears the
        // last frame so the icon restored in onFinished shows.
        anim.setBackgroundResource(0);
        anim.setLoops(1);
        anim.setClearsAfterStop(true);
        anim.startAnimation();

    }

    /**
     * Resets tabSize to 1 and the selection to -1, and drops the callback and all view references.
     * tabList is left alone, so getTabId keeps returning the old ids until the next load replaces
     * them.
     */
    public void recycleRes() {
        tabSize = 1;
        if (callback != null) {
            callback = null;
        }
        currentPosition = -1;
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }
        if (checkParentOneRef != null) {
            checkParentOneRef.clear();
            checkParentOneRef = null;
        }
        if (checkParentTwoRef != null) {
            checkParentTwoRef.clear();
            checkParentTwoRef = null;
        }
        if (checkParentThreeRef != null) {
            checkParentThreeRef.clear();
            checkParentThreeRef = null;
        }
        if (checkThreeRef != null) {
            checkThreeRef.clear();
            checkThreeRef = null;
        }
        if (checkTwoRef != null) {
            checkTwoRef.clear();
            checkTwoRef = null;

        }
        if (checkOneRef != null) {
            checkOneRef.clear();
            checkOneRef = null;
        }
        if (unCheckThreeRef != null) {
            unCheckThreeRef.clear();
            unCheckThreeRef = null;
        }
        if (unCheckTwoRef != null) {
            unCheckTwoRef.clear();
            unCheckTwoRef = null;
        }
        if (unCheckOneRef != null) {
            unCheckOneRef.clear();
            unCheckOneRef = null;
        }
    }

    public void hidden() {
    }

    public void show() {
    }

    public void updateOne(int value) {
    }

    public void updateTwo(int value) {
    }
}
