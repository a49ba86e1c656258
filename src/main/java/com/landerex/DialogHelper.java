/*
 * Builds the app's custom confirmation dialog from R.layout.alertdialog and offers small toast and
 * debug-log helpers. showConfirmDialog sizes the dialog from AppConfig2.screenWidth and chooses
 * between a one-button and a two-button layout. It then locks the dialog so Back and outside
 * touches cannot close it. Neither button is wired to close the dialog here, so the caller keeps
 * the returned AlertDialog and must dismiss it itself.
 */
package com.landerex;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.colonelnet.R;

public class DialogHelper {
    private int count = 0;
    private static int randomOffset = (int) (Math.random() * 1024.0D);
    public Context context = null;

    public DialogHelper() {
    }

    public DialogHelper(Context contextRef) {
        context = contextRef;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void logDebug(String message) {
        Log.d("ColonelNet", String.valueOf(message));
    }

    public AlertDialog showConfirmDialog(final Context context, final String title, String confirmText, String cancelText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // The width is 90% of the stored screen width: 1080 gives 972 pixels, while the 400
        // default, used if AppConfig2 was never constructed, gives 360.
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(AppConfig2.screenWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        AlertDialog dialog = new AlertDialog.Builder(context).show();
        View dialogView = View.inflate(context, R.layout.alertdialog, null);
        dialog.setContentView(dialogView, dialogParams);
        TextView confirmTextView = (TextView) dialogView.findViewById(R.id.textView3);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.textView4);
        TextView singleButtonView = (TextView) dialogView.findViewById(R.id.textView5);
        LinearLayout twoButtonLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout1);
        LinearLayout singleButtonLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout2);
        TextView titleView = (TextView) dialogView.findViewById(R.id.textView2);
        titleView.setText(title);
        // One-button mode applies only when confirmText is non-empty and cancelText is empty. For
        // example, ("OK", "") shows a single OK button wired to confirmListener and ignores
        // cancelListener, while ("", "") falls to the two-button branch with the default labels. A
        // null text throws NullPointerException here.
        if (confirmText.length() > 0 && cancelText.length() == 0) {
            singleButtonView.setText(confirmText);
            singleButtonView.setOnClickListener(confirmListener);
            twoButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
        } else {
            if (confirmText.length() > 0) {
                confirmTextView.setText(confirmText);
            } else {
                confirmTextView.setText("确定");
            }
            if (cancelText.length() > 0) {
                cancelTextView.setText(cancelText);
            } else {
                cancelTextView.setText("取消");
            }
            confirmTextView.setOnClickListener(confirmListener);
            cancelTextView.setOnClickListener(cancelListener);
        }
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }
}
