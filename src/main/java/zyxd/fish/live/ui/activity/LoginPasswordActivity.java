/*
 * Has no layout of its own. On creation it registers itself with ZyBaseAgent and hands off through
 * LoginManger.startActivity with mode 2, and it registers itself again on each resume.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.ui.view.BaseView;
import zyxd.fish.live.ui.view.VideoIdentificationView;

public class LoginPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheActivity(this);
        VideoIdentificationView view = new VideoIdentificationView(this);
        // The callback ignores every type, and the view is never added to the screen.
        view.setCallback(new BaseView.Callback() {
            @Override
            public void onCallback(int type) {

            }
        });

        // The third argument is passed as true here, as in the other callers of
        // LoginManger.startActivity shown.
        LoginManger.startActivity(this, 2, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);

    }
}
