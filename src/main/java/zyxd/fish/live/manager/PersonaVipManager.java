/*
 * Shows the bottom-sheet dialogs on a profile page for viewing, inviting or exchanging a user's
 * contact details (a phone number and a wx value). doVipLogic clears the shared fields and then
 * takes one of two paths. With type 1 it fetches the user's own contact and shows it. Otherwise it
 * asks the server for the pair's invite/exchange status and opens the matching dialog, a VIP
 * prompt or a recharge dialog. The button label set by each show method also selects the action in
 * doContactBtClick, which may post a state change and send an IM message. All methods share the
 * singleton's fields, which async callbacks write before the dialogs read them.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.ContactInviteRespond;
import com.callenia.baselibrary.bean.ContactRespond;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.message.CallModel;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.RechargeActivity;
import zyxd.fish.live.ui.activity.SetContactInformationActivity;
import zyxd.fish.live.ui.activity.VipMemberCenterPersonActivity;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.ImUtils;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.ToastUtil;

public class PersonaVipManager {

    /**
     * Holds the server message from the last invite response that was neither code 4 nor code 5;
     * doVipLogic resets it to null.
     */
    private String mMsg;
    /**
     * Dialog texts and contact values shared by the async callbacks of one doVipLogic run;
     * requestContact overwrites wx and phone with server values.
     */
    private String desc1 = "", desc2 = "", btText = "", wx = "", phone = "***";
    /**
     * price starts from the profile bean and is then replaced by the invite response's getA();
     * contactType -100 means no status is known, the same value inviteContact reports on failure.
     */
    private int price = 0, contactType = -100;
    /**
     * Keeps a second VIP prompt from opening while one is showing; either of that prompt's buttons
     * resets it.
     */
    private boolean showDialog = false;

    private static PersonaVipManager ourInstance;

    /**
     * Creates the shared instance on first use. All dialog state lives in its fields, so a second
     * doVipLogic call made before the first call's callbacks return reads and overwrites the same
     * fields.
     */
    public static PersonaVipManager getInstance() {
        if (ourInstance == null) {
            synchronized (PersonaVipManager.class) {
                ourInstance = new PersonaVipManager();
            }
        }
        return ourInstance;
    }

    /**
     * With type 1, the user's own contact is shown. With any other type, the server status of the
     * pair picks the dialog. For example, status 3 leads to the "fill in first" text with the "go
     * fill" button, and status 7 fetches the contact and shows the copy dialog.
     */
    public void doVipLogic(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, int type) {
        // Clears texts left by an earlier dialog; phone is cleared and then set from the bean, so
        // it ends as the bean's connect tel.
        desc1 = "";
        desc2 = "";
        btText = "";
        phone = "";
        wx = "";
        mMsg = null;
        contactType = -100;
        phone = bean.getConnectTel();
        price = bean.getConnectPrice();
        // The avatar URL is resolved once from the bean label and then passed to every dialog
        // built in this run.
        String url = AppUtil.getUrlPath(mActivity, bean.getLabel());
        if (type == 1) {
            // The own contact is fetched first, so the callback finds phone and wx already set by
            // the response when it picks the filled or empty view.
            requestContact(mActivity, uid, otherSideId, update -> showLookContactOwn(mActivity, bean, url));
        } else {
            // 一般逻辑
            inviteContact(mActivity, bean, url, uid, otherSideId,
                    0, (int contactType) -> {
                        // Stored so that doContactBtClick can tell states where a request is
                        // already sent (2 and 5 for invite, 6 for exchange) from fresh ones. A
                        // status outside 1–7, including the -100 sent on failure, opens no dialog.
                        PersonaVipManager.this.contactType = contactType;
                        if (contactType == 1 || contactType == 2 || contactType == 5) {
                            // 邀请填写
                            showInvite(mActivity, bean, uid, otherSideId, url);
                        } else if (contactType == 3) {
                            // 去填写
                            showWriteContact(mActivity, bean, uid, otherSideId, url);
                        } else if (contactType == 4 || contactType == 6) {
                            // 查看交换
                            showExchangeContact(mActivity, bean, uid, otherSideId, url);
                        } else if (contactType == 7) {
                            // 复制
                            showCopyContact(mActivity, bean, uid, otherSideId, url);
                        }
                    });
        }
    }

    /**
     * Invite prompt; its label sends doContactBtClick to the invite-to-fill branch.
     */
    private void showInvite(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, String url) {
        desc1 = "对方还没有填写联系方式，暂不可交换";
        btText = "点击邀请填写";
        showContactDialog(mActivity, bean, url, phone, wx, desc1, desc2, btText, 0, uid, otherSideId);
    }

    /**
     * Passes an empty wx; in the type 0 layout, loadContact only shows the masked phone, so wx is
     * not shown either way.
     */
    private void showWriteContact(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, String url) {
        desc1 = "你需要填写联系方式后才可与对方交换哦";
        btText = "去填写联系方式";
        showContactDialog(mActivity, bean, url, phone, "", desc1, desc2, btText, 0, uid, otherSideId);
    }

    /**
     * Reached when the invite request returns code 5; price is the value just stored from that
     * response. For example, a price of 50 reads "查看价格为50金币" in desc1, with the refund note in
     * desc2.
     */
    private void showRecharge(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, String url) {
        desc1 = "对方设置了查看价格为" + price + "金币，您的余额不足";
        desc2 = "24小时内未同意或拒绝，金币将被退回";
        btText = "立即充值";
        showContactDialog(mActivity, bean, url, phone, wx, desc1, desc2, btText, 0, uid, otherSideId);
    }

    /**
     * desc2 is still empty from the reset in doVipLogic, so only desc1 is shown for the exchange
     * dialog.
     */
    private void showExchangeContact(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, String url) {
        desc1 = "对方设置了查看价格为" + price + "金币，24小时内未同意或拒绝，金币将被退回";
        btText = "立即查看";
        showContactDialog(mActivity, bean, url, phone, wx, desc1, desc2, btText, 0, uid, otherSideId);
    }

    /**
     * The copy dialog shows the full contact, so the contact is fetched first. The desc texts are
     * passed on, but the type 1 layout never loads descriptions.
     */
    private void showCopyContact(Activity mActivity, PersonaRespond bean, long uid, long otherSideId, String url) {
        btText = "复制联系方式";
        requestContact(mActivity, uid, otherSideId, update -> showContactDialog(mActivity, bean, url, phone, wx, desc1, desc2, btText, 1, uid, otherSideId));
    }

    /**
     * Uses the "not filled" view only when both values are empty; otherwise it shows whichever
     * value exists.
     */
    private void showLookContactOwn(Activity mActivity, PersonaRespond bean, String url) {
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(wx)) {
            showContactDialogOwn(mActivity, bean, url, phone, wx, 0);
        } else {
            showContactDialogOwn(mActivity, bean, url, phone, wx, 1);
        }
    }

    /**
     * Chooses the action by button label, so these strings must match exactly the labels set by
     * the show methods. An invite or exchange that is already pending only shows a toast, and the
     * dialog stays open.
     */
    private void doContactBtClick(final Activity mActivity, final YuJDialog dialog, String btText, long uid, long otherSideId) {
        if ("点击邀请填写".equals(btText)) {
            if (contactType == 2 || contactType == 5) {
                AppUtil.showToast(mActivity, "您已邀请对方填写，请耐心等待对方填写哦");
            } else {
                updateState(mActivity, uid, otherSideId, 1);
                dialog.dismiss();
                AppUtil.trackEvent(mActivity, "click_InviteFill_InSheNotFillBox");
            }
        } else if ("去填写联系方式".equals(btText)) {
            AppUtils.startActivity(mActivity, SetContactInformationActivity.class, false);
            dialog.dismiss();
            AppUtil.trackEvent(mActivity, "click_GoToFill_InMyselfNotFillBox");
        } else if ("立即充值".equals(btText)) {
            AppUtils.startActivity(mActivity, RechargeActivity.class, false);
            dialog.dismiss();
            AppUtil.trackEvent(mActivity, "click_TopUpBT_InTopUpBoxOfContactDetails");
        } else if ("立即查看".equals(btText)) {
            if (contactType == 6) {
                AppUtil.showToast(mActivity, "您已向对方发送交换申请，请耐心等待对方的回应");
            } else {
                updateState(mActivity, uid, otherSideId, 2);
                dialog.dismiss();
                AppUtil.trackEvent(mActivity, "click_ViewNowBT_InViewBoxOfContactDetails");
            }
        } else if ("复制联系方式".equals(btText)) {
            copyContact(mActivity);
            dialog.dismiss();
            AppUtil.trackEvent(mActivity, "click_CopyContactDetails_InViewBox_InHP");
        }
    }

    /**
     * Fetches the full contact with request type 1. On success, getA() becomes wx and getB()
     * becomes phone, and then the callback runs with 1. On failure only a toast appears and the
     * callback never runs, so no dialog follows.
     */
    private void requestContact(Activity mActivity, long uid, long otherSideId, MsgCallback mCallback) {
        RequestManager.requestContact(mActivity, uid,
                otherSideId, 1, null, new RequestBack() {
                    @Override
                    public void onFail(String msg, int code, int state) {
                        super.onFail(msg, code, state);
                        AppUtil.showToast(mActivity, msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int state) {
                        super.onSuccess(data, msg, code, state);
                        ContactRespond respond = (ContactRespond) data;
                        LogUtil.d("个人主页查看联系方式返回---" + respond);
                        wx = respond.getA();
                        phone = respond.getB();
                        mCallback.onUpdate(1);
                    }
                });
    }

    /**
     * type 0 uses the general layout with the masked phone and the descriptions, and adds the
     * agreement link for the recharge and view labels. type 1 uses the contact layout with the
     * full values. Because the dialog is not cancelable, back and outside taps leave it open; only
     * the close view or a button action dismisses it.
     */
    private void showContactDialog(Activity mActivity, PersonaRespond bean, String url,
                                   String phone, String wx, String desc1, String desc2, String btText,
                                   int type, long uid, long otherSideId) {
        final int viewId;
        if (type == 0) { // 一般显示逻辑
            viewId = R.layout.dialog_vip_view;
        } else { // 单独显示联系方式，查看别人的
            viewId = R.layout.dialog_vip_contact_view;
        }
        // Each call builds a new dialog, so the views are wired again from the values passed in.
        YuJDialog bottomDialog = new YuJDialog(mActivity, viewId);
        setClose(bottomDialog);
        loadContact(bottomDialog, phone, wx, type);
        loadContactIcon(mActivity, bottomDialog, bean.getGender(), url);
        if (type == 0) {
            loadContactDesc(bottomDialog, desc1, desc2);
            if ("立即充值".equals(btText) || "立即查看".equals(btText)) {
                setAgreement(mActivity, bottomDialog, btText);
            }
        }
        loadContactButton(mActivity, bottomDialog, btText, uid, otherSideId);
        bottomDialog.setCancelable(false);
        bottomDialog.fromBottom();
        bottomDialog.show();
    }

    /**
     * type 1 hides the placeholder and shows the full values through loadContact type 1, which
     * hides an empty row. type 0 hides both rows and shows the "not filled" placeholder. This
     * dialog has no action button, only the close view.
     */
    private void showContactDialogOwn(Activity mActivity, PersonaRespond bean, String url, String phone, String wx, int type) {
        LogUtil.d("查看自己联系方式弹框--" + "手机号：" + phone + "--微信号：" + wx + "--查看类型：" + type);
        final int viewId = R.layout.dialog_vip_contact_own_view;
        YuJDialog bottomDialog = new YuJDialog(mActivity, viewId);
        setClose(bottomDialog);
        if (type == 1) { // 有的都显示
            bottomDialog.getItemView(R.id.vipDialogNull).setVisibility(View.GONE);
            loadContact(bottomDialog, phone, wx, 1);
        } else { // 未填写
            bottomDialog.getItemView(R.id.vipDialogPhone).setVisibility(View.GONE);
            bottomDialog.getItemView(R.id.vipDialogWx).setVisibility(View.GONE);
            bottomDialog.getItemView(R.id.vipDialogNull).setVisibility(View.VISIBLE);
            bottomDialog.setText(R.id.vipDialogNull, "暂未填写联系方式");
        }
        loadContactIcon(mActivity, bottomDialog, bean.getGender(), url);
        bottomDialog.setCancelable(false);
        bottomDialog.fromBottom();
        bottomDialog.show();
    }

    /**
     * The label is captured when the dialog is built; a click passes that same label back to
     * doContactBtClick.
     */
    private void loadContactButton(Activity mActivity, final YuJDialog bottomDialog, final String btText, long uid, long otherSideId) {
        View bottom = bottomDialog.getItemView(R.id.vipDialogBottom);
        if (bottom != null) {
            TextView tv = (TextView) bottom;
            tv.setText(btText);
            tv.setOnClickListener(v -> doContactBtClick(mActivity, bottomDialog, btText, uid, otherSideId));
        }
    }

    /**
     * Opened when the invite request returns code 4. The prompt text depends on whether the cached
     * sex is 0. The open button clears the recharge-success flag before starting the VIP center.
     */
    private void ShowRechargeVipDialog(Activity activity) {
        if (!showDialog) {
            LogUtil.d("充值提示弹窗 personHome");
            showDialog = true;
            YuJDialog dialog = new YuJDialog(activity, R.layout.dialog_vip_center_person_tip);
            dialog.setText(R.id.vip_person_vip_tip, CacheData.INSTANCE.getMSex() == 0 ? "和男嘉宾交换联系方式为VIP特权，确定要开通VIP会员吗？" : "和“优质女嘉宾交换联系方式”为VIP特权功能，确定要开通VIP会员吗？");
            dialog.setOnClick(R.id.vip_center_open_text, v -> {
                LogUtil.d("点击：个人主页查看联系方式 VIP 充值弹框去充值");
                showDialog = false;
                dialog.dismiss();
                CacheData.INSTANCE.setRechargeVipSuccess(false);
                AppUtils.startActivity(activity, VipMemberCenterPersonActivity.class, false);
                AppUtil.trackEvent(activity, "click_OpenVIPBT_InHP");
            });

            dialog.setOnClick(R.id.vip_person_no_text, v -> {
                showDialog = false;
                dialog.dismiss();
                AppUtil.trackEvent(activity, "click_ThinkBT_InHP");
            });
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    /**
     * Joins the values that are present, adding the separator only when both exist. For example,
     * phone "123" and wx "abc" give "手机号：123;微信号：abc"; wx alone gives "微信号：abc"; both empty copy
     * an empty string.
     */
    private void copyContact(Activity mActivity) {
        String wxTv1 = "", wxTv2 = "";
        if (!TextUtils.isEmpty(phone)) {
            wxTv1 = "手机号：" + phone;
        }
        if (!TextUtils.isEmpty(wx)) {
            if (TextUtils.isEmpty(wxTv1)) {
                wxTv2 = "微信号：" + wx;
            } else {
                wxTv2 = ";微信号：" + wx;
            }
        }
        AppUtil.copyData(mActivity, wxTv1 + wxTv2);
    }

    /**
     * Queries the pair's status using the given request type (doVipLogic passes 0). Codes 4 and 5
     * open their own dialogs without calling mCallback. Any other code passes getB() to mCallback
     * as the contact status, and a failure passes -100.
     */
    private void inviteContact(final Activity mActivity, final PersonaRespond bean, final String url, long uid, long otherSideId, int type, MsgCallback mCallback) {
        RequestManager.requestInviteContact(mActivity, uid,
                otherSideId, type, null, new RequestBack() {
                    @Override
                    public void onFail(String msg, int code, int state) {
                        super.onFail(msg, code, state);
                        LogUtil.d("邀请填写联系方式:" + code + " " + msg);
                        if (mCallback != null) {
                            mCallback.onUpdate(-100);
                        }
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int state) {
                        super.onSuccess(data, msg, code, state);
                        ContactInviteRespond respond = (ContactInviteRespond) data;
                        // price is updated before the branch, so showRecharge builds its text from
                        // the price the server just returned.
                        price = respond.getA();
                        LogUtil.d("邀请填写联系方式:" + respond.toString() + "--状态：" + code);
                        if (code == 4) {
                            //充值
                            LogUtil.d("点击：个人主页查看联系方式 VIP 充值");
                            ShowRechargeVipDialog(mActivity);
                        } else if (code == 5) { // 金币不足
                            showRecharge(mActivity, bean, uid, otherSideId, url);
                        } else {
                            mMsg = msg;
                            if (mCallback != null) {
                                mCallback.onUpdate(respond.getB());
                            }
                        }
                    }
                });
    }

    // type 1 邀请对方填写，2 申请交换联系方式
    private void updateState(Activity mActivity, long uid, long otherSideId, int type) {
        // Uses the same endpoint as inviteContact, but with type 1 or 2 to record the action. On
        // success it shows a toast and sends the other side a chatcontact IM message with action 9
        // for an invite or 10 for an exchange, naming the other side's id as the request user. A
        // failure only shows a toast.
        RequestManager.requestInviteContact(mActivity, uid,
                otherSideId, type, null, new RequestBack() {
                    @Override
                    public void onFail(String msg, int code, int state) {
                        super.onFail(msg, code, state);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int state) {
                        super.onSuccess(data, msg, code, state);
                        if (type == 1) {
                            AppUtil.showToast(mActivity, "已向对方发送填写邀请，请等待对方填写");
                            CallModel model = new CallModel();
                            model.setRequestUser(otherSideId + "");
                            model.setBusinessID("chatcontact");
                            model.setAction(9);
                            ImUtils.INSTANCE.sendC2CMsg3(new Gson().toJson(model), otherSideId + "");
                        } else if (type == 2) {
                            AppUtil.showToast(mActivity, "已向对方发送申请，同意后双方交换联系方式");
                            CallModel model = new CallModel();
                            model.setRequestUser(otherSideId + "");
                            model.setBusinessID("chatcontact");
                            model.setAction(10);
                            ImUtils.INSTANCE.sendC2CMsg3(new Gson().toJson(model), otherSideId + "");
                        }
                    }
                });
    }

    /**
     * Called only for the recharge and view dialogs. The agreement link opens web page 9 and logs
     * an event chosen by the label.
     */
    private void setAgreement(Activity mActivity, YuJDialog bottomDialog, String btText) {
        View agreementView = bottomDialog.getItemView(R.id.vipDialogAgreement);
        View agreementParentView = bottomDialog.getItemView(R.id.personaVipAgreementParent);
        agreementParentView.setVisibility(View.VISIBLE);
        if (agreementView != null) {
            ((TextView) agreementView).setOnClickListener(v -> {
                MFGT.INSTANCE.gotoWebAgentActivity(mActivity, 9);
                if ("立即充值".equals(btText)) {
                    AppUtil.trackEvent(mActivity, "click_ExchangeContactDetailsServiceAgreement_InTopUpBox");
                } else if ("立即查看".equals(btText)) {
                    AppUtil.trackEvent(mActivity, "click_ExchangeContactDetailsServiceAgreement_InViewBox");
                }
            });
        }
    }

    /**
     * Expects the close view to be a RelativeLayout; tapping it dismisses the dialog without any
     * other action.
     */
    private void setClose(YuJDialog bottomDialog) {
        View closeView = bottomDialog.getItemView(R.id.vipDialogClose);
        if (closeView != null) {
            ((RelativeLayout) closeView).setOnClickListener(v -> bottomDialog.dismiss());
        }
    }

    /**
     * Shows only non-empty descriptions; an empty one keeps the layout's default visibility.
     */
    private void loadContactDesc(YuJDialog bottomDialog, String desc1, String desc2) {
        if (!TextUtils.isEmpty(desc1)) {
            View descV1 = bottomDialog.getItemView(R.id.vipDialogDesc1);
            if (descV1 != null) {
                TextView desc_text1 = (TextView) descV1;
                desc_text1.setText(desc1);
                desc_text1.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(desc2)) {
            View descV2 = bottomDialog.getItemView(R.id.vipDialogDesc2);
            if (descV2 != null) {
                TextView desc_text2 = (TextView) descV2;
                desc_text2.setText(desc2);
                desc_text2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * type 0 masks an 11-character phone: replace(3, 10) swaps indices 3 to 9 for seven stars, so
     * "12345678901" becomes "123*******1". Any other length, or an empty phone, shows "***". type
     * 1 shows full values and hides the row of an empty value.
     */
    private void loadContact(YuJDialog bottomDialog, String phone, String wx, int type) {
        if (type == 0) {
            View phoneView = bottomDialog.getItemView(R.id.vipDialogPhone);
            if (phoneView != null) {
                TextView tv3 = (TextView) phoneView;
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    StringBuilder sb3 = new StringBuilder(phone);
                    sb3.replace(3, 10, "*******");
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText("手机号：" + sb3.toString());
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText("手机号：" + "***");
                }
            }
        } else if (type == 1) {
            View wxView = bottomDialog.getItemView(R.id.vipDialogWx);
            if (!TextUtils.isEmpty(wx)) {
                if (wxView != null) {
                    TextView tv1 = (TextView) wxView;
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText("微信号：" + wx);
                }
            } else {
                if (wxView != null) {
                    TextView tv1 = (TextView) wxView;
                    tv1.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(phone)) {
                View phoneView = bottomDialog.getItemView(R.id.vipDialogPhone);
                if (phoneView != null) {
                    TextView tv3 = (TextView) phoneView;
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText("手机号：" + phone);
                }
            } else {
                View phoneView = bottomDialog.getItemView(R.id.vipDialogPhone);
                if (phoneView != null) {
                    TextView tv3 = (TextView) phoneView;
                    tv3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gender 0 selects the girl icon view and any other value the boy view; only the selected view
     * is made visible and loaded with the rounded avatar.
     */
    private void loadContactIcon(Activity mActivity, YuJDialog bottomDialog, int anInt, String url) {
        View girlView = null;
        if (anInt == 0) {
            girlView = bottomDialog.getItemView(R.id.vipDialogGirlIcon);
        } else {
            girlView = bottomDialog.getItemView(R.id.vipDialogBoyIcon);
        }
        if (girlView != null) {
            ImageView iv1 = (ImageView) girlView;
            iv1.setVisibility(View.VISIBLE);
            GlideUtil.loadRoundIv(mActivity, iv1, url);
        }
    }
}
