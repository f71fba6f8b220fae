// Stand-in for the Umeng share SDK (com.umeng.socialize.media): an image from a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
