/*
 * Callback interface returning two type values and a list of file address strings.
 */
package zyxd.fish.live.callback;

import java.util.List;

public interface UploadCallback {
    /**
     * 自定义文件地址回调
     */
    void onCallback(int type, int type2, List<String> list);
}
