@file:JvmName("ResultKt")

package cn.com.fentara.magazine.model

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded
	get() = this is Result.Success && data != null

/**
 * `true` if [Result] is of type [Error], or of type [Success] holding null [Success.data].
 */
val Result<*>.error
	get() = this is Result.Error || (this is Result.Success && data == null)

/**
 * Returns the data if this is a [Result.Success] holding non-null data, otherwise [fallback].
 *
 * @param fallback the value to return otherwise.
 */
inline infix fun <T> Result<T>.successOr(fallback: T): T {
	// Success(null) also gives the fallback, e.g. Success(null) successOr 0 returns 0.
	return when (this) {
		is Result.Success<T> -> data ?: fallback
		else -> fallback
	}
}

/**
 * Null for Error, Loading, or a Success holding null.
 */
val <T> Result<T>.data: T?
	get() = (this as? Result.Success<T>)?.data

/** [data] in the function forms callers use. */
@JvmName("dataOf")
fun <T> Result<T>.getData(): T? = data

@JvmName("dataOfResult")
fun <T> getData(result: Result<T>): T? = result.data


/*
 * resp LiveData
 */
fun <T: Any> Result<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
	// Error and Loading leave the current value untouched; setting value must happen on the main
	// thread.
	if(this is Result.Success) liveData.value = data
}

fun <T: Any> Result<T>.updateOnSuccess(stateFlow: MutableStateFlow<T?>) {
	if(this is Result.Success) stateFlow.value = data
}
