/*
 * A mutable ArrayList of sign-in items; each override only forwards to the ArrayList
 * implementation.
 */
package com.rennorix.sourcelib.custom.bean

class MeetInSignBean : ArrayList<MeetInSignBeanItem>(){
    override fun remove(element: MeetInSignBeanItem): Boolean {
        return super.remove(element)
    }

    /**
     * Kotlin's removeAt already compiles to JVM remove(int), so this overload needs another JVM
     * name to avoid a signature clash.
     */
    @JvmName("removeIndex")
    fun remove(index:Int):MeetInSignBeanItem{
        return removeAt(index)
    }

    override fun contains(element: MeetInSignBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: MeetInSignBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MeetInSignBeanItem): Int {
        return super.lastIndexOf(element)
    }

}
