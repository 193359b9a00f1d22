/*
 * Runs the home discovery screen. It holds a ViewPager2 of up to three child pages (hot, same-city
 * and newcomer), ordered from the tab list that TopTableManager returns. It also drives overlay
 * controls for video quick-match, greeting and a daily-task tip. initView shows a loading view and
 * fetches user info, then asks TopTableManager for the default tab; that callback builds the child
 * pages, records each page's slot in findIndex/cityIndex/newPersonIndex, loads the TV banner for
 * the tab kind and moves the pager. onResume repeats the user-info fetch and banner load, and
 * re-runs initView while no tab has arrived. onDestroy drops the view references and resets the
 * index and flag fields, so a later initView starts over.
 */
package zyxd.fish.live.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.callenia.baselibrary.bean.QuickMatchCfg;
import com.callenia.baselibrary.bean.SayHelloInfo;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.opensource.svgaplayer.SVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.MyPagerAdapter;
import zyxd.fish.live.base.BaseFragment;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.MenuManager;
import zyxd.fish.live.manager.TopTableManager;
import zyxd.fish.live.manager.TvBannerManager;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.ui.activity.CallMatchActivity;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.LocationUtils;

public class FindTotalFragment extends BaseFragment {
    /**
     * Set true by every tab branch of the TopTableManager callback; until then onResume does not
     * reload the TV banner.
     */
    private boolean isLoadTv;//是否加载赛事广告
    private MyPagerAdapter adapter;
    private CityFragment cityFragment;//同城
    private FindFragment findFragment;//推荐
    private NewPersonFragment newPersonFragment;//新人
    private ViewPager2 viewPager2;
    /**
     * Slot passed to FindFragment.getFragment when the hot page is built, or -1 before that;
     * cityIndex and newPersonIndex follow the same rule for their pages, and the tab callback
     * scrolls the pager to one of them.
     */
    private int findIndex = -1;
    private int cityIndex = -1;
    private int newPersonIndex = -1;
    /**
     * Only match_svg1 is looked up in initView; onResume starts its animation each time.
     */
    private SVGAImageView match_svg1;
    private SVGAImageView match_svg2;
    private TextView video_match_num;

    /**
     * Stays true until the first same-city tab callback, so that first callback skips
     * checkLocation and later ones run it; recycleRes sets it back to true.
     */
    private boolean isInit = true;

    /**
     * Position in TopTableManager's tab list chosen by its callback, or -1 while none has arrived;
     * onResume re-runs initView when it is still -1, and refreshData maps it to a tab id.
     */
    private int currentTab = -1;

    /**
     * Page list handed to MyPagerAdapter; initGirlFragment appends pages in pager order, and
     * recycleRes clears it and sets it to null, so initGirlFragment makes a new list when it finds
     * null.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    /**
     * Whichever runs first after initView, the tab callback or onResume, clears this flag. The
     * callback closes the loading view only when the flag was already false. onResume runs
     * sayHelloLogic only in that same case.
     */
    private boolean isFirst = true; // 第一次进入不刷新
    private ImageView imgRewardTaskTip;
    /**
     * Holds the tab kind (1, 2 or 3), not the list position kept in currentTab; both the tab
     * callback and onResume pass it to TvBannerManager.load.
     */
    private int tabIndex = 1;//1：热门  2：同城  3：新人，默认热门，用于tv赛事广告加载

    /**
     * Makes the loading view appear only on the first initView of this instance; recycleRes does
     * not reset it.
     */
    private boolean isShow = false;

