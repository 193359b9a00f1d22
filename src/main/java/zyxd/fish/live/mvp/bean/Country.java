/*
 * Holds one country's name and phone area code as an index-bar entry whose sort and display target
 * is the name; entries flagged as top skip pinyin conversion and the suspended letter header.
 */
package zyxd.fish.live.mvp.bean;

import com.callenia.baselibrary.widget.indexbar.BaseIndexPinyinBean;

import java.io.Serializable;

public class Country extends BaseIndexPinyinBean implements Serializable {
    // 国家名
    private String countryName;
    // 国家区域码
    private String countryAreaPhone;

    // 是否是顶部数据
    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the flag can be chained onto the constructor, e.g. new Country(name,
     * code).setTop(true).
     */
    public Country setTop(boolean top) {
        isTop = top;
        return this;
    }

    public Country(String name, String countryAreaPhone) {
        this.countryName = name;
        this.countryAreaPhone = countryAreaPhone;
    }

    public Country() {
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAreaPhone() {
        return countryAreaPhone;
    }

    public void setCountryAreaPhone(String countryAreaPhone) {
        this.countryAreaPhone = countryAreaPhone;
    }

    @Override
    public String getTarget() {
        return countryName;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
