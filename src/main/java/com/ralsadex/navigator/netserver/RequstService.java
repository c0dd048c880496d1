/*
 * Sends an acknowledgement for one received push: onStartCommand stores the cid, tid, appid and
 * position type from its intent, onCreate binds the ITSPConnection service, and the connection
 * callback calls sendPacket with those values and then stops the service, whose onDestroy unbinds.
 */
package com.ralsadex.navigator.netserver;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralsadex.navigator.connectionService.service.ITSPConnection;

public class RequstService extends Service {

	private final String TAG = "msg_RequestService";
	private String cid = "";
	private String tid = "";
	private String appid = "";
	private int positionType = -1;

	private ITSPConnection tspservice;

	private ServiceConnection mTSPConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			tspservice = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e("connect", "cnnect");
			tspservice = ITSPConnection.Stub.asInterface(service);
			try {
				Log.e(TAG,
						"收到消息后给予应答  cid:"
								+ cid);
				boolean isConnected;
				String mytypes = "";
				// Position messages (type 1) acknowledge with "1"; all others, including the -1
				// default, send an empty string.
				if (positionType == 1) {
					mytypes = "1";
				} else {
					mytypes = "";
				}

				Log.e(TAG, "收到消息后给予应答");
				Log.d(TAG, "应答服务中appid：" + appid + "cid:" + cid + "tid:" + tid
						+ "mytypes:" + mytypes);
				// 调用发送报文方法，在返回给服务器应答数据包
				isConnected = tspservice.sendPacket(appid, cid, tid, mytypes);
				// A false result is only logged; no retry is made.
				if (!isConnected) {
					Log.e(TAG, "连接失败不回复");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs whether or not sending succeeded, so each binding serves a single
			// acknowledgement; onDestroy then unbinds.
			stopSelf();

		}

	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindService(mTSPConnection);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "kkkkkkkkk");
		Intent it = new Intent(
				"com.ralsadex.navigator.connectionService.ITSPConnection");
		bindService(it, mTSPConnection, BIND_AUTO_CREATE);

	}

	@Override
	public int onStartCommand(Intent intent, int start, int id) {

		cid = intent.getStringExtra("cid");
		tid = intent.getStringExtra("tid");
		// Key spelled "positonType" to match the extra PushMessageReceiver writes.
		positionType = intent.getIntExtra("positonType", -1);
		appid = intent.getStringExtra("appid");
		Log.d(TAG, "onStartCommand  " + " ~~~~cid22: " + cid);
		super.onStartCommand(intent, start, id);
		// 进程被杀后重启时重新送来这条应答的intent，而不是null
		return START_REDELIVER_INTENT;
	}

}
