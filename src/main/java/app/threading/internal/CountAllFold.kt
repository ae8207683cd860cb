/*
 * Fold step that counts ThreadContextElement entries: if the fold starts from 0, one such element
 * yields the element itself, a second yields 2 and a third 3. Any other element leaves the
 * accumulator unchanged.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object CountAllFold : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            val count = countOrElement as? Int ?: 1
            return if (count == 0) element else count + 1
        }

        return countOrElement
    }
}
