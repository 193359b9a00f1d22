/*
 * Builds the profile-editing screen inside a caller's Activity and wires it up: tag rows for
 * character and hobbies, a voice-signature player, a love-declaration text, the album/info tab
 * switch and a list of editable detail rows. Each row opens a picker dialog or another Activity.
 * Every accepted change goes through updateInfoEdit. It sends one ModifyUserInfo request in which
 * only the field named by the type key carries the new value, and every other field is sent as ""
 * or -1. TextViews that wait for a result from another Activity are held as weak references, and
 * update() later copies the value left in Constants into them. Because the manager is one shared
 * instance, these references and the playback flag persist between screens.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.EditInfoOne;
import com.callenia.baselibrary.bean.EditInfoThree;
import com.callenia.baselibrary.bean.EditInfoTwo;
import com.callenia.baselibrary.bean.EditUserBaseInfo;
import com.callenia.baselibrary.bean.EditUserDetailInfo;
import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.droidsonroids.gif.GifImageView;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.EditNickNameActivity;
import zyxd.fish.live.ui.activity.ProfessionActivity;
import zyxd.fish.live.ui.activity.SignTrueLoveActivity;
import zyxd.fish.live.ui.activity.SoundSignActivity;
import zyxd.fish.live.utils.AppUtil;

public class EditInfoManager {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static EditInfoManager ourInstance;
    /**
     * Toggled by taps on the voice bubble in loadVoiceSign: true means the last tap started
     * playback, so the next tap stops it. As a field of the shared instance it is not reset when
     * loadVoiceSign runs again.
     */
    private boolean isPlayVoice = false;
    /**
     * Each holds the TextView that should show a result coming back from another Activity. It is
     * set just before that Activity starts, and update() uses it and releases it.
     */
    private WeakReference<TextView> signTvRef, professionTvRef, nameTvRef;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static EditInfoManager getInstance() {
        if (ourInstance == null) {
            synchronized (EditInfoManager.class) {
                ourInstance = new EditInfoManager();
            }
        }
        return ourInstance;
    }


    /**
     * 性格和兴趣
     */
    public void loadCharacterHobby(Activity activity, PersonaRespond respond, EditUserDetailInfo detailInfo) {

        // The base info's F value drives the character row and its G value the hobby row. Each row
        // is redrawn from scratch inside its own container.
        EditUserBaseInfo editUserBaseInfo = respond.getBase();
        LinearLayout b = activity.findViewById(R.id.edit_character_container);
        loadCharacterView(activity, editUserBaseInfo.getF(), b, detailInfo);

        LinearLayout h = activity.findViewById(R.id.edit_hobby_container);
        loadHobbyView(activity, editUserBaseInfo.getG(), h, detailInfo);

    }

    /**
     * Draws the character tags into b and sets the row click to open a tag picker. The picker's
     * callback calls this method again with the new selection, so the row redraws itself after
     * every pick.
     */
    private void loadCharacterView(Activity activity, String characterStr, LinearLayout b, EditUserDetailInfo detailInfo) {
        // Removing old children first keeps a redraw from the picker callback from adding to the
        // previous tags.
        b.removeAllViews();
        //标签集合
        List<String> tagList = new ArrayList<>();
        // A non-empty value with no '#' is one tag. Any other value is split on '#', so "A#B#C"
        // gives three tags. If the split yields nothing, the placeholder text is shown instead.
        if (!TextUtils.isEmpty(characterStr) && characterStr.contains("#") == false) {
            tagList.add(characterStr);
        } else {
            String[] strings = AppUtils.split(characterStr, "#");
            if (strings.length > 0) {
                tagList.addAll(Arrays.asList(strings));
            }
        }

        List<String> checkList = new ArrayList<>(3);
        List<EditInfoOne> firstInfoList = detailInfo.getF();
        // Every selectable tag name, in list order, offered to the picker as its choices.
        List<String> allFirstTag = getAllTag(firstInfoList);

        // Placeholder shown only when there are no tags to draw.
        TextView v = activity.findViewById(R.id.editItemCharacterValue);
        int size = tagList.size();
        if (size > 0) {
            v.setVisibility(View.GONE);
            for (int i = 0; i < tagList.size(); i++) {
                String tag = tagList.get(i);
                //标签布局
                String ff5c5c = "#FFE1FC";
                String _ff5c5c = "#ED7DE3";
                if (i + 1 == 2) {
                    ff5c5c = "#C9EEFF";
                    _ff5c5c = "#5CA9CC";
                }
                if (i + 1 == 3) {
                    ff5c5c = "#FFD0E3";
                    _ff5c5c = "#D5719A";
                }
                checkList.add(tag);
                View tagView = View.inflate(activity, R.layout.tag_view, null);
                TextView tagTv = tagView.findViewById(R.id.tagTv);
                tagTv.setText(tag);
                tagTv.setTextColor(Color.parseColor(_ff5c5c));
                AppUtils.setCornerBg(tagTv, ff5c5c, ff5c5c, AppUtil.dip2px(activity, 56));
                b.addView(tagView);
            }
        } else {
            v.setVisibility(View.VISIBLE);
        }

        RelativeLayout c = activity.findViewById(R.id.edit_character_click);
        // The picker gets all selectable names plus the names now shown, read back from the tag
        // views rather than from characterStr. Its callback s is a '#'-joined string of the chosen
        // names.
        c.setOnClickListener(view -> EditInfoClickManager.getInstance().selectCharacter(activity, allFirstTag, getCheckTagList(b), "性格标签", s -> {
            b.removeAllViews();
            // An update under key "l" is sent only for a non-empty pick that differs from
            // characterStr, after the names are converted by getId. characterStr is the value
            // captured when this view was drawn, which after a redraw is the previous pick.
            if (!TextUtils.isEmpty(s) && s.equals(characterStr) == false) {
                String id = getId(detailInfo.getF(), s);
                if (!TextUtils.isEmpty(id)) {
                    EditInfoManager.getInstance().updateInfo(activity, "l", id, -1);
                }
            }
            // An empty pick sends "" under "l", which updateInfoEdit turns into "0" before the
            // request goes out.
            if (TextUtils.isEmpty(s)) {
                EditInfoManager.getInstance().updateInfo(activity, "l", "", -1);
            }
            // Redrawing with s makes s the value the next pick is compared against.
            loadCharacterView(activity, s, b, detailInfo);
        }));
    }

    /**
     * Converts a '#'-joined string of names into a '#'-joined string of getA values. For each
     * piece in order, every entry whose getB equals it adds its getA. With entries (1,X) and
     * (2,Y), "X#Y" gives "1#2". Pieces with no match are dropped, so input with no matches gives
     * "".
     */
    private String getId(List<EditInfoOne> list, String id) {
        String[] split = id.split("#");
        String k = "";
        for (String ss : split) {
            for (int i = 0; i < list.size(); i++) {
                EditInfoOne editInfoOne = list.get(i);
                String value = editInfoOne.getB();
                if (value.equals(ss)) {
                    if (TextUtils.isEmpty(k)) {
                        k = editInfoOne.getA();
                    } else {
                        k = k + "#" + editInfoOne.getA();
                    }
                }
            }
        }
        return k;
    }

    /**
     * Collects each entry's getB value in list order. These values are the names shown in the
     * picker.
     */
    private List<String> getAllTag(List<EditInfoOne> list) {
        List<String> allList = new ArrayList<>();
        for (EditInfoOne firstInfo : list) {
            allList.add(firstInfo.getB());
        }
        return allList;
    }

    /**
     * Same flow as loadCharacterView but for hobbies. Every tag uses one fixed colour pair,
     * updates use key "m", and the placeholder is editItemHobbyValue.
     */
    private void loadHobbyView(Activity activity, String hobby, LinearLayout h, EditUserDetailInfo detailInfo) {
        h.removeAllViews();
        //标签集合
        List<String> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(hobby) && hobby.contains("#") == false) {
            tagList.add(hobby);
        } else {
            String[] strings = AppUtils.split(hobby, "#");
            if (strings.length > 0) {
                tagList.addAll(Arrays.asList(strings));
            }
        }

        List<String> checkList = new ArrayList<>(3);
        List<EditInfoOne> allInfoList = detailInfo.getG();
        List<String> allFirstTag = getAllTag(allInfoList);

        TextView v = activity.findViewById(R.id.editItemHobbyValue);
        if (tagList.size() > 0) {
            v.setVisibility(View.GONE);
            for (String tag : tagList) {
                //标签布局
                String ff5c5c = "#EEEEEE";
                String _ff5c5c = "#666666";
                checkList.add(tag);
                View tagView = View.inflate(activity, R.layout.tag_view, null);
                TextView tagTv = tagView.findViewById(R.id.tagTv);
                tagTv.setText(tag);
                tagTv.setTextColor(Color.parseColor(_ff5c5c));
                AppUtils.setCornerBg(tagTv, ff5c5c, ff5c5c, AppUtil.dip2px(activity, 56));
                h.addView(tagView);
            }
        } else {
            v.setVisibility(View.VISIBLE);
        }

        RelativeLayout c = activity.findViewById(R.id.edit_hobby_click);
        c.setOnClickListener(view -> EditInfoClickManager.getInstance().selectCharacter(activity, allFirstTag, getCheckTagList(h), "兴趣标签", s -> {
            h.removeAllViews();
            // As for characters: a changed non-empty pick sends the converted value, and an empty
            // pick sends "" under "m".
            if (!TextUtils.isEmpty(s) && s.equals(hobby) == false) {
                String id = getId(detailInfo.getG(), s);
                if (!TextUtils.isEmpty(id)) {
                    EditInfoManager.getInstance().updateInfo(activity, "m", id, -1);
                }
            }
            if (TextUtils.isEmpty(s)) {
                EditInfoManager.getInstance().updateInfo(activity, "m", "", -1);
            }
            loadHobbyView(activity, s, h, detailInfo);
        }));
    }

    //获取当前已显示的标签
    private List<String> getCheckTagList(ViewGroup group) {
        // Reads the text of each child's tagTv, in child order. Children without a tagTv are
        // skipped, so the result lists exactly the tags currently drawn.
        List<String> tagList = new ArrayList<>(3);
        int childCount = group.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    TextView tagTv = child.findViewById(R.id.tagTv);
                    if (tagTv != null) {
                        String s = AppUtils.getStringByTv(tagTv);
                        tagList.add(s);
                        LogUtil.d("当前的标签名称" + s);
                    }
                }
            }
        }
        return tagList;
    }


    /**
     * The record button always opens SoundSignActivity. When respond has a voice signature, the
     * bubble shows its length and toggles playback on each tap.
     */
    public void loadVoiceSign(Activity activity, PersonaRespond respond) {
        String voiceSign = respond.getVoiceSign();
        TextView a = activity.findViewById(R.id.editRecord);
        TextView b = activity.findViewById(R.id.editVoidText);
        GifImageView c = activity.findViewById(R.id.editVoidPlay);


        RelativeLayout d = activity.findViewById(R.id.editVoidPause);

        LinearLayout l = activity.findViewById(R.id.editVoidBg);

        a.setOnClickListener(view -> {
            // The analytics event depends on the button's current label: the first-recording label
            // logs the record event, and any other label logs the re-record event.
            if ("去录制>".equals(AppUtils.getStringByTv(a))) {
                AppUtil.trackEvent(activity, "click_Record_InEditInformation");
            } else {
                AppUtil.trackEvent(activity, "click_Rerecord_InEditInformation");
            }
            Intent intent = new Intent(activity, SoundSignActivity.class);
            activity.startActivity(intent);
        });
        // Without a signature the player views are hidden, the b text is shown and the button gets
        // the first-recording label.
        if (AppUtils.isEmpty(voiceSign)) {
            c.setVisibility(View.GONE);
            d.setVisibility(View.GONE);
            b.setVisibility(View.VISIBLE);
            l.setVisibility(View.GONE);
            a.setText("去录制>");
        } else {
            l.setVisibility(View.VISIBLE);
            d.setVisibility(View.VISIBLE);
            a.setText("重新录制>");
            TextView f = activity.findViewById(R.id.editVoiceLength);
            int g = respond.getVoiceTime();

            // The duration is shown followed by two apostrophes, so 12 is displayed as "12''".
            f.setText(g + "''");
            l.setOnClickListener(view1 -> {
                // The first tap hides the paused view and starts playback through
                // EditInfoClickManager. The next tap shows the paused view again and calls
                // stopVoice with the same length view and duration.
                if (isPlayVoice == false) {
                    isPlayVoice = true;
                    b.setVisibility(View.GONE);
                    c.setVisibility(View.VISIBLE);
                    d.setVisibility(View.GONE);
                    EditInfoClickManager.getInstance().playVoice(activity, f, g, c, d, voiceSign);
                } else {
                    isPlayVoice = false;
                    b.setVisibility(View.GONE);
                    c.setVisibility(View.GONE);
                    d.setVisibility(View.VISIBLE);
                    EditInfoClickManager.getInstance().stopVoice(f, g);
                }
            });
        }
    }


    /**
     * type names the single field to change, input carries its text and value its number. This
     * overload runs nothing after success.
     */
    public void updateInfo(Activity activity, String type, String input, int value) {
        updateInfoEdit(activity, type, input, value, null);
    }

    /**
     * Same as above, but callback runs after a successful request.
     */
    public void updateInfo(Activity activity, String type, String input, int value, Callback callback) {
        updateInfoEdit(activity, type, input, value, callback);
    }

    private void updateInfoEdit(final Activity activity, String type, String input, int value, Callback callback) {
        LogUtil.d("更新的字段:" + type + " " + input);

        // For keys "l", "m" and "f" an empty input is replaced with "0". For other keys an empty
        // input stays "". For example, clearing all hobby tags sends m = "0".
        List<String> tagList = new ArrayList<>();
        tagList.add("l");
        tagList.add("m");
        tagList.add("f");
        for (int index = 0; index < tagList.size(); index++) {
            String selectT = tagList.get(index);
            if (type.equals(selectT) && TextUtils.isEmpty(input)) {
                input = "0";
                break;
            }
        }
        // Each field gets the input, or the value for int fields, only when type equals its key,
        // and otherwise "" or -1. For type "h" with value 175, H is 175, every other int is -1 and
        // every string is "". The picked text itself is not sent because "h" is an int field only.
        String B = getStringValue(type, "b", input);
        String C = getStringValue(type, "c", input);
        int D = getIntValue(type, "d", value);
        String E = getStringValue(type, "e", input);
        String F = getStringValue(type, "f", input);
        String G = getStringValue(type, "g", input);
        int H = getIntValue(type, "h", value);
        int I = getIntValue(type, "i", value);
        String J = getStringValue(type, "j", input);
        String K = getStringValue(type, "k", input);
        String L = getStringValue(type, "l", input);
        String M = getStringValue(type, "m", input);
        String N = getStringValue(type, "n", input);
        String O = getStringValue(type, "o", input);
        String P = getStringValue(type, "p", input);
        String Q = getStringValue(type, "q", input);
        int R = getIntValue(type, "r", value);
        String S = getStringValue(type, "s", input);
        int T = getIntValue(type, "t", value);
        String U = getStringValue(type, "u", input);
        String V = getStringValue(type, "v", input);
        String W = getStringValue(type, "w", input);
        String X = getStringValue(type, "x", input);
        String Y = getStringValue(type, "y", input);
        String Z = getStringValue(type, "z", input);
        String target = getStringValue(type, "target", input);

        // The request is tied to the cached current user id.
        long userId = CacheData.INSTANCE.getMUserId();
        ModifyUserInfo modifyUserInfo = new ModifyUserInfo(userId, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, target);
        RequestManager.modifyUserInfo(activity, modifyUserInfo, null, new RequestBack() {
            @Override
            public void onFail(String errMsg, int errCode, int requestCode) {
                super.onFail(errMsg, errCode, requestCode);
                // On failure the server message is toasted and every pending TextView reference is
                // cleared, so a later update() puts no value into those views.
                LogUtil.d("请求用户--修改头像提示消息 error：" + errMsg);
                AppUtil.showToast(activity, errMsg);
                EditInfoManager.this.clear();
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int requestCode) {
                super.onSuccess(object, msg, code, requestCode);
                LogUtil.d("请求用户--修改头像提示消息：" + msg);
                // On success the global updateEditInfo flag is raised and update() copies any
                // values waiting in Constants into the waiting views. Only then does the optional
                // callback run.
                Constants.updateEditInfo = true;
                AppUtil.showToast(activity, "修改成功");
                EditInfoManager.this.update();
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
    }

    /**
     * Returns value when type matches key, otherwise -1.
     */
    private int getIntValue(String type, String key, int value) {
        if (type.equals(key)) {
            return value;
        } else {
            return -1;
        }
    }

    /**
     * Returns input when type matches key, otherwise "".
     */
    private String getStringValue(String type, String key, String input) {
        if (type.equals(key)) {
            return input;
        } else {
            return "";
        }
    }


    /**
     * Shows respond's city value as the declaration text in dark grey, or the placeholder prompt
     * in light grey when it is empty.
     */
    public void initTrueLoveSign(Activity activity, PersonaRespond respond) {
        TextView a = activity.findViewById(R.id.editTrueLove);
        FrameLayout b = activity.findViewById(R.id.editTrueLoveBg);

        String sign = respond.getCity();
        if (TextUtils.isEmpty(sign)) {
            a.setText("在此写下您的真爱宣言～");
            a.setTextColor(Color.parseColor("#999999"));
        } else {
            a.setText(sign);
            a.setTextColor(Color.parseColor("#333333"));
        }

        // Before opening SignTrueLoveActivity, any earlier reference is dropped and this view is
        // stored. The current text is passed as an extra, or "" while the placeholder shows.
        // respond's value is also placed in Constants.trueLoveSign, which update() later reads.
        b.setOnClickListener(view -> {
            if (signTvRef != null) {
                signTvRef.clear();
                signTvRef = null;
            }
            String editString = AppUtils.getStringByTv(a);
            if ("在此写下您的真爱宣言～".equals(editString)) {
                editString = "";
            }
            WeakReference<TextView> textViewWeakReference = new WeakReference<>(a);
            signTvRef = textViewWeakReference;
            Constants.trueLoveSign = respond.getCity();
            Intent intent = new Intent(activity, SignTrueLoveActivity.class);
            intent.putExtra("editSign", editString);
            AppUtils.startActivity(activity, intent, false);
        });
    }

    public void onResume() {

    }

    /**
     * Switches between the album and info panels. The info tab reports 0 to cb and the album tab
     * reports 1, and each shows its own underline and checked label while hiding the other's.
     */
    public void loadAlbum(Activity activity, MsgCallback cb) {
        RelativeLayout lineOne = activity.findViewById(R.id.edit_line_one);
        RelativeLayout lineTwo = activity.findViewById(R.id.edit_line_two);
        TextView albumCheck = activity.findViewById(R.id.edit_album_check);
        TextView albumUncheck = activity.findViewById(R.id.edit_album_uncheck);
        TextView infoCheck = activity.findViewById(R.id.edit_info_check);
        TextView infoUncheck = activity.findViewById(R.id.edit_info_uncheck);
        // Both underline views get the same colour value, with 0 as the last argument.
        AppUtils.setCornerBg(lineOne, "#936BFF", "#936BFF", 0);
        AppUtils.setCornerBg(lineTwo, "#936BFF", "#936BFF", 0);
        LinearLayout a = activity.findViewById(R.id.editAlbumContainer);
        LinearLayout b = activity.findViewById(R.id.editBaseInfoContainer);
        LinearLayout c = activity.findViewById(R.id.edit_info_click);
        LinearLayout d = activity.findViewById(R.id.edit_album_click);
        c.setOnClickListener(v -> showInfoTab(lineOne, lineTwo, a, b, albumCheck, albumUncheck, infoCheck, infoUncheck, cb, v));
        d.setOnClickListener(view -> {
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.VISIBLE);
            a.setVisibility(View.VISIBLE);
            b.setVisibility(View.GONE);
            infoCheck.setVisibility(View.GONE);
            infoUncheck.setVisibility(View.VISIBLE);
            albumCheck.setVisibility(View.VISIBLE);
            albumUncheck.setVisibility(View.GONE);
            cb.onUpdate(1);
        });
    }

    /**
     * Shows the info underline, the base-info panel and the checked info label, hides their album
     * counterparts, and reports 0.
     */
    static void showInfoTab(RelativeLayout lineOne, RelativeLayout lineTwo, LinearLayout a, LinearLayout b, TextView albumCheck, TextView albumUncheck, TextView infoCheck, TextView infoUncheck, MsgCallback cb, View v) {
        lineOne.setVisibility(View.VISIBLE);
        lineTwo.setVisibility(View.GONE);
        a.setVisibility(View.GONE);
        b.setVisibility(View.VISIBLE);
        infoCheck.setVisibility(View.VISIBLE);
        infoUncheck.setVisibility(View.GONE);
        albumCheck.setVisibility(View.GONE);
        albumUncheck.setVisibility(View.VISIBLE);
        cb.onUpdate(0);
    }

    /**
     * The URL is first resolved through AppUtil.getUrlPath and then loaded into the icon view.
     */
    public void loadIcon(Activity activity, String url) {
        ImageView iv = activity.findViewById(R.id.editIcon);
        AppUtils.loadCircleIv(activity, iv, AppUtil.getUrlPath(activity, url));
    }

    /**
     * Fills the signature field and the nickname input from respond, then rebuilds the detail
     * rows.
     */
    public void loadInfo(Activity activity, PersonaRespond respond, EditUserDetailInfo userDetailInfo) {
        EditText sign = activity.findViewById(R.id.editSign);
        sign.setText(respond.getCity());
        TextView nickName = activity.findViewById(R.id.editNickNameInput);
        nickName.setText(respond.getAvatarUrl());
        loadDetailInfo(activity, respond, userDetailInfo);
    }


    /**
     * LinkedHashMap keeps insertion order, so the rows show nickname and birthday first and then
     * the entries from getDetailListTwo in that map's order. If a key there repeats an earlier
     * one, it replaces the value but keeps the earlier position.
     */
    private void loadDetailInfo(Activity activity, PersonaRespond request, EditUserDetailInfo userDetailInfo) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("昵称", getBirth(request.getAvatarUrl()));
        map.put("生日", getBirth(request.getSignature()));

        //获得部分详细资料
        Map<String, String> detailListTwo = PersonaHomeManager.getInstance().getDetailListTwo(request);

        //添加部分数据
        map.putAll(detailListTwo);

        LinearLayout parent = activity.findViewById(R.id.editBaseInfoParent);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        parent.removeAllViews();
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String Key = iterator.next();
            String Value = map.get(Key);
            View temp = activity.getLayoutInflater().inflate(R.layout.edit_item_view, null, false);
            parent.addView(temp);
            TextView a = temp.findViewById(R.id.editItemTitle);
            a.setText(Key);
            TextView b = temp.findViewById(R.id.editItemValue);
            b.setText(Value);
            // Height and weight get a unit suffix only when filled, so "170" is shown as "170cm".
            // The unfilled label stays bare and is drawn in grey.
            if ("身高".equals(Key) && "未填写".equals(Value) == false) {
                b.append("cm");
            }
            if ("体重".equals(Key) && "未填写".equals(Value) == false) {
                b.append("kg");
            }
            if ("未填写".equals(Value)) {
                b.setTextColor(Color.parseColor("#999999"));
            } else {
                b.setTextColor(Color.parseColor("#333333"));
            }
            RelativeLayout c = temp.findViewById(R.id.editItemParent);
            // Key and Value are captured per row, so doClick compares picks against the value
            // shown when the row was built, not against later edits.
            c.setOnClickListener(v -> doClick(activity, request, Key, Value, b, userDetailInfo));
        }
    }

    /**
     * Turns an empty value into the unfilled label. It is used for the nickname row as well as the
     * birthday row.
     */
    private String getBirth(String birth) {
        if (AppUtils.isEmpty(birth)) {
            return "未填写";
        }
        return birth;
    }

    /**
     * Dispatches on the row title. Most branches open a single-choice dialog on target and call
     * updateInfo with that field's key only when the pick differs from value. Nickname and
     * profession open an Activity, and hometown opens a location picker that sends no update from
     * here.
     */
    private void doClick(Activity activity, PersonaRespond request, String key, String value, TextView target, EditUserDetailInfo userDetailInfo) {
        if ("昵称".equals(key)) {
            // Any earlier nickname reference is replaced by target, and the current text is passed
            // to EditNickNameActivity. update() later writes Constants.nickName into target.
            if (nameTvRef != null) {
                nameTvRef.clear();
                nameTvRef = null;
            }
            WeakReference<TextView> textViewWeakReference = new WeakReference<>(target);
            nameTvRef = textViewWeakReference;
            Intent intent = new Intent(activity, EditNickNameActivity.class);
            intent.putExtra("editNickName", AppUtils.getStringByTv(target));
            AppUtils.startActivity(activity, intent, false);
        } else if ("生日".equals(key)) {
            EditInfoClickManager.getInstance().selectBirth(activity, target, page -> {
                if (TextUtils.isEmpty(page) == false) {
                    // Most branches test with contains, so a pick that contains the old value as a
                    // substring sends no update. The monthly-income and children branches use
                    // equals instead. There, a pick of "没有" would otherwise match an old value of
                    // "有" and be skipped.
                    if (page.contains(value) == false) {
                        updateInfo(activity, "e", page, -1);
                    }
                }
            });
        } else if ("情感状况".equals(key)) {
            // Options come from getA split on '#', and the preselected item is the one equal to
            // getB, or index 0 when none is equal.
            EditInfoThree primaryInfo = userDetailInfo.getA();
            String summary = primaryInfo.getB();
            String title = primaryInfo.getA();
            List<String> list = Arrays.asList(title.split("#"));
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 3, getSelection(summary, list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "g", page, -1);
                    }
                }
            });
        } else if ("身高".equals(key)) {
            EditInfoTwo secondaryInfo = userDetailInfo.getB();
            // Options are generated by getIntList from getA, getB and getC with a "cm" suffix, and
            // getD + "cm" is preselected. The update sends the integer with "cm" stripped, so
            // "175cm" becomes 175.
            List<String> list = getIntList(secondaryInfo.getA(), secondaryInfo.getB(), secondaryInfo.getC(), "cm");
            String bottom = secondaryInfo.getD() + "cm";

            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 5, getSelection(bottom, list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "h", page, AppUtil.toInt(page.replace("cm", "")));
                    }
                }
            });
        } else if ("体重".equals(key)) {
            EditInfoTwo secondaryInfo = userDetailInfo.getC();

            // Same as height, using getC's info and the "kg" suffix.
            List<String> list = getIntList(secondaryInfo.getA(), secondaryInfo.getB(), secondaryInfo.getC(), "kg");
            String bottom = secondaryInfo.getD() + "kg";

            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 5, getSelection(bottom, list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "i", page, AppUtil.toInt(page.replace("kg", "")));
                    }
                }
            });
        } else if ("学历".equals(key)) {
            EditInfoThree quinaryInfo = userDetailInfo.getE();
            // Options come from getA split on '#', and getB is preselected.
            List<String> list = Arrays.asList(quinaryInfo.getA().split("#"));
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 5, getSelection(quinaryInfo.getB(), list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "k", page, -1);
                    }
                }
            });
        } else if ("月收入".equals(key)) {
            EditInfoThree quaternaryInfo = userDetailInfo.getD();
            List<String> list = Arrays.asList(quaternaryInfo.getA().split("#"));
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 5, getSelection(quaternaryInfo.getB(), list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.equals(value) == false) {
                        updateInfo(activity, "j", page, -1);
                    }
                }
            });
        } else if ("家乡".equals(key)) {
            EditInfoClickManager.getInstance().selectLocation(activity, target);
        } else if ("职业".equals(key)) {
            if (professionTvRef != null) {
                professionTvRef.clear();
                professionTvRef = null;
            }
            // The current value goes into Constants.profession and target is stored. update()
            // applies the profession later only if Constants.profession is non-empty at that
            // point.
            Constants.profession = value;
            WeakReference<TextView> textViewWeakReference = new WeakReference<>(target);
            professionTvRef = textViewWeakReference;
            AppUtil.trackEvent(activity, "click_ChooseCareer_InEditInformation");
            AppUtils.startActivity(activity, ProfessionActivity.class, false);
        } else if ("接受约会".equals(key)) {
            List<String> list = new ArrayList<>();
            list.add("是");
            list.add("否");
            AppUtil.trackEvent(activity, "click_Sure_InAcceptDate_InEditInformation");
            // "是" is sent as 0 and "否" as 1 under key "r", and "是" is always preselected.
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 3, getSelection("是", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        if ("是".equals(page)) {
                            updateInfo(activity, "r", page, 0);
                        } else {
                            updateInfo(activity, "r", page, 1);
                        }
                    }
                }
            });
        } else if ("交友目的".equals(key)) {
            List<String> list = getTargetList();
            AppUtil.trackEvent(activity, "click_Sure_InPurposeMF_InEditInformation");
            // Preselects the first item of getTargetList, index 0, and sends the picked text under
            // key "target".
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("结交知己玩伴", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "target", page, -1);
                    }
                }
            });
        } else if ("体型".equals(key)) {
            EditInfoThree senaryInfo = userDetailInfo.getH();
            String summary = senaryInfo.getB();
            List<String> title = Arrays.asList(senaryInfo.getA().split("#"));
            // getSelection returns 0 both for no match and for a match at the first position, and
            // either case is replaced with 6. A summary equal to the first option therefore still
            // opens at index 6.
            int selection = getSelection(summary, title);
            selection = selection != 0 ? selection : 6;
            AppUtil.trackEvent(activity, "click_Sure_InBodyType_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, title, 3, selection, page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "p", page, -1);
                    }
                }
            });
        } else if ("居住情况".equals(key)) {
            List<String> list = getLiveList();
            AppUtil.trackEvent(activity, "click_Sure_InLivingSituation_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("住自己买的房", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "s", page, -1);
                    }
                }
            });
        } else if ("有无子女".equals(key)) {
            List<String> list = new ArrayList<>();
            list.add("没有");
            list.add("有");
            AppUtil.trackEvent(activity, "click_Sure_InHaveChildren_InEditInformation");
            // "没有" is sent as 0 and "有" as 1 under key "t".
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("没有", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.equals(value) == false) {
                        if ("没有".equals(page)) {
                            updateInfo(activity, "t", page, 0);
                        } else {
                            updateInfo(activity, "t", page, 1);
                        }
                    }
                }
            });
        } else if ("饮酒情况".equals(key)) {
            List<String> list = getDrinkList();
            AppUtil.trackEvent(activity, "click_Sure_InDrinking_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("从不", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "w", page, -1);
                    }
                }
            });
        } else if ("抽烟情况".equals(key)) {
            List<String> list = getSmokeList();
            AppUtil.trackEvent(activity, "click_Sure_InSmoke_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("从不", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "x", page, -1);
                    }
                }
            });
        } else if ("是否购房".equals(key)) {
            List<String> list = new ArrayList<>();
            list.add("暂未购房");
            list.add("已购房");
            list.add("计划中");
            AppUtil.trackEvent(activity, "click_Sure_InBuyHouse_InEditInformation");
            // The second item, "已购房", is preselected, and the text is sent under "u".
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 3, getSelection("已购房", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "u", page, -1);
                    }
                }
            });
        } else if ("厨艺水平".equals(key)) {
            List<String> list = getCookList();
            AppUtil.trackEvent(activity, "click_Sure_InCooking_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("厨神级", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "y", page, -1);
                    }
                }
            });
        } else if ("是否购车".equals(key)) {
            List<String> list = getCarList();
            AppUtil.trackEvent(activity, "click_Sure_InBuyCar_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection("已购车（豪华型）", list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "v", page, -1);
                    }
                }
            });
        } else if ("魅力部位".equals(key)) {
            EditInfoThree septenaryInfo = userDetailInfo.getI();
            String summary = septenaryInfo.getB();
            List<String> title = Arrays.asList(septenaryInfo.getA().split("#"));
            int selection = getSelection(summary, title);
            // Same fallback as the body-type branch: a selection of 0 becomes 6.
            selection = selection != 0 ? selection : 6;
            AppUtil.trackEvent(activity, "click_Sure_InCharmPart_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, title, 5, selection, page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "q", page, -1);
                    }
                }
            });
        } else if ("对另一半的要求".equals(key)) {
            List<String> list;
            String select;
            // A cached sex of 0 uses the first list with its first item preselected. Any other
            // value uses the second list.
            if (CacheData.INSTANCE.getMSex() == 0) {
                list = getPartnerRequestGirlList();
                select = "帅到炸";
            } else {
                list = getPartnerRequestBoyList();
                select = "长腿";
            }
            AppUtil.trackEvent(activity, "click_Sure_InTheOtherHalf_InEditInformation");
            EditInfoClickManager.getInstance().showSelectDialog(activity, target, list, 2, getSelection(select, list), page -> {
                if (TextUtils.isEmpty(page) == false) {
                    if (page.contains(value) == false) {
                        updateInfo(activity, "z", page, -1);
                    }
                }
            });
        }
    }

    /**
     * Returns the index of the first item exactly equal to page, or 0 when none matches. A match
     * at index 0 and no match give the same result.
     */
    private int getSelection(String page, List<String> list) {
        int index = -1;
        for (String key : list) {
            index++;
            if (page.equals(key)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Lists a, then a stepped by c while below b, then b itself. With a=150, b=160 and c=5 the
     * result is 150, 155, 160, because 160 ends the loop and is then added once. If a is already
     * at least b, the list is just a then b. The loop also stops after b steps.
     */
    private List<String> getIntList(int a, int b, int c, String unit) {
        List<String> list = new ArrayList<>();
        int A = a;
        list.add(A + unit);
        for (int i = 0; i < b; i++) {
            A = A + c;
            if (A >= b) {
                break;
            }
            list.add(A + unit);
        }
        list.add(b + unit);
        return list;
    }

    private List<String> getLiveList() {
        // Each option list is one literal split on the Chinese enumeration comma "、", in display
        // order.
        String[] s = "住自己买的房、租房自住、与人合租、住宿舍、与父母同住".split("、");
        return Arrays.asList(s);
    }

    private List<String> getCarList() {
        String[] s = "已购车（豪华型）、已购车（中档）、已购车（经济型）、暂未购车".split("、");
        return Arrays.asList(s);
    }

    private List<String> getDrinkList() {
        String[] s = "从不、有时、经常、看应酬需要".split("、");
        return Arrays.asList(s);
    }

    private List<String> getSmokeList() {
        String[] s = "从不、有时、经常、看应酬需要".split("、");
        return Arrays.asList(s);
    }

    private List<String> getCookList() {
        String[] s = "厨神级、家常菜好手、会做一点儿、不会做饭".split("、");
        return Arrays.asList(s);
    }

    private List<String> getPartnerRequestBoyList() {
        String[] s = "长腿、是女的就行、大眼睛、年轻、不看我手机、身材好、短发、长发、爱笑、温柔、持家、不打我、傻的可爱、美、活儿好、拒绝剁手党、胸要大、微胖、不粘人".split("、");
        return Arrays.asList(s);
    }

    private List<String> getPartnerRequestGirlList() {
        String[] s = "帅到炸、180cm、安全感、上进心、暖男、不抽烟、脾气好、喜欢夜生活、有特长、爱运动、专一、会煮饭、萌大叔、要哄我、善良、宠我、工资上交、玉树临风".split("、");
        return Arrays.asList(s);
    }

    private List<String> getTargetList() {
        // The first item here is the default preselection used by the friendship-purpose branch.
        String[] s = "结交知己玩伴、找寻恋爱对象、仅限结婚目的、找人陪伴 、单纯交友、同城约见、打发时间".split("、");
        return Arrays.asList(s);
    }


    //从底层页面回落到当前页面后更新数据
    public void update() {
        // Profession applies only when Constants.profession is non-empty and the view still
        // exists. The value and the reference are then consumed, and otherwise the reference stays
        // for a later call.
        if (professionTvRef != null) {
            TextView a = professionTvRef.get();
            if (AppUtils.isEmpty(Constants.profession) == false) {
                if (a != null) {
                    a.setText(Constants.profession);
                    a.setTextColor(Color.parseColor("#333333"));
                    Constants.profession = null;
                    professionTvRef.clear();
                    professionTvRef = null;
                }
            }
        }
        if (signTvRef != null) {
            TextView a = signTvRef.get();
            if (a != null) {
                // A non-empty declaration other than "0" is written and consumed together with the
                // reference. Otherwise the placeholder prompt is restored and the reference is
                // kept.
                if (!AppUtils.isEmpty(Constants.trueLoveSign) && !"0".equals(Constants.trueLoveSign)) {
                    a.setText(Constants.trueLoveSign);
                    a.setTextColor(Color.parseColor("#333333"));
                    Constants.trueLoveSign = null;
                    signTvRef.clear();
                    signTvRef = null;
                } else {
                    a.setText("在此写下您的真爱宣言～");
                    a.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
        if (nameTvRef != null) {
            TextView a = nameTvRef.get();
            if (a != null) {
                // The nickname is written only when Constants.nickName is non-empty, and it is
                // consumed together with the reference.
                if (AppUtils.isEmpty(Constants.nickName) == false) {
                    a.setText(Constants.nickName);
                    Constants.nickName = null;
                    nameTvRef.clear();
                    nameTvRef = null;
                }
            }
        }
    }

    /**
     * Empties each held reference while leaving the fields set. A later update() then gets null
     * from each get() and skips that view.
     */
    private void clear() {
        if (nameTvRef != null) {
            nameTvRef.clear();
        }
        if (signTvRef != null) {
            signTvRef.clear();
        }
        if (professionTvRef != null) {
            professionTvRef.clear();
        }
    }
}
