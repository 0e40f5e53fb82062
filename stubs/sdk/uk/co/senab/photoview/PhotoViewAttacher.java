/*
 * Zooming sets the view's own scale and translation, whereas PhotoView switches the view to matrix
 * scaling and changes its image matrix; a released drag stops at once here, while PhotoView
 * flings.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Small replacement for PhotoView's attacher: pinch or double-tap zooms the image view (1x to 3x),
 * a drag moves the zoomed image, and a single tap on the photo is reported with its place on the
 * photo as fractions of its width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a tap on the photo; x and y run from 0 to 1 across it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestures = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Drawable drawable = PhotoViewAttacher.this.imageView.getDrawable();
                if (onPhotoTapListener == null || drawable == null) {
                    return false;
                }
                RectF photo = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                PhotoViewAttacher.this.imageView.getImageMatrix().mapRect(photo);
                if (!photo.contains(e.getX(), e.getY())) {
                    return false;
                }
                onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                        (e.getX() - photo.left) / photo.width(), (e.getY() - photo.top) / photo.height());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 3x, whereas PhotoView steps from its minimum
                // scale through its medium scale to its maximum.
                zoomTo(PhotoViewAttacher.this.imageView.getScaleX() > 1f ? 1f : MAX_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ImageView view = PhotoViewAttacher.this.imageView;
                float scale = view.getScaleX();
                view.setTranslationX(clamp(view.getTranslationX() - distanceX * scale, view.getWidth() * (scale - 1) / 2));
                view.setTranslationY(clamp(view.getTranslationY() - distanceY * scale, view.getHeight() * (scale - 1) / 2));
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(PhotoViewAttacher.this.imageView.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    private void zoomTo(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        if (scale == 1f) {
            imageView.setTranslationX(0);
            imageView.setTranslationY(0);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
