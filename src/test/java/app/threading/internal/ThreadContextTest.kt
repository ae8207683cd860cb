/*
 * Checks the thread context helpers with Element, which records each update and restore in log and
 * keeps its value in the values map. It also checks PriorityHeap through Node, which records the
 * index and heap assigned to it. JUnit creates a new instance for each test, so log and values
 * start empty every time.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadContextTest {
    private val log = ArrayList<String>()
    private val values = HashMap<String, String?>()

    /** Sets its name to its value on this thread while a coroutine runs; each has its own key. */
    inner class Element(private val name: String, private val value: String) : ThreadContextElement<String?> {
        // A new key object for each instance lets several Elements share one context; with a
        // shared key, each added Element would replace the one before it.
        override val key = object : CoroutineContext.Key<Element> {}

        override fun updateThreadContext(context: CoroutineContext): String? {
            log += "update $name"
            // HashMap.put returns the previous value, or null when the name had none, and that
            // value becomes the state handed back on restore.
            return values.put(name, value)
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) {
            log += "restore $name"
            // Stores null rather than removing the entry, which the final map of the reverse-order
            // test expects.
            values[name] = oldState
        }
    }

    @Test
    fun noElementGivesMarkerAndRestoresNothing() {
        // CoroutineName is an element but not a ThreadContextElement, so both contexts count as
        // having no thread context elements.
        for (context in listOf(EmptyCoroutineContext, CoroutineName("plain"))) {
            val state = updateThreadContext(context, null)
            assertSame(NO_THREAD_ELEMENTS_MARKER, state)
            restoreThreadContext(context, state)
        }
        assertEquals(emptyList<String>(), log)
    }

    @Test
    fun oneElementIsSetAndRestored() {
        values["a"] = "before"
        val context = CoroutineName("plain") + Element("a", "inside")
        val state = updateThreadContext(context, null)
        assertEquals("inside", values["a"])
        restoreThreadContext(context, state)
        assertEquals("before", values["a"])
    }

    @Test
    fun severalElementsAreRestoredInReverseOrder() {
        val context = Element("a", "1") + CoroutineName("plain") + Element("b", "2") + Element("c", "3")
        val state = updateThreadContext(context, null)
        assertEquals(mapOf("a" to "1", "b" to "2", "c" to "3"), values)
        restoreThreadContext(context, state)
        // The CoroutineName between the Elements is skipped, and restores run in the opposite
        // order to updates.
        assertEquals(listOf("update a", "update b", "update c", "restore c", "restore b", "restore a"), log)
        assertEquals(mapOf("a" to null, "b" to null, "c" to null), values)
    }

    class Node(val value: Int) : HeapNode, Comparable<Node> {
        private var position = -1
        private var owner: PriorityHeap<*>? = null
        override fun setIndex(newIndex: Int) { position = newIndex }
        override fun index() = position
        override fun setHeap(newHeap: PriorityHeap<*>?) { owner = newHeap }
        override fun heap() = owner
        override fun compareTo(other: Node) = value.compareTo(other.value)
    }

    /** The nodes still in the heap hold the indexes 0 until size, each no smaller than its parent. */
    private fun assertHeapValid(heap: PriorityHeap<Node>, nodes: List<Node>, size: Int) {
        // Keying by index drops duplicates, so two nodes that claim one index leave a key missing
        // and fail the set check.
        val byIndex = nodes.filter { it.heap() === heap }.associateBy { it.index() }
        assertEquals((0 until size).toSet(), byIndex.keys)
        // The parent of index i is (i - 1) / 2; for i = 4, that is 1.
        for (i in 1 until size) assertTrue(byIndex.getValue((i - 1) / 2) <= byIndex.getValue(i))
    }

    @Test
    fun priorityHeapKeepsSmallestFirstAndIndexesRight() {
        val heap = PriorityHeap<Node>()
        val nodes = listOf(1, 5, 2, 6, 7, 3, 4, 9, 8).map(::Node)
        nodes.forEach(heap::add)
        assertEquals(1, heap.peek()!!.value)
        assertHeapValid(heap, nodes, 9)

        // The last node (8) moves into the removed one's place and sifts down; then 4 moves under 2 and sifts up.
        val five = nodes[1]
        assertSame(five, heap.removeAt(five.index()))
        assertEquals(-1, five.index())
        assertNull(five.heap())
        assertHeapValid(heap, nodes, 8)
        assertSame(nodes[3], heap.removeAt(nodes[3].index()))
        assertHeapValid(heap, nodes, 7)

        // generateSequence stops at the first null, so polling ends once the heap is empty; 5 and
        // 6 were removed, which leaves seven values.
        val polled = generateSequence { heap.poll()?.value }.toList()
        assertEquals(listOf(1, 2, 3, 4, 7, 8, 9), polled)
        assertTrue(heap.isEmpty)
        assertNull(heap.peek())
    }
}
