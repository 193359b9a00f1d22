/*
 * Adds to V2TXLivePusherObserver eight abstract overloads of a, which differ only in parameter
 * types, and one abstract b; concrete subclasses must implement all nine.
 */
package com.tencent.live2.impl.a;

import android.os.Bundle;

import com.tencent.live2.V2TXLivePusherObserver;

/**
 * Pusher event listener abstract class
 */
public abstract class b extends V2TXLivePusherObserver {

    public abstract void a(int code);

    public abstract void a(int eventId, Bundle params);

    public abstract void a(Bundle status);

    public abstract void a(String msg);

    /**
     * An int argument selects a(int) over this overload, so only a long argument reaches it.
     */
    public abstract void a(long timestamp);

    public abstract void a(String name, int code);

    public abstract void a(String name, boolean flag);

    public abstract void a(String name, int code, boolean flag);

    public abstract void b(int code);
}
