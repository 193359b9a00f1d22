/*
 * Activity whose hooks are all empty; attachLayoutRes returns 0, so BaseActivity gets no real
 * layout resource id.
 */
package zyxd.fish.live.ui.activity;

import zyxd.fish.live.base.BaseActivity;

public class MyVideoPlayActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void start() {

    }
}
