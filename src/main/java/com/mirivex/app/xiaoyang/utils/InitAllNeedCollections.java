/*
 * Builds index-bar data for a contact list. Each item's first key character is read through a
 * named getter, then turned into per-item section numbers, positions, a sorted set of distinct
 * keys and a key-to-row map. initAllCollections must run before the public fields are read; it
 * does the work on a worker thread, waits for it and reports whether every collection ended up
 * non-empty.
 */
package com.mirivex.app.xiaoyang.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;

/*** 初始化联系人的一些集合
 */
public class InitAllNeedCollections {
    /**
     * First key character of each item, in list order; cleared when any item's key cannot be read.
     */
    public ArrayList<String> pinyinList;
    public TreeSet<String> pinyinTset;
    public ArrayList<Integer> sectionList;
    /**
     * One-based position of each item, so it is simply 1, 2, 3 and so on in list order.
     */
    public ArrayList<Integer> positionList;
    /**
     * Maps each distinct key to the one-based index of its last occurrence in pinyinList, because
     * later puts overwrite earlier ones; keys A, A, B give {A=2, B=3}.
     */
    public TreeMap<String,Integer> valueAndindexTmap;
    /**
     * Distinct keys joined in sorted order, e.g. "AB"; stays empty on failure.
     */
    public String pinyinStr;
    private ArrayList<?> mList;
    private String mMethodName;

    /** methodName: 条目上返回拼音的无参方法名(如getPinyin)，其首字母作为分组的key */
    public InitAllNeedCollections(ArrayList<?> list, String methodName) {

        this.mList = list;
        this.mMethodName = methodName;
    }



    /**
     * Starts the worker and waits for it to finish, so the result reflects the fully built
     * collections.
     */
    public boolean initAllCollections(){

        pinyinList = new ArrayList<String>();
        // Orders keys by String.compareTo, so the set holds each distinct character once, in
        // code-unit order.
        pinyinTset= new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);

            }
        });
        sectionList = new ArrayList<Integer>();
        positionList= new ArrayList<Integer>();

        /*****
         *目的：统计sectionCount的个数
         */
        final StringBuilder builder = new StringBuilder();
        pinyinStr = "";
        Thread worker = new Thread(){ //开子线程
            @Override
            public void run() {
                String pinyin="";
                String lastpinyin="";
                int sectionCount =0;
                int positionCount = 0;
                for(int i=0;i<mList.size();i++){
                    Object item = mList.get(i);
                    try {
                        // The getter must be public and take no arguments; a null return, an empty
                        // string or a missing method throws here and stops the build.
                        pinyin = item.getClass().getMethod(mMethodName).invoke(item).toString().charAt(0) + "";
                    } catch (Exception e) {
                        // 取不到key时不建集合，initAllCollections返回false
                        pinyinList.clear();
                        return;
                    }

                    // A new section starts whenever the key differs from the previous item's, so
                    // keys A, A, B give sectionList 0, 0, 1, while A, B, A give 0, 1, 2.
                    if(!lastpinyin.equals(pinyin)){
                        sectionCount++;
                    }
                    positionCount++;
                    pinyinList.add(pinyin);
                    pinyinTset.add(pinyin);
                    sectionList.add(sectionCount-1);//添加下标所以需要-1
                    positionList.add(positionCount);

                    lastpinyin = pinyin;
                }

                if(pinyinList.size() == mList.size() && pinyinList!=null && pinyinTset!=null){
                    /********根据treeset的有序特性，将key为字母值为数字*/
                    valueAndindexTmap = new TreeMap<String, Integer>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);

                        }
                    });
                    for(String tspinyin:pinyinTset){
                        builder.append(tspinyin);
                        for(int i=0;i<pinyinList.size();i++){
                            String arrpinyin = pinyinList.get(i);
                            if(arrpinyin.equals(tspinyin)){
                                valueAndindexTmap.put(arrpinyin,i+1);
                            }
                        }
                    }
                    System.out.println("pinyinList"+pinyinList);
                    System.out.println("pinyinTset"+pinyinTset);
                    System.out.println("sectionList"+sectionList);
                    System.out.println("positionList"+positionList);
                    System.out.println("valueAndindexTmap"+valueAndindexTmap.toString());
                    pinyinStr =builder.toString();
                }
            }

        };
        worker.start();
        try {
            // Joining makes the caller wait for the whole build, and the worker's writes are
            // visible once join returns.
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
            return false;
        }

        /**集合由子线程填充，此处的判断在子线程完成之后进行*/
        if(pinyinList!=null&&pinyinList.size()>0
                &&pinyinTset.size()>0&&pinyinTset!=null
                &&sectionList.size()>0&&sectionList!=null
                &&positionList.size()>0&&positionList!=null
                &&valueAndindexTmap!=null&&valueAndindexTmap.size()>0){
            return true;
        }else {

            // An empty list or a failed key read ends here.
            return false;
        }
    }
}
