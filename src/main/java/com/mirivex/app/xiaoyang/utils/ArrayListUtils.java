/*
 * Tells whether two work lists differ by comparing their sizes and then their ids position by
 * position.
 */
package com.mirivex.app.xiaoyang.utils;

import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;
import java.util.Objects;

/**
 * 列表比较
 */
public class ArrayListUtils {

    /**
     * 两个作品列表是否不同：长度不同，或同一位置的作品id不同
     */
    public static boolean isNotEquals(List<WorksDto> a, List<WorksDto> b) {
        // Both null counts as equal; exactly one null counts as different.
        if (a == null || b == null) {
            return a != b;
        }
        if (a.size() != b.size()) {
            return true;
        }
        for (int i = 0; i < a.size(); i++) {
            // Objects.equals treats two null ids as a match and otherwise compares with equals.
            if (!Objects.equals(a.get(i).getWorksId(), b.get(i).getWorksId())) {
                return true;
            }
        }
        return false;
    }
}
