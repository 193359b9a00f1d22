/*
 * Immutable holder of a channel string and a data string, both set once in the constructor.
 */
package io.openinstall.data.model;

/**
 * 安装参数：渠道号和携带的数据
 */
public class InstallInfo {

    private final String channel;
    private final String data;

    public InstallInfo(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