    /**
     * Builds and returns a new instance carrying "cid" in its arguments; the instance it is called
     * on is left unchanged.
     */
    public FindTotalFragment getFragment(int cid) {
        FindTotalFragment homeFragment = new FindTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Left empty; setup for this fragment runs from initView and onResume instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void initView() {
        // Returns without doing anything while the fragment has no view yet.
        View rootView = getView();
        if(rootView == null) return;

        if(!isShow) {
            isShow = true;
            MyLoadViewManager.getInstance().show(getActivity());
        }

        match_svg1 = rootView.findViewById(R.id.match_svg1);
        video_match_num = rootView.findViewById(R.id.video_match_num);

        // Resets both markers so the callback below treats this run as a first load.
        // initHello("init") also runs sayHelloLogic once user info arrives.
        isFirst = true;
        currentTab = -1;
        initHello("init");
        //请求排序标签
        TopTableManager.getInstance().request(getView(), CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMSex(), currentTab -> {
            // The callback receives the default tab's list position. getTabId maps that position
            // to a page kind: 1 is hot, 2 or 4 is same-city, 3 is newcomer. For any other id,
            // changeIndex stays 0 and no banner loads.
            LogUtil.d("导航栏 tab 加载默认标签:" + currentTab);
            this.currentTab = currentTab;
            initGirlFragment(currentTab);
            // Every initIndex variant places the default tab's page at slot 0. For example, with
            // tab ids [2,1,3] and a default position of 1, hot gets slot 0, same-city slot 1 and
            // newcomer slot 2, and this branch sets changeIndex to findIndex, which is 0.
            int changeIndex = 0;
            int tabId = TopTableManager.getInstance().getTabId(currentTab);
            if (tabId == 1) {
                changeIndex = findIndex;
                isLoadTv=true;
                tabIndex=1;
                LogUtil.d("标签页：加载热门");
                TvBannerManager.getInstance().load(rootView.findViewById(R.id.tvBannerParent),1);
            }
            if (tabId == 2 || tabId == 4) {
                changeIndex = cityIndex;
                // The first same-city callback after a reset only clears isInit; only later ones
                // ask for location permission.
                if(!isInit) {
                    checkLocation();
                }
                isInit = false;
                isLoadTv=true;
                tabIndex=2;
                LogUtil.d("标签页：加载同城");
                TvBannerManager.getInstance().load(rootView.findViewById(R.id.tvBannerParent),2);
            }
            if (tabId == 3) {
                changeIndex = newPersonIndex;
                LogUtil.d("标签页：加载新人");
                // The event is tracked only when mSex is 1 and this is not the first callback
                // since initView.
                if(CacheData.INSTANCE.getMSex() == 1 && !isFirst) {
                    AppUtil.trackEvent(getContext(), "click_NewTab_InHomepage_Male");
                }
                isLoadTv=true;
                tabIndex=3;
                TvBannerManager.getInstance().load(rootView.findViewById(R.id.tvBannerParent),3);
            }

            // On the first callback only the flag is cleared; on later ones the loading view shown
            // by initView is closed.
            if(isFirst) {
                isFirst = false;
            } else {
                MyLoadViewManager.getInstance().close();
            }
            changeViewPager(changeIndex);
        });

        // The quick-match config request runs alongside the tab request and does not wait for it.
        matchCallDialog();

    }

    /**
     * Cached lookup of the home_hello view, filled on the first updateSayHello call that finds a
     * view.
     */
    private ImageView sayHelloIv;
    /**
     * 设置召唤功能显示与隐藏
     * @param isShow 是否显示
     * @param callback 回调
     */
    public void updateSayHello(boolean isShow, MsgCallback callback) {
        // When mSex is 1, the greeting button is never looked up, shown or given a listener.
        if (CacheData.INSTANCE.getMSex() == 1) {
            return;
        }

        // If the view is not there yet, sayHelloIv stays null and the call does nothing, so a
        // later call has to look it up again.
        if (sayHelloIv == null) {
            View view = getView();
            if (view != null) {
                sayHelloIv = view.findViewById(R.id.home_hello);
            }
        }

        if (sayHelloIv != null) {
            if (isShow) {
                sayHelloIv.setVisibility(View.VISIBLE);
            } else {
                sayHelloIv.setVisibility(View.GONE);
            }
            // The listener is replaced on each call, so the callback from the latest call is the
            // one that receives onUpdate(1).
            sayHelloIv.setOnClickListener(v -> {
                //上报埋点 打招呼
                AppUtil.trackEvent(getContext(), "click_Sayhello_InHomepage_Female");
                if(callback != null) {
                    callback.onUpdate(1);
                }
            });
        }
    }

    /**
     * 显示每日任务弹框
     */
    public void showRewardTaskTip(boolean show, boolean isClick) {
        // Once the tip view is found, show false displays the tip and starts a 5000 ms auto-hide,
        // and isClick true hides it at once. Both paths store show_reward_task_tip as true.
        LogUtil.d("是否展示每日任务奖励 FindTotalFragment:-"+show + "-" + isClick);
        if (imgRewardTaskTip == null) {
            View view = getView();
            if (view != null) {
                imgRewardTaskTip = view.findViewById(R.id.imgRewardTaskTip);
            }

        }

        if (imgRewardTaskTip != null) {
            // A new Timer is made on every call that finds the tip view. The one cancelled in the
            // isClick branch is the timer from that same call.
            Timer timer = new Timer();
            // The tip is displayed when show is false. The mipmap depends on mSex: 0 picks the
            // woman icon, and every other value picks the default icon.
            if (!show) {
                LogUtil.d("是否展示每日任务奖励 show");
                if (CacheData.INSTANCE.getMSex() == 0) {
                    imgRewardTaskTip.setImageResource(R.mipmap.reward_task_tip_woman_icon);
                } else {
                    imgRewardTaskTip.setImageResource(R.mipmap.reward_task_tip_icon);
                }

                imgRewardTaskTip.setVisibility(View.VISIBLE);

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the view change is posted
                        // to the UI thread through BackgroundTasks.
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("是否展示每日任务奖励 5s 隐藏");
                                Cache.getInstance(getContext()).save("show_reward_task_tip", true);
                                if (imgRewardTaskTip != null) {
                                    imgRewardTaskTip.setVisibility(View.GONE);
                                }

                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        });


                    }
                }, 5000);
            }

            // A timer scheduled by an earlier call is not cancelled here; it still fires after its
            // 5 seconds, saves the flag again and hides the tip.
            if (isClick) {
                LogUtil.d("是否展示每日任务奖励 点击销毁隐藏");
                // 点击销毁 完全隐藏
                Cache.getInstance(getContext()).save("show_reward_task_tip", true);

                if (imgRewardTaskTip != null) {
                    imgRewardTaskTip.setVisibility(View.GONE);
                }

                timer.cancel();
            }
        }

    }

    /**
     * 请求速配选项
     */
    private void matchCallDialog() {
        //请求速配选项
        FindPresenter presenter = new FindPresenter();
        // The Test object carries only the user id. The response is cast to QuickMatchCfg, and
        // nothing happens on a disabled config, so the button keeps whatever visibility the layout
        // gave it.
        presenter.getMatch(new Test(CacheData.INSTANCE.getMUserId()), new RequestBack() {
            @Override
            public void onSuccess(Object datas, String msg, int tag, int type) {
                super.onSuccess(datas, msg, tag, type);
                QuickMatchCfg show = (QuickMatchCfg) datas;
                LogUtil.d("速配显示结果:" + show.toString());
                //是否显示
                if (show.getEnabled()) {
                    // The button is set up only when the config is enabled; the two age values
                    // from the config are then cached through DataUtil as the order and grabbing
                    // timeouts.
                    showMatchButton();
                    //赋值订单超时时间
                    DataUtil.cacheOrderTimeOut(getContext(), show.getMinAge());
                    //赋值抢单超时时间
                    DataUtil.cacheGrabbingOrderTimeOut(getContext(), show.getMaxAge());
                }
            }
        });

    }

    private void showMatchButton() {
        View v = getView();
        // The request can finish after the view is gone, in which case the button is left as is.
        if (v == null) return;
        LinearLayout fout = v.findViewById(R.id.video_match_btn);
        // The button is shown only when mSex is 1. Otherwise it is hidden, but the click listener
        // below is still attached.
        if (CacheData.INSTANCE.getMSex() == 1) {
            fout.setVisibility(View.VISIBLE);
        } else {
            fout.setVisibility(View.GONE);
        }

        fout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while either call flag is set shows a toast instead of opening the match
                // screen.
                if (CacheData.INSTANCE.getIscall() || CacheData.INSTANCE.getIsanswer()) {
                    Toast.makeText(getContext(), "您正在通话中", Toast.LENGTH_SHORT).show();
                } else {
                    // CallMatchActivity opens with type 2 only when AppUtils.updateViewTime(3000)
                    // returns true. The click_VideoDate event is tracked on every tap, including
                    // blocked ones.
                    if (AppUtils.updateViewTime(3000)) {
                        Intent intent = new Intent(getActivity(), CallMatchActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }

                }
                //上报埋点 视频速配
                AppUtil.trackEvent(getContext(), "click_VideoDate");
            }
        });
    }


    /**
     * Starting count for the "人玩" label. Each onResume adds getNum(50, -50), a value from -50 to
     * 48, and the running total is kept until the fragment instance goes away.
     */
    int match_num = 3999;

    //初始化推荐同城新人页面管理tab
    private void initGirlFragment(int tabIndex) {
        // The list is null after recycleRes, so it is rebuilt here before pages are added.
        if(fragments == null) {
            fragments = new ArrayList<>();
        }

        // The argument is the default tab's list position. Only 0, 1 and 2 build pages; any other
        // value adds none, and the adapter and pager are still set up.
        switch (tabIndex) {
            case 0:
                initIndexOne(tabIndex);
                break;
            case 1:
                initIndexTwo(tabIndex);
                break;
            case 2:
                initIndexThree(tabIndex);
                break;
        }

        // The adapter is made only once, from the fragments list as it is at that moment, and only
        // when an activity is attached.
        if (adapter == null) {
            FragmentActivity ac = getActivity();
            if (ac != null) {
                adapter = new MyPagerAdapter(ac, fragments);
            }
        }

        // The pager is looked up and bound once. Swiping is turned off, so only changeViewPager
        // moves it.
        if (viewPager2 == null) {
            View view = getView();
            if (view == null) {
                return;
            }
            viewPager2 = view.findViewById(R.id.total_fragment_view_pager);
            viewPager2.setAdapter(adapter);
            viewPager2.setUserInputEnabled(false);
        }
    }

    //推荐，同城，新人
    private void initIndexOne(int tabIndex) {
        // Builds pages in the same order as list positions 0, 1, 2. Each kind is added only while
        // its field is null, so repeat calls add nothing, and a kind met twice (ids 2 and 4 are
        // both same-city) gets one page. Example: ids [3,1,2] give newPersonIndex 0, findIndex 1
        // and cityIndex 2.
        if (tabIndex == 0) {

            int index = 0;
            int tabId = TopTableManager.getInstance().getTabId(0);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 1;
            tabId = TopTableManager.getInstance().getTabId(index);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 2;
            tabId = TopTableManager.getInstance().getTabId(index);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }
        }
    }
    // 同城，推荐，新人
    private void initIndexTwo(int tabIndex) {
        // Reads list position 1 (the default) into slot 0, then position 0 into slot 1, then
        // position 2 into slot 2. Example: ids [1,2,3] give cityIndex 0, findIndex 1 and
        // newPersonIndex 2.
        if (tabIndex == 1) {

            int index = 0;
            int tabId = TopTableManager.getInstance().getTabId(1);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 1;
            tabId = TopTableManager.getInstance().getTabId(0);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 2;
            tabId = TopTableManager.getInstance().getTabId(2);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门2-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }
        }
    }
    //新人，推荐，同城
    private void initIndexThree(int tabIndex) {
        // Reads list position 2 (the default) into slot 0, then position 0 into slot 1, then
        // position 1 into slot 2. Example: ids [1,2,3] give newPersonIndex 0, findIndex 1 and
        // cityIndex 2.
        if (tabIndex == 2) {

            int index = 0;
            int tabId = TopTableManager.getInstance().getTabId(2);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 1;
            tabId = TopTableManager.getInstance().getTabId(0);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }

            index = 2;
            tabId = TopTableManager.getInstance().getTabId(1);
            if (tabId == 1 && findFragment==null) {
                findIndex = index;
                LogUtil.d("添加标题的标签：热门2-" + findIndex);
                findFragment = new FindFragment().getFragment(findIndex);
                fragments.add(findFragment);
            }

            if ((tabId == 2 || tabId == 4) && cityFragment==null) {
                cityIndex = index;
                LogUtil.d("添加标题的标签：同城2-" + cityIndex);
                cityFragment = new CityFragment().getFragment(cityIndex);
                fragments.add(cityFragment);
            }

            if (tabId == 3 && newPersonFragment==null) {
                newPersonIndex = index;
                LogUtil.d("添加标题的标签：新人2-" + newPersonIndex);
                newPersonFragment = new NewPersonFragment().getFragment(newPersonIndex);
                fragments.add(newPersonFragment);
            }
        }
    }

    /**
     * Jumps without a scroll animation, and does nothing before the pager is bound.
     */
    private void changeViewPager(int index) {
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(index,false);
        }
    }

    // 加载同城tab下近期数据
    public void loadNearData() {
        // Does nothing until the same-city page has been built.
        if (cityFragment != null) {
            cityFragment.loadData();
        }
    }

    /**
     * 标签切换时触发刷新
     */
    public void refreshData() {
        //一、判断当前的标签
        int num = TopTableManager.getInstance().getTabId(currentTab);
        // Calls requestOnLineUser("home") only on the page matching the current tab's id. Nothing
        // happens for an id outside 1 to 4 or for a page that was never built.
        if (num == 1 ) {
            if (findFragment != null) {
                findFragment.requestOnLineUser("home");
            }
        }
        if (num == 2 || num == 4) {

            if (cityFragment != null) {
                cityFragment.requestOnLineUser("home");
            }

        }
        if (num == 3) {
            if (newPersonFragment != null) {
                newPersonFragment.requestOnLineUser("home");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With "resume", initHello refreshes the static switches but does not run sayHelloLogic.
        initHello("resume");
        if (getView() != null) {
            // The check covers the fragment's view only, so match_svg1 must already have been
            // assigned by initView.
            match_svg1.startAnimation();
        }

        // Example: a count of 3999 plus a draw of -12 shows "3987人玩".
        match_num = match_num + getNum(50, -50);
        video_match_num.setText(match_num + "人玩");
        LogUtil.d("导航栏 tab total onResume:" + currentTab + " isFirst:" + isFirst);
        // The first resume after initView only clears isFirst. Later resumes refresh the greeting
        // control and re-run initView while no tab has arrived.
        if (isFirst) {
            isFirst = false;
        } else {
            sayHelloLogic();
            if (currentTab == -1) {
                LogUtil.d("导航栏 tab total onResume2:" + currentTab);
                initView();
            }
        }

        // Pushes the greeting visibility and the verify-girl dialog flag to the activity on every
        // resume.
        AppUtil.updateSayHello(getActivity(), Constants.sayHelloShow);
        AppUtil.updateIsVerifyGirl(getActivity(), CacheData.INSTANCE.getShowVerifyGirlDialog());

        // Reloads the banner for the last tab kind once any tab callback has run.
        if(isLoadTv) {
            View rootView = getView();
            if(rootView != null) {
                TvBannerManager.getInstance().load(rootView.findViewById(R.id.tvBannerParent),tabIndex);
            }
        }
    }

    /**
     * nextInt(start - end - 1) gives 0 to start - end - 2, and adding end shifts that to the range
     * end to start - 2. For (50, -50) that is nextInt(99) - 50, giving -50 to 48. Any start of 0
     * or less returns 0.
     */
    private int getNum(int start, int end) {
        if (start > 0) {
            Random random = new Random();
            return random.nextInt(start - end - 1) + end;
        } else {
            return 0;
        }
    }


    // 定位权限校验
    private void checkLocation() {
        // When isChangeOnePermission is on, the request is made at most once, because the flag
        // stored in CacheData makes later calls return here.
        if(InitConfig.isChangeOnePermission()) {
            if(CacheData.INSTANCE.getPermissionFindTotalStatus()) {
                return;
            }
            CacheData.INSTANCE.setPermissionFindTotalStatus(true);
        }
        if(getActivity() != null) {
            LogUtil.d("推荐到的校验 1");
            // requestEach emits one result per permission, so the subscriber runs twice. When both
            // are granted, loadNearData runs twice, but uploadLocation's 30-minute check lets only
            // the first upload through.
            new RxPermissions(getActivity()).requestEach(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            LogUtil.d("推荐到的校验 2");
                            //授权成功
                            uploadLocation();
                            loadNearData();
                            return;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            LogUtil.d("推荐到的校验 3");
                            //用户拒绝了该权限，并且选中『不再询问』
                            //说明用户拒绝了该权限，并且点击不再询问，需要提示用户打开位置权限
                            if(!showDialog) {
                                FragmentActivity activity = getActivity();
                                if(activity != null) {
                                    showDialog = true;
                                    new DialogHelper().openLocation(activity, isOpen -> {
                                        showDialog = false;
                                    });
                                    return;
                                }
                            }
                        }
                        // Reached after a denial that can still be asked again, or after a
                        // permanent denial when no dialog was opened.
                        LogUtil.d("推荐到的校验 4");
                    });
        }
    }

    /**
     * True while the open-location dialog from checkLocation is on screen.
     */
    private boolean showDialog = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 runs the permission check again when that result comes back.
        if (requestCode == 101) {
            checkLocation();
        }
    }

    private void initHello(String from) {
        // Copies four switches from UserInfo into static Constants fields; the greeting click in
        // sayHelloLogic sends those same values back. On failure the switches keep their previous
        // values.
        MenuManager.requestUserInfo(getActivity(), "--findTotalFragment--", new RequestCallback() {
            @Override
            public void onSuccess(Object datas, String msg, int what, int code) {
                UserInfo userInfo = (UserInfo) datas;
                LogUtil.d("更新打招呼开关1:" + userInfo.getAuthHello());

                Constants.sayHelloSwitch = userInfo.isSyncHelloMsg();
                Constants.sayHelloAuthSwitch = userInfo.getAuthHello();
                Constants.locationSwitch = userInfo.getShowLocation();
                Constants.richCharmSwitch = userInfo.getHideLev();
                // Only the initView path builds the greeting control here; onResume calls
                // sayHelloLogic itself.
                if("init".equals(from)) {
                    sayHelloLogic();
                }
            }

            @Override
            public void onFail(String msg, int code, int what) {
                LogUtil.d("更新打招呼开关失败1:" + msg);

            }
        });
    }

    // 招呼逻辑显示判断
    private void sayHelloLogic() {
        // When mSex is 1, the greeting control is left untouched.
        if (CacheData.INSTANCE.getMSex() == 1) {
            return;
        }
        View rootView = getView();
        if(rootView == null) {
            return;
        }
        ImageView sayNhiIv = rootView.findViewById(R.id.findHelloBt);
        LinearLayout sayNhiContainer = rootView.findViewById(R.id.findHelloContainer);
        // The container is hidden on each call. A tap sends the current switches, with 0 as the
        // third field, and hands the container to FindTotalFragmentClosure5 along with the
        // response.
        sayNhiContainer.setVisibility(View.GONE);
        sayNhiIv.setOnClickListener(v -> {
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnAutomaticGreeting_InHP");
            FindPresenter presenter = new FindPresenter();
            presenter.updateSayHello(new SayHelloInfo(CacheData.INSTANCE.getMUserId(), Constants.sayHelloSwitch,
                    0, Constants.locationSwitch, Constants.richCharmSwitch, null), new FindTotalFragmentClosure5(this, sayNhiContainer));

        });
    }
    // 上次上传地址的时间
    private long uploadLocationTime;
    private void uploadLocation() {

        // Zero means no upload yet. Otherwise, calls within 1,800,000 ms (30 minutes) of the last
        // upload return here.
        if(uploadLocationTime != 0) {
            if(System.currentTimeMillis() - uploadLocationTime < 1000 * 60 * 30) {
                return;
            }
        }
        LocationUtils loca = new LocationUtils(getContext());
        // When showLocation returns null, nothing is sent and the timestamp is left alone, so the
        // next call tries again.
        Location location = loca.showLocation();
        double lon_local = 0, lat_local;
        if (location != null) {
            //获取纬度信息
            lat_local = location.getLatitude();
            //获取经度信息
            lon_local = location.getLongitude();
            if(uploadLocationTime != 0) {
                if(System.currentTimeMillis() - uploadLocationTime < 1000 * 60 * 30) {
                    return;
                }
                uploadLocationTime = 0;
            }
            // The timestamp is set before the request is sent, so a failed upload still blocks the
            // next 30 minutes. Coordinates are sent as decimal strings built by string
            // concatenation.
            uploadLocationTime = System.currentTimeMillis();
            com.callenia.baselibrary.bean.Location ml = new com.callenia.baselibrary.bean.Location(CacheData.INSTANCE.getMUserId(), lon_local + "", lat_local + "");
            LogUtil.d("地址，经度：" + lon_local + " 维度:" + lat_local);
            FindPresenter presenter = new FindPresenter();
            presenter.uploadLocation(getActivity(), ml);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references and resets state once the fragment is destroyed.
        recycleRes();
    }

    private void recycleRes() {
        LogUtil.d("销毁homeActivity fineTotal");

        // The list is cleared as well as nulled; initGirlFragment makes a new one on the next
        // build.
        if (fragments != null) {
            fragments.clear(); // 清空fragment ViewPagerFragment
            fragments = null;
        }
        if (cityFragment != null) {
            cityFragment = null; // 同城
        }
        if (findFragment != null) {
            findFragment = null; // 推荐
        }

        if (newPersonFragment != null) {
            newPersonFragment = null;
        }

        if (viewPager2 != null) {
            viewPager2 = null; // 上半部分标签控件
        }

        if (adapter != null) {
            adapter = null;
        }

        if (match_svg1 != null) {
            match_svg1 = null; // 视频速配
        }

        if (match_svg2 != null) {
            match_svg2 = null;
        }

        if (sayHelloIv != null) {
            sayHelloIv = null; // 打招呼图标
        }

        // 初始化缓存变量
        findIndex = -1; // 推荐界面下标
        // The index and flag resets make the next initView build pages and handle the first
        // callback as a fresh start. isShow and match_num are not reset.
        cityIndex = -1; // 同城界面下标
        newPersonIndex = -1;
        isFirst = true; // 第一次进入不刷新
        currentTab = -1; // 当前标签
        isInit = true; // 初始化完成标志

        // 每日任务奖励提示图标
        if(imgRewardTaskTip != null) {
            imgRewardTaskTip = null;
        }
    }

    @Override
    public int attachLayoutRes() {
        // Layout holding the pager, TV banner parent, quick-match button, greeting controls and
        // reward tip views looked up in this class.
        return R.layout.activity_total_fragment;
    }

}
