package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's sepia filter (not drawn, see {@link GPUImageView}). */
public class GPUImageSepiaFilter extends GPUImageFilter {

    public void setIntensity(float intensity) {
    }
}
