/*
 * Shows a list of FAQ entries and loads them only while the fragment is both resumed and visible
 * to the user. The visibility and resume callbacks funnel into loadFaqs, which starts a
 * FaqLoadTask. That task calls back showFaqs with the server's JSON, and showFaqs rebuilds faqList
 * and hands it to the FaqAdapter. The inflated root view is cached in rootView and reused.
 * onDestroy cancels any running task and drops the list, the list view and the adapter.
 */
package com.jalvenia;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvenia.adapter.FaqAdapter;
import com.colonelnet.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqFragment extends Fragment
{

  private View rootView = null;
  private Activity activity;
  private ListView listView;
  private FaqAdapter adapter;
  /**
   * Raw list of maps keyed FAQ_ID, FAQ_QUESTION and FAQ_ANSWER; showFaqs replaces it with a new
   * list on each load.
   */
  private ArrayList faqList = new ArrayList();
  private FaqLoadTask loadTask;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view;
    // The layout is inflated only on the first call and the same view is returned afterwards; in
    // the else branch rootView is non-null, so the ternary always yields rootView.
    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.jalvenia_maintenance_fr1, container, false);
      view = rootView;
    }
    else
    {
      view = rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    if (null != view)
    {
      activity = getActivity();
      listView = (ListView) view.findViewById(R.id.listview1);
      adapter = new FaqAdapter(activity, faqList);
      listView.setAdapter(adapter);
    }
  }

  public void loadFaqs(boolean lazyLoad, boolean anim)
  {
    // A false lazyLoad, as passed from onPause or from a hint change to invisible, returns at once
    // and does not cancel a task already running.
    if (!lazyLoad)
    {
      return;
    }
    // A task that has not finished is cancelled first so that its onPostExecute never runs and
    // only the newest task reaches showFaqs; both branches then start a new task the same way.
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
    {
      loadTask.cancel(true);
      loadTask = new FaqLoadTask(this);
      loadTask.execute("");
    }
    else
    {
      loadTask = new FaqLoadTask(this);
      loadTask.execute("");
    }
  }


  void showFaqs(JSONObject result)
  {
    faqList = new ArrayList();
    try
    {
      JSONObject object;
      JSONArray faqs = result.getJSONArray("rows");
      for (int i = 0; i < faqs.length(); i++)
      {
        // A non-object row makes this cast fail, and a missing key makes getString throw; either
        // way the catch skips the remaining rows and setItems is not reached.
        object = (JSONObject) faqs.opt(i);
        HashMap map = new HashMap();
        map.put("FAQ_ID", object.getString("FAQ_ID"));
        map.put("FAQ_QUESTION", object.getString("FAQ_QUESTION"));
        map.put("FAQ_ANSWER", object.getString("FAQ_ANSWER"));
        faqList.add(map);
      }
      adapter.setItems(faqList);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    // Loads only while isResumed() holds, and then only when isVisibleToUser is true.
    if (isResumed())
    {
      loadFaqs(isVisibleToUser, true);
    }
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume()
  {
    // Covers the fragment that is already the visible page when it resumes, because
    // setUserVisibleHint loads only while the fragment is resumed.
    if (getUserVisibleHint())
    {
      loadFaqs(true, false);
    }
    super.onResume();
  }

  @Override
  public void onPause()
  {
    if (getUserVisibleHint())
    {
      loadFaqs(false, false);
    }
    super.onPause();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDestroyView()
  {
    ((ViewGroup) rootView.getParent()).removeView(rootView);
    super.onDestroyView();
  }

  @Override
  public void onDestroy()
  {
    try
    {
      if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
      {
        loadTask.cancel(true);
      }
      if (faqList != null)
      {
        faqList.clear();
        faqList = null;
      }
      if (listView != null)
      {
        listView = null;
      }
      if (adapter != null)
      {
        adapter = null;
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }

}
