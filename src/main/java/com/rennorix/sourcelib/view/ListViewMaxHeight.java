/*
 * A ListView that limits its measured height to a maxHeight attribute, read once in the
 * constructor. It shrinks the height measure spec before the normal ListView measuring runs.
 */
package com.rennorix.sourcelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.rennorix.sourcelib.R;

//用于设置List的最大长度
public class ListViewMaxHeight extends ListView {
    private final int maxHeight;

    public ListViewMaxHeight(Context context) {
        this(context, null);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without attributes, as when built from code, the cap stays 0, and onMeasure treats 0 as
        // no cap.
        int height = 0;
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewMaxHeight);
            // 默认值是Integer.MAX_VALUE;
            height = arr.getDimensionPixelSize(R.styleable.ListViewMaxHeight_maxHeight, Integer.MAX_VALUE);
            arr.recycle();
        }
        maxHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only when it is positive and smaller than the offered size, and the
        // parent's mode is kept. For example, AT_MOST 1200 with a cap of 600 becomes AT_MOST 600.
        if (maxHeight > 0 && maxHeight < size) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
