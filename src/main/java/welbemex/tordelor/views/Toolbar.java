package welbemex.tordelor.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's toolbar: the AppCompat toolbar, under the name the layouts and screens use.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
