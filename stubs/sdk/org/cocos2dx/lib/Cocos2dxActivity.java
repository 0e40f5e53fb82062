package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for cocos2d-x's host activity (the engine and its scenes are not rebuilt): it only
 * registers itself with {@link Cocos2dxHelper}, as the engine does on start.
 */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
