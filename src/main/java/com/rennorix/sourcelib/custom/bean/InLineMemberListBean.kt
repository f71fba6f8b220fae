/*
 * List of member items whose overrides all just call ArrayList, so it behaves as a plain
 * ArrayList.
 */
package com.rennorix.sourcelib.custom.bean

class InLineMemberListBean : java.util.ArrayList<InLineMemberListBeanItem>() {
	override fun remove(element: InLineMemberListBeanItem): Boolean {

		return super.remove(element)
	}

	/**
	 * Matching uses the item's data-class equals, which covers constructor fields only, so items
	 * differing just in mute or camera count as equal.
	 */
	override fun contains(element: InLineMemberListBeanItem): Boolean {

		return super.contains(element)
	}

	override fun indexOf(element: InLineMemberListBeanItem): Int {

		return super.indexOf(element)
	}

	override fun lastIndexOf(element: InLineMemberListBeanItem): Int {

		return super.lastIndexOf(element)
	}

	override fun removeAt(index: Int): InLineMemberListBeanItem {

		return super.removeAt(index)
	}

	override val size: Int
		get() = super.size
}
