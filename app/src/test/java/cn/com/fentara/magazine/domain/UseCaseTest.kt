/*
 * Checks how calling a UseCase wraps its execute. A value becomes Result.Success, and a thrown
 * exception becomes Result.Error carrying it. A null return also becomes Result.Error, for which
 * getData gives null. Half covers each case: 4 gives Success(2), -1 throws, and 3 is odd so it
 * returns null.
 */
package cn.com.fentara.magazine.domain

import cn.com.fentara.magazine.model.Result
import cn.com.fentara.magazine.model.getData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UseCaseTest {
    private class Half : UseCase<Int, Int>(Dispatchers.Default) {
        override suspend fun execute(parameters: Int): Int? = when {
            parameters < 0 -> throw IllegalArgumentException("negative")
            parameters % 2 == 1 -> null
            else -> parameters / 2
        }
    }

    @Test
    fun resultIsSuccessErrorOnThrowAndErrorWithoutValue() = runBlocking {
        assertEquals(Result.Success(2), Half()(4))

        val thrown = Half()(-1)
        assertTrue(thrown is Result.Error && thrown.exception is IllegalArgumentException)

        val none = Half()(3)
        assertTrue(none is Result.Error)
        assertNull(none.getData())
    }
}
