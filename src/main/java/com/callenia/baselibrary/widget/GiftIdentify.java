/*
 * Read-only view of one gift entry, identified by its user id and gift id.
 */
package com.callenia.baselibrary.widget;

/**
 * 礼物横幅（RewardLayout）显示的一条礼物：同一用户的同一礼物合并计数
 */
public interface GiftIdentify {
    long getTheUserId();

    int getTheGiftId();

    int getTheSendGiftSize();

    long getTheGiftStay();

    String getUserName();

    String getGiftName();

    String getGiftImg();
}
