/*
 * Part of the server stand-in (see FishServer): posts (动态). The posts each user publishes
 * (text with pictures, or a video with its cover, as uploaded to the OSS stand-in), the square
 * with everyone's, the "liked" feed (the posts of the users one follows or whose posts one liked),
 * one user's posts, deleting one's own, and likes counted per post and user. A like sends the
 * post's owner a notice from the IM account "dynamic_tips", as DynamicNotifyActivity reads them.
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.google.gson.Gson;
import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Posts {
    public static final int PAGE_SIZE = 10;
    /** How many of a user's latest posts a profile page shows. */
    public static final int PROFILE_POSTS = 4;
    /** The IM account whose messages DynamicNotifyActivity lists. */
    public static final String NOTICE_ACCOUNT = "dynamic_tips";

    /** One post: b 2 pictures, 3 a video (media: the video's key, cover: its picture's). */
    public static final class Post {
        public final long id;
        public final long owner;
        public final int type;
        public final String text;
        public final List<String> media;
        public final String cover;
        public final long time = System.currentTimeMillis();
        /** The users who like it. */
        public final Set<Long> likes = new LinkedHashSet<>();

        Post(long id, long owner, int type, String text, List<String> media, String cover) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.text = text;
            this.media = media;
            this.cover = cover;
        }
    }

    /** Every post, the newest last. */
    public final List<Post> posts = new ArrayList<>();
    private long nextId = 1;
    private final FishServer server;

    Posts(FishServer server) {
        this.server = server;
        server.on("core/publishDynamic", this::publish);
        server.on("core/dynamicPlaza", this::plaza);
        // DynamicMineRequest: a user, b page; PersonaDynamicRequest: a user, b whose, c page
        server.on("core/myDynamicList", call -> page(call.number("b"), ofUser(call.me().id), call.me(), false));
        server.on("core/userDynamicList", call -> page(call.number("c"), ofUser(call.number("b")), call.me(), false));
        server.on("core/likeDynamic", this::like);
        server.on("core/deleteDynamic", this::delete);
        server.on("core/getDynamicNewPicList", this::newPictures);
    }

    /** The posts of this user, the newest first. */
    public List<Post> ofUser(long user) {
        List<Post> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) if (posts.get(i).owner == user) list.add(posts.get(i));
        return list;
    }

    /** The user's latest posts as a profile shows them (DynamicInfo: a the type, b the first picture or the video's cover). */
    public List<Map<String, Object>> latest(long user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : ofUser(user)) {
            if (items.size() < PROFILE_POSTS) items.add(obj("a", p.type, "b", p.type == 3 ? p.cover : p.media.get(0)));
        }
        return items;
    }

    /** publishDynamicRequest: a user, b 2 pictures or 3 video, c text, d the keys (";" between), e the video's cover. */
    private Object publish(Call call) throws Refused {
        Accounts.Account me = call.me();
        int type = (int) call.number("b");
        List<String> media = new ArrayList<>();
        for (String key : call.text("d").split(";")) if (!key.isEmpty()) media.add(key);
        if (media.isEmpty() || (type != 2 && type != 3) || (type == 3 && call.text("e").isEmpty())) {
            throw new Refused(Accounts.REFUSED, "请上传图片/视频");
        }
        posts.add(new Post(nextId++, me.id, type, call.text("c"), media, call.text("e")));
        return null;
    }

    /** DynamicMineRequest: a user, b page, c 0 the square (everyone's), 1 the posts of whom one follows or liked. */
    private Object plaza(Call call) throws Refused {
        Accounts.Account me = call.me();
        List<Post> list = new ArrayList<>();
        Set<Long> liked = new HashSet<>();
        for (Post p : posts) if (p.likes.contains(me.id)) liked.add(p.owner);
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (call.number("c") == 0 || (p.owner != me.id && (liked.contains(p.owner) || server.people.follows(me.id, p.owner)))) list.add(p);
        }
        return page(call.number("b"), list, me, true);
    }

    /** likeDynamicRequest: a user, b the post, c 1 like, 2 take the like back. */
    private Object like(Call call) throws Refused {
        Accounts.Account me = call.me();
        Post post = find(call.text("b"));
        if (call.number("c") == 2) {
            post.likes.remove(me.id);
        } else if (post.likes.add(me.id) && post.owner != me.id) {
            notice(post, me);
        }
        return null;
    }

    /** DynamicDeleteRequest: a user, b the post; only its owner deletes it. */
    private Object delete(Call call) throws Refused {
        Post post = find(call.text("b"));
        if (post.owner != call.me().id) throw new Refused(Accounts.REFUSED, "只能删除自己的动态");
        posts.remove(post);
        return null;
    }

    /** IntimacyRequest: a user, b whose; the pictures of b's newest posts (UserNewDynamicInfo: a post, b picture). */
    private Object newPictures(Call call) throws Refused {
        call.me();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : ofUser(call.number("b"))) items.add(obj("a", p.id, "b", p.type == 3 ? p.cover : p.media.get(0)));
        return obj("a", items);
    }

    private Post find(String id) throws Refused {
        for (Post p : posts) if (String.valueOf(p.id).equals(id)) return p;
        throw new Refused(Accounts.REFUSED, "动态不存在");
    }

    /** The owner's notice (DynamicNotifyMsg, CMD DYNAMIC_LIKE_PUSH) from the notice account. */
    private void notice(Post post, Accounts.Account from) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(obj("CMD", "DYNAMIC_LIKE_PUSH", "imgUrl", from.avatar, "content", "赞了你的动态",
                "time", "", "username", from.nick, "tagUserId", from.id)).getBytes(StandardCharsets.UTF_8));
        msg.addElement(elem);
        IMCloud.get().send(NOTICE_ACCOUNT, TIMConversationType.C2C, String.valueOf(post.owner), msg, false);
    }

    /**
     * PersonaDynamicRespondList: a the page's posts, b the page, c and totalPage the pages. The square
     * (HomeDynamicAdapter) reads c as the text and h as the likes; my and a user's posts
     * (DynamicMineAdapter, DynamicPersonAdapter) read h as the text, e as the day, f as the likes.
     */
    private Object page(long asked, List<Post> list, Accounts.Account me, boolean square) {
        int page = (int) Math.max(1, asked);
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Post p : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) {
            Accounts.Account owner = server.accounts.byId(p.owner);
            boolean online = owner != null && !owner.token.isEmpty();
            items.add(obj("a", String.valueOf(p.id), "b", p.type, "c", p.text, "d", p.media,
                    "e", new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.time)), "f", p.likes.size(),
                    "g", p.type == 3 ? List.of(p.cover) : List.of(), "h", square ? String.valueOf(p.likes.size()) : p.text,
                    "i", "0", "j", 0, "k", owner == null ? "" : owner.avatar, "l", owner == null ? "" : owner.nick,
                    "m", online ? "在线" : "", "n", p.likes.contains(me.id),
                    "o", new SimpleDateFormat("MM-dd HH:mm").format(new Date(p.time)), "p", p.owner,
                    "q", server.people.follows(me.id, p.owner), "u", false, "r", false));
        }
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return obj("a", items, "b", page, "c", pages, "totalPage", pages);
    }
}
