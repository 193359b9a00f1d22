package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.Order
import com.google.gson.reflect.TypeToken

// Gson 反序列化 List<Order> 用的类型标记
class HomeActivityInitViewClosure3 internal constructor() : TypeToken<List<Order>>()
