/*
 * Checks that PrefStore reads and writes typed keys through index operators backed by a named
 * preferences file. A missing string key reads as null, stored string and int values read back,
 * and a second store opened on the same file name sees them too.
 */
package app.prefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefStoreTest {

    private val store = PrefStore(RuntimeEnvironment.getApplication(), "test.pref")

    @Test
    fun typedKeysRoundTripAndMissingKeyIsNull() {
        val state = StringPrefKey("onboarding_state")
        val version = IntPrefKey("last_used_version")
        assertNull(store[state])
        store[state] = "onboarding_passed"
        store[version] = 22
        assertEquals("onboarding_passed", store[state])
        assertEquals(22, store[version])
        // a second store on the same file sees the values
        assertEquals(22, PrefStore(RuntimeEnvironment.getApplication(), "test.pref")[version])
    }
}
