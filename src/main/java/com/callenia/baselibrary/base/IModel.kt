/*
 * Contract for models: a single teardown hook, onDestroy, taking no arguments.
 */
package com.callenia.baselibrary.base

interface IModel {
    fun onDestroy()
}
