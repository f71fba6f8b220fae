/*
 * Lays out up to nine video views and their name labels inside a RelativeLayout as a fixed grid,
 * placing every child only by its left and top margins. The screen width and height are read into
 * top-level fields when the file's properties first initialise, and each cell size and offset is a
 * fraction of those fields passed through pt2px. addWebRtcViewOWT and addWebRtcView first store
 * the label texts and label TextViews in shared top-level lists. They then dispatch on the list
 * size to a per-count function, which adds each video and then its label. addWebRtcViewLayout
 * returns only the cell size for a given count and adds nothing.
 */
package com.rennorix.sourcelib.util.extensions

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.R
import org.webrtc.SurfaceViewRenderer

/**************************************获取屏幕宽度*************************************************/
val wm = CommonModule.appContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
// status bar height in pixels, added to the display height below
var heightStatus: Int = CommonModule.appContext!!.resources.getDimensionPixelSize(
    CommonModule.appContext!!.resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
)
/**
 * Display width as reported by the default display, read once when this file's top-level
 * properties initialise. It is a var, so every later layout uses whatever value it last holds.
 * With a 1080 wide display, two-column cells use 1080 / 2 = 540, and three-column cells use 1080 /
 * 3 = 360 with 1080 * 2 / 3 = 720 for the third column.
 */
var width1 = wm.defaultDisplay.width
/**
 * Display height with the status bar height added, so the grid is sized against the full screen
 * height. Every row height and label offset comes from this value. For a display height of 1920
 * and a status bar of 80 it is 2000, giving half rows of 1000 and third rows of 666.
 */
var height1 = wm.defaultDisplay.height + heightStatus

/**
 * Builds the params for one video cell. A null width or height becomes -1, RelativeLayout's
 * MATCH_PARENT, and any given value is passed through pt2px. With the defaults the cell fills the
 * parent at offset 0, 0, which is what the single-view layouts rely on.
 */
private fun getOneLayoutParams(
    width: Int? = null,
    height: Int? = null,
    left: Int = 0,
    top: Int = 0
): RelativeLayout.LayoutParams {
    val oneLayoutParams = RelativeLayout.LayoutParams(
        if (width == null) -1 else pt2px(width),
        if (height == null) -1 else pt2px(height)
    ).apply {
        // Right and bottom margins stay 0, and no alignment rules are added. RelativeLayout
        // therefore places the child at its top-left corner, shifted by the left and top margins,
        // so these two values alone fix the cell's position.
        setMargins(
            pt2px(left),
            pt2px(top),
            0,
            0
        )
    }

    return oneLayoutParams
}

/**
 * Builds params for a name label. Both sizes are -2, WRAP_CONTENT, so the label takes the size of
 * its text. It is positioned only by its left and top margins, which pass through pt2px like the
 * cell margins, so labels and cells share one coordinate scale.
 */
private fun getOneTextViewParams(
    left: Int = 0,
    top: Int = 0
): RelativeLayout.LayoutParams {
    val oneTextViewParams = RelativeLayout.LayoutParams(
        -2,
        -2
    ).apply {
        setMargins(
            pt2px(left),
            pt2px(top),
            0,
            0
        )
    }
    return oneTextViewParams
}

/**
 * Returns height1 for every RelativeLayout. The receiver is never read, so the value is the
 * display height plus the status bar, not the layout's own measured height.
 */
val RelativeLayout.videoHeight
    get() = height1

/***************************OWT多方视频布局*****************************/

var nameList = arrayListOf<String>()
/**
 * TextViews used as labels by the per-count functions, indexed in step with the video list. The
 * entry points replace this reference with the caller's list on each call. nameList, declared
 * above, holds the texts for those labels at the same indexes, so entry n of each list belongs to
 * video n.
 */
var name = arrayListOf<TextView>()

