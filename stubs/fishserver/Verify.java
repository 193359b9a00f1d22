/*
 * Part of the server stand-in (see FishServer): the verification centre's answers. Each account
 * keeps its verification state (Accounts.Account: phone, real-name, video and real-person states
 * with their refusal reasons, and authTag, 1 for the real-person flow); the screens that submit a
 * verification set them, and these endpoints and the log-in answer report them.
 * States as the app reads them: real name and video 0 none, 1 passed, 2 under review, 3 refused;
 * real person 0 none, 1 passed, 2 refused.
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

public final class Verify {

    Verify(FishServer server) {
        server.on("core/certifiInfo", this::certifiInfo);
        server.on("core/getUserAuthInfo", this::userAuthInfo);
    }

    /** The log-in's videoVerifyState: the real-person state in the real-person flow, else the video one. */
    static int videoState(Accounts.Account a) {
        return a.authTag == 1 ? a.realPersonState : a.videoState;
    }

    static String videoRefuse(Accounts.Account a) {
        return a.authTag == 1 ? a.realPersonRefuse : a.videoRefuse;
    }

    /** certifiInfo / VerifyInfo: a phone, b real-name state, c video state, d and e their refusal reasons. */
    private Object certifiInfo(Call call) throws Refused {
        Accounts.Account a = call.me();
        return obj("a", a.phone, "b", a.realNameState, "c", a.videoState, "d", a.realNameRefuse, "e", a.videoRefuse);
    }

    /** UserAuthInfoRespond (the real-person flow): a phone, b real-name state, d the real name, e real-person state, f its refusal reason; c the app doesn't read. */
    private Object userAuthInfo(Call call) throws Refused {
        Accounts.Account a = call.me();
        return obj("a", a.phone, "b", a.realNameState, "c", 0, "d", a.realName, "e", a.realPersonState, "f", a.realPersonRefuse);
    }
}
