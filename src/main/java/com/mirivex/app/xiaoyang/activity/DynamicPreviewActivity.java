/*
 * Shows one image full screen by placing an ImagePreviewFragment, built from the "pic" extra, into
 * the fl_pic_preview container. The top-left back icon closes the screen.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.fragment.ImagePreviewFragment;
import com.mirivex.app.xiaoyang.utils.SystemUtils;

/**
 * 图像预览
 */
public class DynamicPreviewActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView img_base_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态的颜色
        SystemUtils.setStatusBar(getWindow(),this);
        setContentView(R.layout.activity_dynamic_preview);
        // Callers must start this with an extras Bundle; a missing "pic" key falls back to an
        // empty string, which the fragment receives as given.
        Bundle selectBundle = getIntent().getExtras();
        String pic = selectBundle.getString("pic", "");
        ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.getInstance(pic);
        img_base_left = (ImageView) findViewById(R.id.img_base_left);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a second
        // one.
        fragmentTransaction.replace(R.id.fl_pic_preview,imagePreviewFragment);
        fragmentTransaction.commit();
        img_base_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_base_left:
                // Ends the activity directly; nothing is returned to the caller.
                finish();
                break;
            default:
                break;
        }
    }
}
