/*
 * Defines int tags that a caller passes along with a request to tell which interface a response
 * belongs to.
 */
package com.callenia.baselibrary.utils;

/**
 * Each constant holds a distinct value from 0 to 12, so a handler can switch on the flag; a reused
 * value would send two requests down the same branch.
 */
public class RequestFlag {
        //请求时用于区分是哪一个接口的标记

        // 守护
        public static final int GUARDIAN = 0;
        // 签到
        public static final int CHECK_IN = 1;
        // 每日签到
        public static final int DAY_SIGN = 2;
        // 评论内容
        public static final int COMMENT_INFO = 3;
        // 发表评论
        public static final int SUBMIT_COMMENT = 4;
        // 亲密度榜单
        public static final int INTIMACY = 5;
        // 个人中心重置
        public static final int RESET = 6;
        // 上传图片
        public static final int UPLOAD_IMAGE = 7;
        // 在线用户
        public static final int ON_LINE_USER = 8;
        // 首页普通banner
        public static final int HOME_BANNER = 9;
        // 关注
        public static final int FOLLOW = 10;
        // 任务中心
        public static final int TASK = 11;
        // 打点
        public static final int TRACKER_POINT = 12;
}
