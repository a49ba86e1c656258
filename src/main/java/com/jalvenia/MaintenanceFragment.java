/*
 * Shows a paged, pull-to-refresh list of repair records for the signed-in member, each row a map
 * of GZ_ and status fields from the server reply. MaintenanceLoadTask does the fetching. loadData
 * starts it on resume or when the fragment becomes visible, MaintenanceRefreshListener on
 * pull-down and MaintenanceLoadMoreListener on pull-up. These helpers write loadMode, pageIndex
 * and loadTask before each request, and parseMaintenanceInfos uses loadMode to replace or append
 * rows and to close the matching indicator. onViewCreated must have set up the views and adapter
 * before a reply is parsed.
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
import com.jalvenia.adapter.MaintenanceAdapter;
import com.colonelnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceFragment extends  android.support.v4.app.Fragment {

	Activity activity;
    private View rootView = null;
	MaintenanceAdapter adapter; 
    private  PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    MaintenanceLoadTask loadTask;
    /**
     * 0 for the initial load, 1 for pull-to-refresh, 2 for load-more; set before a request starts
     * and read when its reply is parsed.
     */
    int loadMode;
    int pageSize =25;
    /**
     * A 1-based page number sent as PAGE, with pageSize sent as ROWS.
     */
    int pageIndex =1;
    private ArrayList dataList = new ArrayList();
    boolean noMoreData =true; //默认不能加载更多
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused, so a recreated view gets the same tree back.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.jalvenia_personal_fr3, container, false);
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
        refreshLayout.setOnRefreshListener(new MaintenanceRefreshListener(this));   
    	listView =(PullableListView) view.findViewById(R.id.lv_broadband);    
    	adapter = new MaintenanceAdapter(activity, dataList);
		listView.setAdapter(adapter);		
		listView.setOnLoadListener(new MaintenanceLoadMoreListener(this));	
		listView.setOnItemClickListener(new MaintenanceItemClickListener(this));
        //设置加载更多按钮是否可见
        listView.setLoadmoreVisible(false);
				
    }

    // 取消未完成的任务后重新加载
    public void loadData(boolean visible, boolean setUser) {
        if (visible) {
            loadMode = 0;
            // A visible load always starts over at page 1.
            pageIndex = 1;
        	
    		// Each branch builds a new task because an AsyncTask runs only once; a running task is
    		// cancelled first so its late reply never reaches onPostExecute.
    		if (loadTask == null) {
    			loadTask = new MaintenanceLoadTask(this);
    			loadTask.execute(new String[]{""});
    		} else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
    			loadTask = new MaintenanceLoadTask(this);
    			loadTask.execute(new String[]{""});
    		} else {
    			loadTask.cancel(true);
    			loadTask = new MaintenanceLoadTask(this);
    			loadTask.execute(new String[]{""});
    		}
		}
    }

  //解析JSON串 
   void parseMaintenanceInfos(String result){   	
    	// Replaced for each reply, so it holds only the newest page's rows.
    	dataList= new ArrayList();
    	JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(result);          
            jsonArray =jsonObject.getJSONArray("infos");
        	for (int i = 0; i < jsonArray.length(); i++) {
                // A missing key makes getString throw, and the catch then discards the whole page,
                // including rows already mapped before the bad entry.
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                Map<String, Object>  map = new HashMap<String, Object>(); 
                map.put("BU_ID", jo.getString("BU_ID")); 
                map.put("GZ_DESCRIPTION",jo.getString("GZ_DESCRIPTION"));
                map.put("GZ_NAME", jo.getString("GZ_NAME"));
                map.put("GZ_SFZ", jo.getString("GZ_SFZ"));
                map.put("GZ_DH", jo.getString("GZ_DH")); 
                map.put("GZ_DZ", jo.getString("GZ_DZ"));
                map.put("GZ_SWZH", jo.getString("GZ_SWZH")); 
                map.put("GZ_SCHOOL_ID", jo.getString("GZ_SCHOOL_ID"));
                map.put("GZ_SCHOOL_NAME", jo.getString("GZ_SCHOOL_NAME")); 
                map.put("GZ_BUILDING_ID", jo.getString("GZ_BUILDING_ID"));
                map.put("GZ_BUILDING_NAME", jo.getString("GZ_BUILDING_NAME")); 
                map.put("OPERATOR_CODE", jo.getString("OPERATOR_CODE"));
                map.put("OPERATOR_NAME", jo.getString("OPERATOR_NAME")); 
                map.put("BU_DATE_Q", jo.getString("BU_DATE_Q")); 
                map.put("CFG_ZT_NAME", jo.getString("CFG_ZT_NAME"));
                map.put("BU_CODE", jo.getString("BU_CODE"));
                map.put("BU_ZT_CODE", jo.getString("BU_ZT_CODE"));
                map.put("CFG_ZT_NAME", jo.getString("CFG_ZT_NAME"));
                dataList.add(map);
        	}
        	
        	switch (loadMode) {
			case 0: //初始加载
				// An empty first page changes nothing, so noMoreData keeps its value.
				if (dataList.size() > 0) {
					adapter.setItems(dataList);
					noMoreData = false;					
				}
				break;
			case 1: //下拉刷新
				// Refresh swaps in the page even when it is empty; noMoreData is not touched.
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
						// Undoes the listener's increment: if page 4 comes back empty, pageIndex
						// returns to 3, and load-more stays off until a non-empty initial load.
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
        // Calls loadData only when isResumed() holds. A false flag makes loadData do nothing.
        if (isResumed()) {
            loadData(isVisibleToUser, true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (getUserVisibleHint()) {
            // Loads when the fragment resumes while already visible; setUserVisibleHint loads only
            // while resumed, so both paths are needed.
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
        // The cached rootView must leave its old parent before onCreateView returns it for a new container.
        parent.removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {    	
    	try {
    		// Cancelling stops onPostExecute, so an unfinished load cannot parse into the adapter
    		// that is nulled below.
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
