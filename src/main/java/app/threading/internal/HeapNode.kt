/*
 * Contract that lets PriorityHeap record each node's array slot and owning heap.
 */
package app.threading.internal

interface HeapNode {
    fun setIndex(newIndex: Int)

    fun index(): Int

    fun setHeap(newHeap: PriorityHeap<*>?)

    fun heap(): PriorityHeap<*>?
}
