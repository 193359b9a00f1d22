/*
 * Runs a dedicated GL thread. run() creates the EGL context and a current offscreen surface,
 * publishes a Handler under lock, then loops. Other threads wait for that Handler to post GL work,
 * and call halt() to end the loop.
 */
package com.quavatro.ikcvcamera.gles;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * 渲染线程：持有 EGL 上下文（先以 1x1 离屏表面为当前表面），在线程上执行渲染任务
 */
public class IKCVGLThread extends Thread {

    private final Object lock = new Object();
    private Handler handler;
    private EglCore egl;
    private OffscreenSurface offscreen;

    public IKCVGLThread() {
        super("IKCVGLThread");
    }

    @Override
    public void run() {
        Looper.prepare();
        egl = new EglCore();
        offscreen = new OffscreenSurface(egl, 1, 1);
        offscreen.makeCurrent();
        synchronized (lock) {
            handler = new Handler(Looper.myLooper());
            lock.notifyAll();
        }
        Looper.loop();
        // Reached only after the loop quits, so the EGL objects are freed on the thread that made
        // them current.
        offscreen.release();
        egl.release();
    }

    private Handler handler() {
        synchronized (lock) {
            // Waits in 100 ms slices until run() publishes the Handler. Re-checking isAlive keeps
            // callers from blocking forever on a thread that died or never started; in that case
            // null is returned.
            while (handler == null && isAlive()) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up; both callers treat null as "not
                    // running" and do nothing.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }
    }

    public void runOnRenderThread(Runnable runnable) {
        Handler h = handler();
        if (h != null) {
            h.post(runnable);
        }
    }

    /**
     * 在渲染线程的上下文上为 surface 建窗口表面
     */
    public WindowSurface createSurfaceWindow(Surface surface, int width, int height) {
        return new WindowSurface(egl, surface, false);
    }

    public EglCore getEgl() {
        return egl;
    }

    /**
     * 结束渲染线程的消息循环
     */
    public void halt() throws InterruptedException {
        Handler h = handler();
        if (h != null) {
            // quitSafely lets messages that are already due run before the loop ends.
            h.getLooper().quitSafely();
        }
    }
}
