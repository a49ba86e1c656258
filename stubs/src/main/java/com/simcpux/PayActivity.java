package com.simcpux;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the WeChat Pay demo screen (billing, no WeChat here): it is started without the
 * order, says that the order is unpaid and returns.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "微信支付未完成，订单未支付", Toast.LENGTH_LONG).show();
		finish();
	}
}
