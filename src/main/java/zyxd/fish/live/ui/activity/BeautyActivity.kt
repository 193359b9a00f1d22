/*
 * Shows a live camera preview through a TXLivePusher and lets the user tune twelve face-beauty
 * settings, passing each frame's texture through an IKCVTextureCustomProcess before the pusher
 * uses it. Twelve tabs choose which setting one shared slider edits: the chosen slot number is
 * kept in type, and each slot's slider value lives in CacheData.beauty1 to beauty12. A slider
 * change goes through beauty(), which stores the value and calls beautyWhite, smooth or reshape.
 * Each of those builds a JSON parameter string and posts applyParams to _glThread through
 * runOnRenderThread. The processor is created in the first frame callback, which then replays all
 * twelve stored values, and a Beauty event resets them to fixed defaults.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.callenia.baselibrary.bean.AnchorRoomInfo
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.OpenRedInfo
import com.quavatro.ikcvcamera.IKCVTextureCustomProcess
import com.quavatro.ikcvcamera.gles.IKCVGLThread
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Beauty
import zyxd.fish.live.mvp.contract.LiveContract
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MSeekBar

/**
 * Among the interface callbacks at the end of the class, only beauty() has a body. The working
 * path runs through initView, the slider listener, beauty() and the three parameter setters.
 */
class BeautyActivity : BaseActivity(), LiveContract.View {

    /**
     * Created on first access, which happens in initView. The same pusher owns the camera preview
     * and the frame callback, and onDestroy stops it.
     */
    private val mLivePusher: TXLivePusher by lazy { TXLivePusher(this) }
    /**
     * Only auto-adjusted bitrate is set on this config before initView hands it to the pusher.
     */
    private val mLivePushConfig: TXLivePushConfig by lazy { TXLivePushConfig() } // 创建 推流配置
    private val mDialogHelper: DialogHelper by lazy { DialogHelper() }

    /**
     * Render thread that receives every applyParams call. It is built with the activity, started
     * in initView, and halted only from onTextureDestoryed when a processor exists.
     */
    private val _glThread = IKCVGLThread()

