/*
 * Stores server-delivered activity popups and decides which to show. saveServiceDeliveries splits
 * the incoming list by position and display type into a single-popup list and a multi-popup list,
 * each kept as JSON in ConfigPreferences, and carries over per-activity display dates.
 * showActivityDialog later reloads the single list, filters it by login state and position,
 * applies each item's show-frequency rule, writes the updated dates back and passes the eligible
 * items to showListDialog. The two calls share state only through those preference keys, so a save
 * must happen before showing has anything to read.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.utils.util.DateUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.helper.DialogManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityDialogManager {

    private static ActivityDialogManager instance;
    /**
     * Position and display-type codes compared against ServiceDeliveryData strings; the
     * FREQUENCY_* values match its showFrequency field.
     */
    public static final String ACCESS_TOP_POSITION = "0";
    public static final String ACCESS_BOTTOM_POSITION = "1";
    public static final String DISPLAY_SINGLE = "0";
    public static final String DISPLAY_MULTI = "1";
    //显示规则
    public static final String FREQUENCY_ONCE = "0";
    public static final String FREQUENCY_DAILY = "1";
    public static final String FREQUENCY_ALWAYS ="2";

    private ActivityDialogManager() {

    }

    /**
     * Lazily creates the one instance, re-checking inside the class lock before constructing it.
     */
    public static ActivityDialogManager getInstance() {
        if (instance == null) {
            synchronized (ActivityDialogManager.class) {
                if (instance == null)
                    instance = new ActivityDialogManager();
            }
        }
        return instance;
    }

    /**
     * 数据保存到本地，在需要调用时遍历判断是否展示
     */
    public void saveServiceDeliveries(List<ServiceDeliveryData> list) {
        // A null or empty list clears both stored lists in the else branch, so stale popups stop
        // showing.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            ArrayList<ServiceDeliveryData> singleList = null;
            ArrayList<ServiceDeliveryData> multiList = null;

            for (ServiceDeliveryData data : list) {
                if (data != null) {
                    String accessPosition = data.getPositionType();
                    String displayType = data.getDisplayType();
                    // Top-position items are kept only when single; a top multi item is dropped.
                    // Bottom items go to the single or multi list by displayType, and any other
                    // position is ignored.
                    if (ACCESS_TOP_POSITION.equals(accessPosition)) { //顶部弹窗
                        if (DISPLAY_SINGLE.equals(displayType)) {
                            if (singleList == null) {
                                singleList = new ArrayList<>();
                            }
                            singleList.add(data);
                        }
                    } else if (ACCESS_BOTTOM_POSITION.equals(accessPosition)) {
                        if (DISPLAY_SINGLE.equals(displayType)) {
                            if (singleList == null) {
                                singleList = new ArrayList<>();
                            }
                            singleList.add(data);
                        }
                        if (DISPLAY_MULTI.equals(displayType)) {
                            if (multiList == null) {
                                multiList = new ArrayList<>();
                            }
                            multiList.add(data);
                        }
                    }
                }
            }
            //保存单个弹窗信息到列表
            if (singleList != null && singleList.size() >= 1) {
                //保存之前先沿用原来弹窗列表中的展示日期
                String oldSaved = ConfigPreferences.getInstance().getString(PrefKeys.SERVICE_DELIVERY_LIST, "");
                // Dates from the previously saved list are copied onto matching activityIds so a
                // daily popup already shown today is not shown again after a refresh. If the old
                // list repeats an id, the last match wins. Empty old JSON makes Gson return null,
                // which skips the copy.
                ArrayList<ServiceDeliveryData> savedList = gson.fromJson(oldSaved, new DeliveryListTypeToken(this).getType());
                if (savedList != null && savedList.size() > 0) {
                    for (int i = 0; i < singleList.size(); i++) {
                        for (int j = 0; j < savedList.size(); j++) {
                            if (TextUtils.equals(singleList.get(i).getActivityId(), savedList.get(j).getActivityId())) {
                                singleList.get(i).setDate(savedList.get(j).getDate());
                            }
                        }
                    }
                }

                String saved = gson.toJson(singleList);
                if (!TextUtils.isEmpty(saved)) {
                    ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_LIST, saved);
                }
            } else {
                // No single items: store an empty string, which showActivityDialog treats as
                // nothing to show.
                ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_LIST, "");
            }
            //保存多张弹窗信息
            if (multiList != null && multiList.size() > 0) {
                String saved = gson.toJson(multiList);
                ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_MULTI_LIST, saved);
            } else {
                ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_MULTI_LIST, "");
            }
        } else {
            ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_MULTI_LIST, "");
            ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_LIST, "");
        }
    }

    /**
     * 展示弹窗活动
     *
     * @param activity 当前界面
     * @param position 展示位置，与弹窗的positionType比较
     */
    public void showActivityDialog(Activity activity, String position) {
        //读取本地保存的弹窗列表
        String json = ConfigPreferences.getInstance().getString(PrefKeys.SERVICE_DELIVERY_LIST, "");
        // Only the single list is read here; the multi list is not used by this method.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ArrayList<ServiceDeliveryData> list = gson.fromJson(json, new ActivityListTypeToken(this).getType());
            if (list != null && list.size() > 0) {
                ArrayList<ServiceDeliveryData> onceList = new ArrayList<>();//弹窗本地保存只展示1次
                ArrayList<ServiceDeliveryData> dailyList = new ArrayList<>();//弹窗本地保存每日展示1次
                ArrayList<ServiceDeliveryData> alwaysList = new ArrayList<>();//弹窗每次都展示

                for (int i = 0; i < list.size(); i++) {
                    ServiceDeliveryData data = list.get(i);

                    if (data != null) {
                        String positionType = data.getPositionType();
                        boolean isLogin = data.getIsLogin();
                        String displayType = data.getDisplayType();
                        String showFrequency = data.getShowFrequency();//展示规则 0=只展示1次，1=每天只展示1次，2=每次都展示

                        boolean isShow = false;
                        // An item is eligible only when its isLogin flag equals
                        // UserInfoManager.hasTask(): true with true, false with false.
                        if(isLogin){
                            isShow = UserInfoManager.getInstance().hasTask();
                        }else{
                            isShow = !UserInfoManager.getInstance().hasTask();
                        }

                        if (isShow) {
                            if (position.equals(positionType)) {
                                // classifyDelivery may stamp today's date onto data, mutating the
                                // element inside list; the whole list, with these dates, is
                                // written back right after the loop even when nothing qualifies.
                                classifyDelivery(onceList, dailyList, alwaysList, data, showFrequency);
                            }
                        }
                    }
                }
                //保存本地更新展示时间
                ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_LIST, gson.toJson(list));
                //合并展示，展示顺序：1次，1天，每次
                ArrayList<ServiceDeliveryData> listsTotal = new ArrayList<>();
                listsTotal.clear();
                // The order is fixed: once-only items first, then daily, then every-time;
                // showListDialog uses only index 0 of the merged list.
                mergeLists(onceList, dailyList, alwaysList, listsTotal);
                if (listsTotal.size() > 0) {
                    showListDialog(activity, listsTotal);
                }
            }
        }
    }

    /**
     * 按顺序把三个列表合并到listTotal
     */
    private List<ServiceDeliveryData> mergeLists(ArrayList<ServiceDeliveryData> onceList,
                                                 ArrayList<ServiceDeliveryData> dailyList,
                                                 ArrayList<ServiceDeliveryData> alwaysList, ArrayList<ServiceDeliveryData> listTotal) {
        //全部展示
        if (onceList.size() > 0) {
            // listTotal is filled in place and also returned; empty source lists add nothing.
            listTotal.addAll(onceList);
        }
        if (dailyList.size() > 0) {
            listTotal.addAll(dailyList);
        }
        if (alwaysList.size() > 0) {
            listTotal.addAll(alwaysList);
        }

        return listTotal;
    }

    private void classifyDelivery(ArrayList<ServiceDeliveryData> onceList, ArrayList<ServiceDeliveryData> dailyList,
                                  ArrayList<ServiceDeliveryData> alwaysList, ServiceDeliveryData data, String showFrequency) {
        // Once-only: a boolean stored under the activityId key marks the item shown, and it is set
        // before any display, so the item is not offered again even if the dialog never appears.
        if (FREQUENCY_ONCE.equals(showFrequency)) {
            boolean shown = ConfigPreferences.getInstance().getBoolean(data.getActivityId(), false);
            if (!shown) {
                ConfigPreferences.getInstance().putBoolean(data.getActivityId(), true);
                onceList.add(data);
            }
        } else if (FREQUENCY_DAILY.equals(showFrequency)) {

            // Daily: a missing date means never shown, so it is stamped with today and shown.
            if (TextUtils.isEmpty(data.getDate())) {
                data.setDate(DateUtils.getCurrentDate("yyyy-MM-dd"));
                dailyList.add(data);
            } else {
                String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");//当前时间
                String date = data.getDate();
                // Dates are fixed-width yyyy-MM-dd, so string order equals calendar order (month
                // "09" sorts before "10"); a stored date earlier than today is refreshed and
                // shown, today or later is skipped.
                if (date.compareTo(currentDate) < 0) {//为true则本地保存展示时间过往
                    data.setDate(currentDate);
                    dailyList.add(data);
                }
            }
        } else if (FREQUENCY_ALWAYS.equals(showFrequency)) {
            // Every-time items keep no stored state; an unknown frequency code adds nothing.
            alwaysList.add(data);
        }
    }

    /**
     * Builds the popup with the thumbnail displayed directly and opens it through DialogManager
     * with params width 280 and touchOutside false.
     */
    private void showSingleDialog(Activity activity, ServiceDeliveryData data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity, null);
        View cancle = view.findViewById(R.id.iv_cancle);
        CustomImageView thumbView = (CustomImageView) view.findViewById(R.id.thumb);
        ImageLoader.getInstance().displayImage(thumbView, data.getThumb());

        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setArticleId(data.getArticleId());
        newsEntity.setArticleType(data.getArticleType());
        //跳转链接
        newsEntity.setJumpUrl(data.getJumpUrl());
        //文章打开
        thumbView.setOnClickListener(new ActivityDialogThumbClickListener(this, newsEntity, activity));
        //关闭弹窗
        cancle.setOnClickListener(new ActivityDialogCloseListener(this));

        HashMap<String, Object> params = new HashMap<>();
        params.put("width", 280);
        params.put("touchOutside", false);
        DialogManager.getInstance().showDialog(view, activity, params);
    }

    private void showListDialog(Activity activity, ArrayList<ServiceDeliveryData> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity, null);
        View cancle = view.findViewById(R.id.iv_cancle);
        CustomImageView thumbView = (CustomImageView) view.findViewById(R.id.thumb);
        // Only the first merged item is used: its thumb URL goes to ImageDialogLoader together
        // with the inflated view, and its article id, type and jump URL build the click target.
        String imageUrl = list.get(0).getThumb();
        ImageLoader.getInstance().loadImage(imageUrl, new ImageDialogLoader(this, activity, thumbView, imageUrl, view));


        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setArticleId(list.get(0).getArticleId());
        newsEntity.setArticleType(list.get(0).getArticleType());
        newsEntity.setJumpUrl(list.get(0).getJumpUrl());
        //文章打开
        thumbView.setOnClickListener(new NewsOpenClickListener(this, newsEntity, activity));
        //关闭弹窗
        cancle.setOnClickListener(new DismissClickListener(this));
    }

}
