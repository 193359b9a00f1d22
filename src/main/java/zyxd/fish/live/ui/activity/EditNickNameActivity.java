/*
 * An Android screen for editing the user's nickname. It reads the starting value from the
 * launching intent, pre-fills an edit box, and keeps a "n/10" counter and the save button's
 * colours in step with the typed text. On save, a changed non-empty value is written to
 * Constants.nickName and passed to EditInfoManager before the screen closes. The fields sign (the
 * starting value) and newSign (the latest typed value) are shared by the text watcher and the save
 * click handler.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * 编辑昵称
 */
public class EditNickNameActivity extends AppCompatActivity {

    /**
     * Set to sign during setup when sign is non-empty, then refreshed from the edit box after
     * every text change.
     */
    private String newSign; //新的昵称
    /**
     * Taken from the "editNickName" extra, so it is null when the extra is absent.
     */
    private String sign;//原来的昵称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nick_name_view);
        // Must be read before initContentView, which pre-fills the box and compares against this
        // value.
        sign = getIntent().getStringExtra("editNickName");
        initTopView();
        initContentView();
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        AppUtils.setTransBg(EditNickNameActivity.this);
        LinearLayout topStatuesBar = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topStatuesBar.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(this);
        topStatuesBar.setLayoutParams(layoutParams);
    }

    /**
     * 初始化内容视图
     */
    private void initContentView() {

        // 返回
        ((RelativeLayout) findViewById(R.id.editBack)).setOnClickListener(v -> back());

        RelativeLayout relativeLayout = findViewById(R.id.editSave);
        relativeLayout.setOnClickListener(v -> {

            // With no starting nickname, any non-empty entry is submitted, and an empty one just
            // closes the screen without a toast.
            if (TextUtils.isEmpty(sign)) {
                if (!TextUtils.isEmpty(newSign)) {
                    // 有内容
                    Constants.nickName = newSign;
                    EditInfoManager.getInstance().updateInfo(EditNickNameActivity.this, "b", newSign, -1);
                }
                back();
                return;
            }

            // Example: sign "Tom". If the text is still "Tom", nothing is submitted and the screen
            // closes. If the box is empty, a toast is shown and the screen stays open.
            if (!sign.equals(newSign)) {
                // 内容发生变化进行提交，新昵称不能为空
                if (TextUtils.isEmpty(newSign)) {
                    AppUtil.showToast(EditNickNameActivity.this, "请填写昵称");
                    return;
                }
                Constants.nickName = newSign;
                EditInfoManager.getInstance().updateInfo(EditNickNameActivity.this, "b", newSign, -1);
            }
            back();
        });


        // 编辑内容
        TextView editSignCount = findViewById(R.id.editSignCount);
        TextView editSaveTv = findViewById(R.id.editSaveTv);
        EditText editSignEdit = findViewById(R.id.editSignEdit);

        // The watcher is added only after this setText, so the pre-fill does not fire it. That is
        // why newSign and the counter are set here by hand.
        if (!TextUtils.isEmpty(sign)) {
            editSignEdit.setText(sign);
            newSign = sign;
            editSignCount.setText(sign.length() + "/10");
        }
        editSignEdit.addTextChangedListener(getTextChangeListener(editSignEdit, editSignCount, relativeLayout, editSaveTv));

        ImageView editSignClear = findViewById(R.id.editSignClear);
        editSignClear.setOnClickListener(v -> {
            // Clearing the box fires afterTextChanged, which empties newSign, shows "0/10" and
            // greys the save button.
            editSignEdit.setText("");
            editSignEdit.setHint("在此写下您的昵称～");
        });
    }

    /**
     * 更新监听
     */
    private TextWatcher getTextChangeListener(EditText editSignEdit, TextView editSignCount, RelativeLayout editSave, TextView editSaveTv) {
        return new TextWatcher() {
            // Whatever the counter shows here is overwritten in afterTextChanged, which sets the
            // final total length.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 即将变化
                editSignCount.setText(count + "/10");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 正在变化
                editSignCount.setText(count + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //已经变化
                // 有内容才可以保存
                newSign = AppUtil.getEditText(editSignEdit);

                // The button only looks enabled when the text is non-empty and differs from sign.
                // The click handler still makes its own checks.
                if (TextUtils.isEmpty(newSign)) {
                    editSignCount.setText("0/10");
                    editSaveTv.setTextColor(Color.parseColor("#999999"));
                    editSave.setBackgroundResource(R.mipmap.save_uncheck_bg);
                } else {
                    editSignCount.setText(newSign.length() + "/10");
                    // Example: sign "Tom". Typing "Tomy" shows white text on save_bg, and deleting
                    // back to "Tom" greys the button again.
                    if (!newSign.equals(sign)) {
                        editSaveTv.setTextColor(Color.parseColor("#ffffff"));
                        editSave.setBackgroundResource(R.mipmap.save_bg);
                    } else {
                        // 没有发生变化
                        editSaveTv.setTextColor(Color.parseColor("#999999"));
                        editSave.setBackgroundResource(R.mipmap.save_uncheck_bg);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Shared exit path for the back arrow, save and the system back key. It resets both nickname
     * fields before finishing.
     */
    private void back() {
        sign = null;
        newSign = null;
        finish();
    }


}
