/*
 * Shows a non-cancelable dialog at 80% of the screen width asking whether to switch to a detected
 * location. Confirming stores the location through LocationSaveUtils, then broadcasts an Intent on
 * RxBus so subscribers can react. Either button closes the dialog.
 */
package com.norrenia.lscms.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norrenia.core.rx.RxBus;
import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.business.LocationSaveUtils;

public class LocationChangeDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btnCancel;
	private Button btnOk;
	private Activity activity;
	private TextView textLocation;
	private String location;

	public LocationChangeDialog(Context context, String location) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException; the Activity is
		// needed later for its WindowManager.
		activity = (Activity) context;
		this.location = location;
		this.setCanceledOnTouchOutside(false);
		// The layout must be set before init and initView, because findViewById only finds views
		// once content exists.
		this.setContentView(R.layout.dialog_location_change);
		init();
		initView();

	}

	private void init() {
		Window dialogWindow = getWindow();
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Width is 80% of the display width, for example 1080 pixels gives 864.
		params.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(params);

	}

	private void initView() {
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk = (Button) findViewById(R.id.btn_ok);
		textLocation = (TextView) findViewById(R.id.text_location);
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		textLocation.setText(buildMessage(location));
	}
	
	private String buildMessage(String location){
		StringBuffer message=new StringBuffer();
		message.append("当前获取您位置在");
		message.append(location);
		message.append("\n是否切以便获取相应资讯");
		return message.toString();
	}

	@Override
	public void onClick(View v) {
		if(v==btnOk){
			// The location is saved before the event is posted, so any subscriber reading the
			// current location sees the new value.
			LocationSaveUtils.setCurrentLocation(location);
			//发消息切换位置
			RxBus.getInstance().post(
					new Intent(
							"com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type"));
		}
			// Runs for both buttons, so cancel only closes the dialog without saving.
			dismiss();
	}

}
