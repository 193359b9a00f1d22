/*
 * Shows a paged list of guardians for one anchor, whose id and nickname come from the launching
 * Intent. start requests page currentPage through GuardianManager. updateDate copies the page
 * values from the response, switches between the empty view and the list, and either builds the
 * adapter or adds rows to it. Pull-to-refresh goes back to page 1, and load-more steps forward
 * until currentPage reaches totalPage.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.GuardianInfo;
import com.callenia.baselibrary.bean.GuardianRespond;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.GuardianAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.GuardianManager;
import zyxd.fish.live.utils.AppUtil;

/*守护榜*/
public class GuardianActivity extends BaseActivity {
    private GuardianAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<GuardianInfo> mInfoList;
    /**
     * totalPage comes from the response's getPageSize and is 0 until the first reply arrives, so a
     * load-more before that only shows the no-more label.
     */
    private int totalPage = 0, currentPage = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_guardian_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The title is the nickname extra followed by a fixed suffix.
        AppUtil.initBackView(this, getIntent().getStringExtra("guardianNickName") + "的守护榜", 0, false, null);
        initRefresh();
        initRecycler();
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.guardianRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void initRefresh() {
        SmartRefreshLayout refreshLayout = findViewById(R.id.guardianFresh);
        findViewById(R.id.guardianNoMore).setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes updateDate clear the list instead of appending; the
                // refresh animation ends after 1000 ms whatever the request does.
                currentPage = 1;
                start();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more animation is closed after 500 ms before any request is made.
                refreshLayout.finishLoadMore(500);
                if (currentPage < totalPage) {
                    currentPage++;
                    start();
                } else {
                    findViewById(R.id.guardianNoMore).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void start() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        long anchorUserId = intent.getLongExtra("anchor_id", 0);
        GuardianManager.getInstance().request(this, CacheData.INSTANCE.getMUserId(), anchorUserId, currentPage, new RequestCallback() {
            @Override
            public void onSuccess(Object data, String msg, int total, int pageSize) {
                // Responses of any other type are ignored, and onFail does nothing, so a failed
                // page leaves the current list as it was.
                if (data instanceof GuardianRespond) {
                    updateDate((GuardianRespond) data);
                }
            }

            @Override
            public void onFail(String errMsg, int errCode, int total) {
            }
        });
    }

    private void updateDate(GuardianRespond res) {
        // The server's values overwrite both counters, so currentPage follows the page actually
        // returned.
        totalPage = res.getPageSize();
        currentPage = res.getPage();
        // Any response with no guardians, including a later page, hides the list and shows the
        // empty container.
        if (res.getGuardians().size() <= 0) {
            findViewById(R.id.guardianEmptyContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.guardianRefreshContainer).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.guardianEmptyContainer).setVisibility(View.GONE);
        findViewById(R.id.guardianRefreshContainer).setVisibility(View.VISIBLE);
        // The first non-empty page creates the adapter from that list; later pages add rows to
        // mInfoList and then call notifyDataSetChanged.
        if (mInfoList == null || mInfoList.size() == 0) {
            mInfoList = res.getGuardians();
            mAdapter = new GuardianAdapter(mInfoList);
            recyclerView.setAdapter(mAdapter);
        } else {
            // A page-1 reply on an existing list means a refresh. For example, after three loaded
            // pages a refresh clears them and shows only page 1.
            if (currentPage == 1) {
                mInfoList.clear();
            }
            mInfoList.addAll(res.getGuardians());
            mAdapter.notifyDataSetChanged();
        }
    }
}
