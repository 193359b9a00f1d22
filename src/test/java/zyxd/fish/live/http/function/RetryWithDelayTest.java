/*
 * Checks RetryWithDelay on a virtual clock. A failing Observable counts its subscriptions, and
 * retryWhen resubscribes only for connection failures.
 */
package zyxd.fish.live.http.function;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

/** 请求仅在网络失败时重试三次，间隔 3 秒 */
public class RetryWithDelayTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // The scheduler handler is global, so without this reset later tests would keep the frozen
        // clock.
        RxJavaPlugins.reset();
    }

    private TestObserver<Object> request(Exception failure, AtomicInteger tries) {
        // Delays on the computation scheduler now run on clock and move forward only through
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        return Observable.error(failure).doOnSubscribe(d -> tries.incrementAndGet())
                .retryWhen(new RetryWithDelay()).test();
    }

    @Test
    public void aRequestWithNoConnectionIsTriedFourTimesThenFails() {
        AtomicInteger tries = new AtomicInteger();
        TestObserver<Object> result = request(new ConnectException("refused"), tries);
        // Just before the first 3 s delay ends, only the first attempt has run.
        clock.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
        assertEquals(1, tries.get());
        // By 12999 ms, retries have fired at 3000, 6000 and 9000 ms, giving four attempts before
        // the error passes through.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, tries.get());
        result.assertError(ConnectException.class);
    }

    @Test
    public void otherErrorsAreNotRetried() {
        AtomicInteger tries = new AtomicInteger();
        TestObserver<Object> result = request(new IllegalStateException("bad answer"), tries);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(1, tries.get());
        result.assertError(IllegalStateException.class);
    }
}
