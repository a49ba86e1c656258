/*
 * Shows a paged list of rows fetched from the server in a pull-to-refresh list. ListLoadTask posts
 * pageSize and pageIndex, then calls parseList, which uses loadMode to decide whether to replace
 * the rows (0 initial load, 1 pull refresh) or append them (2 load more). RefreshListener,
 * LoadMoreListener and loadList set loadMode and pageIndex on this fragment before starting a new
 * task. Each of them cancels an unfinished task first, so only the newest request reaches
 * parseList.
 */
package com.jalvenia;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.autoview.PullToRefreshLayout;
import com.autoview.PullableListView;
import com.jalvenia.adapter.PersonalOrderAdapter;
import com.colonelnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BroadbandFragment extends Fragment {

	Activity activity;
	/**
	 * 0 = first load or reload when shown, 1 = pull-to-refresh, 2 = next page; parseList reads it
	 * to pick its branch.
	 */
	int loadMode;
	int pageSize = 25;
	/**
	 * One-based page number sent as PAGE. Load-more raises it before the request, and parseList
	 * lowers it again when that page is empty or fails, so a later try asks for the same page.
	 */
	int pageIndex = 1;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	PersonalOrderAdapter adapter;
	ListLoadTask loadTask;
	private View rootView = null;
	/**
	 * Holds only the rows of the last parsed page, not the whole list; the adapter gets each page
	 * through setItems or addItems.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Starts true, so load-more only closes its footer until an initial load or a later page
	 * brings rows.
	 */
	boolean noMoreData = true;

	void parseList(JSONObject json) {
		// A new list per reply, so only the page just received is handed to the adapter.
		items = new ArrayList();
		try {
			JSONArray infos = json.getJSONArray("infos");
			// Every field is read with getString, so one row missing any key throws; the whole
			// reply then goes to the catch block and the adapter is not updated.
			for (int i = 0; i < infos.length(); i++) {
				JSONObject info = (JSONObject) infos.opt(i);
				Map item = new HashMap();
				item.put("BU_ID", info.getString("BU_ID"));
				item.put("XZ_NAME", info.getString("XZ_NAME"));
				item.put("XZ_SFZ", info.getString("XZ_SFZ"));
				item.put("XZ_DH", info.getString("XZ_DH"));
				item.put("XZ_DZ", info.getString("XZ_DZ"));
				item.put("XZ_SWZH", info.getString("XZ_SWZH"));
				item.put("XZ_SCHOOL_ID", info.getString("XZ_SCHOOL_ID"));
				item.put("XZ_SCHOOL_NAME", info.getString("XZ_SCHOOL_NAME"));
				item.put("XZ_BUILDING_ID", info.getString("XZ_BUILDING_ID"));
				item.put("XZ_BUILDING_NAME",
						info.getString("XZ_BUILDING_NAME"));
				item.put("SETS_ID", info.getString("SETS_ID"));
				item.put("SETS_NAME", info.getString("SETS_NAME"));
				item.put("PACK_ID", info.getString("PACK_ID"));
				item.put("PACK_NAME", info.getString("PACK_NAME"));
				item.put("JF_FS", info.getString("JF_FS"));
				item.put("JF_SL", info.getString("JF_SL"));
				item.put("JF_JE", info.getString("JF_JE"));
				item.put("KH_FY", info.getString("KH_FY"));
				item.put("OPERATOR_CODE", info.getString("OPERATOR_CODE"));
				item.put("OPERATOR_NAME", info.getString("OPERATOR_NAME"));
				item.put("XZ_RHDH", info.getString("XZ_RHDH"));
				item.put("XZ_XH", info.getString("XZ_XH"));
				item.put("XZ_SIM", info.getString("XZ_SIM"));
				item.put("BU_DATE_Q", info.getString("BU_DATE_Q"));
				item.put("CFG_ZT_NAME", info.getString("CFG_ZT_NAME"));
				item.put("BU_ZT_CODE", info.getString("BU_ZT_CODE"));
				item.put("CFG_ZT_NAME", info.getString("CFG_ZT_NAME"));
				items.add(item);
			}
			switch (loadMode) {
			// Initial load: an empty page leaves the adapter and noMoreData as they were.
			case 0:
				if (items.size() > 0) {
					adapter.setItems(items);
					noMoreData = false;
				}
				break;
			// Refresh replaces the rows even when the page is empty, then finishRefresh(0) closes
			// the header.
			case 1:
				adapter.setItems(items);
				refreshLayout.finishRefresh(0);
				break;
			// Load more appends rows. An empty page sets noMoreData and undoes the increment made
			// in LoadMoreListener, e.g. page 4 comes back empty, so pageIndex returns to 3.
			case 2:
				if (items.size() > 0) {
					noMoreData = false;
					adapter.addItems(items);
					listView.finishLoadMore();
				} else {
					if (loadMode != 0) {
						noMoreData = true;
						pageIndex--;
						listView.finishLoadMore();
					} else {
						noMoreData = true;
						listView.finishLoadMore();
					}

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
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated only once and kept; onDestroyView detaches it, so the same view can
		// be returned when the fragment's view is created again.
		if (rootView == null){
			rootView = inflater.inflate(R.layout.jalvenia_personal_fr1,
					container, false);
			return rootView;
		}
		// 复用已创建的根视图
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (view != null){
			activity = getActivity();
			// Starting in mode 0 sends the first reply through the initial-load branch.
			this.loadMode = 0;
			refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.main_pull_refresh_view);
			refreshLayout.setOnRefreshListener(new RefreshListener(this));
			
			listView = (PullableListView)view.findViewById(R.id.lv_broadband);
			adapter = new PersonalOrderAdapter(activity, this.items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ListItemClickListener(this));
			listView.setOnLoadListener(new LoadMoreListener(this));
			listView.setLoadmoreVisible(false);
		}		
	}

	/**
	 * Only loadAsNeed has an effect here. When true, it restarts from page 1 in mode 0, cancelling
	 * an unfinished task so that task's reply never reaches parseList.
	 */
	public void loadList(boolean loadAsNeed, boolean loadAsEmpty) {
		if (loadAsNeed) {
			loadMode = 0;
			pageIndex = 1;
			if (loadTask != null
					&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
				this.loadTask = new ListLoadTask(this);
				loadTask.execute(new String[]{""});
			} else {
				this.loadTask = new ListLoadTask(this);
				loadTask.execute(new String[]{""});
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Before the fragment is resumed, onResume does the load; after that, becoming visible
		// reloads page 1 and becoming hidden starts nothing.
		if (isResumed()) {
			loadList(isVisibleToUser, true);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		// Each resume of the visible page reloads from page 1.
		if (getUserVisibleHint()) {
			loadList(true, false);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (getUserVisibleHint()) {
			loadList(false, false);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Removing the kept rootView from its parent lets onCreateView return it to a new
		// container, which would otherwise refuse a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		try {
			// A cancelled AsyncTask skips onPostExecute, so a pending reply cannot reach parseList
			// after items and adapter are cleared below.
			if (loadTask != null
					&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}

			if (items != null) {
				items.clear();
				items = null;
			}
			if (this.listView != null) {
				this.listView = null;
			}
			if (this.adapter != null) {
				this.adapter = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

}
