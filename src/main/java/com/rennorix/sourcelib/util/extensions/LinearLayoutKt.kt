/*
 * Places a list of views into this LinearLayout as fixed tiles, choosing the arrangement from the
 * list size. addWebRtcView calls one private placer per count. Each placer adds every view with
 * params from getOneLayoutParams, which passes a pt rectangle (width, height, left, top) through
 * pt2px to get a size and margins. Those margins cancel each tile's advance along the layout's
 * orientation, so every tile is placed from the layout's top-left corner rather than after the
 * tile before it. The order of addView calls therefore only changes which tile is drawn on top
 * where tiles overlap.
 */
package com.rennorix.sourcelib.util.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 生成宽和高
 */
private fun LinearLayout.getOneLayoutParams(
    width: Int? = null,
    height: Int? = null,
    left: Int = 0,
    top: Int = 0
): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(
        if (width != null) pt2px(width) else
            ViewGroup.LayoutParams.MATCH_PARENT,
        if (height != null) pt2px(height) else
            ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        // left and top count from this layout's corner: along the orientation, the trailing margin
        // takes back what the tile advanced, so the next tile starts from the corner again.
        val horizontal = orientation == LinearLayout.HORIZONTAL
        // Worked example in a horizontal layout, using add4View's second tile (960, 540, 960, 0)
        // with P = pt2px(960): the left margin is P, the width is P and the right margin is -P - P
        // = -2P, so the tile takes P + P - 2P = 0 along the row. A null width keeps MATCH_PARENT
        // and a zero trailing margin, and the cross axis never gets a trailing margin.
        this.setMargins(
            pt2px(left), pt2px(top),
            if (horizontal && width != null) -pt2px(left) - this.width else 0,
            if (!horizontal && height != null) -pt2px(top) - this.height else 0
        )
    }

/**
 * 通过人数添加webRtcView
 */
fun LinearLayout.addWebRtcView(webRtcViews: ArrayList<View>) {
    // A size of 0 or above 9 matches no branch, so nothing is added. Existing children are never
    // removed here, so a caller re-laying out must clear them first.
    when (webRtcViews.size) {
        1 -> addOneView(webRtcViews.first())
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
 * 添加单人webRtcView
 */
private fun LinearLayout.addOneView(webRtcView: View) {
    // With null width and height, both sides are MATCH_PARENT and all four margins are zero, so
    // the single view fills the layout.
    addView(webRtcView, getOneLayoutParams())
}

/**
 * 添加两人WebRtcView
 * * first [0,0,980,1030]
 * * last [0,1030,478,1750]
 */
private fun LinearLayout.add2View(webRtcViews: ArrayList<View>) {
    // Each placer loops over the indices and gives each index its own rectangle. Only
    // addWebRtcView calls it, and only with a list of exactly the matching size, so every case is
    // reached once.
    for (i in webRtcViews.indices) {
        when (i) {
            // The first tile is 980 by 1030 at the corner. The second sits below it at top 1030,
            // is 478 wide, and its bottom edge falls at 1030 + 720 = 1750.
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(
                    width = 980,
                    height = 1030,
                    left = 0,
                    top = 0
                )
            )
            1 -> addView(
                webRtcViews[1],
                getOneLayoutParams(
                    width = 478,
                    height = 720,
                    left = 0,
                    top = 1030
                )
            )
        }
    }
}

/**
 * 添加三人WebRtcView
 * * first 铺满
 * * middle [55,1030,533,1750]
 * * last [549,1030,1027,1750]
 */
private fun LinearLayout.add3View(webRtcViews: ArrayList<View>) {
    for (i in webRtcViews.indices) {
        when (i) {
            // The first view fills the layout with no explicit size. The other two are 478 by 720
            // at top 1030, with lefts 55 and 549, so the first ends at 533 and a 16 pt gap
            // separates them.
            0 -> addView(webRtcViews[0], getOneLayoutParams())
            1 -> addView(
                webRtcViews[1],
                getOneLayoutParams(
                    width = 478,
                    height = 720,
                    left = 55,
                    top = 1030
                )
            )
            2 -> addView(
                webRtcViews[2],
                getOneLayoutParams(
                    width = 478,
                    height = 720,
                    left = 549,
                    top = 1030
                )
            )
        }
    }
}

/**
 * 添加四人WebRtcView，每个人的 高540 宽960 pt
 * * first [0,0,960,540]
 * * middle left [0，540,960,1080]
 * * middle right [960,0,1920,540]
 * * last [960,540,1920,1080]
 */
private fun LinearLayout.add4View(webRtcViews: ArrayList<View>) {
    // A 2 by 2 grid of 960 by 540 tiles spanning 1920 by 1080, filled row by row: index 1 is top
    // right and index 2 is bottom left.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(960, 540, 0, 0)
            )
            1 -> addView(
                webRtcViews[1],
                getOneLayoutParams(960, 540, 960, 0)
            )
            2 -> addView(
                webRtcViews[2],
                getOneLayoutParams(960, 540, 0, 540)
            )
            3 -> addView(
                webRtcViews[3],
                getOneLayoutParams(960, 540, 960, 540)
            )
        }
    }
}

