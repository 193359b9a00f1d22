/*
 * Checks connectivity on each received broadcast and posts a NetworkChangeEvent to the default
 * EventBus.
 */
package zyxd.fish.live.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.callenia.baselibrary.utils.NetWorkUtil

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.utils.Preference

/**
 * 监听网络变化
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    
    private var hasNetwork: Boolean by Preference("has_network", true)
    
    override fun onReceive(context: Context, intent: Intent) {
        val isConnected = NetWorkUtil.isNetworkConnected(context)
        //网络状态变化结果,上次有网络现在没有，上次没有网络现在有了
        if (isConnected ){
            // A reconnect is posted only if hasNetwork (the has_network preference, default true)
            // is false, and this class never writes it.
            if(isConnected != hasNetwork){
                EventBus.getDefault().post(NetworkChangeEvent(isConnected))
            }
        }else{
            // Every disconnect is posted, repeated ones included.
            EventBus.getDefault().post(NetworkChangeEvent(isConnected))
        }
    }
}
