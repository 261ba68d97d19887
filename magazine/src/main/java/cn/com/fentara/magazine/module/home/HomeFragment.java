/*
 * Shows a news home page: a pull-to-refresh list of articles under a header that holds an endless
 * image carousel and six shortcut entries. onCreateView builds the view once and fires the first
 * request. requestData fetches a page, parses it with Gson and fills the shared lists inforData
 * and focusInfoBeen in place. The list and carousel adapters read those lists directly, so each
 * change is followed by notifyDataSetChanged. Taps on list rows and carousel images become a
 * parameter map for JumpUtil, and lifecycle callbacks forward pause, resume and destroy to the
 * carousel and report page views.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.HomeData;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.VipWelfareActivity;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;
import cn.com.fentara.magazine.ui.material.ProgressBarCircularIndetermininate;
import cn.com.fentara.magazine.utils.AdsUtils;
import cn.com.fentara.magazine.utils.JumpUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯首页
 */
public class HomeFragment extends Fragment {
    /**
     * Built once and kept across view re-creation, so the list, header and loaded data survive
     * when the fragment's view is torn down and rebuilt.
     */
    private View rootView;
    private ImageView mNetworkExceptionView;
    private ProgressBarCircularIndetermininate mProgressBarCircularIndetermininate;
    private PullToRefreshListView mListView;
    private LinearLayout header;
    private ImageViewPager mImageViewPager;
    private FocusCircleView mFocusCircleView;
    private ImageViewPager.Adapter mImageViewAdapter;
    private HomeDataAdapter mHomeDataAdapter;

