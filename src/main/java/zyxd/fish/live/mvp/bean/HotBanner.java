/*
 * Wraps a list of DataBean banner items in one object, holding the caller's list reference as
 * given.
 */
package zyxd.fish.live.mvp.bean;

import java.util.List;

import zyxd.fish.live.adapter.DataBean;

public class HotBanner {
    private List<DataBean> banners;

    public HotBanner(List<DataBean> banners) {
        this.banners = banners;
    }

    public List<DataBean> getBanners() {
        return banners;
    }

    public void setBanners(List<DataBean> banners) {
        this.banners = banners;
    }
}