/**
 * Entry point for SurfaceViewRenderer lists; it refreshes the shared label state and then picks a
 * layout from the number of views. One view fills the parent with no label, and two to nine views
 * go to the matching grid function. Any other count, including an empty list, adds nothing.
 * Existing children are not removed first, so earlier views stay in the layout alongside the new
 * ones.
 */
fun RelativeLayout.addWebRtcViewOWT(
    webRtcViews: ArrayList<SurfaceViewRenderer>,
    tvName: ArrayList<TextView>,
    viewsName: ArrayList<String>
) {
    // Clearing first keeps nameList in step with this call's names. Without it, texts from an
    // earlier call would stay at the front, and the labels would show stale names.
    nameList.clear()
    nameList.safeAddAll(viewsName)
    // Stores the caller's list itself, so later changes the caller makes to tvName are seen by the
    // layout functions.
    name = tvName
    // The when is used as a statement. Sizes outside 1 to 9 match no branch and leave the layout
    // unchanged.
    when (webRtcViews.size) {
        // The single-view case never reads the name lists, so no label is shown even when a name
        // is supplied. The function returns Unit, so w holds nothing and is discarded.
        1 -> {
            val w = addOneOWTView(webRtcViews.first())
            w
        }
        // Each grid function walks the list in order with indexes 0 to size - 1. Its when
        // therefore covers every index the loop can produce for that count.
        2 -> add2OWTView(webRtcViews)
        3 -> add3OWTView(webRtcViews)
        4 -> add4OWTView(webRtcViews)
        5 -> add5OWTView(webRtcViews)
        6 -> add6OWTView(webRtcViews)
        7 -> add7OWTView(webRtcViews)
        8 -> add8OWTView(webRtcViews)
        9 -> add9OWTView(webRtcViews)
    }
}

/**
 * Adds the only view with default params, MATCH_PARENT in both directions and zero margins, so it
 * covers the whole layout.
 */
private fun RelativeLayout.addOneOWTView(
    webRtcView: View
) {
    val oneLayoutParams = getOneLayoutParams()
    addView(webRtcView, oneLayoutParams)


}

/**
 * Two views stacked vertically, each full width and half the height: index 0 at the top, index 1
 * starting at height1 / 2. Each label sits 50 in from the left. The top label is 150 above the
 * middle line, and the lower label is 50 below it. With height1 2000 the label tops are 850 and
 * 1050.
 */
private fun RelativeLayout.add2OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {
    for ((index, value) in webRtcViews.withIndex()) {
        // When the shared label list is empty, the whole pass is skipped, including adding the
        // video, so no view reaches the layout. A non-empty label list, and nameList too, needs an
        // entry at every index of webRtcViews, since both are read by index.
        if (name.size == 0) {
            continue
        }
        // Styling is reapplied on every pass, before the case for the index is chosen. Every label
        // therefore gets the colorWhite colour resource and the same size.
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        // The Kotlin textSize setter calls setTextSize(float), which reads its argument as scaled
        // pixels. The result of pt2px(15) is therefore taken as an sp size.
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                // The text and the label view share the loop index, so the n-th string in
                // viewsName names the n-th video.
                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                // The label is added after its video. RelativeLayout draws later children above
                // earlier ones, so the label appears over the video instead of behind it.
                addView(name[index], a)
            }
            1 -> {
                // Index 1 takes its top margin from the same height1 / 2 value used as cell 0's
                // height, so before pt2px the two cells meet edge to edge.
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
        }


    }
}

/**
 * Three views: index 0 spans the full width of the top half, and indexes 1 and 2 split the bottom
 * half into left and right halves. Labels follow the rule used in every grid: 50 in from the
 * cell's left edge. In the top row they sit 150 above the row's lower edge; in lower rows they sit
 * 50 below the row's top. With width1 1080 and height1 2000, cell 2 starts at 540, 1000 and its
 * label at 590, 1050.
 */
