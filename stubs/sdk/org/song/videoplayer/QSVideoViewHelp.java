package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for QSVideoView's base view (the player is not rebuilt): a tap on the view goes to the
 * item-click listener.
 */
public abstract class QSVideoViewHelp extends FrameLayout {

    /** Told of a tap on the video. */
    public interface OnItemClickListen {
        void onItemClick();
    }

    private OnItemClickListen onItemClick;

    public QSVideoViewHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
            }
        });
    }

    public void setOnItemClick(OnItemClickListen onItemClick) {
        this.onItemClick = onItemClick;
    }
}
