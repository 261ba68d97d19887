package cn.com.fentara.magazine.domain

import cn.com.fentara.magazine.model.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * One piece of business logic. [invoke] runs [execute] on [coroutineDispatcher] and hands back a
 * [Result]: a value as [Result.Success]; a throw, or no value, as [Result.Error].
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                execute(parameters)?.let { Result.Success(it) }
                    ?: Result.Error(NullPointerException("${this@UseCase.javaClass.simpleName} gave no result"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    protected abstract suspend fun execute(parameters: P): R?
}
