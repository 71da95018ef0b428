/*
 * Checks that RecreateActivityTask recreates a live activity and leaves a finishing one alone.
 * Counted counts onCreate calls in a static field. The main looper is idled after each run, so
 * anything the task posted there has run before the count is read.
 */
package com.zennotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** RecreateActivityTask, the small part that needs an Android runtime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsSmallViewTest {

    public static class Counted extends Activity {
        /**
         * The field is static, so it counts creates across every Counted instance in this class.
         */
        static int creates;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            creates++;
        }
    }

    @Test
    public void recreateSkipsAFinishingActivity() {
        Activity first = Robolectric.setupActivity(Counted.class);
        new RecreateActivityTask(first).run();
        shadowOf(Looper.getMainLooper()).idle();
        // One create comes from setup and one from the recreation.
        assertEquals(2, Counted.creates);
        Activity other = Robolectric.setupActivity(Counted.class);
        other.finish();
        new RecreateActivityTask(other).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The third create is the second activity's setup. The finished activity was not created
        // again.
        assertEquals(3, Counted.creates);
    }
}
