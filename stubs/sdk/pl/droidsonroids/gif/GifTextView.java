package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for android-gif-drawable's GifTextView. The served library decodes GIFs in a native
 * library built for Android only, which cannot load on the host JVM (its class setup fails on the
 * first drawable), so this is a plain TextView: its drawables show as the platform draws them,
 * without GIF animation.
 */
public class GifTextView extends TextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
