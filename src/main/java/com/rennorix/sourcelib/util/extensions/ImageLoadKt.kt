/*
 * Loads images into an ImageView with Glide from a resource id or from a URL. URLs can load plain,
 * circle-cropped with icon_head_blue shown on error, or with rounded corners. Each request is tied
 * to the view's context, and a null URL is passed to Glide unchanged.
 */
@file:JvmName("ImageLoadKt")
package com.rennorix.sourcelib.util.extensions

import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.annotation.RawRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.rennorix.sourcelib.R

fun ImageView.loadImage(@DrawableRes @RawRes @Nullable id: Int) {
    Glide.with(context).load(id).into(this)
}

fun ImageView.loadImageUrl(url: String?) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadCircleImageUrl(url: String?) {
    Glide.with(context).load(url).apply(
      RequestOptions().circleCrop()).error(R.mipmap.icon_head_blue).into(this)
}

/**
 * Java callers pass the ImageView explicitly.
 */
@JvmName("loadCircleImageUrlOf")
fun loadCircleImageUrl(imageView: ImageView, url: String?) = imageView.loadCircleImageUrl(url)

fun ImageView.loadFilletImageUrl(url: String?) {
    // The corner radius is 10 pt converted to pixels for the current screen adaptation.
    Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(10.pt2px()))).into(this)
}
