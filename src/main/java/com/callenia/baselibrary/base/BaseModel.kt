/*
 * Base model that acts as a lifecycle observer; subclasses may override the empty IModel onDestroy
 * hook.
 */
package com.callenia.baselibrary.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

open class BaseModel : IModel, LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        // Unregisters itself once its owner reaches ON_DESTROY.
        owner.lifecycle.removeObserver(this@BaseModel)
    }

    override fun onDestroy() {
    }
}
