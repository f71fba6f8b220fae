/*
 * A vote list kept as an ArrayList of VoteListBeanItem; every member below only forwards to the
 * ArrayList behaviour and adds nothing of its own.
 */
package com.rennorix.sourcelib.custom.bean

class VoteListBean : ArrayList<VoteListBeanItem>() {
    override val size: Int
        get() = super.size

    override fun contains(element: VoteListBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VoteListBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VoteListBeanItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Same result as removeAt: returns the removed item and throws for an index outside 0 until
     * size.
     */
    fun remove_2(index: Int): VoteListBeanItem {
        return super.removeAt(index)
    }

    override fun remove(element: VoteListBeanItem): Boolean {
        return super.remove(element)
    }


    override fun removeAt(index: Int): VoteListBeanItem {
        return super.removeAt(index)
    }
}
