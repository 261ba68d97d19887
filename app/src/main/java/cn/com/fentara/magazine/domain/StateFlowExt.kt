package cn.com.fentara.magazine.domain

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** View state (a StateFlow) and one-off view events (a SharedFlow of event lists) of a ViewModel. */

fun <S> MutableStateFlow<S>.setState(reducer: S.() -> S) {
    value = value.reducer()
}

suspend fun <S> MutableStateFlow<S>.setStateSuspend(reducer: suspend S.() -> S) {
    value = value.reducer()
}

/** Calls [action] with the part [prop1] picks out of the state, each time that part changes, while [owner] is started. */
fun <S, A> StateFlow<S>.observeState(owner: LifecycleOwner, prop1: (S) -> A, action: (A) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            map { prop1(it) }.distinctUntilChanged().collect { action(it) }
        }
    }
}

fun <S, A, B> StateFlow<S>.observeState(
    owner: LifecycleOwner,
    prop1: (S) -> A,
    prop2: (S) -> B,
    action: (A, B) -> Unit
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            map { Pair(prop1(it), prop2(it)) }.distinctUntilChanged().collect { (a, b) -> action(a, b) }
        }
    }
}

@Suppress("FunctionName")
fun <E> SharedFlowEvents(): MutableSharedFlow<List<E>> = MutableSharedFlow()

suspend fun <E> MutableSharedFlow<List<E>>.setEvent(vararg events: E) {
    emit(events.toList())
}

/**
 * Hands each event to [action], in order, while [owner] is started. The collector stays subscribed
 * while [owner] is stopped (paused, not cancelled), so an event sent then waits for it to start again.
 */
fun <E> SharedFlow<List<E>>.observerEvent(owner: LifecycleOwner, action: (E) -> Unit) {
    owner.lifecycleScope.launchWhenStarted {
        collect { events -> events.forEach(action) }
    }
}

@JvmName("observerEventOf")
fun <E> observerEvent(flow: SharedFlow<List<E>>, owner: LifecycleOwner, action: (E) -> Unit) =
    flow.observerEvent(owner, action)
