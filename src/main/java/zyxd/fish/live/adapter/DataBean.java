/*
 * Holds one image resource id, in a public mutable field, for a banner item.
 */
package zyxd.fish.live.adapter;

/**
 * 轮播图的一项：本地图片资源
 */
public class DataBean {
    public Integer imageRes;

    public DataBean(Integer imageRes) {
        this.imageRes = imageRes;
    }
}
