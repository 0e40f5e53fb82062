/*
 * Compound menu item that inflates fragment_my_menu_view into itself and keeps its image and text
 * children. Attribute values are read by raw name from the app's res-auto namespace into fields,
 * but only the image background and the text are applied to the children. Construction must read
 * attributes first, then inflate, then apply, because applying needs both the values and the
 * inflated children.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class MyFragmentMenuView extends LinearLayout {
    /**
     * Every attribute lookup uses this namespace, so layout XML must set these attributes with the
     * app's custom prefix.
     */
    private final String nameSpace ="http://schemas.android.com/apk/res-auto";
	/*自定义属性*/
    //上下文
	private Context context;
	private TextView tv;
	private ImageView img;
	//属性值
	private int imgWidth;
	private int imgHeight;
	private int imgBg;
	private int imgMarginLeft;
	private int imgMarginTop;
	private int imgMarginRight;
	private int imgMarginBottom;
	private String tvContent;
	private int tvWidth;
	private int tvHeight;
	private int tvMarginLeft;
	private int tvMarginTop;
	private int tvMarginRight;
	private int tvMarginBottom;
	private int tvFontColor;
	private int tvFontSize;
	private int tvBgColor;
	//自定义控件绑定到布局xml文件
	private LayoutInflater inflater;
	private View.OnClickListener listener;

	public MyFragmentMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		if(context==null){
			throw new RuntimeException("实例化MyFragmentMenuView对象时,上下文不能是null");
		}
		this.context = context;
		initAttri(attrs);
		initView();
		initViewData();
	}

	public MyFragmentMenuView(Context context) {
			// Code-created instances pass null attrs, so the image background is resource 0 and
			// the text is null.
			this(context,null);
	}

	public MyFragmentMenuView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
	}

	private void initView(){
		inflater=LayoutInflater.from(context);
		// attachToRoot is true, so the inflated children sit directly under this LinearLayout and
		// are found with findViewById on it.
		inflater.inflate(R.layout.fragment_my_menu_view,this,true);

		img=(ImageView)findViewById(R.id.img_fragment_my_menu);
		tv=(TextView)findViewById(R.id.tv_fragment_my_menu);
	}
	private void initViewData(){
		// Resource id 0, the default when img_bg is absent, removes any background.
		img.setBackgroundResource(imgBg);
		// The text view's parent in the inflated layout must be a RelativeLayout, or this cast
		// throws ClassCastException.
		RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)tv.getLayoutParams();
		tv.setText(tvContent);
	}
	private void initAttri(AttributeSet attributeSet){
		//代码创建时没有属性
		if(attributeSet==null){
			return;
		}
		//获取自定义属性
		imgBg = attributeSet.getAttributeResourceValue(nameSpace, "img_bg", 0);
		imgWidth=attributeSet.getAttributeIntValue(nameSpace, "img_width", 0);
		imgHeight=attributeSet.getAttributeIntValue(nameSpace, "img_height", 0);
		imgMarginLeft =attributeSet.getAttributeIntValue(nameSpace, "img_margin_left", 0);
		imgMarginTop=attributeSet.getAttributeIntValue(nameSpace, "img_margin_top", 0);
		imgMarginRight=attributeSet.getAttributeIntValue(nameSpace, "img_margin_right", 0);
		imgMarginBottom=attributeSet.getAttributeIntValue(nameSpace, "img_margin_bottom", 0);
		tvWidth=attributeSet.getAttributeIntValue(nameSpace, "tv_width", 0);
		tvHeight=attributeSet.getAttributeIntValue(nameSpace, "tv_height", 0);
		tvMarginLeft =attributeSet.getAttributeIntValue(nameSpace, "tv_margin_left", 0);
		tvMarginTop=attributeSet.getAttributeIntValue(nameSpace, "tv_margin_top", 0);
		tvMarginRight=attributeSet.getAttributeIntValue(nameSpace, "tv_margin_right", 0);
		tvMarginBottom=attributeSet.getAttributeIntValue(nameSpace, "tv_margin_bottom", 0);

		this.tvContent=attributeSet.getAttributeValue(nameSpace, "tv_content");
		this.tvFontColor=attributeSet.getAttributeIntValue(nameSpace, "tv_font_color", 0);
		this.tvBgColor=attributeSet.getAttributeIntValue(nameSpace, "tv_bg_color", 0);
		this.tvFontSize=attributeSet.getAttributeIntValue(nameSpace, "tv_font_size", 0);
	}
	//类似img.setOnclickListener
	private void setOnclickListener(View.OnClickListener l){
		// Keeps the listener and also registers it on the whole view, so a click anywhere on the
		// item reaches it.
		this.listener=l;
		super.setOnClickListener(l);
	}
	//类似tv.setText()
	public void setTextContent(CharSequence s){
		// Works once the constructor has inflated the text view.
		tv.setText(s);
	}
}
