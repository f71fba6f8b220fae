/*
 * Loads an image from a string source into an ImageView through Glide, crops it with corners
 * rounded by 30 pixels, and shows the default head icon when loading fails.
 */
package com.rennorix.sourcelib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rennorix.sourcelib.R;

/**
 * glide封装类
 */
public class GlideLoadUtil {
    public static void loadImg(Context context, String options, ImageView iv) {
        Glide.with(context)
                .load(options)
                .error(R.mipmap.ic_default_head)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(iv);
    }
}
