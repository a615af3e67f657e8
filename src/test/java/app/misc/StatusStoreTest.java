/*
 * Checks under Robolectric that StatusStore keeps strings and longs in storage shared by every
 * instance built on the same application, with default values for unset keys and a remove that
 * accepts keys that were never set.
 */
package app.misc;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusStoreTest {

    @Test
    public void storesReadsAndRemovesAcrossInstances() {
        StatusStore store = new StatusStore(RuntimeEnvironment.getApplication());
        assertEquals("", store.getString("SUBS_COLUMN_STATUS"));
        assertEquals(0L, store.getLong("SUBS_COLUMN_EXPIRE_TIME"));
        store.putString("SUBS_COLUMN_STATUS", "active");
        store.putLong("SUBS_COLUMN_EXPIRE_TIME", 42L);
        // A second instance reads what the first one wrote, so the values live outside the object.
        StatusStore again = new StatusStore(RuntimeEnvironment.getApplication());
        assertEquals("active", again.getString("SUBS_COLUMN_STATUS"));
        assertEquals(42L, again.getLong("SUBS_COLUMN_EXPIRE_TIME"));
        again.remove("SUBS_COLUMN_STATUS");
        // Removing a key that was never written must not throw.
        again.remove("never_set");
        // The first instance sees the removal made through the second, because both read the same
        // storage.
        assertEquals("", store.getString("SUBS_COLUMN_STATUS"));
    }
}
