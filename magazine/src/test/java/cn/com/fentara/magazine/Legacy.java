package cn.com.fentara.magazine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.fentara.magazine.backend.LegacyBackend;

import java.util.function.BooleanSupplier;

/** Shared setup of the magazine program's tests: the backend stand-in, and waiting for its answers. */
final class Legacy {
    private static boolean started;

    private Legacy() {
    }

    /** Starts the backend once for this test JVM's program classes (before URLConfig loads). */
    static void backend() {
        if (!started) {
            LegacyBackend.start(0);
            started = true;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), or fails after 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
