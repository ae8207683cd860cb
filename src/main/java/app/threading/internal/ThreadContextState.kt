/*
 * Fixed-size scratch record: values and elementStates are parallel arrays filled in step, and
 * count is the next free slot.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadContextState(val context: CoroutineContext, size: Int) {
    var count = 0
    val values: Array<Any?> = arrayOfNulls(size)
    val elementStates: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
}
