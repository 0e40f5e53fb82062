package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 作品所在的专辑
 */
public class WorkAlbumBean implements Serializable {
}
