/*
 * Shows a contacts screen whose ListView, with one extra header row, is grouped by each person's
 * first pinyin letter. It has a floating letter label that follows the scroll position and a side
 * letter bar that jumps to a group. initView must run before initData and initListener, because
 * both use the views and the section indexer that it creates. initData builds the person list and
 * starts a background thread that fills the section lists. The scroll listener reads those lists
 * through MySectionIndexer to set the label's text and offset, and it fires the overlap callbacks.
 */
package com.mirivex.app.xiaoyang.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ConnectionAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectionHaoHan;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.QuickIndexBarView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;

public class ConnectionActivity extends BaseActivity{
    /*
    * listView的条目之间有重叠还是分开的状态
    * */
    private static final int STATE1 = 1;
    private static final int STATE2 = 2;
    private ConnectionAdapter adapter;
    private ListView lv_connection_main;
    private ArrayList<String> pinyinList;  //关键字的集合
    private TreeSet<String> pinyinTset; //关键字的集合
    private ArrayList<Integer> sectionList;//存放在所有关键字中，每个关键字的位置
    private ArrayList<Integer> positionList; //每个条目的位置(从1开始)
    private TreeMap<String, Integer> valueAndindexTmap; //存储从关键字集合(不重复的A-Z)跟它所在开始的Listview的位置
    private ArrayList<ConnectionHaoHan> persons;//人脉的集合
    private String pinyinStr;
    private MySectionIndexer mySectionIndex;
    private LinearLayout ll_connection_index;
    private TextView tv_connection_index;
    /**
     * Starts at -1, which no list index matches, so the first scroll past the header always
     * refreshes the label.
     */
    private int lastFirstVisibleItem = -1;
    private ImageView iv_connection_addfriends;
    private ImageView iv_connection_mayknowfriends;
    private ImageView iv_connection_friendgroups;
    private OnCoincidenceSeparatelistener onCoincidenceSeparatelistener;
    /**
     * Switches between STATE1 and STATE2, so each overlap callback fires once per change rather
     * than on every scroll event.
     */
    private int state = STATE1;
    private QuickIndexBarView qibv_connection_index;

    public ConnectionActivity.OnCoincidenceSeparatelistener getOnCoincidenceSeparatelistener() {
        return onCoincidenceSeparatelistener;
    }

    public void setOnCoincidenceSeparatelistener(ConnectionActivity.OnCoincidenceSeparatelistener onCoincidenceSeparatelistener) {
        this.onCoincidenceSeparatelistener = onCoincidenceSeparatelistener;
    }
    /**
     * 需要设置的各个项
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_connection);
        initMySectionIndexer();
        lv_connection_main = (ListView) findViewById(R.id.lv_connection_main);
        qibv_connection_index = (QuickIndexBarView) findViewById(R.id.qibv_connection_index);
        ll_connection_index = (LinearLayout) findViewById(R.id.ll_connection_index);
        tv_connection_index = (TextView) findViewById(R.id.tv_connection_index);
        initContentView();

    }
    private void initContentView() {
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
    }
    @Override
    protected void initData() {
        //人脉
        setBaseActivityTitleText("人脉");
        //给底部按钮设置监听
        setBaseActivityBottomOnClickListener(this);
        //设置数据
        persons = new ArrayList<>();
        //匹配以及排序数据
        fillAndSortData(persons);
        initAllNeedList(persons);
        View headView = initListViewTitle();
        lv_connection_main.addHeaderView(headView);
        // The linear scan picks the first person whose pinyin starts with exactly the tapped
        // letter, so case must match. The header count is added because ListView positions include
        // the header row. If nothing matches, the list does not move.
        qibv_connection_index.setOnLetterUpdateListener(new QuickIndexBarView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                ToastUtils.showMToast(ConnectionActivity.this,letter);
                for (int i = 0; i < persons.size(); i++) {
                    String l=persons.get(i).getPinyin().charAt(0)+"";
                    if (TextUtils.equals(letter,l)){
                        lv_connection_main.setSelection(i + lv_connection_main.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });
    }
    /*
    * 列表头部界面的初始化
    * */
    private View initListViewTitle() {
        View headView = View.inflate(this, R.layout.connection_head_view, null);
        iv_connection_addfriends = ((ImageView) headView.findViewById(R.id.iv_connection_addfriends));
        iv_connection_mayknowfriends = ((ImageView) headView.findViewById(R.id.iv_connection_mayknowfriends));
        iv_connection_friendgroups = ((ImageView) headView.findViewById(R.id.iv_connection_friendgroups));


        return headView;
    }

