/*
 * Installs the thread context elements of a coroutine context on the current thread and later puts
 * the previous values back; the state that updateThreadContext returns must be passed to
 * restoreThreadContext with the same context. No elements give NO_THREAD_ELEMENTS_MARKER, an Int
 * count gives a ThreadContextState filled by folding, and any other state is used as a single
 * element.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Returned as the old state when the context holds no thread context elements
val NO_THREAD_ELEMENTS_MARKER = Symbol("NO_THREAD_ELEMENTS")

val countAllFold: (Any?, CoroutineContext.Element) -> Any? = CountAllFold

val findThreadContextElement: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    FindThreadContextElement

val updateThreadContextState: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState =
    UpdateThreadContextState

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS_MARKER) return

    if (oldState is ThreadContextState) {
        // Runs backwards, so the element updated last is restored first.
        for (index in oldState.elementStates.indices.reversed()) {
            oldState.elementStates[index]!!.restoreThreadContext(context, oldState.values[index])
        }
    } else {
        val element = context.fold(null, findThreadContextElement) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips counting the context again.
    val state = oldState ?: context.fold(0, countAllFold)
    return if (state == 0) NO_THREAD_ELEMENTS_MARKER
    else if (state is Int) context.fold(ThreadContextState(context, state), updateThreadContextState)
    else (state as ThreadContextElement<Any?>).updateThreadContext(context)
}
