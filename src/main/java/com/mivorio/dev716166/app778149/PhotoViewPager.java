/*
 * A ViewPager carrying a package-visible currentPageState object, which this class itself never
 * reads or sets.
 */
package com.mivorio.dev716166.app778149;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Object currentPageState;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
