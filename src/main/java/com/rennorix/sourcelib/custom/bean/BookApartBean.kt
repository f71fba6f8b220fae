/*
 * A typed list of BookApartBeanItem entries; each override only delegates to ArrayList, so it
 * behaves exactly like a plain ArrayList.
 */
package com.rennorix.sourcelib.custom.bean

class BookApartBean : ArrayList<BookApartBeanItem>(){
    override val size: Int get() = super.size
    override fun contains(element: BookApartBeanItem): Boolean = super.contains(element)
    override fun indexOf(element: BookApartBeanItem): Int = super.indexOf(element)
    override fun lastIndexOf(element: BookApartBeanItem): Int = super.lastIndexOf(element)

    /**
     * Removes only the first match, using data-class equality, which also compares the mutable
     * parent_s flag.
     */
    override fun remove(element:BookApartBeanItem):Boolean = super.remove(element)
    override fun removeAt(index: Int): BookApartBeanItem = super.removeAt(index)


}
