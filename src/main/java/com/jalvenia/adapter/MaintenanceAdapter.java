/*
 * Backs a list of maintenance rows, each a Map of string fields, and builds one view per position
 * showing the date, a status name and evaluate and delete buttons chosen by BU_ZT_CODE. Views are
 * kept in a SparseArray keyed by position and returned unchanged on later calls, so the cache is
 * cleared wherever positions or data change, as removeItem and setItems do. A touch on a button
 * reaches MaintenanceItemTouchListener, which calls confirmDelete or opens another screen. The
 * confirm button hands the row to MaintenanceDeleteTask, which posts its BU_ID and calls
 * removeItem on success.
 */
package com.jalvenia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonelnet.R;

import java.util.ArrayList;
import java.util.Map;

public class MaintenanceAdapter extends BaseAdapter {


    /**
     * Rows cast to Map<String, String>; getView, the touch listener and the delete listener all
     * read them by position, so positions must match the views built from them.
     */
    public ArrayList items = null;
    public ArrayList records = null;
    /**
     * Position to inflated row view; a hit is returned without rebinding, so an entry goes stale
     * if a different row comes to sit at its position.
     */
    private SparseArray viewCache = new SparseArray();
    /**
     * Overwritten on every getView call with the holder of the view being returned or built.
     */
    MaintenanceViewHolder holder = null;
    /**
     * Cast to Activity for the dialog and for navigation, so it must be an Activity.
     */
    Context context = null;
    private LayoutInflater inflater;

    public MaintenanceAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The cache is cleared first because later rows shift up one while their cached views keep the
     * old positions. An item no longer in items changes nothing.
     */
    public void removeItem(Object item) {
        viewCache.clear();
        items.remove(item);
        notifyDataSetChanged();
    }

    // 增加项
    public void addItems(ArrayList data) {

        // Each element is cast to Map, so a non-Map element throws ClassCastException here; the
        // String types are not checked. The cache is kept because existing positions still hold
        // the same rows.
        for (int i = 0; i < data.size(); i++) {
            items.add((Map<String, String>) data.get(i));
        }
        // 通知重绘
        notifyDataSetChanged();
    }


    /**
     * The confirm button of the dialog starts the delete for the row at position.
     */
    public void confirmDelete(final int position) {

        // A Context that is not an Activity throws ClassCastException here, before any dialog is
        // shown.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setMessage("确定要删除吗？");
        builder.setTitle("提示");

        // The listener reads the row at position now, while the dialog is built, so the delete
        // targets that row even if positions shift before confirm.
        builder.setPositiveButton("确认", new MaintenanceDeleteClickListener(this, position));
        builder.setNegativeButton("取消", new MaintenanceCancelClickListener(this));
        builder.create().show();

    }

    public void setItems(ArrayList data) {
        // Cleared because every position may now hold a different row.
        viewCache.clear();
        // The old list is emptied before the field is replaced, unless the caller passes that same
        // list again.
        if (items != data) {
            items.clear();
        }
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed on, where the base observable would throw
        // IllegalArgumentException.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Null only when the list is empty; any other out-of-range position throws
        // IndexOutOfBoundsException.
        return getCount() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes after removeItem or setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is returned only if inflating throws; otherwise the cached or a freshly
        // inflated view replaces it.
        View view = convertView;
        try {
            // 每个位置缓存一个视图，已缓存的直接返回
            if (viewCache.get(position) == null) {
                view = inflater.inflate(R.layout.jalvenia_personal_adapter3, null);
            } else {
                view = (View) viewCache.get(position);
                holder = (MaintenanceViewHolder) view.getTag();
                // The early return skips all binding, so a cached view keeps the text and button
                // state it got when first built.
                return view;
            }

            holder = new MaintenanceViewHolder(this);

            holder.time = (TextView) view.findViewById(R.id.tv_ddsj);
            holder.status = (TextView) view.findViewById(R.id.tv_zt);
            holder.evaluateButton = (TextView) view.findViewById(R.id.tv_bt_zf);
            holder.deleteButton = (TextView) view.findViewById(R.id.tv_bt_del);
            holder.picture = (ImageView) view.findViewById(R.id.iv_pic);

            // Cached before binding, so if binding below throws, the partly bound view stays
            // cached and is returned as is on later calls.
            viewCache.put(position, view);
            view.setTag(holder);

            // These locals are read back through the cache and are the same views just stored in
            // holder.
            ImageView picture = ((MaintenanceViewHolder) ((View) viewCache.get(position)).getTag()).picture;
            TextView time = ((MaintenanceViewHolder) ((View) viewCache.get(position)).getTag()).time;
            TextView status = ((MaintenanceViewHolder) ((View) viewCache.get(position)).getTag()).status;
            TextView evaluateButton = ((MaintenanceViewHolder) ((View) viewCache.get(position)).getTag()).evaluateButton;
            TextView deleteButton = ((MaintenanceViewHolder) ((View) viewCache.get(position)).getTag()).deleteButton;

            // One listener per built row, carrying the position this view was built for.
            MaintenanceItemTouchListener listener = new MaintenanceItemTouchListener(this, position);

            // Set for every status; statuses that hide the button leave this listener without
            // visible effect.
            deleteButton.setOnTouchListener(listener);

            // Every T in BU_DATE_Q becomes a space, so a value of the form dateTtime shows as date
            // time; a missing key throws NullPointerException, caught below, leaving the status
            // unset.
            time.setText(((Map<String, String>) items.get(position)).get("BU_DATE_Q").replace("T", " "));

            // Status 1300 shows both buttons, with the evaluate button labelled 待指派. Tapping it
            // opens the repairman list.
            if (((Map<String, String>) items.get(position)).get("BU_ZT_CODE").equals("1300")) {
                evaluateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);

                deleteButton.setOnTouchListener(listener);
                evaluateButton.setOnTouchListener(listener);
                evaluateButton.setText("待指派");
                status.setText((CharSequence) ((Map) items.get(position)).get("CFG_ZT_NAME"));
            }

            // Codes 1400, 1500 and 3000 hide both buttons and only set the status name. A null
            // BU_ZT_CODE throws in the first equals; a code matching none of the five leaves the
            // buttons as in the layout and the status text unset.
            if (((Map<String, String>) items.get(position)).get("BU_ZT_CODE").equals("1400")) {
                evaluateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                status.setText((CharSequence) ((Map) items.get(position)).get("CFG_ZT_NAME"));
            }

            if (((Map<String, String>) items.get(position)).get("BU_ZT_CODE").equals("1500")) {
                evaluateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                status.setText((CharSequence) ((Map) items.get(position)).get("CFG_ZT_NAME"));
            }

            // Only the evaluate button shows, labelled 去评价 and right-aligned; the touch listener
            // opens MaintenanceEvaluation for this code.
            if (((Map<String, String>) items.get(position)).get("BU_ZT_CODE").equals("2000")) {
                deleteButton.setVisibility(View.GONE);
                evaluateButton.setVisibility(View.VISIBLE);
                evaluateButton.setText("去评价");
                evaluateButton.setGravity(Gravity.RIGHT);
                evaluateButton.setOnTouchListener(listener);
                status.setText((CharSequence) ((Map) items.get(position)).get("CFG_ZT_NAME"));
            }

            if (((Map<String, String>) items.get(position)).get("BU_ZT_CODE").equals("3000")) {
                evaluateButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                status.setText((CharSequence) ((Map) items.get(position)).get("CFG_ZT_NAME"));
            }

        } catch (Exception e) {
            // Any failure while binding is only logged; the possibly partly bound view is still
            // returned.
            e.printStackTrace();
        }
        return view;
    }
}
