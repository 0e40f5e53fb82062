package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's renderer (GPU filters are not rebuilt); only its scale types are used. */
public class GPUImage {

    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }
}
