package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's filter base class; the stand-in view draws no filter. */
public class GPUImageFilter {
}
