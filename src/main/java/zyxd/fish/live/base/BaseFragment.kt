/*
 * Base fragment that inflates its layout, runs initView once the view exists, and calls lazyLoad
 * once per view lifetime. Whichever comes last, onViewCreated or a visible hint, triggers the
 * load; destroying the view rearms it. The loading dialog is created on demand from the host
 * activity.
 */
package zyxd.fish.live.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.loading.MyLoadView
import zyxd.fish.live.data.CacheData

/**
 * Fragment 基类：加载 [attachLayoutRes] 布局，视图创建后执行 [initView]，首次可见时执行 [lazyLoad]
 */
abstract class BaseFragment : Fragment() {

    private var isViewPrepared = false

    private var hasLoadData = false

    private var loadingDialog: MyLoadView? = null

    val mUserId: Long
        @JvmName("mUserId") get() = CacheData.mUserId

    fun getMUserId(): Long = mUserId

    val mOssPath: String
        @JvmName("mOssPath") get() = CacheData.mOssPath

    fun getMOssPath(): String = mOssPath

    /** Fragment 布局 */
    abstract fun attachLayoutRes(): Int

    /** 初始化控件 */
    abstract fun initView()

    /** 首次显示时加载数据 */
    abstract fun lazyLoad()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(attachLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepared = true
        initView()
        lazyLoadIfPrepared()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadIfPrepared()
        }
    }

    private fun lazyLoadIfPrepared() {
        @Suppress("DEPRECATION")
        if (userVisibleHint && isViewPrepared && !hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewPrepared = false
        // Resetting both flags means a recreated view, for example on return from the back stack,
        // loads again.
        hasLoadData = false
        hideLoadingDialog()
    }

    private fun dialog(): MyLoadView? {
        val activity = activity ?: return null
        // Cached after first creation; returns null while detached, so callers silently skip the
        // dialog.
        return loadingDialog ?: MyLoadView(activity).also { loadingDialog = it }
    }

    /** 设置加载框文字 */
    fun setDialogText(text: String) {
        dialog()?.setTitle(text)
    }

    fun showLoadingDialog() {
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        val dialog = dialog() ?: return
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoadingDialog() {
        // Never creates a dialog just to hide it.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