private fun RelativeLayout.add3OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {

    // Each pass handles one index. It styles that label first, then the when adds the video and
    // its label at the positions fixed for this count.
    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // With height1 2000 this label sits at 1000 - 150 = 850, near the lower edge of
                // the full-width top cell.
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                addView(name[index], a)
            }
            1 -> {
                // Index 1 is only half width while index 0 spans the whole row, and that
                // difference is what splits the bottom half into two cells.
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 2, width1 / 2, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 2 + 50)
                addView(name[index], a)
            }
        }
    }
}

/**
 * Four views in a two by two grid of half-height cells. The cell width and the second column's
 * offset are the fixed number 540, not a fraction of width1, so the columns stay the same on any
 * display width. The right-column labels use 590, which is 540 plus the usual 50 inset.
 */
private fun RelativeLayout.add4OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {
    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                // The height follows height1 / 2, while the width 540 does not depend on the
                // display.
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 540, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(590, height1 / 2 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 540, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(590, height1 / 2 + 50)
                addView(name[index], a)
            }
        }
    }
}

/**
 * Five views in two columns of half width and three rows of a third of height1. Indexes go left to
 * right, then top to bottom, so index 4 sits alone in the bottom-left cell and the bottom-right
 * cell stays empty. With height1 2000 the rows start at 0, 666 and 1333. The last comes from
 * height1 * 2 / 3; twice height1 / 3 would give 1332.
 */
private fun RelativeLayout.add5OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {

    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // Top-row label: 666 - 150 = 516 when height1 is 2000, inside the lower part of
                // the first row.
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, width1 / 2, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, 0, height1 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 2,
                        height1 / 3,
                        width1 / 2,
                        height1 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        width1 / 2 + 50,
                        height1 / 3 + 50
                    )
                addView(name[index], a)
            }
            4 -> {
                // The bottom-row offset multiplies before dividing, so integer division drops the
                // remainder only once instead of doubling the loss from height1 / 3.
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 2,
                        height1 / 3,
                        0,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
        }


    }
}

/**
 * Six views fill the two by three grid used for five, adding index 5 in the bottom-right cell at
 * width1 / 2, height1 * 2 / 3. Every other cell and label matches the five-view layout.
 */
private fun RelativeLayout.add6OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {

    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, width1 / 2, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, 0, height1 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 2,
                    height1 / 3,
                    width1 / 2,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 2 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 2,
                    height1 / 3,
                    0,
                    height1 * 2 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)
            }
            // For index 5, width1 1080 and height1 2000 give a cell at 540, 1333 and a label at
            // 590, 1383.
            5 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 2,
                        height1 / 3,
                        width1 / 2,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        width1 / 2 + 50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
        }
    }
}

/**
 * Seven views in a three by three grid of width1 / 3 by height1 / 3 cells, filled row by row, with
 * index 6 alone at the left of the bottom row. Column offsets are 0, width1 / 3 and width1 * 2 /
 * 3, which is 0, 360 and 720 for width1 1080. The labels start 50 further right, at 50, 410 and
 * 770.
 */
private fun RelativeLayout.add7OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {
    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                // Cell 0 is a third of the width and height at the origin; width1 1080 and height1
                // 2000 give 360 by 666 before pt2px.
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    0
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // Top-row labels are placed 150 above the first row's lower edge, which is 516 for
                // height1 2000.
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    0
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        width1 / 3 + 50,
                        height1 / 3 - 150
                    )
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        width1 * 2 / 3,
                        0
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // The third column's label uses width1 * 2 / 3 + 50, which is 770 for width1 1080.
                val a =
                    getOneTextViewParams(
                        width1 * 2 / 3 + 50,
                        height1 / 3 - 150
                    )
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // Middle-row labels sit 50 below the row's top, at 716 when height1 is 2000.
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                // Index 6 opens the bottom row, at the left edge and height1 * 2 / 3 from the top.
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
        }

    }
}

/**
 * Eight views use the same three by three grid as seven, adding index 7 in the middle of the
 * bottom row. The bottom-right cell stays empty.
 */