    /**
     * Stays null until the first frame callback creates it. Every posted parameter runnable reads
     * it with ?. at run time, so a value whose runnable runs while it is still null is dropped
     * rather than queued.
     */
    var mCustomProcess: IKCVTextureCustomProcess? = null
    /**
     * Holds the output texture id from processTexture1, which the same callback returns to the
     * pusher.
     */
    var textureOutputID = 0
    /**
     * Gate for the one-time processor setup in onTextureCustomProcess. That callback sets it to
     * false, and nothing in this class sets it back to true.
     */
    var onepd = true //第一次
    /**
     * Slot number 1 to 12 that the slider currently edits. The tab click listeners set it, and the
     * slider listener reads it when calling beauty(). It starts at 1 to match the slider being
     * loaded from CacheData.beauty1 below.
     */
    var type = 1
    /**
     * Wires the screen in this order: start the GL thread, configure the pusher, set up the reset
     * controls and the twelve tabs, attach the slider listener, install the frame callback, and
     * finally start the camera preview.
     */
    override fun initView() {
        AppUtil.initBackView(this, "美颜设置", 0, true, null)
        // Started before any code can post parameter work through runOnRenderThread, because the
        // slider listener and frame callback that post such work are attached further down.
        _glThread.start()
        // The config is set on the pusher here, well before startCameraPreview at the end of
        // initView.
        mLivePushConfig.setAutoAdjustBitrate(true)
        mLivePusher.setConfig(mLivePushConfig) // 应用 TXLivePushConfig
        // Both reset controls open the same dialog. The reset values themselves are written by
        // Beauty_cz when a Beauty event reaches that subscriber.
        findViewById<ImageView>(R.id.beauty_cz1).setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)
        }
        findViewById<TextView>(R.id.beauty_cz2).setOnClickListener {
            mDialogHelper.showBeauty_CZ(this)
        }

        // Loads slot 1's stored value to match type = 1. The change listener is not attached yet,
        // so this call cannot reach beauty().
        findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty1)
        // Tab 1 (lin_mb) selects slot 1, which beauty() sends as whitening through beautyWhite.
        // Every tab handler follows the same pattern: set type, load that slot's stored value into
        // the shared slider, then repaint all twelve icons and labels so only the chosen tab looks
        // selected.
        findViewById<LinearLayout>(R.id.lin_mb).setOnClickListener {
            // type is assigned before setProgress. If the progress change is reported to the
            // slider listener, beauty() then writes the loaded value back into the same slot. With
            // the order reversed, going from tab 1 at 60 to tab 2 stored at 80 would copy 80 into
            // beauty1.
            type = 1
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty1)
            // The clicked tab gets its icon with the 2 suffix and every other tab gets its plain
            // icon. All twelve are set each time, so the previous selection never has to be
            // tracked.
            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb2)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            // #5B1EFF marks the selected label, and the other eleven labels are reset to white.
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 2 (lin_mp) selects slot 2, which beauty() sends as beauty_smooth through smooth().
        findViewById<LinearLayout>(R.id.lin_mp).setOnClickListener {
            type = 2
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty2)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp2)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 3 (lin_sl) selects slot 3, which beauty() sends as reshape index 0, key
        // reshape_facethin.
        findViewById<LinearLayout>(R.id.lin_sl).setOnClickListener {
            type = 3
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty3)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl2)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 4 (lin_dy) selects slot 4, sent as reshape index 1, key reshape_eyeenlarge.
        findViewById<LinearLayout>(R.id.lin_dy).setOnClickListener {
            type = 4
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty4)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy2)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 5 (lin_xl) selects slot 5, sent as reshape index 5, key reshape_facelittle.
        findViewById<LinearLayout>(R.id.lin_xl).setOnClickListener {
            type = 5
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty5)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl2)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 6 (lin_zl) selects slot 6, sent as reshape index 7, key reshape_facenarrow. Slot
        // numbers and reshape indexes do not run in the same order.
        findViewById<LinearLayout>(R.id.lin_zl).setOnClickListener {
            type = 6
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty6)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl2)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 7 (lin_et) selects slot 7, sent as reshape index 2, key reshape_forehead.
        findViewById<LinearLayout>(R.id.lin_et).setOnClickListener {
            type = 7
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty7)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et2)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 8 (lin_sb) selects slot 8, sent as reshape index 3, key reshape_nosethin.
        findViewById<LinearLayout>(R.id.lin_sb).setOnClickListener {
            type = 8
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty8)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb2)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 9 (lin_zx) selects slot 9, sent as reshape index 4, key reshape_mouth.
        findViewById<LinearLayout>(R.id.lin_zx).setOnClickListener {
            type = 9
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty9)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx2)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 10 (lin_xb) selects slot 10, sent as reshape index 6, key reshape_chin.
        findViewById<LinearLayout>(R.id.lin_xb).setOnClickListener {
            type = 10
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty10)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb2)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 11 (lin_seg) selects slot 11, sent as reshape index 8, key reshape_cheek.
        findViewById<LinearLayout>(R.id.lin_seg).setOnClickListener {
            type = 11
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty11)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg2)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#5B1EFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Tab 12 (lin_sxeg) selects slot 12, sent as reshape index 9, key reshape_jaw, the last
        // entry of the reshape array.
        findViewById<LinearLayout>(R.id.lin_sxeg).setOnClickListener {
            type = 12
            findViewById<MSeekBar>(R.id.white_rosy_process).setProgress(CacheData.beauty12)

            findViewById<ImageView>(R.id.re_bg1).setImageResource(R.mipmap.beauty_ic_mb)
            findViewById<ImageView>(R.id.re_bg2).setImageResource(R.mipmap.beauty_ic_mp)
            findViewById<ImageView>(R.id.re_bg3).setImageResource(R.mipmap.beauty_ic_sl)
            findViewById<ImageView>(R.id.re_bg4).setImageResource(R.mipmap.beauty_ic_dy)
            findViewById<ImageView>(R.id.re_bg5).setImageResource(R.mipmap.beauty_ic_xl)
            findViewById<ImageView>(R.id.re_bg6).setImageResource(R.mipmap.beauty_ic_zl)
            findViewById<ImageView>(R.id.re_bg7).setImageResource(R.mipmap.beauty_ic_et)
            findViewById<ImageView>(R.id.re_bg8).setImageResource(R.mipmap.beauty_ic_sb)
            findViewById<ImageView>(R.id.re_bg9).setImageResource(R.mipmap.beauty_ic_zx)
            findViewById<ImageView>(R.id.re_bg10).setImageResource(R.mipmap.beauty_ic_xb)
            findViewById<ImageView>(R.id.re_bg11).setImageResource(R.mipmap.beauty_ic_seg)
            findViewById<ImageView>(R.id.re_bg12).setImageResource(R.mipmap.beauty_ic_sxeg2)
            findViewById<TextView>(R.id.beauty_text1).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text3).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text4).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text5).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text6).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text7).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text8).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text9).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text10).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text11).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<TextView>(R.id.beauty_text12).setTextColor(Color.parseColor("#5B1EFF"))
        }
        // One slider serves all twelve slots. Which slot a change lands in depends only on the
        // value of type at the moment the change is reported.
        findViewById<MSeekBar>(R.id.white_rosy_process)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // fromUser is ignored, so any progress change reported here is stored and applied,
                // whether it comes from a drag or from code. For example, progress 45 on tab 3
                // becomes CacheData.beauty3 = 45 and reshape_facethin 0.45.
                override fun onProgressChanged(seekBar: SeekBar?, process: Int, fromUser: Boolean) {
                    beauty(type, process)
                }

                // Touch start and stop need no handling, because every intermediate progress value
                // is already applied in onProgressChanged.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

        // Installed before startCameraPreview at the end of initView, so frames from the preview
        // pass through this callback.
        mLivePusher.setVideoProcessListener(object : TXLivePusher.VideoCustomProcessListener {
            // Receives the pusher's texture id and size and returns the id of the texture to use
            // in its place, here whatever processTexture1 produces.
            override fun onTextureCustomProcess(textureId: Int, width: Int, height: Int): Int {
                // Logs the texture size on every call of this callback.
                Log.e("videocaiji", "腾讯纹理尺寸$width-----$height")
                // The processor is built once, sized from the width and height of the first
                // texture seen. Later calls reuse it at that size.
                if (onepd) {
                    mCustomProcess = IKCVTextureCustomProcess(this@BeautyActivity)
                    mCustomProcess?.createGLResource(width, height)
                    onepd = false
                    // Re-sends all twelve stored values so the new processor matches CacheData.
                    // Slider changes made earlier may only have updated CacheData, because their
                    // runnables could have found mCustomProcess null. These setters post to
                    // _glThread, so the values take effect asynchronously, not inside this
                    // callback.
                    if (mCustomProcess != null) {
                        // 与 beauty() 中各档位对应的哈哈镜序号保持一致
                        beautyWhite(true, 0.01 * CacheData.beauty1)
                        smooth(true, 0.01 * CacheData.beauty2)
                        reshape(true, 0, 0.01 * CacheData.beauty3)
                        reshape(true, 1, 0.01 * CacheData.beauty4)
                        reshape(true, 5, 0.01 * CacheData.beauty5)
                        reshape(true, 7, 0.01 * CacheData.beauty6)
                        reshape(true, 2, 0.01 * CacheData.beauty7)
                        reshape(true, 3, 0.01 * CacheData.beauty8)
                        reshape(true, 4, 0.01 * CacheData.beauty9)
                        reshape(true, 6, 0.01 * CacheData.beauty10)
                        reshape(true, 8, 0.01 * CacheData.beauty11)
                        reshape(true, 9, 0.01 * CacheData.beauty12)

                    }
                }
                // Passes the incoming texture, its size and the constant 90 to the processor. The
                // returned id replaces the pusher's texture for this frame.
                textureOutputID = mCustomProcess?.processTexture1(
                    width,
                    height,
                    textureId,
                    90
                )!!
                return textureOutputID
            }

            // Runs when the pusher's texture is torn down. If a processor was ever created, it
            // frees the processor's GL resources and then stops _glThread.
            override fun onTextureDestoryed() {
                if (mCustomProcess != null) {
                    mCustomProcess?.destroyGLResource()
                    try {
                        // halt() can throw InterruptedException; it is caught and printed so the
                        // teardown callback still returns normally.
                        _glThread.halt()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

            // Face point results from the pusher are not used on this screen.
            override fun onDetectFacePoints(points: FloatArray?) {

            }
        })

        // Starts the camera preview into pusher_tx_cloud_view, after which the frame callback
        // above begins to receive textures.
        mLivePusher.startCameraPreview(findViewById(R.id.pusher_tx_cloud_view))
    }

    /**
     * Single entry point through which beautyWhite, smooth and reshape post their applyParams
     * calls, so every processor parameter change in this class runs on _glThread.
     */
    fun runOnRenderThread(runnable: Runnable) {
        _glThread.runOnRenderThread(runnable)
    }

    /**
     * 哈哈镜参数
     *
     * @param enable 开关 true:打开 false:关闭
     * @param index  控制哪个哈哈镜 参数范围0-9
     * @param num    值 范围0-1
     */
    fun reshape(enable: Boolean, index: Int, num: Double) {
        // The same directory under the app's external files dir is sent as both resource_path and
        // temp_path, matching the other two setters.
        val resource_path =
            (applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect")
        // Each call sends a fresh object holding only the two paths and one reshape key, so one
        // applyParams call carries one setting.
        val obj = JSONObject()
        try {
            obj.put("resource_path", resource_path)
            obj.put("temp_path", resource_path)
            // The key is looked up by index in the reshape array, so index 7 gives
            // reshape_facenarrow. An index outside 0 to 9 throws ArrayIndexOutOfBoundsException
            // here, which the JSONException catch below does not handle.
            obj.put(
                reshape[index],
                if (enable) num else 0
            )
            // The JSON is turned into a string on the calling thread, and only that string is
            // captured by the runnable handed to the render thread.
            val strParam = obj.toString()
            runOnRenderThread(Runnable {
                // 4003 and true are passed unchanged by all three setters, which differ only in
                // the JSON key they send.
                mCustomProcess?.applyParams(4003, true, strParam)
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Key names addressed by the index argument of reshape(). The order here fixes what each index
     * means, and the mappings in beauty(), Beauty_cz and the first-frame block all depend on it.
     * Its ten entries make 0 to 9 the valid indexes.
     */
    var reshape: Array<String> = arrayOf(
        "reshape_facethin",
        "reshape_eyeenlarge",
        "reshape_forehead",
        "reshape_nosethin",
        "reshape_mouth",
        "reshape_facelittle",
        "reshape_chin",
        "reshape_facenarrow",
        "reshape_cheek",
        "reshape_jaw"
    )

    /**
     * 美白
     *
     * @param Value 强度
     */
    fun beautyWhite(enable: Boolean, Value: Double) {
        // Builds the same path-plus-one-key JSON as reshape(), with key beauty_white. For example,
        // beautyWhite(true, 0.6) sends beauty_white 0.6 together with the two paths.
        val beauty_path =
            (applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect")
        val obj = JSONObject()
        try {
            obj.put("resource_path", beauty_path)
            obj.put("temp_path", beauty_path)
            // With enable false the key is still sent, with value 0, rather than left out.
            obj.put("beauty_white", if (enable) Value else 0)
            val strParam = obj.toString()
            // Posted rather than called directly, like every other parameter change in this class,
            // so it runs on _glThread and is skipped if mCustomProcess is null when it runs.
            runOnRenderThread(Runnable {
                mCustomProcess?.applyParams(4003, true, strParam)
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Smoothing counterpart of beautyWhite, with the same JSON shape and key beauty_smooth. It is
     * fed from slot 2, so slider value 80 arrives here as 0.8.
     */
    fun smooth(enable: Boolean, Value: Double) {
        val beauty_path =
            (applicationContext.getExternalFilesDir(null)?.absolutePath + File.separator + "handdetect")
        val obj = JSONObject()
        try {
            obj.put("resource_path", beauty_path)
            obj.put("temp_path", beauty_path)
            obj.put(
                "beauty_smooth",
                if (enable) Value else 0
            )
            val strParam = obj.toString()
            // Uses the same render-thread post and the same applyParams arguments as the other two
            // setters.
            runOnRenderThread(Runnable {
                mCustomProcess?.applyParams(4003, true, strParam)
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * EventBus delivers Beauty events to this method on the main thread. It overwrites all twelve
     * CacheData slots with fixed defaults and then re-sends every one of them to the processor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Beauty_cz(event: Beauty) {
        // These values become 0.6, 0.8, 0.45, 0.4, 0.34, 0.12, 0.6, 0.3, 0.6, 0.6, 0 and 0 after
        // the 0.01 factor below.
        CacheData.beauty1 = 60
        CacheData.beauty2 = 80
        CacheData.beauty3 = 45
        CacheData.beauty4 = 40
        CacheData.beauty5 = 34
        CacheData.beauty6 = 12
        CacheData.beauty7 = 60
        CacheData.beauty8 = 30
        CacheData.beauty9 = 60
        CacheData.beauty10 = 60
        CacheData.beauty11 = 0
        CacheData.beauty12 = 0
        // Uses the same slot-to-setter mapping as beauty() and the first-frame block; for example,
        // beauty6 = 12 goes to reshape index 7 as reshape_facenarrow 0.12. The slider is not moved
        // here, so it keeps showing its old position until a tab click reloads it from CacheData.
        beautyWhite(true, 0.01 * CacheData.beauty1)
        smooth(true, 0.01 * CacheData.beauty2)
        reshape(true, 0, 0.01 * CacheData.beauty3)
        reshape(true, 1, 0.01 * CacheData.beauty4)
        reshape(true, 5, 0.01 * CacheData.beauty5)
        reshape(true, 7, 0.01 * CacheData.beauty6)
        reshape(true, 2, 0.01 * CacheData.beauty7)
        reshape(true, 3, 0.01 * CacheData.beauty8)
        reshape(true, 4, 0.01 * CacheData.beauty9)
        reshape(true, 6, 0.01 * CacheData.beauty10)
        reshape(true, 8, 0.01 * CacheData.beauty11)
        reshape(true, 9, 0.01 * CacheData.beauty12)
    }

    /**
     * Stores the slider value in the slot for type and sends it, scaled by 0.01, to the matching
     * setter. For example, type 10 with process 35 sets CacheData.beauty10 = 35 and sends
     * reshape_chin 0.35.
     */
    override fun beauty(type: Int, process: Int) {
        // Runs on every call before the slot is chosen, including calls whose type matches no
        // branch.
        mLivePusher.beautyManager.setBeautyStyle(0)
        // Maps slot to setter: 1 is whitening and 2 is smoothing, while 3 to 12 go to reshape
        // indexes 0, 1, 5, 7, 2, 3, 4, 6, 8, 9. A type outside 1 to 12 stores and sends nothing,
        // because this when has no else branch.
        when (type) {
            1 -> {
                CacheData.beauty1 = process
                beautyWhite(true, 0.01 * process)
            }
            2 -> {
                CacheData.beauty2 = process
                smooth(true, 0.01 * process)
            }
            3 -> {
                CacheData.beauty3 = process
                reshape(true, 0, 0.01 * process)
            }
            4 -> {
                CacheData.beauty4 = process
                reshape(true, 1, 0.01 * process)
            }
            5 -> {
                CacheData.beauty5 = process
                reshape(true, 5, 0.01 * process)
            }
            6 -> {
                CacheData.beauty6 = process
                reshape(true, 7, 0.01 * process)
            }
            7 -> {
                CacheData.beauty7 = process
                reshape(true, 2, 0.01 * process)
            }
            8 -> {
                CacheData.beauty8 = process
                reshape(true, 3, 0.01 * process)
            }
            9 -> {
                CacheData.beauty9 = process
                reshape(true, 4, 0.01 * process)
            }
            10 -> {
                CacheData.beauty10 = process
                reshape(true, 6, 0.01 * process)
            }
            11 -> {
                CacheData.beauty11 = process
                reshape(true, 8, 0.01 * process)
            }
            12 -> {
                CacheData.beauty12 = process
                reshape(true, 9, 0.01 * process)
            }
        }

    }

    /**
     * Stops the camera preview and the pusher before the base class teardown runs.
     */
    override fun onDestroy() {
        mLivePusher.stopCameraPreview(true)
        mLivePusher.stopPusher()
        super.onDestroy()
    }

    /**
     * Returns the layout resource used for this screen.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.dialog_live_beauty2
    }

    /**
     * This callback and the interface methods after it have empty bodies, so any calls to them do
     * nothing on this screen.
     */
    override fun liveRoomIsClose() {

    }

    override fun showHint(msg: String) {

    }

    override fun showError(code: Int, msgCode: Int, msg: String) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun start() {
    }


    /**
     * Empty because all setup for this screen is done in initView.
     */
    override fun initData() {

    }

    override fun getLiveInfoSuccess(liveInfo: LiveInfo) {

    }

    override fun getLiveRedInfoSuccess(openredinfo: OpenRedInfo) {

    }

    override fun startLiveSuccess(anchorRoomInfo: AnchorRoomInfo) {

    }
    override fun exitCallBack(type: Int) {

    }


}
