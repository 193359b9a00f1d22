/*
 * Event object holding one mutable integer type, given at construction and changeable through its
 * setter.
 */
package zyxd.fish.live.event;

/**
 * 首页列表刷新事件，type 为 1 时从第一页重新加载
 */
public class home_shuaxin {
    private int type;

    public home_shuaxin(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
