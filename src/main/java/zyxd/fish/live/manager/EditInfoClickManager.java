/*
 * Singleton that opens the edit-profile pickers and plays the voice signature. Each picker is a
 * view added full screen to the activity's content. Its callback first removes that view, then on
 * confirm writes the choice into the target TextView and reports it through CallbackString. The
 * hometown picker is the exception: it saves the choice through EditInfoManager instead. Voice
 * playback keeps one MediaPlayer and one countdown Runnable in fields. Every play or stop first
 * tears both down, so only one playback and countdown run at a time.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.callback.CallbackString;
import zyxd.fish.live.ui.view.DatePickerView;
import zyxd.fish.live.ui.view.LocationPickerView;
import zyxd.fish.live.ui.view.SelectDialog;
import zyxd.fish.live.ui.view.TagDialog;

/**
 * 编辑资料页的点击：单项选择、标签选择、生日、家乡，以及语音签名的播放
 */
public class EditInfoClickManager {

    private static EditInfoClickManager ourInstance;
    private MediaPlayer mediaPlayer;
    /**
     * Main-looper handler, so countdown text updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current countdown task, kept so that stopPlayer can cancel its pending posts.
     */
    private Runnable countDown;

    private EditInfoClickManager() {
    }

    public static EditInfoClickManager getInstance() {
        if (ourInstance == null) {
            synchronized (EditInfoClickManager.class) {
                if (ourInstance == null) {
                    ourInstance = new EditInfoClickManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Layout parameters that make an added picker cover the whole content area.
     */
    private static RelativeLayout.LayoutParams fullParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Detaches a picker from the ViewGroup that holds it. A view with no parent is left alone.
     */
    private static void remove(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 从 list 中选一项，确认后写到 target 并回调所选内容
     */
    public void showSelectDialog(Activity activity, TextView target, List<String> list, int showCount,
                                 int selection, CallbackString callback) {
        // Nothing is shown for a null activity or a null or empty list.
        if (activity == null || list == null || list.isEmpty()) {
            return;
        }
        // The target's current text goes to the dialog together with the selection index. A null
        // target gives an empty string.
        String current = target != null ? target.getText().toString() : "";
        SelectDialog dialog = new SelectDialog(activity, list, current, selection);
        dialog.setShowCount(showCount);
        dialog.setCallback((msg, flag) -> {
            remove(dialog);
            // A confirm with empty text changes nothing, and any other flag only closes the
            // dialog.
            if (flag == SelectDialog.CONFIRM && !TextUtils.isEmpty(msg)) {
                if (target != null) {
                    target.setText(msg);
                }
                if (callback != null) {
                    callback.onCallback(msg);
                }
            }
        });
        activity.addContentView(dialog, fullParams());
    }

    /**
     * 标签多选（性格、兴趣），确认后回调以 # 连接的所选标签
     */
    public void selectCharacter(Activity activity, List<String> allTag, List<String> checkTag, String title,
                                CallbackString callback) {
        if (activity == null) {
            return;
        }
        // A null checked list becomes an empty list, so the dialog always receives a list.
        List<String> checked = checkTag != null ? checkTag : new ArrayList<>();
        TagDialog dialog = new TagDialog(activity, allTag, checked, title);
        dialog.setOnCallback((type, selectList) -> {
            remove(dialog);
            // Type 1 is treated as confirm. For example, selecting a and b reports "a#b", and an
            // empty or null selection reports an empty string.
            if (type == 1 && callback != null) {
                callback.onCallback(TextUtils.join("#", selectList == null ? new ArrayList<String>() : selectList));
            }
        });
        activity.addContentView(dialog, fullParams());
    }

    /**
     * 选择生日，确认后写到 target 并回调
     */
    public void selectBirth(Activity activity, TextView target, CallbackString callback) {
        if (activity == null) {
            return;
        }
        DatePickerView dateView = new DatePickerView(activity, target);
        dateView.setDateCallback((times, key) -> {
            remove(dateView);
            // The picker formats the chosen values through combinationTime. That same string is
            // both shown in the target and reported.
            if (key == DatePickerView.CONFIRM && times != null) {
                String birth = dateView.combinationTime(times);
                if (target != null) {
                    target.setText(birth);
                }
                if (callback != null) {
                    callback.onCallback(birth);
                }
            }
        });
        activity.addContentView(dateView, fullParams());
    }

    /**
     * 选择家乡，确认后写到 target 并保存到资料
     */
    public void selectLocation(Activity activity, TextView target) {
        if (activity == null) {
            return;
        }
        String city = target != null ? target.getText().toString() : "";
        LocationPickerView pickerView = new LocationPickerView(activity, city);
        pickerView.setDateCallback((selectCity, tag) -> {
            remove(pickerView);
            if (tag == LocationPickerView.CONFIRM && !TextUtils.isEmpty(selectCity)) {
                // Picking the city already shown returns without saving anything.
                if (selectCity.equals(city)) {
                    return;
                }
                if (target != null) {
                    target.setText(selectCity);
                }
                // The new hometown is saved right away here, while the other pickers only report
                // their choice through the callback.
                EditInfoManager.getInstance().updateInfo(activity, "n", selectCity, -1);
            }
        });
        activity.addContentView(pickerView, fullParams());
    }

    /**
     * 播放语音签名：播放中显示 playView、倒计秒数，播完恢复
     */
    public void playVoice(Activity activity, TextView lengthTv, int voiceTime, View playView, View pauseView,
                          String voiceUrl) {
        // Any earlier playback and countdown are stopped first, even when the new url is empty.
        stopPlayer();
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // The player is stored before preparing, so a stop during asynchronous preparation still
        // releases it.
        mediaPlayer = player;
        try {
            player.setDataSource(voiceUrl);
            // Playback and the countdown begin only after asynchronous preparation has finished.
            player.setOnPreparedListener(mp -> {
                mp.start();
                startCountDown(lengthTv, voiceTime);
            });
            // On completion the player is released, the full length is shown again, playView is
            // hidden and pauseView is shown.
            player.setOnCompletionListener(mp -> {
                stopVoice(lengthTv, voiceTime);
                if (playView != null) {
                    playView.setVisibility(View.GONE);
                }
                if (pauseView != null) {
                    pauseView.setVisibility(View.VISIBLE);
                }
            });
            // Errors reset the views the same way as completion does.
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtil.d("语音签名播放失败：" + what + " " + extra);
                stopVoice(lengthTv, voiceTime);
                if (playView != null) {
                    playView.setVisibility(View.GONE);
                }
                if (pauseView != null) {
                    pauseView.setVisibility(View.VISIBLE);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.d("语音签名播放失败：" + e.getMessage());
            stopVoice(lengthTv, voiceTime);
        }
    }

    /**
     * 停止播放，时长恢复为总秒数
     */
    public void stopVoice(TextView lengthTv, int voiceTime) {
        stopPlayer();
        if (lengthTv != null) {
            // Shows the total seconds followed by two single quotes; for example, 15 becomes 15''.
            lengthTv.setText(voiceTime + "''");
        }
    }

    private void startCountDown(TextView lengthTv, int voiceTime) {
        // A one-element array lets the anonymous Runnable change the counter.
        final int[] left = {voiceTime};
        countDown = new Runnable() {
            @Override
            public void run() {
                if (lengthTv != null) {
                    // For voiceTime 3, the text shows 3, 2, 1 and 0 at one-second steps, and then
                    // posting stops. The count follows elapsed time, not the player's position.
                    lengthTv.setText(left[0] + "''");
                }
                if (left[0] > 0) {
                    left[0]--;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(countDown);
    }

    private void stopPlayer() {
        // Pending ticks are removed, so an old countdown cannot keep writing to the text view.
        if (countDown != null) {
            handler.removeCallbacks(countDown);
            countDown = null;
        }
        if (mediaPlayer != null) {
            // stop throws IllegalStateException in states where it is not allowed, such as before
            // a data source is set. That exception is ignored so release still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
