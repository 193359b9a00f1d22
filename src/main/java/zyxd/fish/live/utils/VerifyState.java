/*
 * Integer codes for real-name verification status: 0 unverified, 1 passed, 2 in progress, 3
 * refused.
 */
package zyxd.fish.live.utils;

public class VerifyState {

    /**
     * 没有实名认证
     */
    public static final int UN_VERIFY=0;

    /**
     * 实名验证通过
     */
    public static final int PASS=1;

    /**
     * 正在验证中
     */
    public static final int VERIFYING =2;

    /**
     * 拒绝验证
     */
    public static final int REFUSE=3;
}
