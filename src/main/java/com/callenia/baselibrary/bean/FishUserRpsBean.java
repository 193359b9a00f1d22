/*
 * Mutable holder for one user's profile values: 34 private fields, each with a plain getter and
 * setter that store and return the value as given, with no validation, conversion or rules linking
 * fields. No constructor is declared, so the implicit no-argument one leaves every int and long at
 * 0 and every String at null until a setter runs.
 */
package com.callenia.baselibrary.bean;

public class FishUserRpsBean {

    /**
     * String fields like this one stay null until set, so code that displays them has to handle
     * null.
     */
    private String nickName;
    /**
     * Gender, age and the other state, level and type fields are plain ints; the class defines no
     * allowed values or ranges, so any int is stored.
     */
    private int gender;
    private int age;
    private int pendantLevel;
    private String sign;
    /**
     * Kept as an int; no unit for the interval is fixed anywhere in this class.
     */
    private int lastLoginIntervalTime;
    /**
     * Counts, totals, balances and incomes use long so values past the int range fit; negative
     * numbers are not rejected.
     */
    private long fansCount;
    private long followCount;
    private String country;
    private long sendGifTotal;
    private long acceptGifTotal;
    private String userIcon;
    /**
     * Call costs are ints while coinsBalance is a long, so arithmetic mixing the two widens the
     * cost to long.
     */
    private int videoCommunicationCosts;
    private int voiceCommunicationCosts;
    /**
     * Unlike the int state fields, this one is a String, so compare it with equals rather than ==.
     */
    private String voiceVideoOpenState;
    /**
     * Each album is a single String, not a collection; this class does no splitting into items.
     */
    private String photoAlbum;
    private String videoAlbum;
    private int userState;
    private long coinsBalance;
    private long friendsCount;
    private int userPermission;
    private int userLevel;
    /**
     * Stored as a String with no parsing or format check, and age is a separate field that is
     * never derived from it.
     */
    private String birthday;
    /**
     * Held apart from userIcon; setting one never changes the other.
     */
    private String verifyUserIcon;
    private int friendsState;
    private int followState;
    private int lineState;
    private int userIconType;
    private int inviteState;
    /**
     * URL fields are stored exactly as given, with no format check, and may be null.
     */
    private String inviteUrl;
    private int anchorCharmLevel;
    private long currentIncome;
    private String incomeUrl;
    /**
     * An int, unlike the String fields userIcon and verifyUserIcon.
     */
    private int anchorCharmIcon;

    /**
     * Getters return the stored value directly; for String fields that is the last reference set,
     * possibly null.
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Setters overwrite the previous value with no null check and no change notification.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPendantLevel() {
        return pendantLevel;
    }

    public void setPendantLevel(int pendantLevel) {
        this.pendantLevel = pendantLevel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getLastLoginIntervalTime() {
        return lastLoginIntervalTime;
    }

    public void setLastLoginIntervalTime(int lastLoginIntervalTime) {
        this.lastLoginIntervalTime = lastLoginIntervalTime;
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getSendGifTotal() {
        return sendGifTotal;
    }

    public void setSendGifTotal(long sendGifTotal) {
        this.sendGifTotal = sendGifTotal;
    }

    public long getAcceptGifTotal() {
        return acceptGifTotal;
    }

    public void setAcceptGifTotal(long acceptGifTotal) {
        this.acceptGifTotal = acceptGifTotal;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getVideoCommunicationCosts() {
        return videoCommunicationCosts;
    }

    public void setVideoCommunicationCosts(int videoCommunicationCosts) {
        this.videoCommunicationCosts = videoCommunicationCosts;
    }

    public int getVoiceCommunicationCosts() {
        return voiceCommunicationCosts;
    }

    public void setVoiceCommunicationCosts(int voiceCommunicationCosts) {
        this.voiceCommunicationCosts = voiceCommunicationCosts;
    }

    public String getVoiceVideoOpenState() {
        return voiceVideoOpenState;
    }

    public void setVoiceVideoOpenState(String voiceVideoOpenState) {
        this.voiceVideoOpenState = voiceVideoOpenState;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public String getVideoAlbum() {
        return videoAlbum;
    }

    public void setVideoAlbum(String videoAlbum) {
        this.videoAlbum = videoAlbum;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public long getCoinsBalance() {
        return coinsBalance;
    }

    public void setCoinsBalance(long coinsBalance) {
        this.coinsBalance = coinsBalance;
    }

    public long getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(long friendsCount) {
        this.friendsCount = friendsCount;
    }

    public int getUserPermission() {
        return userPermission;
    }

    public void setUserPermission(int userPermission) {
        this.userPermission = userPermission;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getVerifyUserIcon() {
        return verifyUserIcon;
    }

    public void setVerifyUserIcon(String verifyUserIcon) {
        this.verifyUserIcon = verifyUserIcon;
    }

    public int getFriendsState() {
        return friendsState;
    }

    public void setFriendsState(int friendsState) {
        this.friendsState = friendsState;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getLineState() {
        return lineState;
    }

    public void setLineState(int lineState) {
        this.lineState = lineState;
    }

    public int getUserIconType() {
        return userIconType;
    }

    public void setUserIconType(int userIconType) {
        this.userIconType = userIconType;
    }


    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getAnchorCharmLevel() {
        return anchorCharmLevel;
    }

    public void setAnchorCharmLevel(int anchorCharmLevel) {
        this.anchorCharmLevel = anchorCharmLevel;
    }

    public String getIncomeUrl() {
        return incomeUrl;
    }

    public void setIncomeUrl(String incomeUrl) {
        this.incomeUrl = incomeUrl;
    }

    /**
     * Returns the full long; narrowing it to int can lose high bits for large incomes.
     */
    public long getCurrentIncome() {
        return currentIncome;
    }

    public void setCurrentIncome(long currentIncome) {
        this.currentIncome = currentIncome;
    }

    public int getAnchorCharmIcon() {
        return anchorCharmIcon;
    }

    public void setAnchorCharmIcon(int anchorCharmIcon) {
        this.anchorCharmIcon = anchorCharmIcon;
    }
}
