/*
 * A ScrollView that reports its vertical scroll offset to an OnScrollListener while the user
 * drags. It keeps reporting after the finger lifts until the scroll settles. Each touch event
 * reports the current offset directly. On release, a handler message starts a polling loop that
 * re-reads the offset and reschedules itself every 5 ms as long as the offset keeps changing.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LyricDetails_lyricScrollview extends ScrollView {

    private ScrollViewListener scrollViewListener = null;
    private int flag = 0;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each poll reports the current offset, and a new poll is scheduled only if it differs
            // from lastScrollY. If the offset read on a poll already equals lastScrollY, one final
            // report is made and the loop ends.
            int scrollY = LyricDetails_lyricScrollview.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;

                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {

                onScrollListener.onScroll(scrollY);
            }

        }

    };
    private OnScrollListener onScrollListener;
    private OnGetBottomListener onGetBottomListener;

    /**
     * The last offset seen, written by onTouchEvent when a listener is set and by each handler
     * poll; the polling loop compares against it to detect that scrolling has stopped.
     */
    private int lastScrollY;

    public LyricDetails_lyricScrollview(Context context) {
        super(context);
    }

    public LyricDetails_lyricScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnGetBottomListener
    {
        void onBottom();
    }
    public void setOnScrollListener(OnScrollListener onScrollListener){

        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
                // The first poll runs 20 ms after the release, so it can catch movement from any
                // fling that super.onTouchEvent starts for this same event.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setBottomListener(OnGetBottomListener onGetBottomListener) {

        this.onGetBottomListener = onGetBottomListener;

    }


    public interface ScrollViewListener {

        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
                             int oldy);

    }

}
