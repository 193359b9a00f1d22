/*
 * Forwards a click to EditInfoManager.showInfoTab along with a fixed set of layouts, text views
 * and a MsgCallback. The constructor stores these once, and each click passes the same references
 * plus the clicked view, so what happens on a click is decided entirely by showInfoTab.
 */
package zyxd.fish.live.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zyxd.fish.live.callback.MsgCallback;

public final class LoadAlbumClickListener implements View.OnClickListener {
    private final RelativeLayout $li;
    private final RelativeLayout $rlErr;
    private final LinearLayout $llErr;
    private final LinearLayout $llMyPhotoEmpty;
    private final TextView $tvErrNum;
    private final TextView $tvMyPhotoEmpty1;
    private final TextView $tvMyPhotoEmpty2;
    private final TextView $tvMyPhotoEmpty3;
    private final MsgCallback $msgCallback;

    /**
     * Arguments are kept in order: the two RelativeLayouts, then the two LinearLayouts, then the
     * four TextViews, then the callback.
     */
    public LoadAlbumClickListener(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, MsgCallback msgCallback) {
        this.$li = relativeLayout;
        this.$rlErr = relativeLayout2;
        this.$llErr = linearLayout;
        this.$llMyPhotoEmpty = linearLayout2;
        this.$tvErrNum = textView;
        this.$tvMyPhotoEmpty1 = textView2;
        this.$tvMyPhotoEmpty2 = textView3;
        this.$tvMyPhotoEmpty3 = textView4;
        this.$msgCallback = msgCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed last, after the stored references.
        EditInfoManager.showInfoTab(this.$li, this.$rlErr, this.$llErr, this.$llMyPhotoEmpty, this.$tvErrNum, this.$tvMyPhotoEmpty1, this.$tvMyPhotoEmpty2, this.$tvMyPhotoEmpty3, this.$msgCallback, view);
    }
}
