/*
 * Binds a list of order maps to rows showing date, status, picture and pay and delete buttons,
 * with one inflated view cached per position. Button taps go to an OrderTouchListener. A delete
 * passes from showDeleteDialog to DeleteConfirmListener, then DeleteOrderTask, which calls
 * removeItem once the server answers success. Any change that shifts positions must clear
 * viewCache, because cached rows are returned without rebinding.
 */
package com.jalvenia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonelnet.R;
import com.landerex.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

public class PersonalOrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Each element is a Map read by key. This is the caller's list, not a copy.
     */
    public ArrayList items;
    // inflated row views, one per position
    private SparseArray viewCache;
    /**
     * Overwritten on every getView, so it names only the last row built or fetched.
     */
    OrderViewHolder holder;
    private LayoutInflater inflater;

    @SuppressWarnings("unchecked")
    public PersonalOrderAdapter(Context context, ArrayList items) {
        viewCache = new SparseArray();
        holder = null;
        this.items = null;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void removeItem(Object item) {
        // The logged size is the count before removal.
        new DialogHelper().logDebug("size" + items.size());
        // Positions after the item shift down by one, so every cached row would belong to the wrong
        // item. The cache is dropped first. An item no longer in the list changes nothing.
        viewCache.clear();
        // List.remove(Object) uses equals, so the first matching row goes.
        items.remove(item);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addItems(ArrayList list) {
        // Appended rows take new positions at the end, so existing cached rows stay valid and the
        // cache is kept. An element that is not a Map throws partway through and leaves the
        // earlier ones added.
        for (int i = 0; i < list.size(); i++)
            items.add((Map) list.get(i));

        notifyDataSetChanged();
    }

    public void showDeleteDialog(int position) {
        // context must be an Activity, since the cast throws otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                (Activity) context);
        builder.setMessage("\u786E\u5B9A\u8981\u5220\u9664\u5417\uFF1F");
        builder.setTitle("\u63D0\u793A");
        // The row at position is taken when the dialog is built; the delete request sends its
        // BU_ID and later removes that row.
        builder.setPositiveButton("\u786E\u8BA4", new DeleteConfirmListener(this, position));
        // Cancel only dismisses the dialog.
        builder.setNegativeButton("\u53D6\u6D88", new CancelListener(this));
        builder.create().show();
    }

    public void setItems(ArrayList list) {
        // The cache is dropped because every position may now hold a different row.
        viewCache.clear();
        // The old list is cleared before the swap, unless the caller passes that same list again.
        if (items != list)
            items.clear();
        items = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // An empty list yields null. Otherwise an index outside [0, size) throws from items.get.
        return getCount() == 0 ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The id equals the position, so it changes when rows before it are removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten in both branches, so recycled views are never reused. Reuse
        // comes only from viewCache.
        View cv = convertView;
        try {
            if (viewCache.get(position) == null) {
                // With a null parent, the layout root's XML layout params are not applied when
                // inflating.
                cv = inflater.inflate(R.layout.jalvenia_personal_adapter1,
                        null);
            } else {
                // A cached row is returned as it was first bound, even if its map changed since.
                cv = (View) viewCache.get(position);
                try {
                    holder = (OrderViewHolder) cv.getTag();
                    return cv;
                } catch (Exception e) {
                    e.printStackTrace();
                    return cv;
                }
            }

            holder = new OrderViewHolder(this);
            holder.dateText = (TextView) cv.findViewById(R.id.tv_ddsj);
            holder.statusText = (TextView) cv.findViewById(R.id.tv_zt);
            holder.payButton = (TextView) cv.findViewById(R.id.tv_bt_zf);
            holder.deleteButton = (TextView) cv.findViewById(R.id.tv_bt_del);
            holder.picture = (ImageView) cv.findViewById(R.id.iv_pic);
            // The view is cached before binding. If a step below throws, the half-bound row stays
            // cached and is returned unchanged on later calls until the cache is cleared.
            viewCache.put(position, cv);
            cv.setTag(holder);

            // These lookups go back through the cache and tag, and return the same views just
            // stored in holder.
            ImageView picture = ((OrderViewHolder) ((View) viewCache
                    .get(position)).getTag()).picture;
            TextView dateText = ((OrderViewHolder) ((View) viewCache
                    .get(position)).getTag()).dateText;
            TextView statusText = ((OrderViewHolder) ((View) viewCache
                    .get(position)).getTag()).statusText;
            TextView payButton = ((OrderViewHolder) ((View) viewCache
                    .get(position)).getTag()).payButton;
            TextView deleteButton = ((OrderViewHolder) ((View) viewCache
                    .get(position)).getTag()).deleteButton;
            // Each built row gets its own listener holding this position. Because the cache is
            // cleared whenever positions shift, a rebuilt row gets its new index.
            OrderTouchListener onTouchListener = new OrderTouchListener(this, position);
            // A value with a T between date and time is shown with a space there. A missing
            // BU_DATE_Q throws NullPointerException, which is caught below, so the row keeps its
            // inflated buttons and no status.
            dateText.setText(((String) ((Map) items.get(position)).get("BU_DATE_Q"))
                    .replace("T", " "));
            // Only "1100" shows both buttons and attaches the touch listener. The codes below hide
            // them. Any other code leaves the buttons as inflated and the status text unset.
            if (((Map) items.get(position)).get("BU_ZT_CODE").equals("1100")) {
                payButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnTouchListener(onTouchListener);
                payButton.setOnTouchListener(onTouchListener);
                statusText.setText((String) ((Map) items.get(position)).get(
                        "CFG_ZT_NAME"));
            }
            // The codes are checked one by one in separate ifs, and at most one can match. A row
            // without BU_ZT_CODE throws at the first check, and the catch leaves it partly bound.
            if (((Map) items.get(position)).get("BU_ZT_CODE").equals("1150")) {
                payButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                statusText.setText((String) ((Map) items.get(position)).get(
                        "CFG_ZT_NAME"));
            }
            if (((Map) items.get(position)).get("BU_ZT_CODE").equals("1200")) {
                payButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                statusText.setText((String) ((Map) items.get(position)).get(
                        "CFG_ZT_NAME"));
            }
            if (((Map) items.get(position)).get("BU_ZT_CODE").equals("3000")) {
                payButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                statusText.setText((String) ((Map) items.get(position)).get(
                        "CFG_ZT_NAME"));
            }
            if (((Map) items.get(position)).get("BU_ZT_CODE").equals("4000")) {
                payButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                statusText.setText((String) ((Map) items.get(position)).get(
                        "CFG_ZT_NAME"));
            }
            // The whole list is logged each time a row is built.
            new DialogHelper().logDebug("\u8F93\u51FA\u6570\u636E" + items.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored, so a detach that passes null does not reach BaseAdapter.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
