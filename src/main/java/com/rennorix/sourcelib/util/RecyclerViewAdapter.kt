/*
 * Base RecyclerView adapter whose subclasses pick a layout per view type and fill each row in
 * convert. VH caches child views by id and offers setters for text, color, Glide images,
 * visibility, clicks and height. The list is read directly on every bind and count, so it must
 * hold the current data whenever notify is called.
 */
package com.rennorix.sourcelib.util

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 通用列表适配器，持有调用方传入的列表，调用方改动列表后自行notify
 */
abstract class RecyclerViewAdapter<T>(private val list: List<T>) : RecyclerView.Adapter<RecyclerViewAdapter.VH>() {

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: VH, data: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still shape it.
        return VH(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, list[position], position)
    }

    override fun getItemCount(): Int = list.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Keeps the findViewById result for each id for the life of the holder, so a recycled row
         * that is bound again skips the tree search.
         */
        private val views = SparseArray<View>()

        /**
         * The caller chooses V and the cast is not checked here, so asking for the wrong view type
         * fails where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V {
            var view = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view as V
        }

        fun setText(id: Int, text: CharSequence?) {
            getView<TextView>(id).text = text
        }

        fun setTextColor(id: Int, @ColorRes colorId: Int) {
            getView<TextView>(id).setTextColor(ContextCompat.getColor(itemView.context, colorId))
        }

        fun setBackground(id: Int, @DrawableRes drawableId: Int) {
            getView<View>(id).setBackgroundResource(drawableId)
        }

        fun setImageUrl(id: Int, @DrawableRes drawableId: Int) {
            // Loads a local drawable resource through Glide rather than a URL.
            Glide.with(itemView.context).load(drawableId).into(getView<ImageView>(id))
        }

        /** circle为true时裁剪为圆形 */
        fun setImageUrl(id: Int, url: String, circle: Boolean) {
            if (circle) {
                setCircleImageUrl(id, url)
            } else {
                Glide.with(itemView.context).load(url).into(getView<ImageView>(id))
            }
        }

        fun setCircleImageUrl(id: Int, url: String) {
            // circleCrop crops the loaded image into a circle before it is shown.
            Glide.with(itemView.context).load(url).apply(RequestOptions().circleCrop()).into(getView<ImageView>(id))
        }

        fun setVisibility(id: Int, visibility: Int) {
            getView<View>(id).visibility = visibility
        }

        fun setOnClickListener(id: Int, block: () -> Unit) {
            getView<View>(id).setOnClickListener { block() }
        }

        fun setRelativeLayoutHeight(id: Int, height: Int) {
            val view = getView<View>(id)
            // The existing params are changed and assigned back so the view requests a new layout;
            // the view must already have layout params.
            val params = view.layoutParams
            params.height = height
            view.layoutParams = params
        }

        /** 把view（如视频渲染控件）放进id对应的ViewGroup：先从原父布局移除，并换掉该组里同类的旧控件 */
        fun addViewThis(id: Int, view: View) {
            // Returns early if view already sits in this group. Otherwise it is first detached
            // from its old parent, because a view can have only one. Then every child of exactly
            // the same class is removed, walking from the end so removals do not shift indices
            // still to be visited, and view goes in as the first child.
            val group = getView<ViewGroup>(id)
            if (view.parent === group) {
                return
            }
            (view.parent as? ViewGroup)?.removeView(view)
            for (i in group.childCount - 1 downTo 0) {
                if (group.getChildAt(i).javaClass == view.javaClass) {
                    group.removeViewAt(i)
                }
            }
            group.addView(view, 0)
        }
    }
}
