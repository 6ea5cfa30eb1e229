/*
 * Checks DoubleCheckProvider's caching: a counted delegate shows two get() calls share one result
 * and rewrapping returns the same provider, and a re-entrant delegate shows a conflicting nested
 * result is rejected.
 */
package scope

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DoubleCheckProviderTest {
    @Test
    fun delegateRunsOnceAndItsValueIsKept() {
        var calls = 0
        val provider = DoubleCheckProvider.of(InjectionProvider { Any().also { calls++ } })
        assertSame(provider.get(), provider.get())
        assertEquals(1, calls)
        assertSame(provider, DoubleCheckProvider.of(provider as InjectionProvider))
    }

    @Test
    fun recursiveCallWithAnotherValueThrows() {
        lateinit var provider: javax.inject.Provider<*>
        var calls = 0
        // The nested get() finds calls already at 1 and returns one Any(); the outer run then
        // returns a different one.
        provider = DoubleCheckProvider.of(InjectionProvider { if (calls++ == 0) provider.get(); Any() })
        val error = runCatching { provider.get() }.exceptionOrNull()
        assertTrue(error is IllegalStateException && error.message!!.startsWith("Scoped provider was invoked recursively"))
    }
}
