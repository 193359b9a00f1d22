/*
 * Handles the list response, which is logged as a ranking request. Code 0 sends the data to the
 * callback as a success. Code 2 goes to SettingUtil.dealWithError, and other codes become
 * failures. Both callback paths carry tag 3.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.CommentInfoResponds
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.utils.SettingUtil

internal class FindPresenterRequestCommentInfoDisposableClosure<T>(private val context: Activity,private val callback: RequestCallback) :
    Consumer<HttpResult<CommentInfoResponds>> {

    override fun accept(result: HttpResult<CommentInfoResponds>) {
        LogUtil.d("榜单请求返回结果:"+result.code)
        when{
            result.code != 0 -> {
                when(result.code){
                    // On code 2 the callback gets nothing, so the caller sees neither a success
                    // nor a failure.
                    2 -> SettingUtil.dealWithError(result.code,result.code,context,result.msg)
                    else -> callback.onFail(result.msg,result.code,3)
                }
            }
            else -> callback.onSuccess(result.data,result.msg,result.code,3)
        }
    }
}
