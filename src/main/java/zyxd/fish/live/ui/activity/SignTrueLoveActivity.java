/*
 * A screen for editing the love declaration. The current text arrives in the editSign intent extra
 * and fills the edit box and the counter. Every edit refreshes newSign and the "n/30" counter.
 * Save rejects empty text with a toast, submits only when the text differs from the original, and
 * then closes the screen. Back closes without saving.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.utils.Constants;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * 编辑真爱宣言
 */
public class SignTrueLoveActivity extends AppCompatActivity {

    private String newSign; //新的宣言
    private String sign;//原来的宣言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_true_love);
        sign = getIntent().getStringExtra("editSign");
        initContentView();
    }

    private void initContentView() {
        // 返回
        ((RelativeLayout) findViewById(R.id.editBack)).setOnClickListener(v -> finish());

        TextView editSignCount = findViewById(R.id.editSignCount);
        EditText editSignEdit = findViewById(R.id.editSignEdit);
        if (!TextUtils.isEmpty(sign)) {
            editSignEdit.setText(sign);
            editSignCount.setText(sign.length() + "/30");
        }
        // Seeding newSign with the original means that saving without edits compares equal strings
        // and just closes. If the extra is missing, both values are null and save shows the
        // empty-text toast.
        newSign = sign;
        editSignEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newSign = AppUtil.getEditText(editSignEdit);
                // getEditText may return null, which is counted as 0, so typing "hi" shows "2/30".
                editSignCount.setText((newSign == null ? 0 : newSign.length()) + "/30");
            }
        });

        ((RelativeLayout) findViewById(R.id.editSave)).setOnClickListener(v -> {
            if (TextUtils.isEmpty(newSign)) {
                AppUtil.showToast(SignTrueLoveActivity.this, "请填写真爱宣言");
                return;
            }
            // newSign is non-null here because the isEmpty check passed. equals returns false for
            // a null sign, so a first declaration is always submitted.
            if (!newSign.equals(sign)) {
                // 内容发生变化进行提交
                Constants.trueLoveSign = newSign;
                // The static copy is set just before updateInfo is called with the field key "f",
                // the new text and -1.
                EditInfoManager.getInstance().updateInfo(SignTrueLoveActivity.this, "f", newSign, -1);
            }
            // finish() runs right after the optional submit, so the screen closes whether or not
            // anything was sent.
            finish();
        });
    }
}
