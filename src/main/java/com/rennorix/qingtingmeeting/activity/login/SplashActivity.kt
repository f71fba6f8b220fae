/*
 * Builds a three-page intro carousel in code and shows it in a ViewPager. initData makes one page
 * per entry in imageList: a vertical stack of a picture, a caption, a "立即体验" button and a row of
 * three dot images. The pages are cached in viewList for the life of the activity. A page-change
 * listener fills in the caption and marks the current dot as pages scroll or are selected, and the
 * adapter adds and removes the cached views. Tapping the button sets a preference flag and moves
 * on to WelcomeActivity.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.px2pt

class SplashActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_splash
    }

    override fun initTitleBar() {
        hintTitleBar()
        closeSwipeBack()
    }

    /**
     * The three lists are read by the same index: imageList[p], textList[p] and viewList[p] all
     * belong to page p, so they must keep the same length and order.
     */
    var imageList = ArrayList<Int>()
    var textList = ArrayList<String>()
    var viewList = ArrayList<View>()

    @SuppressLint("ResourceType")
    override fun initData() {
        imageList.add(R.mipmap.ic_splash_1)
        imageList.add(R.mipmap.ic_splash_2)
        imageList.add(R.mipmap.ic_splash_3)
        textList.add(getString(R.string.label_splash_easy))
        textList.add(getString(R.string.label_safe))
        textList.add(getString(R.string.label_many))

        // i is a drawable id, not an index; it is reused below as the caption's view id, so the
        // listener can find the caption by imageList[position].
        for (i in imageList) {
            val linearLayout =
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                }
            val imageView =
                ImageView(this).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px2pt(1377))
                    background = resources.getDrawable(i)
                }
            // The page layout params are shared with the text view below
            val pTrams = linearLayout.layoutParams as LinearLayout.LayoutParams
            // Top margin 90 and centre gravity end up on both the page and the caption, since both
            // hold this one params object.
            pTrams.setMargins(0, 90, 0, 0)
            pTrams.gravity = Gravity.CENTER
            val textView =
                TextView(this).apply {
                    layoutParams = linearLayout.layoutParams
                    gravity = Gravity.CENTER
                    textSize = px2pt(26).toFloat()
                    // Captions start empty; their text is set only from the page-change listener.
                    id = i
                    setTextColor(resources.getColor(R.color.colorGray4))
                }

            val relParmas =
                RelativeLayout.LayoutParams(px2pt(459), px2pt(115))
            val button =
                TextView(this).apply {
                    layoutParams = relParmas
                    gravity = Gravity.CENTER
                    textSize = px2pt(18).toFloat()
                    // The fixed id 4 is what instantiateItem looks up to attach the click handler.
                    // The second dot's container also gets id 4, but the button is added to the
                    // page earlier, so the depth-first findViewById reaches the button first.
                    id = 4
                    text = "立即体验"
                    setTextColor(resources.getColor(R.color.app_color))
                    background = resources.getDrawable(R.drawable.ic_splash_background)
                }

            val relLayout =
                RelativeLayout(this).apply {
                    val relLayoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    // The rule goes on the button's params, so the button is centred inside this
                    // RelativeLayout; the id passed is this layout's own, and any non-zero value
                    // turns the rule on.
                    relParmas.addRule(RelativeLayout.CENTER_HORIZONTAL, id)
                    relLayoutParams.setMargins(0,75,0,0)
                    layoutParams = relLayoutParams
                    addView(button)
                }

            val linear =
                LinearLayout(this).apply {
                    val linearLayoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = linearLayoutParams
                    gravity = Gravity.CENTER
                    linearLayoutParams.setMargins(0, 90, 0, 0)
                }
            // Id 3 marks the dot row; every dot lookup in the listener starts from it.
            linear.id = 3
            // Fixed at three dots. Dot j's container gets id j+3 and its image gets id j, so the
            // dot for page p is reached as row 3, then container p+3, then image p.
            for (j in 0..2) {

                val parms =
                    LinearLayout.LayoutParams(
                        px2pt(60),
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                val linearLayout = LinearLayout(this).apply {
                    gravity = Gravity.CENTER
                    layoutParams = parms
                }
                val image =
                    ImageView(this).apply {
                        background = resources.getDrawable(R.drawable.ic_splash_us)
                    }
                linearLayout.id = j + 3
                image.id = j
                linearLayout.addView(image)
                linear.addView(linearLayout)
            }
            // Children are added in this order (picture, caption, button, dots), which is also the
            // order findViewById searches them.
            linearLayout.addView(imageView)
            linearLayout.addView(textView)
            linearLayout.addView(relLayout)
            linearLayout.addView(linear)
            viewList.add(linearLayout)
        }

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // For page 1, the caption with id R.mipmap.ic_splash_2 gets textList[1], and row
                // 3, container 4, image 1 gets ic_splash_s. For page 0, the row already has id 3,
                // so the second lookup returns the row itself, and image 0 is found in its first
                // container.
                val bgView =
                    viewList[position].findViewById<TextView>(imageList[position])
                bgView.text = textList[position]
                val dotBgView: ImageView =
                    viewList[position].findViewById<LinearLayout>(3)
                        .findViewById<LinearLayout>(position + 3)
                        .findViewById<ImageView>(position)
                dotBgView.background = resources.getDrawable(R.drawable.ic_splash_s)
            }

            // Same update as onPageScrolled, run when a page becomes the current one.
            override fun onPageSelected(position: Int) {
                val bgView =
                    viewList[position].findViewById<TextView>(imageList[position])
                bgView.text = textList[position]
                val dotBgView: ImageView =
                    viewList[position].findViewById<LinearLayout>(3)
                        .findViewById<LinearLayout>(position + 3)
                        .findViewById<ImageView>(position)
                dotBgView.background = resources.getDrawable(R.drawable.ic_splash_s)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        val adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return viewList.size
            }

            // instantiateItem returns the page view itself as the key, so a view matches only its
            // own key object.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view==`object`
            }

            // The view stays in viewList, so instantiateItem can add the same view object back
            // later.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(viewList[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(viewList[position])
                // Finds the button by its fixed id 4 in the child at this position and wires it to
                // leave the carousel.
                container.getChildAt(position).findViewById<View>(4).setOnClickListener {
                    // Stores "1" under "splash", starts WelcomeActivity with the boolean extra
                    // "splash" set to true, and finishes this activity so it is dropped from the
                    // back stack.
                    PrefUtils.putString("splash", "1")
                    val intent = Intent(this@SplashActivity, WelcomeActivity::class.java).apply {
                        putExtra("splash", true)
                    }
                    startActivity(intent)
                    finish()
                }
                return viewList[position]
            }
        }

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
    }

    override fun setListener() {
    }
}
