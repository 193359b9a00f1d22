/*
 * Lists two device channel kinds: HUA_WEI and VIVO.
 */
package zyxd.fish.live.utils;

public enum ChannelType {
    HUA_WEI,
    VIVO
}
