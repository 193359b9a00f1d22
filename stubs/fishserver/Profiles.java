/*
 * Part of the server stand-in (see FishServer): a new user's profile, filled in screen by screen
 * (GenderActivity, NickNameActivity, IconActivity all send login/perfectInfo with what they have),
 * and the nicknames it suggests to men (login/genName).
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.Random;

public final class Profiles {
    private static final String[] FIRST = {"快乐的", "安静的", "阳光", "勇敢的", "温柔的", "自由的", "追风的", "爱笑的"};
    private static final String[] LAST = {"小鱼", "少年", "大叔", "海豚", "旅人", "星星", "船长", "鲸鱼"};

    private final Random random = new Random();

    Profiles(FishServer server) {
        server.on("login/perfectInfo", this::perfectInfo);
        server.on("login/genName", call -> {
            call.me();
            return obj("a", FIRST[random.nextInt(FIRST.length)] + LAST[random.nextInt(LAST.length)]);
        });
    }

    /**
     * Perfect: a the user, b the avatar, c the nick, d the sex, e the birthday, f who invited her;
     * what is sent empty stays. The nickname screen sends c without b; the avatar screen, the last
     * one, always sends b (the string "null" when a man skips his avatar): then the profile is done.
     */
    private Object perfectInfo(Call call) throws Refused {
        Accounts.Account a = call.me();
        if (call.number("a") != a.id) throw new Refused(Accounts.REFUSED, "只能完善自己的资料");
        String nick = call.text("c").trim();
        if (!nick.isEmpty() && (nick.length() < 2 || nick.length() > 10)) throw new Refused(Accounts.REFUSED, "请输入2-10个汉字");
        a.sex = (int) call.number("d");
        if (!nick.isEmpty()) a.nick = nick;
        if (!call.text("e").isEmpty()) a.birthday = call.text("e");
        if (!call.text("f").isEmpty()) a.inviter = call.text("f");
        if (!call.text("b").isEmpty()) {
            if (!call.text("b").equals("null")) a.avatar = call.text("b");
            a.avatarPending = false;
        } else if (!nick.isEmpty()) {
            a.avatarPending = true;
        }
        return null;
    }
}
