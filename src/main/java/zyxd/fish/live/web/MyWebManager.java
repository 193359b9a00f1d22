/*
 * Static helpers that carry out a share request: doShare logs every argument, then picks the
 * action from the type string. Types 1 and 2 both go to shareToWeiXin with scene 1 and 0
 * respectively, which passes the URL, title, message and image to a new ShareUtils. Type 3 copies
 * the URL to the clipboard and shows a toast. Any other type, null included, does nothing, since
 * equals is called on the literal.
 */
package zyxd.fish.live.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.ShareUtils;

public class MyWebManager {

    public static void doShare(Activity mActivity, String shareUrl, String type, String title, String msg, String image,long shareUserId,String shareNickname) {
        LogUtil.d("分享用户:" + shareUserId);
        LogUtil.d("分享类型:" + type);
        LogUtil.d("分享标题:" + title);
        LogUtil.d("分享内容:" + msg);
        LogUtil.d("分享图片:" + image);
        LogUtil.d("分享链接:" + shareUrl);

        if ("1".equals(type)) {
            shareToWeiXin(mActivity, 1, shareUrl,image, title, msg);
        } else if ("2".equals(type)) {
            shareToWeiXin(mActivity,0, shareUrl, image, title, msg);
        } else if ("3".equals(type)) {
            copyData(mActivity, shareUrl);
        }
    }

    private static void shareToWeiXin(Context mContext,int scene, String shareUrl,String imageUrl, String title, String msg) {
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.shareToWxUrl2(scene,mContext,shareUrl,title,msg,imageUrl);
    }

    /**
     * 复制链接
     */
    private static void copyData(Activity mActivity, String shareUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the fixed word text, and only the URL is copied, not the title or
        // message.
        ClipData clipData = ClipData.newPlainText("text", shareUrl);
        clipboardManager.setPrimaryClip(clipData);
        AppUtil.showToast(mActivity, "复制成功");
    }
}
