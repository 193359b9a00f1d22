/*
 * Checks that BeautyActivity's two options, chosen with lin_mp and lin_mb, share the one
 * white_rosy_process bar yet keep separate values (33 and 70). The values must survive the page
 * closing and a new page opening from the same home screen.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyxd.fish.live.R;

/** 从"我的"打开美颜设置，保留所设的值 */
@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    @Test
    public void theBeautySettingsKeepTheirValuesForTheNextVisit() {
        HomeActivity home = MineSteps.mine("13900031501", "小橙", 0);
        BeautyActivity beauty = MineSteps.open(home, "美颜设置", BeautyActivity.class);
        beauty.findViewById(R.id.lin_mp).performClick();
        ((SeekBar) beauty.findViewById(R.id.white_rosy_process)).setProgress(33);
        beauty.findViewById(R.id.lin_mb).performClick();
        ((SeekBar) beauty.findViewById(R.id.white_rosy_process)).setProgress(70);
        beauty.finish();

        BeautyActivity again = MineSteps.open(home, "美颜设置", BeautyActivity.class);
        SeekBar bar = again.findViewById(R.id.white_rosy_process);
        // Switching options must reload that option's value into the shared bar, so each check
        // follows its own click.
        again.findViewById(R.id.lin_mp).performClick();
        assertEquals(33, bar.getProgress());
        again.findViewById(R.id.lin_mb).performClick();
        assertEquals(70, bar.getProgress());
    }
}
