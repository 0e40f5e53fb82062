/*
 * Builds a fragment that shows one drawable resource in the shop ad image view. newInstance stores
 * the resource id in both the public field and the arguments bundle. onCreateView prefers the
 * bundle value, falls back to the field, and then sets the image.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;

/**商铺页面banner的fragment*/
public class ShopImageFragment  extends Fragment{

     /**
      * Defaults to 0, and that value is what setImageResource receives when no id was supplied.
      */
     public int imageResource = 0;

    private static final String ARG_IMAGE_RESOURCE = "image_resource";

    //创建fragment
    public static ShopImageFragment newInstance(int imageResourceId) {

        ShopImageFragment fragment=new ShopImageFragment();
        fragment.imageResource = imageResourceId;
        Bundle args = new Bundle();
        // The arguments bundle survives the system recreating the fragment, while the field set
        // above does not.
        args.putInt(ARG_IMAGE_RESOURCE, imageResourceId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View imageFragmentView = inflater.inflate(R.layout.fragment_shop_pager_layout, null);
        ImageView imageView = (ImageView)imageFragmentView.findViewById(R.id.shop_ad_image);

        if (getArguments() != null) {
            imageResource = getArguments().getInt(ARG_IMAGE_RESOURCE, imageResource);
        }
        imageView.setImageResource(imageResource);

        return imageFragmentView;
    }
}