    /**
     * Backing list handed to HomeDataAdapter; it is only cleared and appended to, never
     * reassigned, so the adapter keeps seeing the same object.
     */
    private List<HomeData.InforDataBean> inforData = new ArrayList<>();
    private List<HomeData.LatestPeriodicalBean> latestPeriodical = new ArrayList<>();
    /**
     * Shared the same way with the carousel adapter, which reads it directly.
     */
    private List<HomeData.FocusInfoBean> focusInfoBeen = new ArrayList<>();
    /**
     * One-based page of the latest request: reset to 1 on refresh, raised by one on load-more, and
     * capped at 4 in requestData.
     */
    private int pageNo = 1;
    /**
     * Number of distinct publication-date groups seen since the last refresh; it keeps counting
     * across load-more pages.
     */
    private int dayCount ;
    /**
     * Index of the last non-heading item in the first date group; the banner ad is inserted right
     * after it.
     */
    private int adsIndex ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("lcn", "HomeFragment onCreateView");
        // Only the first call inflates, wires the views and requests page 1; later calls return
        // the cached view with its data intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment_layout, null);
            initViews();
            requestData(false);

        }
        //Cannot add the same view to two different Layouts.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // The cached view may still be attached to the container of an earlier view instance, so
        // it is detached before being returned again.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        mProgressBarCircularIndetermininate = (ProgressBarCircularIndetermininate) rootView.
                findViewById(R.id.progressBarCircularIndetermininate);
        mNetworkExceptionView = (ImageView) rootView.findViewById(R.id.no_net_hint_iv);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.PullToRefreshListView);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        // The spinner stays up until the first response or failure hides it.
        mProgressBarCircularIndetermininate.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, which ListView required on older Android
        // versions.
        mListView.addHeaderView(initHeaderView());
        mHomeDataAdapter = new HomeDataAdapter(getActivity(), inforData);
        mListView.setAdapter(mHomeDataAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 2 turns the list position into an inforData index; this relies on
                // exactly two rows sitting above the data.
                HomeData.InforDataBean bean = inforData.get(position - 2);
                // Type "0" marks the banner ad row inserted by requestData. The ad click is
                // counted and AdSpecialActivity is opened, and execution then still continues to
                // JumpUtil with that row's fields.
                if (bean.getType().equals("0")) {
                    //广告
                    bannerAdClick();
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", bean.getType());
                params.put("id", bean.getId());
                params.put("imageUrl", bean.getImageUrl());
                params.put("title", bean.getTitle());
                // TextUtils.isEmpty covers both null and "", so the topic URL is used whenever the
                // article URL is missing.
                params.put("url", TextUtils.isEmpty(bean.getArticleUrl()) ? bean.getTopicUrl() : bean.getArticleUrl());
                JumpUtil.jump(getActivity(), params);
            }
        });
        // The error image doubles as a retry button: tapping it hides itself, shows the spinner
        // and reloads page 1.
        mNetworkExceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressBarCircularIndetermininate.setVisibility(View.VISIBLE);
                mNetworkExceptionView.setVisibility(View.GONE);
                requestData(false);
            }
        });

        // Pull-down reloads from page 1; pull-up asks for the next page through the same
        // requestData path.
        mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("HomeFragment", "onRefresh");
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                Log.e("HomeFragment", "onLoadMore");
                requestData(true);
            }
        });

    }

    /**
     * The carousel adapter is bound to focusInfoBeen while it is still empty; requestData fills it
     * later and notifies the adapter.
     */
    private View initHeaderView() {
        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_top_view, null);
        mImageViewPager = (ImageViewPager) header.findViewById(R.id.ImageViewPager);
        mFocusCircleView = (FocusCircleView) header.findViewById(R.id.FocusCircleView);
        header.findViewById(R.id.ll_evaluate).setOnClickListener(headerClickListener);
        header.findViewById(R.id.ll_psp).setOnClickListener(headerClickListener);
        header.findViewById(R.id.ll_goods).setOnClickListener(headerClickListener);
        header.findViewById(R.id.ll_look_pic).setOnClickListener(headerClickListener);
        header.findViewById(R.id.ll_designer).setOnClickListener(headerClickListener);
        header.findViewById(R.id.ll_activity).setOnClickListener(headerClickListener);
        mImageViewAdapter = new ImageViewPager.Adapter(getActivity(), focusInfoBeen);
        mImageViewPager.setAdapter(mImageViewAdapter);
        mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mImageViewAdapter.getDataCount() > 0) {
                    // The pager's position grows without bound, so the modulo maps it to a data
                    // index; e.g. with 5 images, page 1073741822 lights dot 2.
                    mFocusCircleView.setCurrentFocus(position % mImageViewAdapter.getDataCount());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mImageViewPager.setOnItemClickListener(new ImageViewPager.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The guard also prevents a modulo by zero before any focus data has arrived.
                if (focusInfoBeen == null || focusInfoBeen.size() <= 0) return;
                int position = mImageViewPager.getCurrentItem() % focusInfoBeen.size();
                HomeData.FocusInfoBean bean = focusInfoBeen.get(position);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", bean.getType());
                params.put("id", bean.getId());
                params.put("imageUrl", bean.getImageUrl());
                params.put("title", bean.getTitle());
                params.put("url", bean.getUrl());
                JumpUtil.jump(getActivity(), params);
            }
        });
        // start far from the edges so the carousel can scroll both ways
        mImageViewPager.setCurrentItem(1073741820);


        return header;
    }

    /**
     * Each shortcut id picks a screen. Five ids open ReactNativeCommonActivity with a view name, a
     * JSON data string and a page name, and the sixth opens VipWelfareActivity. Every case logs a
     * Mofang event before the shared startActivity call.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.ll_evaluate:
                    intent = new Intent(getActivity(), ReactNativeCommonActivity.class);
                    intent.putExtra("viewName", "evaluate");
                    // The JSON payload is assembled by string concatenation, so Env.versionName is
                    // inserted without escaping.
                    intent.putExtra("data", "{\"version\":\"" + Env.versionName + "\",\"deviceType\":\"android\"}");
                    intent.putExtra("pageName", "资讯-评测列表页");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Mofang.onExtEvent(getActivity(), 7146, "event", null, 0, null, null, null);
                    break;
                case R.id.ll_psp:
                    intent = new Intent(getActivity(), ReactNativeCommonActivity.class);
                    intent.putExtra("viewName", "original");
                    intent.putExtra("data", "{\"category\":2,\"title\":\"攻略\"}");
                    intent.putExtra("pageName", "资讯-攻略列表页");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Mofang.onExtEvent(getActivity(), 7147, "event", null, 0, null, null, null);
                    break;
                case R.id.ll_goods:
                    intent = new Intent(getActivity(), ReactNativeCommonActivity.class);
                    intent.putExtra("viewName", "original");
                    intent.putExtra("data", "{\"category\":3,\"title\":\"好物\"}");
                    intent.putExtra("pageName", "资讯-好物列表页");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Mofang.onExtEvent(getActivity(), 7148, "event", null, 0, null, null, null);
                    break;
                case R.id.ll_look_pic:
                    intent = new Intent(getActivity(), ReactNativeCommonActivity.class);
                    intent.putExtra("viewName", "original");
                    intent.putExtra("data", "{\"category\":5,\"title\":\"随手发\"}");
                    intent.putExtra("pageName", "资讯-看图列表页");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Mofang.onExtEvent(getActivity(), 7149, "event", null, 0, null, null, null);
                    break;
                case R.id.ll_designer:
                    intent = new Intent(getActivity(), ReactNativeCommonActivity.class);
                    intent.putExtra("viewName", "recommend");
                    intent.putExtra("data", "{\"version\":\"" + Env.versionName + "\",\"deviceType\":\"android\"}");
                    intent.putExtra("pageName", "资讯-设计师");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Mofang.onExtEvent(getActivity(), 7150, "event", null, 0, null, null, null);
                    break;
                case R.id.ll_activity:
                    intent = new Intent(getActivity(), VipWelfareActivity.class);
                    Mofang.onExtEvent(getActivity(), 7151, "event", null, 0, null, null, null);
                    break;
            }
            getActivity().startActivity(intent);
        }
    };

    /**
     * Sends both click counters from the shared AdsUtils.bannerAdBean asynchronously, then opens
     * AdSpecialActivity with the ad's target URL and image.
     */
    private void bannerAdClick() {
        AdsUtils.incCounterAsyn(AdsUtils.bannerAdBean.getCcuri());
        AdsUtils.incCounterAsyn(AdsUtils.bannerAdBean.getCc3duri());
        Intent intent=new Intent(getActivity(),AdSpecialActivity.class);
        intent.putExtra("url", AdsUtils.bannerAdBean.getTouri());
        intent.putExtra("imageUrl",AdsUtils.bannerAdBean.getImg());
        startActivity(intent);
    }

    /**
     * Moves pageNo first, then requests that page. Both callbacks stop the list's refresh and
     * load-more indicators, and a successful parse merges the data into the shared lists.
     */
    private void requestData(final boolean isloadMore) {

        if (isloadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // Beyond page 4 no request is made; only the load-more footer is stopped.
        if (pageNo > 4) {
            mListView.stopLoadMore();
            return;
        }
        // The version name is appended directly after URL_HOME_DATA, so that constant must end
        // where a version value belongs.
        String url = URLConfig.URL_HOME_DATA + Env.versionName + "&pageNo=" + pageNo;
        Log.e("HomeFragment", "HomeFragment url = " + url);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public void onFailure(int code, Exception e) {
                // Undoes the load-more increment so the next pull asks for the same page again;
                // e.g. if page 3 fails, pageNo returns to 2 and the next load-more requests 3. A
                // failed refresh leaves pageNo at 1.
                pageNo = isloadMore ? --pageNo : 1;
                // The error image is shown on every failure, even when the list already holds
                // data.
                mNetworkExceptionView.setVisibility(View.VISIBLE);
                mProgressBarCircularIndetermininate.setVisibility(View.GONE);
                mListView.stopRefresh(false);
                mListView.stopLoadMore();
                Log.e("HomeFragment", "HomeFragment requestData onFailure " + e.getMessage());
                ToastUtils.show(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse PCResponse) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse PCResponse) {
                mNetworkExceptionView.setVisibility(View.GONE);
                mProgressBarCircularIndetermininate.setVisibility(View.GONE);
                mListView.stopRefresh(true);
                mListView.stopLoadMore();
                Log.e("HomeFragment", "HomeFragment requestData onSuccess ");
                Gson gson = new Gson();
                HomeData homeData = null;
                // A parse error leaves homeData null, so the block below is skipped and only the
                // indicators change.
                try {
                    homeData = gson.fromJson(PCResponse.getResponse(), HomeData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (homeData != null) {
                    // A refresh empties the list and restarts date grouping before the new page is
                    // appended.
                    if (!isloadMore) {
                        inforData.clear();
                        mHomeDataAdapter.notifyDataSetChanged();
                        dayCount=0;
                    }
                    if (homeData.getInforData() != null) {
                        List<HomeData.InforDataBean> inforDataList = homeData.getInforData();
                        // The date resets for every page, so the first item of each page is always
                        // marked as a heading.
                        String date="";
                        for (int i = 0; i < inforDataList.size(); i++) {
                            HomeData.InforDataBean bean=inforDataList.get(i);
                            // Each item whose date differs from the one before starts a heading.
                            // For example, dates A, A, A, B on page 1 mark items 0 and 3 as
                            // headings and set adsIndex to 2.
                            if(!date.equals(bean.getPubDate())){
                                dayCount++;
                                bean.setHead(true);
                                date=bean.getPubDate();
                            }else{
                                if(dayCount==1){
                                    adsIndex=i;
                                }
                                bean.setHead(false);
                            }
                        }
                        // The ad goes in only on page 1, when an ad bean exists and the page is
                        // not empty; in the example above it lands at index 3, before B's heading.
                        // Both view counters fire once per insertion.
                        if (pageNo == 1 && AdsUtils.bannerAdBean!=null && inforDataList.size()>0) {
                            inforDataList.add(adsIndex + 1,AdsUtils.bannerAdBean);
                            AdsUtils.incCounterAsyn(AdsUtils.bannerAdBean.getVcuri());
                            AdsUtils.incCounterAsyn(AdsUtils.bannerAdBean.getVc3duri());
                        }
                        inforData.addAll(inforDataList);
                        mHomeDataAdapter.notifyDataSetChanged();
                    }
                    // Periodicals and focus images are replaced only when the response has a
                    // non-empty list; otherwise the previous contents stay.
                    if (homeData.getLatestPeriodical() != null && homeData.getLatestPeriodical().size() > 0) {
                        latestPeriodical.clear();
                        latestPeriodical.addAll(homeData.getLatestPeriodical());
                    }
                    // After the carousel data changes, the indicator is resized and its focus is
                    // recomputed from the pager's current position with the same modulo used in
                    // onPageSelected.
                    if (homeData.getFocusInfo() != null && homeData.getFocusInfo().size() > 0) {
                        focusInfoBeen.clear();
                        focusInfoBeen.addAll(homeData.getFocusInfo());
                        mImageViewAdapter.notifyDataSetChanged();
                        mFocusCircleView.setCount(mImageViewAdapter.getDataCount());
                        mFocusCircleView.setCurrentFocus(mImageViewPager.getCurrentItem() % mImageViewAdapter.getDataCount());
                    }
                    Log.e("lcn", "inforData size=" + inforData.size());
                }

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mImageViewPager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view only while the fragment is visible to the user, after a 500 ms
        // delay.
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MoFangUtil.onResume(getActivity(), "资讯首页");
                }
            }, 500);
        }
        mImageViewPager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImageViewPager.onDestory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MoFangUtil.onResume(getActivity(), "资讯首页");
        }
    }

}