private fun RelativeLayout.add8OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {
    for ((index, value) in webRtcViews.withIndex()) {
        // As in every OWT grid function, an empty label list skips both the video and its label at
        // each index, so the layout ends up with no new children.
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {

            0 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 * 2 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 * 2 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
            7 -> {
                // Index 7 sits under index 4: same column offset width1 / 3, with the bottom-row
                // offset height1 * 2 / 3.
                val oneLayoutParams =
                        getOneLayoutParams(
                            width1 / 3,
                            height1 / 3,
                            width1 / 3,
                            height1 * 2 / 3
                        )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        width1 / 3 + 50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
        }
    }
}

/**
 * Nine views fill the whole three by three grid. Index 8 takes the bottom-right cell at width1 * 2
 * / 3, height1 * 2 / 3, the only case that uses both two-thirds offsets.
 */
private fun RelativeLayout.add9OWTView(webRtcViews: ArrayList<SurfaceViewRenderer>) {
    for ((index, value) in webRtcViews.withIndex()) {
        if (name.size == 0) {
            continue
        }
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {

            0 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 * 2 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 * 2 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
            7 -> {
                val oneLayoutParams =
                        getOneLayoutParams(
                            width1 / 3,
                            height1 / 3,
                            width1 / 3,
                            height1 * 2 / 3
                        )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(
                        width1 / 3 + 50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
            8 -> {
                val oneLayoutParams =
                        getOneLayoutParams(
                            width1 / 3,
                            height1 / 3,
                            width1 * 2 / 3,
                            height1 * 2 / 3
                        )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // With width1 1080 and height1 2000, cell 8 starts at 720, 1333 and its label at
                // 770, 1383.
                val a =
                    getOneTextViewParams(
                        width1 * 2 / 3 + 50,
                        height1 * 2 / 3 + 50
                    )
                addView(name[index], a)
            }
        }
    }
}

//*****************************ME视频布局********************************/

fun RelativeLayout.addWebRtcView(
    webRtcViews: ArrayList<View>,
    tvName: ArrayList<TextView>,
    viewsName: ArrayList<String>
) {
    // addWebRtcView repeats the dispatch of addWebRtcViewOWT for plain View lists. It overwrites
    // the same shared nameList and name fields, so a call to either entry point replaces the label
    // state the other one set.
    nameList.clear()
    nameList.safeAddAll(viewsName)
    // tvName and viewsName need at least as many entries as webRtcViews. The functions below index
    // them without the emptiness check the OWT functions make, so a shorter list throws
    // IndexOutOfBoundsException.
    name = tvName
    // Sizes outside 1 to 9 match no branch and leave the layout unchanged.
    when (webRtcViews.size) {
        1 -> {
            // As on the OWT path, one view gets no label, and the Unit result is discarded.
            val w = addOneView(webRtcViews.first())
            w
        }
        2 -> add2View(webRtcViews)
        3 -> add3View(webRtcViews)
        4 -> add4View(webRtcViews)
        5 -> add5View(webRtcViews)
        6 -> add6View(webRtcViews)
        7 -> add7View(webRtcViews)
        8 -> add8View(webRtcViews)
        9 -> add9View(webRtcViews)
    }
}

/**
 * Adds the only view with MATCH_PARENT params and zero margins, so it covers the layout.
 */
private fun RelativeLayout.addOneView(
    webRtcView: View
) {
    val oneLayoutParams = getOneLayoutParams()
    addView(webRtcView, oneLayoutParams)


}

/**
 * Two full-width, half-height rows with the same geometry as add2OWTView. The labels sit at 50,
 * height1 / 2 - 150 and at 50, height1 / 2 + 50.
 */
private fun RelativeLayout.add2View(webRtcViews: ArrayList<View>) {
    for ((index, value) in webRtcViews.withIndex()) {
        // Colour and size are set on every label before its position is chosen. An empty tvName
        // fails here, on the first index.
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
        }


    }
}

/**
 * Three views: index 0 spans the full top half, and indexes 1 and 2 share the bottom half, with
 * positions matching add3OWTView.
 */
private fun RelativeLayout.add3View(webRtcViews: ArrayList<View>) {

    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 2, width1 / 2, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 2 + 50)
                addView(name[index], a)
            }
        }
    }
}

