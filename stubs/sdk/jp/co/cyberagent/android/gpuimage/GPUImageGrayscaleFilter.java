package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's grayscale filter (not drawn, see {@link GPUImageView}). */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
