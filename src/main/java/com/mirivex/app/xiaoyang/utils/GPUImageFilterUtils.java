/*
 * Supplies the filter picker: a lazily built list of display names paired with filter types, a
 * factory that turns a type into a GPUImage filter, and an adjuster that maps a 0-100 slider onto
 * the chosen filter's parameter. The list is cached in a static field until onDestory clears it,
 * after which the next getFilterList call rebuilds it. Index i of names and filters describes the
 * same entry, with index 0 being the unfiltered image.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * 图片滤镜：滤镜列表(第0项为原图)、按类型创建滤镜、按进度调节滤镜强度
 */
public class GPUImageFilterUtils {

    public enum FilterType {
        NORMAL, GRAYSCALE, SEPIA, CONTRAST, BRIGHTNESS
    }

    private static FilterList filterList;

    /** 滤镜名称与类型，顺序一致 */
    public static class FilterList {
        /**
         * Only addFilter appends to both lists together, which keeps their indexes aligned.
         */
        public List<String> names = new ArrayList<String>();
        public List<FilterType> filters = new ArrayList<FilterType>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }

        public List<String> getNames() {
            return names;
        }
    }

    public static FilterList getFilterList() {
        if (filterList == null) {
            filterList = new FilterList();
            filterList.addFilter("原图", FilterType.NORMAL);
            filterList.addFilter("黑白", FilterType.GRAYSCALE);
            filterList.addFilter("怀旧", FilterType.SEPIA);
            filterList.addFilter("浓郁", FilterType.CONTRAST);
            filterList.addFilter("明亮", FilterType.BRIGHTNESS);
        }
        return filterList;
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // NORMAL and any unmatched type fall to the default, a pass-through GPUImageFilter.
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            default:
                return new GPUImageFilter();
        }
    }

    public static void onDestory() {
        filterList = null;
    }

    /**
     * 把0-100的进度换算成滤镜参数；没有参数的滤镜不调节
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // Grayscale and the plain filter have no adjustable parameter, so they fall through
            // unchanged.
            if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            }
        }

        private float range(int percentage, float start, float end) {
            // Linear map from percent to [start, end]; e.g. 50 on brightness gives 2*50/100 - 1 =
            // 0, and 75 on contrast gives 1.5.
            return (end - start) * percentage / 100f + start;
        }
    }
}
