/*
 * Builds a dimmed sign-in result dialog that shows a count, an experience value and an optional
 * gold amount. The nested Builder stores the values given to its constructor. create() makes the
 * dialog, sizes the inflated layout, then runs initView, initData and initListener in that order,
 * because the last two use the TextViews that initView looks up. The Builder keeps the dialog it
 * made so that its click handler can dismiss it.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class SignInDialog extends Dialog {

    public SignInDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private Context mActivity;
        private SignInDialog signInDialog;
        private View layout;
        private TextView tvCount;
        private TextView tvGold;
        private TextView tvexp;
        private TextView tvClose;
        private int segnoCheckin;
        private int exp;
        private int gold;

        /**
         * Values are only stored here; nothing is inflated or shown until create() is called.
         */
        public Builder(Context context, int segno, int exp, int gold) {
            mActivity = context;
            segnoCheckin = segno;
            this.exp = exp;
            this.gold = gold;
        }


        public SignInDialog create() {

            signInDialog = new SignInDialog(mActivity, R.style.LoginJoinBG);
            WindowManager.LayoutParams params = signInDialog.getWindow()
                    .getAttributes();
            params.windowAnimations = R.style.MyDialogAnimation;
            params.dimAmount = 0.8f;
            signInDialog.getWindow().setAttributes(params);
            signInDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            signInDialog.setCanceledOnTouchOutside(true);
            signInDialog.setCancelable(true);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            layout = inflater.inflate(R.layout.view_dialog_sign_in, null);
            // The width is 300 times the factor ScreenUtils.getDPI returns, plus 0.5 so that the
            // int cast rounds to the nearest pixel; e.g. a factor of 2.0 gives 600.5, which casts
            // to 600.
            double w = (ScreenUtils.getDPI(mActivity) * 300 + 0.5);
            signInDialog.addContentView(layout,
                    new ViewGroup.LayoutParams((int) w,
                            ViewGroup.LayoutParams.FILL_PARENT));
            initView();
            initData();
            initListener();
            return signInDialog;
        }

        private void initView() {
            tvCount = (TextView) layout.findViewById(R.id.tv_title_count);
            tvClose = (TextView) layout.findViewById(R.id.tv_close);
            tvexp = (TextView) layout.findViewById(R.id.tv_exp);
            tvGold = (TextView) layout.findViewById(R.id.tv_gold);

        }

        private void initData() {
            Log.d("mirivex_ddd", "1----"+segnoCheckin);
            tvCount.setText(segnoCheckin+"");
            Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "DINCondensedC.otf");
            tvexp.setTypeface(font);
            tvexp.setText(exp+"");
            // A gold of zero hides the gold line entirely; any other value, negative ones
            // included, is shown as "+" followed by the number.
            if(gold == 0){
                tvGold.setVisibility(View.GONE);
            }else{
                tvGold.setVisibility(View.VISIBLE);
                tvGold.setText("+" + gold+"金币");
            }
        }

        private void initListener() {
            tvClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Only the close view has this builder as its listener, so this is the only case
                // that is reached.
                case R.id.tv_close:
                    signInDialog.dismiss();
                    break;
            }

        }

    }
}