/**
 * A two by two grid using the fixed 540 width and column offset, like add4OWTView, with
 * right-column labels at 590.
 */
private fun RelativeLayout.add4View(webRtcViews: ArrayList<View>) {
    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 540, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(590, height1 / 2 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 0, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 2 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(540, height1 / 2, 540, height1 / 2)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(590, height1 / 2 + 50)
                addView(name[index], a)
            }
        }
    }
}

/**
 * Two columns and three rows of cells; index 4 is alone in the bottom-left cell.
 */
private fun RelativeLayout.add5View(webRtcViews: ArrayList<View>) {

    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, width1 / 2, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, 0, height1 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, width1 / 2, height1 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, 0, height1 * 2 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                // Bottom-row label top is height1 * 2 / 3 + 50, so 1383 when height1 is 2000.
                val a = getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)
            }
        }


    }
}

/**
 * Full two by three grid; index 5 fills the bottom-right cell that the five-view layout leaves
 * empty.
 */
private fun RelativeLayout.add6View(webRtcViews: ArrayList<View>) {

    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(width1 / 2, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, width1 / 2, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 2, height1 / 3, 0, height1 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 2,
                    height1 / 3,
                    width1 / 2,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 2 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 2,
                    height1 / 3,
                    0,
                    height1 * 2 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 2,
                    height1 / 3,
                    width1 / 2,
                    height1 * 2 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 / 2 + 50,
                    height1 * 2 / 3 + 50
                )
                addView(name[index], a)
            }
        }
    }
}

/**
 * Three by three cells filled row by row; only the first cell of the bottom row is used.
 */
private fun RelativeLayout.add7View(webRtcViews: ArrayList<View>) {
    for ((index, value) in webRtcViews.withIndex()) {
        // Label style is applied on every pass, so tvName must already have an entry at every
        // index the loop reaches.
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {
            0 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    0
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    0
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    0
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a =
                    getOneTextViewParams(width1 * 2 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    height1 / 3,
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                val oneLayoutParams =
                    getOneLayoutParams(
                        width1 / 3,
                        height1 / 3,
                        0,
                        height1 * 2 / 3
                    )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)
            }
        }

    }
}

/**
 * Three by three cells with the bottom row holding indexes 6 and 7; the bottom-right cell stays
 * empty.
 */
private fun RelativeLayout.add8View(webRtcViews: ArrayList<View>) {
    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {

            0 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }
            1 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 * 2 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 * 2 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }
            3 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)
            }
            4 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)
            }
            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    height1 * 2 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)
            }
            7 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 * 2 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 / 3 + 50,
                    height1 * 2 / 3 + 50
                )
                addView(name[index], a)
            }
        }
    }
}

/**
 * All nine cells of the three by three grid. Index n goes to column n % 3 and row n / 3, and each
 * offset is a multiple of width1 / 3 or height1 / 3, computed by multiplying before dividing.
 * Index 5, for example, is column 2 and row 1, at width1 * 2 / 3, height1 / 3.
 */
