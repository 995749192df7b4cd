// The pull-to-refresh layout of the list screens.
package com.evvivio.hippo.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * This is the constructor for creating the layout in code.
     */
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this constructor when the view is declared in XML. It adds no
     * behaviour of its own.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
