/*
 * Holds one chat message: sender, nickname, text, two level values, a gift flag, a second message
 * flag, an in-live user type, a message type and a timestamp. The full constructor fills every
 * field. The no-arg constructor leaves the boxed fields null and the primitives at 0 or false, to
 * be filled through the setters.
 */
package zyxd.fish.live.ui.fragment.live;

public class MessageBean {
    private String senderId;
    private String nick;
    private String msg;
    private int userLv;
    private int userAvatarLv;
    /**
     * Boxed, so it is null after the no-arg constructor until setGiftMsg runs; getGiftMsg and
     * getIsGiftMsg both return it, and unboxing a null result throws NullPointerException.
     */
    private Boolean isGiftMsg;
    private int userInLiveType;
    private boolean isxtmessge;
    private int msgtype;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Null until set, because it is boxed.
     */
    private Long timestamp;//消息时间戳

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public boolean isIsxtmessge() {
        return isxtmessge;
    }

    public void setIsxtmessge(boolean isxtmessge) {
        this.isxtmessge = isxtmessge;
    }

    public Boolean getGiftMsg() {
        return isGiftMsg;
    }

    public int getUserInLiveType() {
        return userInLiveType;
    }

    public void setUserInLiveType(int userInLiveType) {
        this.userInLiveType = userInLiveType;
    }

    public int getUserLv() {
        return userLv;
    }

   public void setUserLv(int userLv){
                this.userLv = userLv;
   }

    public int getUserAvatarLv() {
        return userAvatarLv;
    }

    public void setUserAvatarLv(int userAvatarLv) {
        this.userAvatarLv = userAvatarLv;
    }

    public Boolean getIsGiftMsg() {
        return isGiftMsg;
    }

    public void setGiftMsg(Boolean giftMsg) {
        isGiftMsg = giftMsg;
    }

    /**
     * Argument order differs from field order. isXT is stored as isGiftMsg. The Boolean isxtmessge
     * is unboxed into a primitive field, so passing null throws NullPointerException. time may be
     * null.
     */
    public MessageBean(String senderId,String nick, String msg, int userLv, int userAvatarLv,Boolean isXT,int userInLiveType,Boolean isxtmessge,int msgtype, Long time ){
          this.nick = nick;
          this.msg = msg;
          this.userLv = userLv;
          this.userAvatarLv = userAvatarLv;
          this.isGiftMsg = isXT;
          this.userInLiveType = userInLiveType;
          this.isxtmessge = isxtmessge;
          this.senderId = senderId;
          this.msgtype = msgtype;
          this.timestamp = time;
    }

    public MessageBean(){

    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
