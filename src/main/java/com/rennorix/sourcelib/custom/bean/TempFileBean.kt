/*
 * A list of TempFileBeanItem whose size, remove and removeAt overrides simply pass through to
 * ArrayList.
 */
package com.rennorix.sourcelib.custom.bean

class TempFileBean : ArrayList<TempFileBeanItem>(){
    override val size: Int
        get() = super.size

    override fun remove(element: TempFileBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): TempFileBeanItem {
        return super.removeAt(index)
    }
}
