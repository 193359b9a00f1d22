/*
 * Part of the server stand-in (see FishServer): the verifications the app submits, after it has
 * uploaded their files to OSS (see Oss). Each answers from what the request carries and the files
 * it names, and keeps the new state on the account (Accounts.Account), which Verify then reports:
 * real name (core/verified) and video (core/anchorApprove) go under review (2), the real-person
 * photo (core/uploadUserAuthData) passes (1) when there is an avatar to compare it with.
 */
package fishserver;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

public final class Verifying {
    private final FishServer server;

    Verifying(FishServer server) {
        this.server = server;
        server.on("core/verified", this::realName);
        server.on("core/uploadUserAuthData", this::realPerson);
        server.on("core/anchorApprove", this::video);
    }

    /** RealNameVerifyRequest: a the user, b the name, c the ID number, d and e the ID card's two photos (under approve_img/). */
    private Object realName(Call call) throws Refused {
        Accounts.Account a = call.me();
        if (call.text("b").isEmpty() || !call.text("c").matches("\\d{17}[\\dXx]")) throw new Refused(Accounts.REFUSED, "姓名或身份证号有误");
        uploaded("approve_img/" + a.id + "_" + call.text("d"), "approve_img/" + a.id + "_" + call.text("e"));
        a.realName = call.text("b");
        a.realNameState = 2;
        a.realNameRefuse = "";
        return null;
    }

    /** UploadUserAuthData: a the user, b the key of the photo just taken, compared with the avatar. */
    private Object realPerson(Call call) throws Refused {
        Accounts.Account a = call.me();
        if (a.avatar.isEmpty() || server.oss.object(call.text("b")) == null) throw new Refused(Accounts.REFUSED, "当前头像未检测到人脸");
        a.authTag = 1;
        a.realPersonState = 1;
        a.realPersonRefuse = "";
        return null;
    }

    /** AnchorApprove: a the user, b the photo (under approve_img/), c the video (under approve_video/). */
    private Object video(Call call) throws Refused {
        Accounts.Account a = call.me();
        uploaded("approve_img/" + a.id + "_" + call.text("b"), "approve_video/" + a.id + "_" + call.text("c"));
        a.videoState = 2;
        a.videoRefuse = "";
        return null;
    }

    private void uploaded(String... keys) throws Refused {
        for (String key : keys) {
            if (server.oss.object(key) == null) throw new Refused(Accounts.REFUSED, "资料未上传完整，请重新上传");
        }
    }
}
