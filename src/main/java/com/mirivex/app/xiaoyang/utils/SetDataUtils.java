/*
 * Small helpers that put a string or number on a TextView, some also setting its visibility.
 */
package com.mirivex.app.xiaoyang.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**修改页面显示
 *
 */

public class SetDataUtils {
    public static void setText(@NonNull TextView textView, @NonNull String text){
        textView.setText(text);
    }
    /**
     * Converting with String.valueOf matters because TextView.setText(int) would treat the number
     * as a string resource id.
     */
    public static void setText(@NonNull TextView textView, @NonNull int text){
        textView.setText(String.valueOf(text));
    }
    /**
     * Writes the decimal value whatever its sign and leaves visibility unchanged.
     */
    public static void setNumTextVisiable(@NonNull TextView textView, @NonNull int text){
        if (text>0){
            textView.setText(Integer.toString(text));
        }else {
            textView.setText(Integer.toString(text));
        }

    }
      public static void setDoubleTextVisiable(@NonNull TextView textView, @NonNull Double text){
        if (text>0){
            textView.setText(Double.toString(text));
        }else {
            textView.setText(Double.toString(text));
        }

    }
      public static void setStringTextVisiable(@NonNull TextView textView, @NonNull String text){
        if ("".equals(text)){
            textView.setText(text);
        }else {
            textView.setText(text);
        }

    }
    /**
     * Values of zero or below hide the view with INVISIBLE, which keeps its layout space, but the
     * text is still updated.
     */
    public static void setNumTextAbove0(@NonNull TextView textView, @NonNull int text){
        if (text>0){
            textView.setVisibility(View.VISIBLE);
            textView.setText(Integer.toString(text));
        }else {
            textView.setVisibility(View.INVISIBLE);
            textView.setText(Integer.toString(text));
        }

    }
    /**
     * Pads to two digits: 7 shows "07" and 12 shows "12". For a negative value the view is made
     * visible but its text is left as it was.
     */
    public static void setNumTextAbove00(@NonNull TextView textView, @NonNull int text){
        textView.setVisibility(View.VISIBLE);
        if (text>=10){
            textView.setText(Integer.toString(text));
        }else if (text>=0){
            textView.setText("0"+Integer.toString(text));

        }

    }
}
