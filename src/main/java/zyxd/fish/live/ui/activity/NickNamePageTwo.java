/*
 * Only supplies the nick_name_page_two layout to BaseActivity; its data, view and start hooks do
 * nothing, so the layout is shown as it is.
 */
package zyxd.fish.live.ui.activity;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;

public class NickNamePageTwo extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.nick_name_page_two;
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
