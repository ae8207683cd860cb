/*
 * Fold step that returns the first ThreadContextElement it meets. Once one is found it is kept and
 * later elements are ignored; null means none has been seen yet.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object FindThreadContextElement : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return found ?: element as? ThreadContextElement<*>
    }
}
