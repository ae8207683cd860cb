/*
 * Fold step that calls updateThreadContext on each ThreadContextElement and stores the returned
 * old value and the element at the same slot, then advances count. Folding more such elements than
 * the arrays hold makes the store throw ArrayIndexOutOfBoundsException.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object UpdateThreadContextState : (ThreadContextState, CoroutineContext.Element) -> ThreadContextState {
    override fun invoke(state: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
        if (element is ThreadContextElement<*>) {
            val contextElement = element as ThreadContextElement<Any?>
            val oldValue = contextElement.updateThreadContext(state.context)
            state.values[state.count] = oldValue
            state.elementStates[state.count++] = contextElement
        }

        return state
    }
}
