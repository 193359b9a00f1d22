/*
 * Holds one received gift as an otherwise fixed record, where only the image address and the send
 * count can change after construction. It implements GiftIdentify, whose overridden getters expose
 * the sender id, gift id, sender and gift names, image, stay time and count. The avatar is read
 * through its own getter, outside that interface.
 */
package com.callenia.baselibrary.widget;

/**
 * 收到的一次送礼：送礼人、礼物、图片地址、横幅停留时长（毫秒）、数量
 */
public class SendGiftBean implements GiftIdentify {
    private final String userAvatar;
    private final long userId;
    private final int giftId;
    private final String userName;
    private final String giftName;
    private String giftImg;
    private final long giftStayTime;
    private final String key;
    private final int userInLiveType;
    private final String aimsName;
    /**
     * Starts at 1, so a bean built for a single send reports one gift until setTheSendGiftSize
     * changes it.
     */
    private int theSendGiftSize = 1;

    public SendGiftBean(String userAvatar, long userId, int giftId, String userName, String giftName,
                        String giftImg, long giftStayTime, String key, int userInLiveType, String aimsName) {
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
        this.key = key;
        this.userInLiveType = userInLiveType;
        this.aimsName = aimsName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getGiftName() {
        return giftName;
    }

    @Override
    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    @Override
    public long getTheUserId() {
        return userId;
    }

    @Override
    public int getTheGiftId() {
        return giftId;
    }

    @Override
    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    public void setTheSendGiftSize(int theSendGiftSize) {
        this.theSendGiftSize = theSendGiftSize;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }
}
