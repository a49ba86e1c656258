/*
 * Shows a paged, pull-to-refresh list of broadband records for the signed-in member, each row a
 * map of string fields from the server reply. BroadbandLoadTask fetches each page. loadData starts
 * it on resume or when the fragment becomes visible, BroadbandRefreshListener on pull-down and
 * BroadbandLoadMoreListener on pull-up. Those helpers set the package-private loadMode and
 * pageIndex before starting the task, and parseBroadbandInfos then uses loadMode to replace or
 * append rows and to close the matching indicator. onViewCreated must have created adapter,
 * refreshLayout and listView before any reply is parsed.
 */
package com.jalvenia;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.autoview.PullToRefreshLayout;
import com.autoview.PullableListView;
import com.jalvenia.adapter.PersonalAdapter;
import com.colonelnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BroadbandFragment2 extends  android.support.v4.app.Fragment {

	Activity activity;
    private View rootView = null;
	PersonalAdapter adapter; 
    private  PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Only one load is referenced at a time; each starter cancels a running task before replacing
     * it.
     */
    BroadbandLoadTask loadTask; 
    /**
     * 0 for the first load, 1 for pull-to-refresh, 2 for load-more; set before a request starts
     * and read when its reply is parsed.
     */
    int loadMode;
    /**
     * Sent as ROWS; pageIndex is sent as PAGE and counts from 1.
     */
    int pageSize =25;
    int pageIndex =1;
    private ArrayList dataList = new ArrayList();
    boolean noMoreData =true; //默认不能加载更多
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so later calls return the same inflated tree
        // instead of inflating again.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.jalvenia_personal_fr2, container, false);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            return;
        }
        activity = this.getActivity();
        loadMode = 0;
        
        refreshLayout = ((PullToRefreshLayout) view.findViewById(R.id.main_pull_refresh_view));
        refreshLayout.setOnRefreshListener(new BroadbandRefreshListener(this));   
    	listView =(PullableListView) view.findViewById(R.id.lv_broadband);    
    	adapter = new PersonalAdapter(activity, dataList);
		listView.setAdapter(adapter);		
		listView.setOnLoadListener(new BroadbandLoadMoreListener(this));	
		listView.setOnItemClickListener(new BroadbandItemClickListener(this));
        //设置加载更多按钮是否可见
        listView.setLoadmoreVisible(false);
				
    }

    // 取消未完成的任务后重新加载
    public void loadData(boolean visible, boolean setUser) {
        if (visible ) {
            loadMode = 0;
            // A visible load always starts over at page 1 in initial mode.
            pageIndex = 1;
        	
    		// An AsyncTask runs only once, so every branch makes a new task; a running one is
    		// cancelled first, and a cancelled AsyncTask skips onPostExecute, so its late reply is
    		// dropped.
    		if (loadTask == null) {
    			loadTask = new BroadbandLoadTask(this);
    			loadTask.execute(new String[]{""});
    		} else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
    			loadTask = new BroadbandLoadTask(this);
    			loadTask.execute(new String[]{""});
    		} else {
    			loadTask.cancel(true);
    			loadTask = new BroadbandLoadTask(this);
    			loadTask.execute(new String[]{""});
    		}
		}
    }

  //解析JSON串 
   void parseBroadbandInfos(String result){   	
    	// A new list is made for each reply; the previous one, already handed to the adapter, is
    	// not changed here.
    	dataList= new ArrayList();
    	JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(result);          
            jsonArray =jsonObject.getJSONArray("infos");
        	for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws if any key is missing, and the catch then drops the whole page:
                // with 3 entries and the 2nd lacking XF_SIM, no row from this reply is shown.
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                Map<String, Object>  map = new HashMap<String, Object>(); 
                map.put("BU_ID", jo.getString("BU_ID")); 
                map.put("XF_NAME",jo.getString("XF_NAME"));
                map.put("XF_SFZ", jo.getString("XF_SFZ"));
                map.put("XF_DH", jo.getString("XF_DH"));
                map.put("XF_DZ", jo.getString("XF_DZ")); 
                map.put("XF_SWZH", jo.getString("XF_SWZH"));
                map.put("XF_SCHOOL_ID", jo.getString("XF_SCHOOL_ID")); 
                map.put("XF_SCHOOL_NAME", jo.getString("XF_SCHOOL_NAME"));
                map.put("XF_BUILDING_ID", jo.getString("XF_BUILDING_ID")); 
                map.put("XF_BUILDING_NAME", jo.getString("XF_BUILDING_NAME"));
                map.put("SETS_ID", jo.getString("SETS_ID")); 
                map.put("SETS_NAME", jo.getString("SETS_NAME"));
                map.put("PACK_ID", jo.getString("PACK_ID")); 
                map.put("PACK_NAME", jo.getString("PACK_NAME"));
                map.put("JF_FS", jo.getString("JF_FS")); 
                map.put("JF_SL", jo.getString("JF_SL"));
                map.put("JF_JE", jo.getString("JF_JE"));
                map.put("XF_RHDH", jo.getString("XF_RHDH")); 
                map.put("XF_XH", jo.getString("XF_XH"));
                map.put("XF_SIM", jo.getString("XF_SIM")); 
                map.put("BU_DATE_Q", jo.getString("BU_DATE_Q")); 
                map.put("CFG_ZT_NAME", jo.getString("CFG_ZT_NAME"));
                map.put("BU_ZT_CODE", jo.getString("BU_ZT_CODE"));
                map.put("CFG_ZT_NAME", jo.getString("CFG_ZT_NAME"));
                dataList.add(map);
        	}
        	
        	switch (loadMode) {
			case 0: //初始加载
				// An empty first page leaves the rows and noMoreData as they were.
				if (dataList.size() > 0) {
					adapter.setItems(dataList);
					noMoreData = false;					
				}
				break;
			case 1: //下拉刷新
				// Refresh replaces the rows even when the page is empty and leaves noMoreData
				// unchanged.
				adapter.setItems(dataList);
	            refreshLayout.finishRefresh(0); //刷新成功
				break;
			case 2:// 上拉加载更多
				//判断传递回来是不是空数据
				if(dataList.size()>0)
				{
					noMoreData = false;
					adapter.addItems(dataList);
					listView.finishLoadMore(); // 加载更多成功
					
				}
				else
				{					
					if(loadMode !=0)
					{
						// The load-more listener had already advanced pageIndex, so an empty page
						// takes it back, e.g. 3 to 2. noMoreData then blocks further requests
						// until a non-empty initial load clears it.
						pageIndex--; //不加载更多
						listView.finishLoadMore();
						noMoreData = true;
						break;
					}
					noMoreData = true;					
					listView.finishLoadMore(); 			
					
				}
				break;
			}
        	
        } catch (Exception e) {
            e.printStackTrace();
            // A failed reply still closes the indicator, and load-more takes back its page.
            if (loadMode == 1) {
                refreshLayout.finishRefresh(1);
            } else if (loadMode == 2) {
                pageIndex--;
                listView.finishLoadMore();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when isResumed() holds. loadData does nothing for a false flag.
        if (isResumed()) {
            loadData(isVisibleToUser, true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (getUserVisibleHint()) {
            // Covers a fragment that is already marked visible when it resumes, since
            // setUserVisibleHint loads only while resumed.
            loadData(true, false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            loadData(false, false);
        }
        super.onPause();
    }
	
    @Override
	public void onStop() {
		super.onStop();
	}
    
    @Override
    public void onDestroyView() {
        // 视图移除父组件
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // The cached rootView must be detached here, because onCreateView returns it again and a
        // view can have only one parent.
        parent.removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {    	
    	try {
    		// A cancelled AsyncTask skips onPostExecute, so the unfinished load will not parse
    		// into the adapter that is nulled below.
    		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
    		{
    			loadTask.cancel(true);
    		}
    		
    		if(dataList != null)
    		{
    			dataList.clear();
    			dataList = null;
    		}
    		if(listView != null)
    		{
    			listView = null;
    		}
    		if(adapter != null)
    		{
    			adapter = null;
    		}
    		
		}catch(Exception ex) {
			ex.printStackTrace();
		}
        super.onDestroy();
    }
}
