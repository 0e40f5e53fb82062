/*
 * Shows a pager of full-size images whose paths come in the intent extras under "checked", with
 * every image selected at the start. A checkbox marks the current page as selected or not. The
 * parallel array checked, the list selectImages and the running count maxSelectNum are kept in
 * step on each change. The count drives the confirm label, which is disabled at zero. Confirm
 * passes selectImages and a result code to MineScripSendActivity. Page changes update the
 * "n/total" title and reset the checkbox from checked without firing the selection logic.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.fragment.ImagePreviewFragment;
import com.mirivex.app.xiaoyang.view.AlbumPhotoPreviewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览界面
 *
 */
public class AlbumPhotoPreviewActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {
    private RelativeLayout rlPreViewTop, rlPreViewBottom;
    private TextView tvCount, tvConfirm;
    private ImageView imgBack;
    private CheckBox checkBox;

    private ArrayList<String> images;   //全部的大图图片路径
    /**
     * Parallel to images: entry i says whether images.get(i) is selected, and onImageSwitch reads
     * it to restore the checkbox when page i is shown.
     */
    private boolean[] checked;          //选中的索引标志数组
    /**
     * Paths in the order they were selected; it starts as a full copy of images.
     */
    private ArrayList<String> selectImages;     //选中的大图路径

    private AlbumPhotoPreviewViewPager viewPager;
    private SimpleFragmentAdapter simpleFragmentAdapter;

    /**
     * Running count of selected images: it starts at images.size(), moves by one on each checkbox
     * change, and decides both the confirm label and the result code.
     */
    private int maxSelectNum;
    /**
     * True while the top and bottom bars are visible.
     */
    private boolean isShowBar=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo_preview);
        initView();
        registerListener();
    }

    private void initView() {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                images=(ArrayList<String>) bundle.getSerializable("checked");
                // A separate copy, so removing a deselected path leaves images intact, and with it
                // the page-to-path indices.
                selectImages=new ArrayList<String>(images);
                checked=new boolean[images.size()];
                for(int i=0;i<checked.length;i++){
                    checked[i]=true;
                }
            }

            rlPreViewTop=(RelativeLayout) findViewById(R.id.rl_preview_top);
            rlPreViewBottom=(RelativeLayout) findViewById(R.id.rl_preview_bottom);

            imgBack=(ImageView) findViewById(R.id.img_base_left);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvCount=(TextView) findViewById(R.id.tv_base_title);
            // The pager opens on position 0, shown as 1, so 5 images give "1/5".
            tvCount.setText("1/" + images.size());

            checkBox=(CheckBox) findViewById(R.id.check_preview_check);
            tvConfirm=(TextView) findViewById(R.id.tv_preview_confirm);
            tvConfirm.setText("确定(" + images.size() + ")");
            maxSelectNum=images.size();
            tvConfirm.setEnabled(true);

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //把选中的图片路径传给发送界面，code根据是否有选中的图片而不同
                    Intent intent = new Intent(AlbumPhotoPreviewActivity.this, MineScripSendActivity.class);
                    // If MineScripSendActivity is already in the task, the activities above it,
                    // this one included, are closed and the intent goes to that instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // 100 while at least one image is selected, 101 once the count is 0.
                    intent.putExtra("code", maxSelectNum!= 0 ? 100 : 101);
                    intent.putStringArrayListExtra("paths", selectImages);
                    startActivity(intent);
                }
            });

            viewPager=(AlbumPhotoPreviewViewPager) findViewById(R.id.preview_pager);

            // The adapter gets its own list with the same paths and order, so pager position i
            // always means images.get(i).
            List<String> adapterData=new ArrayList<String>();
            for(String  s:images){
                adapterData.add(s);
            }

            simpleFragmentAdapter=new SimpleFragmentAdapter(getSupportFragmentManager(),adapterData);
            viewPager.setAdapter(simpleFragmentAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The current page position doubles as the index into checked and images.
        checked[viewPager.getCurrentItem()]=isChecked;
        if(isChecked){
            // The contains check keeps a path from being added twice.
            if(!selectImages.contains(images.get(viewPager.getCurrentItem()))){
                selectImages.add(images.get(viewPager.getCurrentItem()));
            }
            maxSelectNum++;
        }else{
            if(selectImages.contains(images.get(viewPager.getCurrentItem()))){
                selectImages.remove(images.get(viewPager.getCurrentItem()));
            }
            maxSelectNum--;
        }


        // With 3 images, unchecking one gives "确定(2)"; at 0 the count is dropped from the label
        // and the button is disabled.
        if(maxSelectNum>0){
            tvConfirm.setText("确定("+maxSelectNum+")");
            tvConfirm.setEnabled(true);
        }else{
            tvConfirm.setText("确定");
            tvConfirm.setEnabled(false);
        }
    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {
        private List<String> images;
        public SimpleFragmentAdapter(FragmentManager fm, List<String> images) {
            super(fm);
            this.images=images;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a preview fragment for the path at this position when the pager asks for one.
            return ImagePreviewFragment.getInstance(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

    }

    public void registerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so 1 is added for display.
                tvCount.setText((position + 1) + "/" + images.size());
                onImageSwitch(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        checkBox.setOnCheckedChangeListener(this);
    }


    public void onImageSwitch(int position) {
        // The listener is detached first, so restoring the saved state does not call
        // onCheckedChanged and shift the count.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked[position]);
        checkBox.setOnCheckedChangeListener(this);
    }

    /** 顶部或者底部视图显示或者隐藏  */
    public void switchBarVisibility() {
        // A true flag hides both bars and a false flag shows them; the flag is then inverted, so
        // each call toggles the bars.
        rlPreViewTop.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
        rlPreViewBottom.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
        
        if(isShowBar){
        	rlPreViewTop.setVisibility(View.GONE);
        	rlPreViewBottom.setVisibility(View.GONE);
        }else{
        	rlPreViewTop.setVisibility(View.VISIBLE);
        	rlPreViewBottom.setVisibility(View.VISIBLE);
        }
        
        isShowBar = !isShowBar;
    }
}
