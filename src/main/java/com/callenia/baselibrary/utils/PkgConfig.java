/*
 * Holds package and recharge name strings, several of which share the same value. Two checks test
 * whether an activity name contains any entry of a fixed list of class-name fragments.
 */
package com.callenia.baselibrary.utils;

public class PkgConfig {
    // 包名
    public static final String ZHANG_YOU = "zhangyou";
    public static final String ZHANG_Yu ="zhangyu" ;
    public static final String XIAN_LING_DAO ="xianLingDao" ;
    public static final String ZHANG_YOU_OPPO = "zhangyouOppo";
    public static final String ZHANG_YOU_VIVO = "zhangyouVivo";


    //充值包名
    public static final String RECHARGE_AGREEMENT = "zhangyou";
    public static final String PRIVATE_AGREEMENT = "zhangyu";

    /**
     * RECHARGE_ZHANG_YOU has the same value as ZHANG_YOU and RECHARGE_AGREEMENT, so a comparison
     * by value cannot tell these three apart.
     */
    public static final String RECHARGE_ZHANG_YOU = "zhangyou";
    public static final String RECHARGE_ZHANG_Yu ="zhangyu" ;
    public static final String RECHARGE_YI_YOU_WU_XIAN_QUE_QIAO ="xianLingDao" ;


    public static final String RECHARGE_XIAN_LING_DAO_BAN_BAN = "xianLingDaoBanBan";
    public static final String RECHARGE_XIAN_LING_DAO_YI_DUI = "xianLingDaoYiDui";
    public static final String RECHARGE_XIAN_LING_DAO_QUE_QIAO = "xianLingDaoQueQiao";

    /**
     * Matches by substring, for example "MyChatActivity" matches "ChatActivity", and returns on
     * the first hit; a name matching nothing returns false, and a null name throws
     * NullPointerException on contains.
     */
    public static boolean filterActivity(String activityName){
        String[] array = {"CallActivity","AnswerActivity",
                "ChatActivity","HomeActivity","MyWebViewNoScreenshots"};
        boolean find = false;
        for (int i=0;i<array.length;i++){
            if (activityName.contains(array[i])){
                find = true;
                break;
            }
        }
        return find;
    }


    /**
     * Same substring test as filterActivity over a different list; CallActivity and AnswerActivity
     * appear in both lists.
     */
    public static boolean filterActivitybg(String activityName) {

        String[] array = {"LoginActivity", "PersonHomePage2", "CallActivity",
                "AnswerActivity", "VipMemberCenterActivity","AdvertiseActivity"};
        boolean find = false;
        for (int i = 0; i < array.length; i++) {
            if (activityName.contains(array[i])) {
                find = true;
                break;
            }
        }
        return find;

    }

}
