/*
 * Handles push broadcasts. Screen on/off actions only update a static screen flag, while every
 * other action yields an appid, cid and tid, taken from intent extras or, for PUSH_1007, partly
 * from an XML payload. Boot-screen and traffic-violation cids are dropped, and several categories
 * compare the tid with the last one stored in the "saveTid" preferences so a repeated tid is not
 * forwarded. A surviving message goes with its fields to ParseMessageService. cid, appid, tid,
 * positionType and mytype are static, so their values persist between broadcasts in one process.
 */
package com.ralsadex.navigator.netserver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralsadex.navigator.msgbox.MainListActivity;
import com.solvefen.demo.R;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PushMessageReceiver extends BroadcastReceiver {
	private static final boolean KDBG = true;

	public static final String ACTION_PREFIX = "com.ralsadex.navigator.push.";
	 
	 public static final String APPID_102 = "_102";
	
	public static final String EXTRA_KEY_TIME = "time";

	public static final String EXTRA_KEY_MESSAGE = "message";

	public static final String EXTRA_KEY_CID = "cid";

	public static final String EXTRA_KEY_TID = "tid";

	public static final String EXTRA_KEY_APPID = "appid";
	
	//通知栏消息ID
	private static final int NotificationID = 1022;
	public static String cid = ""; // 判断推送的服务;
	public static String appid = ""; // 应答数据包header AppID
	public static String tid = "";
	private String cfg;
	private static String TAG = "PushMessageReceiver";

	// 标志：判断接受到的信息是否重复，true为重复；false为新信息
	private boolean HaveSaved = false;

	private String message = null;
	private String receiveAction = null; // 广播的返回ACTION值
	private static boolean screenOn = true;
	public static String BootTid = "";
	public static String Vdate = "";
	/**
	 * Set only by PullParseMessage from the iq element's id attribute, so a non-PUSH_1007
	 * broadcast forwards an empty string on a fresh receiver.
	 */
	private String Iqid = "";
	private Context mcontext;
	private String palytext;
	/**
	 * Set to 1 for PUSHPOSMESSAGE and -1 otherwise just before forwarding; RequstService reads it
	 * under the same "positonType" key.
	 */
	public static int positionType = -1;
	/**
	 * Set only for a new PUSHSYSMESSAGE (1001 gives 1, 1002 gives 2) or a new REMINDBATTERYFEED on
	 * 1002 (2); otherwise it keeps whatever value an earlier broadcast left.
	 */
	public static int mytype;
	/**
	 * 暂时对象
	 */
	private MessageSource messagesource = MessageSource.getInstance();
 
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e(TAG, "网络消息广播接收器接收到消息");

		mcontext = context;

		final String action = intent.getAction();
		
		Log.d(TAG, "action " + "  " + "action ~~~~:" + action);
       // Screen actions only flip the static flag and touch no message state.
       if (action.equals("android.intent.SCREEN_ON")) {
			screenOn = true;
		} else if (action.equals("android.intent.SCREEN_OFF")) {
			screenOn = false;
		} else {

			receiveAction = action;
			message = intent.getStringExtra("message");
			
			Log.d(TAG, "收到的消息是："+message);

			if (action.equals("com.ralsadex.tsp.PUSH_1007")) {
				Log.d(TAG, "message" + message);
				// A PUSH_1007 payload containing "1007" and a cid value starting with r_ is left
				// before any parsing or forwarding.
				if(message.contains("1007") && message.contains("cid=\"r_")){
					return;
				}
				appid = "1007";
				PullParseMessage(message);
				
				tid =intent.getStringExtra("tid");
			}

			else {
				appid =intent.getStringExtra("appid");
				cid = intent.getStringExtra("cid");
				tid =intent.getStringExtra("tid");
			}

			// These two categories are dropped before any dedup bookkeeping, so their tids are
			// never stored.
			if(cid.equals("BOOTSCREEN") || cid.equals("TRAFFICVIOLATION")){
				
				Log.e(TAG, "接收到了开机动画或者违章查询 不接受："+cid);
				return;
				
			}
			
			Log.e(TAG, "cid  cid cid  :" + cid);
			Log.e(TAG, "tid  tid tid  :" + tid);
			
			// Each dedup branch compares the incoming tid with the one kept under its own
			// preference key; e.g. stored "41" and incoming "42" saves "42" and marks the message
			// new, while a second "42" marks it a duplicate.
			if ("PUSHPOSMESSAGE".equals(cid)) {
				Log.d(TAG, "导航下发、POI下发检测信息是否重复...");
				SharedPreferences shareddata = context.getSharedPreferences(
						"saveTid", 0);
				String savetid = shareddata.getString(
						"savepositiontid", "");

				if (!savetid.equals(tid)) {
					Log.d(TAG, "收到新的信息，保存tid信息");
					SharedPreferences.Editor sharedata = context
							.getSharedPreferences("saveTid", 0).edit();
					sharedata.putString("savepositiontid", tid);
					sharedata.commit();
					HaveSaved = false;
				} else {
					Log.d("", "收到重复信息，取消显示");
					HaveSaved = true;
				}
			}
			else if("pushsharepos".equals(cid))
			{
				SharedPreferences shareddata = context.getSharedPreferences("saveTid", 0);
				String savetid = shareddata.getString(
						"savepositiontid2", "");

				if (!savetid.equals(tid)) {
					Log.d(TAG, "收到新的信息，保存tid信息");
					SharedPreferences.Editor sharedata = context
							.getSharedPreferences("saveTid", 0).edit();
					sharedata.putString("savepositiontid2", tid);
					sharedata.commit();
					HaveSaved = false;
				} else {
					Log.d("", "收到重复信息，取消显示");
					HaveSaved = true;
				}
			}else if ("CARGPS_TSPTOPHONE".equals(cid)) {
				Log.i(TAG, "收到了车机推送来的爱车位置推荐消息@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				HaveSaved = true;
			}else if ("PHONEGPS_TSPTOPHONE".equals(cid)) {
				Log.i(TAG, "收到了手机推送来的爱车位置推荐消息@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				HaveSaved = true;
				
			}
			
			if ("PUSHSYSMESSAGE".equals(cid)) {
				SharedPreferences shareddata = context.getSharedPreferences(
						"saveTid", 0);
				String savetid = shareddata.getString("savesystemtid", "");

				if (!savetid.equals(tid)) {
					Log.d(TAG, "收到新的信息，保存tid信息");
					SharedPreferences.Editor sharedata = context
							.getSharedPreferences("saveTid", 0).edit();
					sharedata.putString("savesystemtid", tid);
					sharedata.commit();
					HaveSaved = false;

					if (action.equals("com.ralsadex.tsp.PUSH_1001")) {
						mytype = 1;
					}

					else if (action.equals("com.ralsadex.tsp.PUSH_1002")) {
						mytype = 2;

					}

				} else {
					Log.d("", "收到重复信息，取消显示");
					HaveSaved = true;
				}
			}

			// Shares the "savesystemtid" key with PUSHSYSMESSAGE, so a tid just stored by either
			// category counts as a duplicate for the other.
			if ("REMINDBATTERYFEED".equals(cid)) {

				SharedPreferences shareddata = context.getSharedPreferences(
						"saveTid", 0);
				String savetid = shareddata.getString("savesystemtid", "");

				if (!savetid.equals(tid)) {
					Log.d(TAG, "收到新的信息，保存tid信息");
					SharedPreferences.Editor sharedata = context
							.getSharedPreferences("saveTid", 0).edit();
					sharedata.putString("savesystemtid", tid);
					sharedata.commit();
					HaveSaved = false;
					if (action.equals("com.ralsadex.tsp.PUSH_1002")) {
						mytype = 2;

						// An empty time leaves only the fixed warning text; a PUSH_1001 broadcast
						// with this cid has its tid recorded but raises no notification.
						showNotification("");
					}

				} else {
					Log.d("", "收到重复信息，取消显示");
					HaveSaved = true;
				}
			}
			klog("onReceive, action: " + action);

		    Log.d(TAG,"广播接收后appid:"+appid);
		    
		    Log.d(TAG,"广播接收后cid:"+cid+"----tid:"+tid);
			Log.d(TAG,"HaveSaved"+HaveSaved);

			// HaveSaved is an instance field, so for a cid that no dedup branch handles it stays
			// at its initial false and the message is forwarded.
			if (message != null&& !HaveSaved) {
				positionType =-1;
				if(cid.equals("PUSHPOSMESSAGE"))
				{
					positionType =1;
				}
				Intent parseintent = new Intent(context,
						ParseMessageService.class);
				parseintent.putExtra("message", message); // 收到的json数据
				parseintent.putExtra("cid", cid);
				parseintent.putExtra("text", palytext);
				parseintent.putExtra("appid", appid);
				parseintent.putExtra("tid", tid);
				parseintent.putExtra("Iqid", Iqid);
				parseintent.putExtra("positonType", positionType);
				parseintent.putExtra("mytype", mytype);
				String smstype = "PushmessageReceiver";
				parseintent.putExtra("receiverType", smstype);

				// Passes the last known screen state, which comes from earlier screen broadcasts
				// and starts as on.
				if (screenOn)
					parseintent.putExtra("screenOn", true);
				else
					parseintent.putExtra("screenOn", false);

				/* 启动解析数据服务保存数据给交互界面在渲染 */
				Log.i(TAG, "将要开启服务开始解析  ￥￥￥￥￥￥￥");
				context.startService(parseintent);

			}
		}
	}

	private static void klog(String msg) {
		if (KDBG)
			Log.d("PushMessageReceiver-kofi", msg);
	}

	/**
	 * Expects a root iq element whose first child element is sct; e.g. <iq id="9"><sct
	 * cid="PUSHSYSMESSAGE"> yields Iqid "9" and cid "PUSHSYSMESSAGE". If require or parsing
	 * throws, the exception is caught and cid stays empty while Iqid keeps whatever was read so
	 * far.
	 */
	private void PullParseMessage(String message) {
		cid = ""; // 解析失败时不沿用上一条消息的cid
		try {
			// 创建一个XmlPullParserFactory
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// 通过factory得到XmlPullParser对象
			XmlPullParser xmpp = factory.newPullParser();
			xmpp.setInput(new StringReader(message));
			xmpp.nextTag();
			xmpp.require(XmlPullParser.START_TAG, null, "iq");
			String sctAttribute;
			for (int i = 0; i < xmpp.getAttributeCount(); i++) {
				sctAttribute = xmpp.getAttributeName(i);
				Log.d("sctAttribute", sctAttribute);
				if (sctAttribute.equals("id")) {
					Iqid = xmpp.getAttributeValue(i);
					break;
				}
			}

			xmpp.nextTag();
			xmpp.require(XmlPullParser.START_TAG, null, "sct");
			for (int i = 0; i < xmpp.getAttributeCount(); i++) {
				sctAttribute = xmpp.getAttributeName(i);
				Log.d("sctAttribute", sctAttribute);
				if (sctAttribute.equals("cid")) {
					cid = xmpp.getAttributeValue(i);
					break;
				}
			}
			Log.e(TAG,
					" pull 解析方式完毕之后cid：" + cid);
			Log.e(TAG,
					" pull 解析方式完毕之后Iqid：" + Iqid);

		} catch (Exception e) {
		}

	}
	
	/**
	 * Uses the fixed NotificationID, so a later feed warning replaces the earlier one instead of
	 * stacking; tapping it opens MainListActivity.
	 */
	private void showNotification(String time) {
		NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext);
		mBuilder.setContentTitle("智能互联").setContentText("您的爱车处于馈电状态，请及时检查！"+time)
				.setTicker("爱车馈电警告").setWhen(System.currentTimeMillis()).setDefaults(
						Notification.DEFAULT_ALL)
						.setSmallIcon(R.drawable.app_icon);
		Intent notificaitonIntent =new Intent(mcontext, MainListActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mcontext, 0, notificaitonIntent, 0);
		 
		mBuilder.setContentIntent(contentIntent);
		notificationManager.notify(NotificationID, mBuilder.build());

		
	}
	
	
	
	
}
