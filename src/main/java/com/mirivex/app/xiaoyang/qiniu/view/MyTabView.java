/*
 * A tab cell that inflates a layout with a number label and a title label and recolors both
 * together. Both constructors route through init, which must run before setData, setSelected or
 * setFirstTextColor, because those methods dereference the label fields.
 */
package com.mirivex.app.xiaoyang.qiniu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class MyTabView extends FrameLayout{
    private TextView tv_gift_num;
    private TextView tv_gift_title;

    private Context context;

    public MyTabView(Context context) {
        super(context);

        init(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    private void init(Context context) {
        this.context = context;

        View.inflate(context, R.layout.my_tab_view, this);
        tv_gift_num = (TextView) findViewById(R.id.tv_gift_num);
        tv_gift_title = (TextView) findViewById(R.id.tv_gift_title);


        // Each instance loads its own Typeface from assets. Only the number label gets this face,
        // and the title keeps its default font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf");
        tv_gift_num.setTypeface(typeface);
    }

    public void setData(String giftNum, String giftTitle) {
        tv_gift_num.setText(giftNum);
        tv_gift_title.setText(giftTitle);

    }

    /**
     * The base class is called first so the view's selected state is updated. Then both labels get
     * the yes color when selected and the no color otherwise.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            tv_gift_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_yes));
            tv_gift_title.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_yes));
        } else {
            tv_gift_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_no));
            tv_gift_title.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_no));
        }
    }

    /**
     * Applies the selected color to both labels without calling setSelected, so isSelected() keeps
     * its current value.
     */
    public void setFirstTextColor() {
        tv_gift_num.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_yes));
        tv_gift_title.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_yes));

    }
}
