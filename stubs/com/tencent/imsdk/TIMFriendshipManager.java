/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: profiles and friends, kept by IMCloud.
 * Adding a friend makes both users friends (the SDK's default, both-ways add).
 */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendGetResult;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private static final String CUSTOM = "Tag_Profile_Custom_";

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static IMCloud cloud() {
        return IMCloud.get();
    }

    /** Sets the logged-in user's profile fields (Tag_Profile_IM_Nick, _Image, _Role, _SelfSignature, _Gender, Tag_Profile_Custom_X). */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        synchronized (cloud()) {
            String me = cloud().loginUser();
            if (me == null) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (profile == null || profile.isEmpty()) {
                IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "nothing to modify");
                return;
            }
            for (String key : profile.keySet()) {
                // Any Tag_Profile_Custom_ key is kept here; the real service accepts only custom
                // profile fields set up for the app beforehand.
                if (!key.startsWith(CUSTOM) && !key.equals("Tag_Profile_IM_Nick") && !key.equals("Tag_Profile_IM_Image")
                        && !key.equals("Tag_Profile_IM_Role") && !key.equals("Tag_Profile_IM_SelfSignature")
                        && !key.equals("Tag_Profile_IM_Gender")) {
                    IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "unknown profile field " + key);
                    return;
                }
            }
            IMCloud.User u = cloud().user(me);
            for (Map.Entry<String, Object> e : profile.entrySet()) {
                Object v = e.getValue();
                String s = v == null ? "" : String.valueOf(v);
                switch (e.getKey()) {
                    case "Tag_Profile_IM_Nick":
                        u.nick = s;
                        break;
                    case "Tag_Profile_IM_Image":
                        u.face = s;
                        break;
                    case "Tag_Profile_IM_SelfSignature":
                        u.signature = s;
                        break;
                    case "Tag_Profile_IM_Role":
                        u.role = v instanceof Number ? ((Number) v).longValue() : parse(s);
                        break;
                    case "Tag_Profile_IM_Gender":
                        u.gender = (int) (v instanceof Number ? ((Number) v).longValue() : parse(s));
                        break;
                    default:
                        u.custom.put(e.getKey().substring(CUSTOM.length()),
                                v instanceof byte[] ? (byte[]) v : s.getBytes());
                }
            }
        }
        IMCloud.ok(callback);
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The profile of a user known here, or null. */
    public TIMUserProfile queryUserProfile(String identifier) {
        synchronized (cloud()) {
            IMCloud.User u = cloud().users.get(identifier);
            return u == null ? null : new TIMUserProfile(u);
        }
    }

    /** The profiles of the users known here among identifiers. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        // forceUpdate is ignored here; in the SDK, true fetches the profiles from the server
        // instead of the local cache.
        if (identifiers == null || identifiers.isEmpty()) {
            IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "no user id");
            return;
        }
        List<TIMUserProfile> out = new ArrayList<>();
        synchronized (cloud()) {
            for (String id : identifiers) {
                IMCloud.User u = id == null ? null : cloud().users.get(id);
                if (u != null) {
                    out.add(new TIMUserProfile(u));
                }
            }
        }
        IMCloud.ok(callback, out);
    }

    /** The logged-in user's friends. */
    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callback) {
        List<TIMFriend> out = new ArrayList<>();
        synchronized (cloud()) {
            String me = cloud().loginUser();
            if (me == null) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (Map.Entry<String, String> e : cloud().user(me).friends.entrySet()) {
                out.add(new TIMFriend(e.getKey(), e.getValue()));
            }
        }
        IMCloud.ok(callback, out);
    }

    /** One answer for each of identifiers; a user who is not a friend has an empty remark. */
    public void getFriendList(List<String> identifiers, TIMValueCallBack<List<TIMFriendGetResult>> callback) {
        if (identifiers == null || identifiers.isEmpty()) {
            IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "no user id");
            return;
        }
        List<TIMFriendGetResult> out = new ArrayList<>();
        synchronized (cloud()) {
            String me = cloud().loginUser();
            if (me == null) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, String> friends = cloud().user(me).friends;
            for (String id : identifiers) {
                String remark = friends.get(id);
                out.add(new TIMFriendGetResult(new TIMFriend(id, remark == null ? "" : remark)));
            }
        }
        IMCloud.ok(callback, out);
    }

    /** Sets a friend's fields (Tag_SNS_IM_Remark); fails for a user who is not a friend. */
    public void modifyFriend(String identifier, HashMap<String, Object> values, TIMCallBack callback) {
        synchronized (cloud()) {
            String me = cloud().loginUser();
            if (me == null) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, String> friends = cloud().user(me).friends;
            if (!friends.containsKey(identifier)) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_FRIEND, "not a friend");
                return;
            }
            // Only the remark is accepted here; the SDK also takes other friend fields, such as
            // the friend group and custom friend fields.
            if (values == null || !values.containsKey("Tag_SNS_IM_Remark") || values.size() != 1) {
                IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "only Tag_SNS_IM_Remark is kept");
                return;
            }
            Object v = values.get("Tag_SNS_IM_Remark");
            friends.put(identifier, v == null ? "" : String.valueOf(v));
        }
        IMCloud.ok(callback);
    }

    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callback) {
        synchronized (cloud()) {
            String me = cloud().loginUser();
            if (me == null) {
                IMCloud.fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String id = request == null ? null : request.getIdentifier();
            if (id == null || id.isEmpty() || id.equals(me)) {
                IMCloud.fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "bad friend id");
                return;
            }
            Map<String, String> mine = cloud().user(me).friends;
            // Both users become friends at once here; the real service applies the other user's
            // add-friend setting, which can require their approval and leave a pending request.
            if (!mine.containsKey(id)) {
                mine.put(id, "");
            }
            Map<String, String> theirs = cloud().user(id).friends;
            if (!theirs.containsKey(me)) {
                theirs.put(me, "");
            }
            IMCloud.ok(callback, new TIMFriendResult(id));
        }
    }
}
