package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's brightness filter (not drawn, see {@link GPUImageView}). */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    public GPUImageBrightnessFilter(float brightness) {
    }

    public void setBrightness(float brightness) {
    }
}
