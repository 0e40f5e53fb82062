/*
 * Carries a current balance, an error code and message, and a list of products. Each product has
 * two ids, a name and amounts held as both numbers and text. Values only pass through setters and
 * getters, and the accessor names keep the underscores of the fields, for example
 * getCurrent_balance and getProduct_list.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class RspProductBalanceBean extends BaseResponseBean {

    private int current_balance;
    /**
     * Kept here alongside anything BaseResponseBean holds; as an int it reads 0 when never set.
     */
    private int errcode;
    private String errmsg;
    /**
     * Null until setProduct_list runs; the getter returns the stored list itself.
     */
    private List<ProductListEntity> product_list;

    public void setCurrent_balance(int current_balance) {
        this.current_balance = current_balance;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setProduct_list(List<ProductListEntity> product_list) {
        this.product_list = product_list;
    }

    public int getCurrent_balance() {
        return current_balance;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<ProductListEntity> getProduct_list() {
        return product_list;
    }

    /**
     * One product entry, which is Serializable so it can be passed whole.
     */
    public static class ProductListEntity implements Serializable {

        /**
         * funds_point and caption_amount are Strings while amount is an int; nothing here converts
         * between them or checks that they agree.
         */
        private String funds_point;
        private int product_id;
        /**
         * A String id kept apart from the int product_id, with no link between the two checked
         * here.
         */
        private String apple_product_id;
        private String name;
        private int amount;
        private String caption_amount;

        public void setFunds_point(String funds_point) {
            this.funds_point = funds_point;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setApple_product_id(String apple_product_id) {
            this.apple_product_id = apple_product_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCaption_amount(String caption_amount) {
            this.caption_amount = caption_amount;
        }

        public String getFunds_point() {
            return funds_point;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getApple_product_id() {
            return apple_product_id;
        }

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public String getCaption_amount() {
            return caption_amount;
        }
    }
}
