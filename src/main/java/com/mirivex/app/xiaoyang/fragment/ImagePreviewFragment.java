package com.mirivex.app.xiaoyang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoWallPreviewActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends Fragment {

    private static final String PATH="path";
    private final String LOCAL="file://";
    private ImageLoader imageLoader;
    private String urlImg;

    /**
     * The path is kept in the arguments Bundle so it can be read again when the system recreates
     * the fragment.
     */
    public static ImagePreviewFragment getInstance(String path) {
        ImagePreviewFragment fragment=new ImagePreviewFragment();
        Bundle bundle=new Bundle();
        bundle.putString(PATH,path);/**图片的地址 包含路径和文件名**/
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_image_preview,container,false);
        PhotoView photoView=(PhotoView)view.findViewById(R.id.preview_image);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        urlImg = getArguments().getString(PATH);
        // With a null or empty path nothing is loaded and no tap listener is set, so the view
        // stays blank.
        if (!TextUtils.isEmpty(urlImg)) {
            if (!urlImg.startsWith("http://")&&!urlImg.startsWith("https://")&&!urlImg.startsWith("HTTP://")&&!urlImg.startsWith("HTTPS://")){
                urlImg = new StringBuffer().append(LOCAL).append(getArguments().getString(PATH)).toString();
            }
            imageLoader.displayImage(urlImg, photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // The tap's effect depends on the host activity type, and only the photo-wall
                    // host changes anything.
                    if (getActivity() instanceof AlbumPhotoWallPreviewActivity) {
                        ((AlbumPhotoWallPreviewActivity) getActivity()).switchBarVisibility();
                    } else if (getActivity() instanceof AlbumPhotoScripListPreviewActivity) {
                        AlbumPhotoScripListPreviewActivity previewActivity = (AlbumPhotoScripListPreviewActivity) getActivity();
                    }
                }
            });
        }
        return view;
    }
}
