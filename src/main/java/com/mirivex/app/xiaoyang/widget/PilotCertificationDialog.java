/*
 * A PilotDialog whose Builder returns this type, with title, message and buttons applied exactly
 * as the base builder does.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;

/**
 * 认证、上架等流程的说明对话框，内容取自字符串资源
 */
public class PilotCertificationDialog extends PilotDialog {

    public PilotCertificationDialog(Context context) {
        super(context);
    }

    public static class Builder extends PilotDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PilotCertificationDialog create() {
            return apply(new PilotCertificationDialog(context), true);
        }
    }
}
