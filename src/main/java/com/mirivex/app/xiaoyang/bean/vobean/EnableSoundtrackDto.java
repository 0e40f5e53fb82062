/*
 * Extends WorksDto with an isSel flag that marks whether a work is selected.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

/**
 作品实体添加是否选中字段
 */
public class EnableSoundtrackDto extends WorksDto {
    private static final long serialVersionUID = 1L;
    // 自定义的变量
    private Boolean isSel = false;

    /**
     * isSel starts as Boolean.FALSE rather than null, but setIsSel(null) can still store null.
     */
    public Boolean getIsSel() {
        return isSel;
    }

    public void setIsSel(Boolean isSel) {
        this.isSel = isSel;
    }
}