/**
 * 添加五人WebRtcView，前两人 高540 宽960 pt，后三人 高540 宽640 pt
 * * first [0,0,960,540]
 * * middle left [0，540,640,1080]
 * * middle center [640,540,1280,1080]
 * * middle right [960,0,1920,540]
 * * last [1280,540,1920,1080]
 */
private fun LinearLayout.add5View(webRtcViews: ArrayList<View>) {
    // The top row holds two 960-wide tiles and the bottom row three 640-wide tiles at lefts 0, 640
    // and 1280. Both rows span 1920, because 2 × 960 = 3 × 640.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(960, 540, 0, 0)
            )
            1 -> addView(
                webRtcViews[1],
                getOneLayoutParams(960, 540, 960, 0)
            )
            2 -> addView(
                webRtcViews[2],
                getOneLayoutParams(640, 540, 0, 540)
            )
            3 -> addView(
                webRtcViews[3],
                getOneLayoutParams(640, 540, 640, 540)
            )
            4 -> addView(
                webRtcViews[4],
                getOneLayoutParams(640, 540, 1280, 540)
            )

        }
    }
}

/**
 * 添加六人WebRtcView，每个人的 高540 宽640 pt
 * * first [0,0,640,540]
 * * middle left [0，540,640,1080]
 * * middle center left [640,0,1280,540]
 * * middle center right [640,540,1280,1080]
 * * middle right [1280,0,1920,540]
 * * last [1280,540,1920,1080]
 */
private fun LinearLayout.add6View(webRtcViews: ArrayList<View>) {
    // A 3 by 2 grid of 640 by 540 tiles filled row by row, with lefts 0, 640 and 1280 and tops 0
    // and 540.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(640, 540, 0, 0)
            )
            1 -> addView(
                webRtcViews[1],
                getOneLayoutParams(640, 540, 640, 0)
            )
            2 -> addView(
                webRtcViews[2],
                getOneLayoutParams(640, 540, 1280, 0)
            )
            3 -> addView(
                webRtcViews[3],
                getOneLayoutParams(640, 540, 0, 540)
            )
            4 -> addView(
                webRtcViews[4],
                getOneLayoutParams(640, 540, 640, 540)
            )
            5 -> addView(
                webRtcViews[5],
                getOneLayoutParams(640, 540, 1280, 540)
            )

        }
    }
}

/**
 * 添加七人WebRtcView，首人 高720 宽1440 pt，其余 高360 宽480 pt
 * * first [0,0,1440,720]
 * * middle right first[1440,0,1920,360]
 * * middle right second[1440,360,1920,720]
 * * last first [0,720,480,1080]
 * * last sencond [480,720,960,1080]
 * * last third [960,720,1440,1080]
 * * last fourth [1440,720,1920,1080]
 */
