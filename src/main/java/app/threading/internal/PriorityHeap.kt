/*
 * Binary min-heap stored in an array, where the node at slot i has children at 2i+1 and 2i+2. add
 * and removeAt restore order by sifting, and every move goes through swap, so each node's stored
 * index matches its slot. A node links to this heap until it is removed. Only poll takes a lock.
 */
package app.threading.internal

class PriorityHeap<T : HeapNode> where T : Comparable<T>{
    var heap: Array<T?>? = null
    @Volatile
    private var _size: Int = 0

    fun add(node: T) {
        node.setHeap(this)
        var stack = heap
        if (stack == null) {
            stack = arrayOfNulls<HeapNode>(4) as Array<T?>
            heap = stack
        } else if (_size >= stack.size) {
            // A full array doubles in size; for example, 4 slots grow to 8 when the fifth node
            // arrives.
            heap = stack.copyOf(_size * 2)
        }
        heap!![_size] = node
        node.setIndex(_size)
        _size++

        siftUp(_size - 1)
    }

    fun peek(): T? = heap?.get(0)

    val isEmpty: Boolean
        get() = _size == 0

    // removes at specified index from the heap
    fun removeAt(index: Int): T {
        val stack = heap!!
        var i = index
        _size--
        if (i < _size) {
            swap(i, _size)
            // The last node now fills slot i. If it is smaller than its parent it moves up;
            // otherwise it sinks toward its smaller child.
            val j = (i - 1) / 2
            if (i > 0 && stack.get(i)!! < stack.get(j)!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    val left = 2 * i + 1
                    if (left >= _size) break
                    val right = left + 1
                    var minIdx = left
                    if (right < _size && heap!!.get(right)!! < heap!!.get(left)!!)
                        minIdx = right
                    if (heap!![i]!! <= heap!![minIdx]!!) break
                    swap(i, minIdx)
                    i = minIdx
                }
            }
        }

        // The removed node now sits at the old last slot, so it is unlinked, given index -1 and
        // cleared from the array.
        val result = stack.get(_size)
        result!!.setHeap(null)
        result.setIndex(-1)
        stack[_size] = null
        return result
    }

    fun poll(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val stack = heap!!
            // The parent of slot i is (i-1)/2; for example, slots 3 and 4 share parent 1.
            val parentIndex = (i - 1) / 2
            if (stack[parentIndex]!! <= stack[i]!!) break
            swap(i, parentIndex)
            i = parentIndex
        }
    }

    fun swap(i: Int, j: Int) {
        val stack = heap!!
        val iValue = stack[j]!!
        val jValue = stack[i]!!
        stack[i] = iValue
        stack[j] = jValue
        iValue.setIndex(i)
        jValue.setIndex(j)
    }
}
