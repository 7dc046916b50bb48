package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's ConstraintLayout: the platform's LinearLayout, so its
 * children are placed by android:orientation.
 */
public class ConstraintLayout extends LinearLayout {

    /**
     * Only the inflation constructor; layout constraint attributes are ignored here, whereas the
     * real ConstraintLayout positions children by them.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
