/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class ProgressBean implements Serializable {

}
