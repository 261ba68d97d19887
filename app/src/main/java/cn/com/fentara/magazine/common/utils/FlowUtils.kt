package cn.com.fentara.magazine.common.utils

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Counts down from [from] to [to], both included: [from] at once, then one step each [interval].
 */
fun countDownFlow(from: Long, to: Long = 0L, interval: Duration = 1.seconds): Flow<Long> = flow {
    for (value in from downTo to) {
        emit(value)
        if (value != to) delay(interval)
    }
}

/**
 * Goes round the list without end, one item each [period]; an empty list gives nothing.
 */
fun <T> List<T>.listLoopFlow(period: Duration): Flow<T> = flow {
    if (isEmpty()) return@flow
    while (true) {
        for (item in this@listLoopFlow) {
            emit(item)
            delay(period)
        }
    }
}
