/*
 * Part of the server stand-in (see FishServer): the settings screen's switches. core/settingInfo
 * answers SettingInfo from the user's account; of it SettingActivity reads only a, whether a phone
 * is bound (1) or not (0).
 */
package fishserver;

import static fishserver.FishServer.obj;

public final class Settings {

    Settings(FishServer server) {
        server.on("core/settingInfo", call -> obj("a", call.me().phone.isEmpty() ? 0 : 1));
    }
}