private fun LinearLayout.add7View(webRtcViews: ArrayList<View>) {
    // One 1440 by 720 tile sits top left, with two 480 by 360 tiles stacked to its right at tops 0
    // and 360. Below them is a row of four 480-wide tiles at top 720 whose lefts step 0, 480, 960,
    // 1440.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(1440, 720, 0, 0)
            )
            1 ->
                addView(
                    webRtcViews[1],
                    getOneLayoutParams(480, 360, 1440, 0)
                )
            2 ->
                addView(
                    webRtcViews[2],
                    getOneLayoutParams(480, 360, 1440, 360)
                )
            3 ->
                addView(
                    webRtcViews[3],
                    getOneLayoutParams(480, 360, 0, 720)
                )
            4 ->
                addView(
                    webRtcViews[4],
                    getOneLayoutParams(480, 360, 480, 720)
                )
            5 ->
                addView(
                    webRtcViews[5],
                    getOneLayoutParams(480, 360, 960, 720)
                )
            6 ->
                addView(
                    webRtcViews[6],
                    getOneLayoutParams(480, 360, 1440, 720)
                )
        }
    }
}

/**
 * 添加八人WebRtcView，每个人的 高540 宽480 pt
 * * first [0,0,480,540]
 * * middle right first [480,0,960,540]
 * * middle right scendo [960,0,1440,540]
 * * middle right third [1440,0,1920,540]
 * * last first [0,540,480,1080]
 * * last sencond [480,540,960,1080]
 * * last third [960,540,1440,1080]
 * * last fourth [1440,540,1920,1080]
 */
private fun LinearLayout.add8View(webRtcViews: ArrayList<View>) {
    // A 4 by 2 grid of 480 by 540 tiles filled row by row, with lefts 0, 480, 960 and 1440.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(480, 540, 0, 0)
            )
            1 ->
                addView(
                    webRtcViews[1],
                    getOneLayoutParams(480, 540, 480, 0)
                )
            2 ->
                addView(
                    webRtcViews[2],
                    getOneLayoutParams(480, 540, 960, 0)
                )
            3 ->
                addView(
                    webRtcViews[3],
                    getOneLayoutParams(480, 540, 1440, 0)
                )
            4 ->
                addView(
                    webRtcViews[4],
                    getOneLayoutParams(480, 540, 0, 540)
                )
            5 ->
                addView(
                    webRtcViews[5],
                    getOneLayoutParams(480, 540, 480, 540)
                )
            6 ->
                addView(
                    webRtcViews[6],
                    getOneLayoutParams(480, 540, 960, 540)
                )
            7 ->
                addView(
                    webRtcViews[7],
                    getOneLayoutParams(480, 540, 1440, 540)
                )
        }
    }
}

/**
 * 添加九人WebRtcView，首人 高720 宽960 pt，其余 高360 宽480 pt
 * * first [0,0,960,720]
 * * middle right first [960,0,1440,360]
 * * middle right scendo [1440,0,1920,360]
 * * middle right third [960,360,1440,720]
 * * middle right fourth [1440,360,1920,720]
 * * last first [0,720,480,1080]
 * * last sencond [480,720,960,1080]
 * * last third [960,720,1440,1080]
 * * last fourth [1440,720,1920,1080]
 */
private fun LinearLayout.add9View(webRtcViews: ArrayList<View>) {
    // One 960 by 720 tile sits top left. Indices 1 to 4 form a 2 by 2 block of 480 by 360 tiles at
    // lefts 960 and 1440 and tops 0 and 360, and indices 5 to 8 fill the bottom row at top 720.
    for (i in webRtcViews.indices) {
        when (i) {
            0 -> addView(
                webRtcViews[0],
                getOneLayoutParams(960, 720, 0, 0)
            )
            1 ->
                addView(
                    webRtcViews[1],
                    getOneLayoutParams(480, 360, 960, 0)
                )
            2 ->
                addView(
                    webRtcViews[2],
                    getOneLayoutParams(480, 360, 1440, 0)
                )
            3 ->
                addView(
                    webRtcViews[3],
                    getOneLayoutParams(480, 360, 960, 360)
                )
            4 ->
                addView(
                    webRtcViews[4],
                    getOneLayoutParams(480, 360, 1440, 360)
                )
            5 ->
                addView(
                    webRtcViews[5],
                    getOneLayoutParams(480, 360, 0, 720)
                )
            6 ->
                addView(
                    webRtcViews[6],
                    getOneLayoutParams(480, 360, 480, 720)
                )
            7 ->
                addView(
                    webRtcViews[7],
                    getOneLayoutParams(480, 360, 960, 720)
                )
            8 ->
                addView(
                    webRtcViews[8],
                    getOneLayoutParams(480, 360, 1440, 720)
                )
        }
    }
}
