/*
 * Tests for ad binder pieces. ask marshals one call with the target's interface token, an optional
 * Bundle and a code, then returns the reply. The native ad test checks each code against the
 * Mapper field behind it. Other tests cover a signal generator with local and remote callbacks,
 * notifying impressions once per listener, and a delayed runner that zzq.zzbmd.zzbml pauses and
 * resumes.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.*;

import com.google.android.gms.ads.internal.zzq;
import com.google.android.gms.internal.ads.zzauu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    /**
     * Interface descriptor that the callback binder enforces on incoming calls.
     */
    static final String CB = "com.google.android.gms.ads.internal.signals.ISignalCallback";

    static Parcel ask(IBinder binder, int code, Bundle event) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The token comes from the binder's own descriptor, so its interface check passes.
        data.writeInterfaceToken(binder.getInterfaceDescriptor());
        if (event != null) ParcelCodec.writeParcelable(data, event);
        // An unhandled code makes transact return false, which ask turns into null; the code 20
        // check relies on this.
        if (!binder.transact(code, data, reply, 0)) return null;
        // readException throws any exception the binder wrote and moves past the reply header, so
        // callers read the result next.
        reply.readException();
        return reply;
    }

    @Test
    public void nativeAdAnswersEveryCodeFromItsMapper() throws Exception {
        AppInstallAdDelegate.Mapper m = new AppInstallAdDelegate.Mapper();
        AppInstallAdDelegate ad = new AppInstallAdDelegate(m, "19");
        // Each string asset is set to the text of the code that should return it, so code 3 must
        // answer the headline "3"; code 19 returns the adapter class name given to the
        // constructor.
        m.headline = "3"; m.body = "5"; m.callToAction = "7"; m.store = "9"; m.price = "10";
        m.starRating = 4.5; m.images = Arrays.asList("i"); m.extras.putInt("x", 7);
        for (int code : new int[] {3, 5, 7, 9, 10, 19}) assertEquals("" + code, ask(ad, code, null).readString());
        BinderStub[] b = new BinderStub[5];
        // Five distinct binder objects, so assertSame proves each code hands back its own field.
        for (int i = 0; i < 5; i++) b[i] = new SignalGeneratorImpl();
        m.adWrapper = b[0]; m.icon = b[1]; m.videoController = b[2]; m.adChoicesInfo = b[3]; m.adapterWrapper = b[4];
        int[] binderCodes = {2, 6, 13, 17, 18};
        for (int i = 0; i < 5; i++) assertSame(b[i], ask(ad, binderCodes[i], null).readStrongBinder());
        // Code 8 gives the star rating, 4 the images list and 11 the extras Bundle.
        assertEquals(4.5, ask(ad, 8, null).readDouble(), 0);
        assertEquals(m.images, ask(ad, 4, null).readArrayList(null));
        assertEquals(7, ParcelCodec.readParcelable(ask(ad, 11, null), Bundle.CREATOR).getInt("x"));
        Bundle event = new Bundle();
        event.putInt("e", 1);
        // Code 14 reports a click with the event Bundle and 16 a touch without one, which the
        // mapper stores as null.
        ask(ad, 14, event);
        ask(ad, 16, null);
        assertEquals(1, m.clicks.get(0).getInt("e"));
        assertNull(m.touches.get(0));
        // Code 15 records an impression and answers 1; once code 12 has destroyed the ad it
        // answers 0. Code 20 is not handled, so ask gives null.
        assertEquals(1, ask(ad, 15, event).readInt());
        ask(ad, 12, null);
        assertEquals(0, ask(ad, 15, event).readInt());
        assertNull(ask(ad, 20, null));
    }

    /**
     * A signal callback that can be reached either directly or through a binder transaction.
     */
    static class Callback extends Binder implements SignalCallback {
        String signals;

        Callback(boolean local) {
            // Attaching the interface makes this object the local implementation for CB; without
            // it, calls have to go through onTransact.
            if (local) attachInterface(this, CB);
        }

        public void onSuccess(String signals) {
            this.signals = signals;
        }

        public IBinder asBinder() {
            return this;
        }

        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(CB);
            // The transaction path prefixes the signals, so the test can tell which path delivered
            // them.
            onSuccess("remote " + data.readString());
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void signalGeneratorUsesLocalCallbackAndProxiesRemoteOne() throws Exception {
        for (boolean local : new boolean[] {true, false}) {
            Callback callback = new Callback(local);
            SignalGeneratorImpl generator = new SignalGeneratorImpl();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(generator.getInterfaceDescriptor());
            // Arguments in order: a null binder, the request parameters, then the callback.
            data.writeStrongBinder(null);
            ParcelCodec.writeParcelable(data, new zzauu("unit/1", "banner"));
            data.writeStrongBinder(callback);
            assertTrue(generator.transact(1, data, Parcel.obtain(), 0));
            // The parameters arrive as a URL-encoded query string, so the slash in unit/1 becomes
            // %2F.
            assertEquals((local ? "" : "remote ") + "ad_unit_id=unit%2F1&format=banner", callback.signals);
        }
    }

    @Test
    public void impressionNotifierNotifiesEachListenerOnce() throws Exception {
        int[] counts = new int[2];
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Both listeners run on one single-thread executor.
        ImpressionNotifier notifier = new ImpressionNotifier(new HashSet<>(Arrays.asList(
                new ListenerHolder<ImpressionListener>(() -> counts[0]++, executor),
                new ListenerHolder<ImpressionListener>(() -> counts[1]++, executor))));
        notifier.notifyImpressionOnce();
        notifier.notifyImpressionOnce();
        // Shut down and wait so every queued listener call has run before the counts are read;
        // even after two notify calls, each count must be one.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertArrayEquals(new int[] {1, 1}, counts);
    }

    @Test
    public void delayedRunnerKeepsTimeLeftAcrossPause() throws Exception {
        // The exact remaining-delay checks rely on SystemClock.sleep advancing the time the runner
        // reads by exactly the amount slept.
        PausableDelayedRunner runner = new PausableDelayedRunner(new ScheduledThreadPoolExecutor(1), new SystemTimeSource());
        CountDownLatch ran = new CountDownLatch(1);
        runner.schedule(500, ran::countDown);
        SystemClock.sleep(200);
        // Pausing through the registry stops the countdown: 500 scheduled minus 200 elapsed leaves
        // 300.
        zzq.zzbmd.zzbml.setActive(false);
        assertEquals(300, runner.remainingDelay);
        // Time spent paused does not count against the delay.
        SystemClock.sleep(1000);
        zzq.zzbmd.zzbml.setActive(true);
        // Resuming schedules the task again with no more than the 300 ms that were left.
        assertTrue(runner.pendingTask.getDelay(TimeUnit.MILLISECONDS) <= 300);
        SystemClock.sleep(100);
        zzq.zzbmd.zzbml.setActive(false);
        // Another 100 ms pass before the next pause, leaving 200.
        assertEquals(200, runner.remainingDelay);
        zzq.zzbmd.zzbml.setActive(true);
        // Once resumed, the task runs on the executor's thread in real time, well inside five
        // seconds.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
