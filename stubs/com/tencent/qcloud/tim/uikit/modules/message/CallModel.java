/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the JSON body of the app's custom messages (calls, gifts,
 * contact exchange, cards), as its callers read and write it.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class CallModel {
    private String businessID;
    private int action;
    private int actionType;
    private String requestUser;
    private String duration;
    private String videoGift;
    private int callType;
    private int roomId;
    private String data;
    private String imgUrl;
    private String color;
    private String title;
    private String name;
    private String content;
    private String subTitle;

    public String getBusinessID() { return businessID; }
    public void setBusinessID(String businessID) { this.businessID = businessID; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public int getActionType() { return actionType; }
    public String getRequestUser() { return requestUser; }
    public void setRequestUser(String requestUser) { this.requestUser = requestUser; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getVideoGift() { return videoGift; }
    public void setVideoGift(String videoGift) { this.videoGift = videoGift; }
    public int getCallType() { return callType; }
    public void setCallType(int callType) { this.callType = callType; }
    public int getRoomId() { return roomId; }
    public void setRoomId(int roomId) { this.roomId = roomId; }
    public String getData() { return data; }
    public String getImgUrl() { return imgUrl; }
    public String getColor() { return color; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getContent() { return content; }
    public String getSubTitle() { return subTitle; }
}
