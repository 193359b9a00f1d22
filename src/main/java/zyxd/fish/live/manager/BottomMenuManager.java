/*
 * Lazily created singleton that relays a bottom-menu index to one BottomMenuView.EventCallback,
 * kept in a static field so the last setEventCallback call wins.
 */
package zyxd.fish.live.manager;

import zyxd.fish.live.ui.view.BottomMenuView;

public class BottomMenuManager {

    private static BottomMenuManager ourInstance;
    private static BottomMenuView.EventCallback eventCallback;

    public static BottomMenuManager getInstance() {
        if (ourInstance == null) {
            synchronized (BottomMenuManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BottomMenuManager();
                }
            }
        }
        return ourInstance;
    }

    private BottomMenuManager() {

    }

    /**
     * Does nothing until a callback is set; passing null to setEventCallback turns events off
     * again.
     */
    public void doEventCallback(int index) {
        if (eventCallback != null) {
            eventCallback.onCallback(index);
        }
    }

    public void setEventCallback(BottomMenuView.EventCallback cb) {
        eventCallback = cb;
    }

}
