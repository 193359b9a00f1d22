/*
 * Adds four abstract overloads of a to V2TXLivePlayerObserver, told apart only by parameter types;
 * concrete subclasses must implement each one.
 */
package com.tencent.live2.impl.a;

import android.os.Bundle;

import com.tencent.live2.V2TXLivePlayerObserver;

/**
 * Player event listener abstract class
 */
public abstract class a extends V2TXLivePlayerObserver {

    public abstract void a(int code);

    public abstract void a(int eventId, Bundle params);

    public abstract void a(Bundle status);

    public abstract void a(String msg);
}