    private void fillAndSortData(ArrayList<ConnectionHaoHan> persons) {

    }
    /**
     * 初始化所需要的数据
     */
    private void initAllNeedList(ArrayList<ConnectionHaoHan> persons) {

        //整理拼音首字母索引
        initPinyinList(persons);
    }
    /*
    * 整理拼音首字母的分组数据,方便索引快速定位
    * */

    private void initPinyinList(ArrayList<ConnectionHaoHan> persons) {
        // For pinyin "an", "bo", "bi", "ce" the thread gives pinyinList [a,b,b,c], sectionList
        // [0,1,1,2], positionList [1,2,3,4], pinyinStr "abc", and a map a=1, b=3, c=4. Later puts
        // overwrite earlier ones, so the map keeps each letter's last 1-based position.
        pinyinList = new ArrayList<>();
        pinyinTset = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        sectionList = new ArrayList<>();
        positionList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        pinyinStr = "";
        new Thread(){
            @Override
            public void run() {
                String lastpinyin = "";
                int count = 0;
                int index = 0;
                int i;
                // count goes up only when the letter differs from the previous person's letter. So
                // a letter that comes back after another letter starts a new section. Section
                // numbers line up with pinyinStr only when persons is ordered by first letter.
                for (i = 0; i < persons.size(); i++) {
                    String pinyin = persons.get(i).getPinyin().charAt(0) + "";
                    if (!lastpinyin.equals(pinyin)) {
                        count++;
                    }
                    index++;
                    pinyinList.add(pinyin);
                    pinyinTset.add(pinyin);
                    sectionList.add(count - 1);
                    positionList.add(index);
                    lastpinyin = pinyin;

                }
                // The map and pinyinStr are built only after every person has been added to
                // pinyinList.
                if (pinyinList.size()==persons.size()){
                    //TreeSet利用排序去重,取出不重复的首字母
                    if (pinyinList!=null&&pinyinTset!=null){
                        valueAndindexTmap = new TreeMap<>(new Comparator<String>() {
                            public int compare(String obj, String obj1) {
                                return obj.compareTo(obj1);
                            }
                        });
                        for (String tspinyin : pinyinTset) {
                            sb.append(tspinyin);
                            for (i=0;i<pinyinList.size();i++) {
                                String arrpinyin = pinyinList.get(i);
                                if (arrpinyin.equals(tspinyin)) {
                                    valueAndindexTmap.put(arrpinyin, i + 1);
                                }
                            }
                        }
                        // pinyinStr holds the distinct letters in sorted order, so the character
                        // at a section number is that section's label.
                        pinyinStr = (sb.toString());
                    }
                }
            }
        }.start();
    }
    @Override
    protected void initListener() {
        //展示人脉列表
        if (persons.size()>0&&persons!=null) {
            setUpConnectionListView();
        }
    }
    /**
     * 为人脉列表设置listview
     */
    private void setUpConnectionListView() {
        adapter = new ConnectionAdapter(persons, this);
        if (mySectionIndex!=null){
            adapter.setIndexer(mySectionIndex);
        }
        lv_connection_main.setAdapter(adapter);
        lv_connection_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header row, so no floating label is shown while the header is
                // at the top.
                if (firstVisibleItem == 0) {
                    ll_connection_index.setVisibility(View.GONE);
                } else {
                    int section = 0,nextSecPosition=0;
                    // Subtracting the single header row turns a ListView position into an index
                    // into persons and sectionList.
                    int currentVisibleItem = firstVisibleItem-1;
                    if (mySectionIndex!=null){
                        section = mySectionIndex.getSectionForPosition(currentVisibleItem);
                        // nextSecPosition is the persons index where the following section starts,
                        // or -1 when there is no later section.
                        nextSecPosition = mySectionIndex.getPositionForSection(section + 1);
                    }
                    ll_connection_index.setVisibility(View.VISIBLE);
                    if (currentVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                ll_connection_index.getLayoutParams();
                        // A new top row resets any earlier push-up offset before the label text is
                        // updated.
                        params.topMargin = 0;
                        ll_connection_index.setLayoutParams(params);
                        if (pinyinStr != null && section < pinyinStr.length()) {
                            tv_connection_index.setText(String.valueOf(pinyinStr.charAt(section)));
                        }
                        if (onCoincidenceSeparatelistener!=null&&state == 1){
                            onCoincidenceSeparatelistener.onSeparate();
                            state = STATE2;
                        }
                    }
                // When this persons index equals firstVisibleItem, the second visible row begins
                // the next section, so the top row is the last one in its group.
                if (nextSecPosition == firstVisibleItem) {

                    View childView = view.getChildAt(0);
                    if (childView!= null) {

                        int titleHeight = ll_connection_index.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_connection_index.getLayoutParams();
                        if (bottom < titleHeight) {
                            //下一组的条目把悬浮的标签往上推
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            ll_connection_index.setLayoutParams(params);
                            // The overlap callback fires only when coming from STATE2, then the
                            // state returns to STATE1.
                            if (onCoincidenceSeparatelistener!=null&&state == 2){
                                onCoincidenceSeparatelistener.onCoincidenceSeparate();
                                state = STATE1;

                            }

                        } else {
                            // Layout is requested only when an offset is actually left over, which
                            // avoids a relayout on every scroll frame.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                ll_connection_index.setLayoutParams(params);
                            }

                            if (onCoincidenceSeparatelistener!=null&&state == 1){
                                onCoincidenceSeparatelistener.onSeparate();
                                state = STATE2;
                            }

                        }
                    }
                    }

                    // Remembering the index skips the label reset and the onSeparate check until
                    // the top row changes.
                    lastFirstVisibleItem = currentVisibleItem;
                }
            }
        });
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            // The bottom back button closes this screen through the base class.
            case R.id.img_base_activity_bottom_back:
                finishSubActivity(true);
                break;
        }
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isNetOk, String msg, String dataJson) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isNetOk, String msg, String dataJson) {

    }
    /**
     * 根据排序字符串的首字母，获得可以显示的分类信息
     */
    private String getSortKey(String sortKeyString) {
        // The argument must have at least one character. For example, "zhang" gives "Z", and
        // "1abc" or a Chinese character gives "#".
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        } else {
            return "#";
        }
    }

    public MySectionIndexer getMySectionIndex() {
        return mySectionIndex;
    }

    public void setMySectionIndex(MySectionIndexer mySectionIndex) {
        this.mySectionIndex = mySectionIndex;
    }

    /**
     * 初始化MySectionIndexer
     */
    private MySectionIndexer initMySectionIndexer() {
        // Both lookups read sectionList, which the background thread fills. Until it holds one
        // entry per person, they return section 0 and position -1.
        mySectionIndex = new MySectionIndexer() {

            @Override
            public int getSectionForPosition(int firstVisibleItem) {
                int section = 0;
                if (sectionList != null && sectionList.size() == persons.size()) {
                    // firstVisibleItem here is already a persons index; the caller has removed the
                    // header offset.
                    section = sectionList.get(firstVisibleItem);
                }
                return section;
            }

            @Override
            public int getPositionForSection(int section) {
                int firstVisibleItem = -1;
                if (sectionList != null && sectionList.size() == persons.size()) {
                    // Returns the first persons index in the given section. For sectionList
                    // [0,1,1,2], section 1 gives 1 and section 3 gives -1.
                    for (int i = 0; i < sectionList.size(); i++) {
                        if (section == sectionList.get(i)) {

                            return  i;
                        }
                    }
                }
                return firstVisibleItem;
            }

            @Override
            public void isAdapterIndexVisibility() {
                //暂不需要实现
            }
        };
        return mySectionIndex;
    }

    /**
     * Maps persons indexes to section numbers and back, so the scroll listener can find group
     * boundaries.
     */
    public interface MySectionIndexer {
        int getSectionForPosition(int position);

        int getPositionForSection(int section);

        /**
         * 这个接口暂时不需要实现
         */
        void isAdapterIndexVisibility();
    }

    /**
     * Scroll events report a change of state through onSeparate, when a new top row appears, and
     * onCoincidenceSeparate, when the next group pushes the label up.
     */
    public interface OnCoincidenceSeparatelistener{
        void onSeparate();
        void onCoincidenceSeparate();
    }
}
