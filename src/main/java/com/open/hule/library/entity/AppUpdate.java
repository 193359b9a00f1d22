/*
 * An update description built through Builder; the private constructor sets every field once from
 * the builder's values. Unset builder fields default to a null URL, empty update text, silent off,
 * resource id 0 and forceUpdate 0.
 */
package com.open.hule.library.entity;

/**
 * 一次版本更新的信息：新版本地址、说明、弹窗布局、是否强制、是否静默
 */
public class AppUpdate {

    private final String newVersionUrl;
    private final boolean silentMode;
    private final String updateInfo;
    /**
     * A layout resource id. UpdateManager treats 0 as no dialog and goes straight to the download
     * link.
     */
    private final int updateResourceId;
    /**
     * UpdateManager compares it with 1; any other value leaves the dialog dismissible.
     */
    private final int forceUpdate;

    private AppUpdate(Builder builder) {
        this.newVersionUrl = builder.newVersionUrl;
        this.silentMode = builder.silentMode;
        this.updateInfo = builder.updateInfo;
        this.updateResourceId = builder.updateResourceId;
        this.forceUpdate = builder.forceUpdate;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    /**
     * 1 为强制更新
     */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private String newVersionUrl;
        private boolean silentMode;
        /**
         * Empty rather than null, so the dialog shows blank text when no info is given, unless
         * updateInfo(null) is called explicitly.
         */
        private String updateInfo = "";
        private int updateResourceId;
        private int forceUpdate;

        public Builder newVersionUrl(String newVersionUrl) {
            this.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder isSilentMode(boolean silentMode) {
            this.silentMode = silentMode;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder updateResourceId(int updateResourceId) {
            this.updateResourceId = updateResourceId;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
