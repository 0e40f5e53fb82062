/*
 * Wraps a list of WorkStoreBean items in a Serializable holder. The public constant name holds the
 * class's simple name as a string.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

public class ChooseShelvesInfoList implements Serializable {
    public static final String name = "ChooseShelvesInfoList";

    /**
     * The field name starts with a capital letter, like the class. It is null until
     * setChooseShelvesInfoList is called.
     */
    private List<WorkStoreBean> ChooseShelvesInfoList;

    public List<WorkStoreBean> getChooseShelvesInfoList() {
        return ChooseShelvesInfoList;
    }

    public void setChooseShelvesInfoList(List<WorkStoreBean> chooseShelvesInfoList) {
        ChooseShelvesInfoList = chooseShelvesInfoList;
    }
}
