package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's contrast filter (not drawn, see {@link GPUImageView}). */
public class GPUImageContrastFilter extends GPUImageFilter {

    public GPUImageContrastFilter(float contrast) {
    }

    public void setContrast(float contrast) {
    }
}