private fun RelativeLayout.add9View(webRtcViews: ArrayList<View>) {
    for ((index, value) in webRtcViews.withIndex()) {
        name[index].setTextColor(this.resources.getColor(R.color.colorWhite))
        name[index].textSize = pt2px(15).toFloat()
        when (index) {

            0 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, 0, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]

                // In every grid, the row-0 labels take row height - 150 as their top. That puts
                // them toward the bottom of the first row, whereas other rows put the label just
                // below the row's top edge.
                val a = getOneTextViewParams(50, height1 / 3 - 150)
                addView(name[index], a)
            }

            1 -> {
                val oneLayoutParams =
                        getOneLayoutParams(width1 / 3, height1 / 3, width1 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]

                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }

            2 -> {
                val oneLayoutParams =
                    getOneLayoutParams(width1 / 3, height1 / 3, width1 * 2 / 3, 0)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]

                val a = getOneTextViewParams(width1 * 2 / 3 + 50, height1 / 3 - 150)
                addView(name[index], a)
            }

            3 -> {

                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    0,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(50, height1 / 3 + 50)
                addView(name[index], a)

            }

            4 -> {

                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(width1 / 3 + 50, height1 / 3 + 50)
                addView(name[index], a)

            }

            5 -> {
                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 * 2 / 3,
                    height1 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 / 3 + 50
                )
                addView(name[index], a)
            }
            6 -> {
                val oneLayoutParams =
                        getOneLayoutParams(width1 / 3, height1 / 3, 0, height1 * 2 / 3)
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]

                val a = getOneTextViewParams(50, height1 * 2 / 3 + 50)
                addView(name[index], a)

            }
            7 -> {

                val oneLayoutParams = getOneLayoutParams(
                    width1 / 3,
                    height1 / 3,
                    width1 / 3,
                    height1 * 2 / 3
                )
                addView(value, oneLayoutParams)

                name[index].text = nameList[index]
                val a = getOneTextViewParams(
                    width1 / 3 + 50,
                    height1 * 2 / 3 + 50
                )
                addView(name[index], a)

            }
            // Index 8 is the bottom-right cell; with width1 1080 and height1 2000 its label lands
            // at 770, 1383.
            8 -> {

                val oneLayoutParams =
                        getOneLayoutParams(
                            width1 / 3,
                            height1 / 3,
                            width1 * 2 / 3,
                            height1 * 2 / 3
                        )
                addView(value, oneLayoutParams)
                name[index].text = nameList[index]

                val a = getOneTextViewParams(
                    width1 * 2 / 3 + 50,
                    height1 * 2 / 3 + 50
                )
                addView(name[index], a)
            }
        }
    }
}

/**
 * Uses the same size logic as getOneLayoutParams: null becomes -1, MATCH_PARENT, and other values
 * pass through pt2px. It sets no margins, so the params carry only a cell size.
 */
private fun getOneLayoutParamsLayout(
    width: Int? = null,
    height: Int? = null
): RelativeLayout.LayoutParams {
    val oneLayoutParams = RelativeLayout.LayoutParams(
        if (width == null) -1 else pt2px(width),
        if (height == null) -1 else pt2px(height)
    )

    return oneLayoutParams
}

/**
 * Returns the cell size for a given number of views without changing the receiver. Counts 1 to 3
 * get MATCH_PARENT in both directions, and 4 gets the fixed 540 by height1 / 2. Counts 5 and 6 get
 * half the width by a third of the height, 7 to 9 a third by a third. Any other count gives null,
 * so the result is nullable.
 */
fun RelativeLayout.addWebRtcViewLayout(
    webRtcViews: ArrayList<View>
) = when (webRtcViews.size) {
    // Counts 1, 2 and 3 all return MATCH_PARENT in both directions. This differs from the
    // half-height cells that add2View and add3View build.
    1 -> getOneLayoutParamsLayout()
    2 -> getOneLayoutParamsLayout()
    3 -> getOneLayoutParamsLayout()
    // Four views: 540 wide, as in add4View, and half of height1, which is 1000 when height1 is
    // 2000.
    4 -> getOneLayoutParamsLayout(540, height1 / 2)
    5 -> getOneLayoutParamsLayout(width1 / 2, height1 / 3)
    6 -> getOneLayoutParamsLayout(width1 / 2, height1 / 3)
    // Seven to nine views share one cell size; with width1 1080 and height1 2000 that is 360 by
    // 666 before pt2px.
    7 -> getOneLayoutParamsLayout(width1 / 3, height1 / 3)
    8 -> getOneLayoutParamsLayout(width1 / 3, height1 / 3)
    9 -> getOneLayoutParamsLayout(width1 / 3, height1 / 3)
    else -> null
}
