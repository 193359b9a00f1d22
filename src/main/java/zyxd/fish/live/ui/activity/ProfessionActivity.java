/*
 * Lets the user pick a profession from two lists. The first list holds the categories from
 * ProfessionManager's map in its iteration order, and tapping a category fills the second list
 * with that category's professions. Each category row carries a checked and an unchecked TextView,
 * and clickCheckTv and clickUnCheckTv hold the pair currently shown as checked, so the next
 * category tap can swap it back. Tapping a profession saves it through EditInfoManager, records it
 * in Constants.profession and closes the page.
 */
package zyxd.fish.live.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.manager.ProfessionManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * @describe  更改职业
 */
public class ProfessionActivity extends AppCompatActivity {
    /**
     * The checked and unchecked label pair of the currently selected category. It is null until a
     * category is selected and is cleared again by back().
     */
    private TextView clickCheckTv = null , clickUnCheckTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.profession_layout);
        ZyBaseAgent.cacheActivity(this);
        initTopView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered with ZyBaseAgent on every resume as well as in onCreate.
        ZyBaseAgent.cacheActivity(this);
    }

    private void initTopView(){
        AppUtils.setTransBg(this);
        LinearLayout statuesBarHeightLayout = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statuesBarHeightLayout.getLayoutParams();
        // The top spacer is given the status bar's height so the title bar sits below the status
        // bar.
        layoutParams.height = AppUtils.getStatusBarHeight(this);
        statuesBarHeightLayout.setLayoutParams(layoutParams);

        AppUtil.initBackView(ProfessionActivity.this, "请选择职业", 0, false, new EventCallback() {
            @Override
            public void callback(EventType t) {
                back();
            }
        });
    }

    private void loadData(){
        LinkedHashMap<String, List<String>> professionMap = ProfessionManager.getInstance().getProfession();
        // The category named "不限" is selected at start. If the map has no such key, nothing is
        // checked and the profession list stays empty until a tap.
        loadProfessionType(professionMap , "不限");
    }
    /***
     * 加载职业类型
     */
    private void loadProfessionType(LinkedHashMap<String, List<String>> professionMap , String selectProfession){
        LinearLayout parent = findViewById(R.id.professionTypeParent);
        Set<String> typeSet = professionMap.keySet();
        for(final String proTypeName : typeSet){
            View rootView = getLayoutInflater().inflate(R.layout.profession_type_item_view , null , false);
            final TextView cancelCheckTv = rootView.findViewById(R.id.professionTypeCheck);
            final TextView cancelUnCheckTv = rootView.findViewById(R.id.professionTypeUnCheck);
            cancelCheckTv.setText(proTypeName);
            cancelUnCheckTv.setText(proTypeName);

            // The preselected category loads its professions right away, the same way a tap would.
            if(proTypeName.equals(selectProfession)){
                clickCheckTv = cancelCheckTv;
                clickUnCheckTv = cancelUnCheckTv;
                loadProfession(professionMap.get(proTypeName) , proTypeName);
                cancelUnCheckTv.setVisibility(View.GONE);
                cancelCheckTv.setVisibility(View.VISIBLE);
            }else{
                cancelUnCheckTv.setVisibility(View.VISIBLE);
                cancelCheckTv.setVisibility(View.GONE);
            }

            // Only the unchecked label gets a listener, so tapping the category that is already
            // selected does nothing. Tapping another category hides the previous checked label,
            // shows that row's unchecked label and makes this row the selection.
            cancelUnCheckTv.setOnClickListener(view -> {
                if(clickCheckTv != null){
                    clickCheckTv.setVisibility(View.GONE);
                }
                if(clickUnCheckTv != null){
                    clickUnCheckTv.setVisibility(View.VISIBLE);
                }
                loadProfession(professionMap.get(proTypeName) , proTypeName);
                clickCheckTv = cancelCheckTv;
                clickUnCheckTv = cancelUnCheckTv;
                cancelCheckTv.setVisibility(View.VISIBLE);
                cancelUnCheckTv.setVisibility(View.GONE);
            });
            parent.addView(rootView);
        }
    }

    /**
     * 加载职业
     */
    private void loadProfession(List<String> professionLists , final String typeName){
        // A category with no list leaves the previously shown professions in place.
        if(professionLists == null){
            return;
        }
        LinearLayout parent = findViewById(R.id.professionNameParent);
        // Clearing first makes a category switch replace the list instead of appending to it.
        parent.removeAllViews();
        for(final String proName : professionLists){
            View proView = getLayoutInflater().inflate(R.layout.profession_name_item_view , null , false);
            TextView professionNameTv = proView.findViewById(R.id.professionName);
            professionNameTv.setText(proName);
            parent.addView(proView);

            professionNameTv.setOnClickListener(view -> {
                // The "不限" entry saves the category name itself; any other entry saves the
                // profession name.
                if("不限".equals(proName)){ //赋予类型名称
                    // Example: if Constants.profession already equals the category name, tapping
                    // "不限" skips the update call but still stores the value and closes the page.
                    if(!typeName.equals(Constants.profession)){//防止不必要的接口调用
                        EditInfoManager.getInstance().updateInfo(this , "o", typeName, -1);
                    }
                    Constants.profession = typeName;
                }else{//赋予职业名称
                    if(!proName.equals(Constants.profession)){//防止不必要的接口调用
                        EditInfoManager.getInstance().updateInfo(this , "o",proName, -1);
                    }
                    Constants.profession = proName;
                }
                back();
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * The selection fields are cleared before finishing, which drops the references to this page's
     * row views.
     */
    private void back(){
        if(clickCheckTv != null){
            clickCheckTv = null;
        }
        if(clickUnCheckTv != null){
            clickUnCheckTv = null;
        }
        this.finish();
    }
}
