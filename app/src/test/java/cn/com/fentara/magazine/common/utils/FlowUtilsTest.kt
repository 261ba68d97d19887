/*
 * Checks that countDownFlow emits from its start down to its end, both included: 3 gives 3, 2, 1,
 * 0, and 8 to 7 gives two values. It also checks that listLoopFlow cycles forever, which is why
 * take(5) is needed, while an empty list completes with nothing.
 */
package cn.com.fentara.magazine.common.utils

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowUtilsTest {
    @Test
    fun countDownIncludesBothEndsAndLoopGoesRound() = runBlocking {
        assertEquals(listOf(3L, 2L, 1L, 0L), countDownFlow(3L, interval = 1.milliseconds).toList())
        assertEquals(listOf(8L, 7L), countDownFlow(8L, 7L, 1.milliseconds).toList())
        assertEquals(listOf("a", "b", "a", "b", "a"), listOf("a", "b").listLoopFlow(1.milliseconds).take(5).toList())
        assertEquals(emptyList<String>(), emptyList<String>().listLoopFlow(1.milliseconds).toList())
    }
}
