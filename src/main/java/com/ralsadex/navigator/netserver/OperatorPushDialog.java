/*
 * Shows a pushed place as a full-screen dialog built from intent extras (command id, coordinates,
 * name, description, area, phone numbers) and lets the user start navigation to it, open it on the
 * map, save it as a favourite, call one of its numbers over Bluetooth or dismiss it. For the
 * share-position and car-group-destination commands it binds a TSP connection service and, once
 * bound, sends an XML result packet that acknowledges the push. Navigation and map requests read a
 * status integer from the "ref.dat" preferences. If the status allows it, they broadcast the
 * coordinates at once. If it does not, they show a waiting dialog and poll the status once a
 * second, for about six seconds. For the PUSHPOSMESSAGE command a background thread counts down
 * five seconds on the navigation label and then starts navigation by itself, unless the user has
 * already acted or the activity is destroyed. Every action button first broadcasts a hang-up
 * request to the phone component.
 */
package com.ralsadex.navigator.netserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.navigator.mapabc.location.ISearchService;
import com.ralsadex.navigator.riders.tsp.IConnectionListener;
import com.ralsadex.navigator.riders.tsp.ITSPConnection;
import com.solvefen.demo.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OperatorPushDialog extends Activity {

	/**
	 * Id of the incoming iq request, echoed as the id attribute of the acknowledgement packet
	 * built in mTSPConnection.
	 */
	public String iqId;
	/**
	 * Command id taken from the intent. It decides which extras are read, whether the TSP
	 * acknowledgement is sent, whether the address and phone rows are hidden, and whether the
	 * auto-navigation countdown starts. onCreate and onStart call equals on it, so the intent must
	 * carry a "cid" extra.
	 */
	private String cid;
	private static final String TAG = "OperatorPushDialog";
	// 通知phone挂断电话的广播
	private static final String OffPhoneAction = "com.ralsadex.navigator.offphone";
	/**
	 * onBackPressed reads this flag and noOrToBack reads it together with isAppRunningTop and
	 * keepAppRunTop; moveTaskToBack is skipped when these show that navigation is already in
	 * front.
	 */
	public boolean isAppRunning = false; // 导航程序是否在后台
	public boolean isAppRunningTop = false;
	public String appRunTop;
	/**
	 * Starts true, so the first onStop finishes the dialog. noOrToBack and the close receiver set
	 * it to false before they call finish themselves.
	 */
	public boolean isHome = true;
	public boolean keepAppRunTop = false;
	public String appRunSign;
	private int favoritesResult = 0;
	public CloseOperatorPushDialogReceiver closeOperatorPushDialogReceiver;
	public IntentFilter closeOperatorPushDialog;
	/**
	 * One waiting dialog is shared by guidActivite and seemapActivite; the polling handlers check
	 * isShowing on it to learn whether the user closed it.
	 */
	private AlertDialog Guiding;
	private TextView guiMessage;
	/**
	 * One polling timer is shared by both waiting flows; starting a new wait cancels the old timer
	 * so two pollers never run at once.
	 */
	private Timer timer;
	private String titlename;
 
	/**
	 * True while the search binding is held, so that onPause unbinds at most once per bind.
	 */
	private boolean storebind = false;

	private String pname = "";
	private String px = "";
	private String py = "";
	private String mypdesc = "";
	private String myparea = "";
	private String myphnum = "";
	/**
	 * Coordinate text built in onCreate as "北纬<py> 东经<px>". stepintoGuidTask and FindMapTask parse
	 * it back into numbers, and it is sent unchanged to the favourites service.
	 */
	private String north = "";
	private String myname = "";

	private TextView tlephoneText;
	private TextView adressText;
	private TextView areText;
	private TextView countText;
	private static final int GUIDACTIVITY = 1;

	/**
	 * Toast kinds passed to ShowToast; each picks its own icon there.
	 */
	private static final int SUCCESS = 1;
	private static final int WARNING = 2;
	private static final int FAILED = 3;

	/**
	 * A single Toast instance is reused, so each ShowToast call swaps its view and replaces
	 * whatever message it showed before.
	 */
	private Toast publictoast;

	public static final int RECOVERYFONTCOLOR1 = 8001;
	public static final int RECOVERYFONTCOLOR2 = 8002;
	public static final int RECOVERYFONTCOLOR3 = 8003;

	/**
	 * Countdown thread started from onStart for PUSHPOSMESSAGE. Guidtext is the base label it
	 * shows with the remaining seconds appended.
	 */
	private StepintoGuid stepintoguid;
	private String Guidtext = "导航";

	// 记录点击收藏后的返回值
	int collectResult = -1;

	/**
	 * Favourites search interface; null until the search binding connects, and reset to null when
	 * it drops.
	 */
	private ISearchService service;

	String BLUETOOTH_PHONE_CALL = "com.ralsadex.navigator.btservice.action.CALL";

	private static final String CALL = "call";
	private static final String CALL_EXCLUSIVE = "call_exclusive";
	private static final String CALL_CTL_IN_PHONE = "call_ctl_in_phone";

	// whether call exclusive
	private static final String CALL_TYPE = "call_type";
	// who to call
	private static final String CALL_TO = "call_to";
	// telephone number you want to call
	private static final String CALL_NUMBER = "number";

	private static final String CALL_NUM = "call_num";

	/**
	 * Seconds left in the auto-navigation countdown. The thread lowers it by one per second and
	 * never resets it.
	 */
	private int seconds = 5;

	/**
	 * Set when the user picks navigate, see map or ignore, and in onDestroy. The countdown thread
	 * checks it every second to stop early and to skip the automatic navigation at the end.
	 */
	private boolean isdestroy = false;

	/**
	 * Binding for the favourites service; it only stores or clears the interface, and
	 * collectActivite calls it later.
	 */
	private ServiceConnection search = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName classname) {
			Log.d(TAG, "onServiceDisconnected");
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName classname, IBinder obj) {
			Log.d(TAG, "onServiceConnected");
			service = ISearchService.Stub.asInterface(obj);
		}
	};

	public static final String INTENT_TSP = "com.ralsadex.tsp.TSP_CONNECTION";
	
	/**
	 * Updated only by cCallback; the acknowledgement in mTSPConnection is sent only while this is
	 * true.
	 */
	public boolean isConnect=false;

	public ITSPConnection iTSP;
	private boolean tspBound = false;

	
	public String type;
	
	public String tid;
	
	/**
	 * Listener registered with the TSP service. Error and disconnect clear isConnect, connect sets
	 * it, and authorization results are ignored.
	 */
	public IConnectionListener cCallback = new IConnectionListener.Stub() {

		@Override
		public void onError(String errMsg) throws RemoteException {
			isConnect=false;
		}

		@Override
		public void onDisconnected() throws RemoteException {
			isConnect=false;
		}

		@Override
		public void onConnected() throws RemoteException {
			isConnect=true;
		}

		@Override
		public void onAuthorized(boolean ok) throws RemoteException {
		}
		
	};

	/**
	 * On connect this registers cCallback, builds the reply for the current cid and sends it under
	 * application id "1007". The packet is sent only if isConnect is already true at that moment;
	 * otherwise it is only logged.
	 */
	private ServiceConnection mTSPConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(TAG, "onServiceConnected -> mTSPConnection");
			iTSP = ITSPConnection.Stub.asInterface(service);
			
			try {
				iTSP.addConnectionListener(cCallback);
				Log.d(TAG, "iTSP");
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			String receiveCallBack = "";
			
			// Example: with iqId "42" this yields <iq id="42" type="result"> wrapping an sct
			// element with cid "r_pushsharepos", appid "1007" and a type element of 3.
			if ("pushsharepos".equals(cid)) {
				Log.d(TAG, "位置推荐信息应答");
				receiveCallBack = "<iq id=\"" + iqId
						+ "\" type=\"result\">" + "<sct cid=\"r_" + cid
						+ "\" appid=\"1007\" xmlns=\"tcl:tsp\">" + "<type>3</type>"// 状态
						+ "</sct></iq>";
			}

			// The car-group reply has the same envelope with cid "r_cargroupnavichanged" but no
			// type element.
			if ("cargroupnavichanged".equals(cid)) {
				Log.d(TAG, "车队目的地信息应答");
				receiveCallBack = "<iq id=\"" + iqId
						+ "\" type=\"result\">" + "<sct cid=\"r_" + cid
						+ "\" appid=\"1007\" xmlns=\"tcl:tsp\">" 
						+ "</sct></iq>";
			}
			
			// For any other cid the reply stays empty, but the TSP service is bound only for the
			// two cids above.
			Log.d(TAG, "receiveCallBack=" + receiveCallBack);
			try {
				if(isConnect){
					iTSP.sendPacket("1007", receiveCallBack);
				}else {
					Log.d(TAG, "Connection is Error");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.d(TAG, "onServiceDisconnected -> mTSPConnection");
			iTSP = null;
		}
	};

	/**
	 * Binds the favourites service on every resume; onPause undoes it, so the pair stays balanced
	 * across pause and resume.
	 */
	@Override
	protected void onResume() {

		Log.d(TAG, "onResume");
		super.onResume();
		// 启动时绑定收藏服务
		String action = com.ralsadex.navigator.mapabc.location.ISearchService.class
				.getName();
		bindService(new Intent(action), search, Context.BIND_AUTO_CREATE);
		storebind = true;
	}

	/**
	 * Only the PUSHPOSMESSAGE command starts the countdown; other cids wait for a button press.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (cid.equals("PUSHPOSMESSAGE")) {
			// 界面显示 进行进入导航动作
			stepintoguid = new StepintoGuid();
			stepintoguid.start();

		}
	}

	/**
	 * Reads the extras, fills the views, and for the two acknowledged cids binds the TSP service.
	 * The view references must be looked up before initeTextViwContent runs, because showTel uses
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "启动了 弹框中   ######onCreate");

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.operatorpush_dialog);
	
		tlephoneText = (TextView) findViewById(R.id.telephone);
		adressText = (TextView) findViewById(R.id.adress);
		areText = (TextView) findViewById(R.id.myarea);
		countText = (TextView) findViewById(R.id.guidbutton2);
		Intent intent = getIntent();
		cid = "";
		px = "";
		py = "";
		titlename = "";

		// 收藏使用
		myname = "";
		pname = "";
		mypdesc = "";
		myparea = "";
		myphnum = "";

		cid = intent.getStringExtra("cid"); // 从intent取出数据
		iqId = intent.getStringExtra("iqId"); // 从intent取出数据
		px = intent.getStringExtra("px");
		py = intent.getStringExtra("py");
		titlename = intent.getStringExtra("titlename");
		// A car-group push carries only a name. Other pushes carry name, description, area and
		// phones, and the last three fall back to "" when missing so later contains and split
		// calls do not fail.
		if (cid.equals("cargroupnavichanged")) {
			myname = intent.getStringExtra("myname");
			pname = myname;

		} else {
			pname = intent.getStringExtra("pname");
			Log.e(TAG, "^^^^^^^^^^pname:" + pname);
			mypdesc = intent.getStringExtra("mypdesc");
			mypdesc = (mypdesc == null ? "" : mypdesc);
			myparea = intent.getStringExtra("myparea");
			myparea = (myparea == null ? "" : myparea);
			myphnum = intent.getStringExtra("myphnum");
			myphnum = (myphnum == null ? "" : myphnum);
		}
		// Example: px "113.9" and py "22.5" give "北纬22.5 东经113.9".
		north = "北纬" + py + " " + "东经" + px;
		Log.e(TAG, "~~~pname:" + pname);
		Log.e(TAG, "~~~px:" + px);
		Log.e(TAG, "~~~py:" + py);
		Log.e(TAG, "~~~mypdesc:" + mypdesc);
		Log.e(TAG, "~~~myparea:" + myparea);
		Log.e(TAG, "~~~myphnum:" + myphnum);
		Log.e(TAG, "~~~titlename:" + titlename);
		Log.e(TAG, "~~~cid:" + cid);

		publictoast = new Toast(getApplicationContext());
		// Must run after cid, pname, px, py, titlename and myphnum are assigned, since it reads
		// all of them.
		initeTextViwContent();

		// tspBound keeps the result of bindService so onDestroy unbinds only a binding that was
		// actually made.
		if ("pushsharepos".equals(cid) || "cargroupnavichanged".equals(cid)) {
			Log.d(TAG, "位置推荐、车队目的地发送应答...");
			tspBound = bindService(new Intent(INTENT_TSP), mTSPConnection, Context.BIND_AUTO_CREATE);
			
		}

		TextView text4 = (TextView) findViewById(R.id.text4);// 地址
		TextView text5 = (TextView) findViewById(R.id.text5);// 所属地区
		// For car-group pushes the address and area rows are hidden; for all others they are shown
		// and filled from description and area.
		if(cid.equals("cargroupnavichanged")){
			text4.setVisibility(View.INVISIBLE);
			text5.setVisibility(View.INVISIBLE);		
			tlephoneText.setVisibility(View.INVISIBLE);
			adressText.setVisibility(View.INVISIBLE);
			areText.setVisibility(View.INVISIBLE);
			
		}else{
			
			Log.d(TAG, "添加地址和区域   ！~~~~~~");
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);		
			tlephoneText.setVisibility(View.VISIBLE);
			adressText.setVisibility(View.VISIBLE);
			areText.setVisibility(View.VISIBLE);
			text4.setText(mypdesc);
			text5.setText(myparea);
			
		}
	}

	/**
	 * Fills title, name and the latitude and longitude labels. It hides the four phone fields for
	 * car-group pushes and otherwise lets showTel fill them.
	 */
	private void initeTextViwContent() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titlename);

		TextView text1 = (TextView) findViewById(R.id.text1);// 名称
		text1.setText(pname);

		TextView text2lat = (TextView) findViewById(R.id.text2_lat);// 北纬
		text2lat.setText("北纬 " + py);

		TextView text2lon = (TextView) findViewById(R.id.text2_lon);// 东经
		text2lon.setText("东经 " + px);

		TextView text3 = (TextView) findViewById(R.id.text3);// 电话
		TextView text3_1 = (TextView) findViewById(R.id.text3_1);
		TextView text3_2 = (TextView) findViewById(R.id.text3_2);
		TextView text3_3 = (TextView) findViewById(R.id.text3_3);

		if(cid.equals("cargroupnavichanged")){
			text3.setVisibility(View.INVISIBLE);
			text3_1.setVisibility(View.INVISIBLE);
			text3_2.setVisibility(View.INVISIBLE);
			text3_3.setVisibility(View.INVISIBLE);
		}else {
			text3.setVisibility(View.VISIBLE);
			text3_1.setVisibility(View.VISIBLE);
			text3_2.setVisibility(View.VISIBLE);
			text3_3.setVisibility(View.VISIBLE);			
			Log.d(TAG, "添加电话号码  ~！~~~~");
			showTel(text3, text3_1, text3_2, text3_3);			
		}

	

	}

	/**
	 * Shared click handler for the four action views, told apart by id. It broadcasts the hang-up
	 * request first for every button, then scans launcher activities to find whether package
	 * "title.navi" is installed; navigate, collect and see map show the not-installed toast when
	 * it is not.
	 */
	public void guidactivity(View v) {


	 	Intent offphoneintent = new Intent();
		offphoneintent.setAction(OffPhoneAction);				
		sendBroadcast(offphoneintent);
		Log.i(TAG, "发送广播给phone 将其电话挂断");
	    
		boolean isInstall = false;// 默认未安装
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mApps = getPackageManager().queryIntentActivities(
				mainIntent, 0);
		// The scan does not stop at the first match; any matching entry sets isInstall.
		for (ResolveInfo ri : mApps) {
			String pn = ri.activityInfo.applicationInfo.packageName;
			Log.e(TAG, "pn" + ":" + pn);
			if (("title.navi").equals(pn)) {
				isInstall = true;
			}
		}
		

		switch (v.getId()) {
		case R.id.operatorpush_navigation:
			isdestroy = true;
			if (isInstall) {
	
				guidActivite();
			} else {
				budildAdilaog();
		
			}

			break;

		// Unlike the other buttons, collect leaves isdestroy unchanged, so a running countdown
		// keeps going after a save.
		case R.id.operatorpush_collect:
			if (isInstall) {
				
				collectActivite();
			} else {
				budildAdilaog();
		
			}

			break;

		case R.id.operatorpush_seemap:
			isdestroy = true;
			if (isInstall) {
				
				seemapActivite();
			} else {
				budildAdilaog();
		
			}

			break;

		case R.id.operatorpush_ignore:
			isdestroy = true;
			closeActivite();
			break;

		}

	}

	/**
	 * Splits myphnum on the first separator found, checked in the order space, semicolon, comma,
	 * and shows up to four numbers underlined. Each non-empty number gets a click listener that
	 * calls it through callTelNum. Example: "0755-1234 13800000000" splits on the space; the first
	 * row displays "0755-1234" but dials "07551234".
	 */
	public void showTel(TextView text3, TextView text3_1, TextView text3_2,
			TextView text3_3) {
		try {
			String[] strTelsCall = null;

			if (myphnum.contains(" ")) {
				strTelsCall = myphnum.split(" ");
			} else if (myphnum.contains(";")) {
				strTelsCall = myphnum.split(";");
			} else if (myphnum.contains(",")) {
				strTelsCall = myphnum.split(",");
			} else {
				strTelsCall = new String[] { myphnum };
			}

			// Four display slots preset to "" so the fall-through cases below can blank rows that
			// have no number.
			String strTelsShow[] = { "", "", "", "" };

			int telNum = strTelsCall.length;
			Log.d(TAG, "电话数目:" + telNum);
			if (telNum > 4)
				telNum = 4;

			// The second row of phone fields is made visible only when there are three or four
			// numbers.
			if (telNum > 2) {
				LinearLayout linear = (LinearLayout) findViewById(R.id.linerow23_1);
				linear.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < telNum; i++) {
				strTelsShow[i] = strTelsCall[i];
				Log.d(TAG, "电话:" + strTelsShow[i]);
				// Dashes are removed only from the dial copy; strTelsShow was filled before this
				// and keeps the dashes for display.
				if (strTelsCall[i].contains("-")) {
					String strChange = "";
					String[] strs = strTelsCall[i].split("-");
					for (String str : strs)
						strChange += str;

					strTelsCall[i] = strChange;
					Log.d(TAG, "固定电话:" + strTelsCall[i]);
				}
			}

			// The cases have no breaks on purpose: case n fills slot n-1 and falls into the lower
			// cases, which fill the rest and blank the unused higher slots. Example: two numbers
			// enter at case 2, blank text3_3 and text3_2, then fill text3_1 and text3. An empty
			// myphnum gives one empty entry, so case 1 shows an empty underline with no listener.
			switch (telNum) {
			case 4:
				text3_3.setText(Html.fromHtml("<u>" + strTelsShow[3] + "</u>"));
				// The number is copied into a final local so the listener dials the value current
				// at this point.
				if (strTelsCall[3] != null && strTelsCall[3].length() > 0) {
					final String strTel = strTelsCall[3];
					text3_3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								Log.d(TAG, "启动蓝牙电话功能4");
								Log.d(TAG, pname + "：" + strTel);
								callTelNum(pname, strTel);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			case 3:
				if (strTelsShow[3] == null || "".equals(strTelsShow[3]))
					text3_3.setText("");
				text3_2.setText(Html.fromHtml("<u>" + strTelsShow[2] + "</u>"));
				if (strTelsCall[2] != null && strTelsCall[2].length() > 0) {
					final String strTel = strTelsCall[2];
					text3_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								Log.d(TAG, "启动蓝牙电话功能3");
								Log.d(TAG, pname + "：" + strTel);
								callTelNum(pname, strTel);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			case 2:
				if (strTelsShow[3] == null || "".equals(strTelsShow[3]))
					text3_3.setText("");
				if (strTelsShow[2] == null || "".equals(strTelsShow[2]))
					text3_2.setText("");
				text3_1.setText(Html.fromHtml("<u>" + strTelsShow[1] + "</u>"));
				if (strTelsCall[1] != null && strTelsCall[1].length() > 0) {
					final String strTel = strTelsCall[1];
					text3_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								Log.d(TAG, "启动蓝牙电话功能2");
								Log.d(TAG, pname + "：" + strTel);
								callTelNum(pname, strTel);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			case 1:
				if (strTelsShow[3] == null || "".equals(strTelsShow[3]))
					text3_3.setText("");
				if (strTelsShow[2] == null || "".equals(strTelsShow[2]))
					text3_2.setText("");
				if (strTelsShow[1] == null || "".equals(strTelsShow[1]))
					text3_1.setText("");
				text3.setText(Html.fromHtml("<u>" + strTelsShow[0] + "</u>"));
				if (strTelsCall[0] != null && strTelsCall[0].length() > 0) {
					final String strTel = strTelsCall[0];
					text3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								Log.d(TAG, "启动蓝牙电话功能1");
								Log.d(TAG, pname + "：" + strTel);
								callTelNum(pname, strTel);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				}
			}

		} catch (Exception e) {
			// Any failure while splitting or filling blanks all four phone fields instead of
			// showing partial numbers.
			Log.d(TAG, "拆分多个电话出错，无法显示电话");
			e.printStackTrace();
			text3.setText("");
			text3_1.setText("");
			text3_2.setText("");
			text3_3.setText("");
		}
	}

	/**
	 * super finishes the dialog. Unless isAppRunningTop is set, the whole task is also sent to the
	 * back.
	 */
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
		super.onBackPressed();
		if (!isAppRunningTop) {// 导航没运行在前台
			moveTaskToBack(true);
		} else {// 运行在前台
			// 不做操作
		}
	}

	/**
	 * Releases the favourites binding taken in onResume or collectActivite.
	 */
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		// 解绑收藏服务
		if (storebind) {
			Unbindstroe(search);
			storebind = false;
		}
	}

	

	/*
	 * 界面不可见时关闭窗口
	 */
	protected void onStop() {
		// Finishes the dialog the first time it stops being visible, unless isHome was cleared
		// earlier by a path that finishes it itself.
		Log.d(TAG, "onStop");
		super.onStop();
		if (isHome) {
			isHome = false;
			finish();
		}

	}

	/**
	 * Unbinds the search connection field and clears storebind so onPause does not unbind twice.
	 */
	private void Unbindstroe(ServiceConnection service) {
		unbindService(search);
		storebind = false;
	}

	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		
		// iTSP is non-null only after the TSP binding connected, so the listener removal is
		// skipped otherwise; the binding itself goes whenever it was made.
		if (iTSP != null) {
			// 如果已经注册，在销毁前去掉
			try {
				iTSP.removeConnectionListener(cCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		if (tspBound) {
			unbindService(mTSPConnection);
		}
		// Makes the countdown thread leave its loop at the next check and skip the final
		// auto-navigation message.
		isdestroy = true;
		
	}

	public boolean moveTaskToBack(boolean nonRoot) {
		Log.d(TAG, "moveTaskToBack");
		return super.moveTaskToBack(nonRoot);
	}

	/**
	 * Sends the task back only when keepAppRunTop is off, isAppRunning is on and isAppRunningTop
	 * is off. It always clears isHome and finishes.
	 */
	public void noOrToBack() {
		Log.d(TAG, "noOrToBack");
		if (!keepAppRunTop) {
			if (isAppRunning) {
				if (!isAppRunningTop) {
					moveTaskToBack(true);
				}
			}
		}
		isHome = false;
		finish();
	}

	/**
	 * Reads the system setting "bt_group". A null, empty or literal "NULL" value means no
	 * Bluetooth phone link, so a warning toast is shown. Otherwise it broadcasts the call action
	 * with the number and the place name as extras.
	 */
	public void callTelNum(String callToName, String callTel) {
		Log.d(TAG, "callTelNum");
		String bt_group = Settings.System.getString(getContentResolver(),
				"bt_group");
		if (bt_group == null || "".equals(bt_group) || "NULL".equals(bt_group)) {
			Log.d(TAG, "蓝牙未连接，请连接后重试");
			String outofTime = getString(R.string.bluetooth_no_connect)
					.toString();
			ShowToast(WARNING, outofTime);
		} else {
			Intent intent = new Intent(BLUETOOTH_PHONE_CALL);
			intent.putExtra(CALL_NUMBER, callTel);
			intent.putExtra(CALL_TO, callToName);
			sendBroadcast(intent);
		}
	}

	/**
	 * finish is called first; the feedback toast is built on the application context, so it still
	 * shows after the activity is gone. Car-group pushes close without this toast.
	 */
	public void closeActivite() {
		Log.d(TAG, "closeActivite");
		finish();
		if (!cid.equals("cargroupnavichanged")) {
			/*
			 * 定义浮动窗口布局
			 */
			View layout = getLayoutInflater().inflate(
					R.layout.sharefeedbackinfo, null);
			TextView feedbackText = (TextView) layout
					.findViewById(R.id.feedbacktext);// 初始化定义文本控件
			feedbackText.setText(R.string.savemessage_centre);
			Toast toast = new Toast(getApplicationContext());

			/*
			 * 设置Toast的位置
			 */
			toast.setGravity(Gravity.CENTER, 0, 0);
			/*
			 * 设置Toast显示的时间
			 */
			toast.setDuration(Toast.LENGTH_LONG);
			/*
			 * 设置Toast的布局
			 */
			toast.setView(layout);
			/*
			 * 显示Toast
			 */
			toast.show();
		}

	}

	/**
	 * Acts on "guid_status" from "ref.dat". A status of 0 or 1 sends the navigation broadcast at
	 * once. A status of 2 shows the GPS warning. A status of 9 or -1 (which includes a missing
	 * key) opens a waiting dialog and polls. Any other value does nothing.
	 */
	public void guidActivite() {
		Log.d(TAG, "guidActivite ");
		// 判断导航是否是处于关闭状态
		SharedPreferences preferences = getSharedPreferences("ref.dat",
				MODE_PRIVATE);
		// 获取导航是否启动
		int guidstatus = preferences.getInt("guid_status", -1);
		Log.d(TAG, "导航中 guidstatus：" + guidstatus);
		if (guidstatus == 0 || guidstatus == 1) {
			stepintoGuidTask();
		} else if (guidstatus == 2) {
			String outofTime = getString(R.string.gpsUnact).toString();
			ShowToast(WARNING, outofTime);
		} else if (guidstatus == 9 || guidstatus == -1) {
			Log.d(TAG, "导航处于关闭状态");
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			Guiding = builder1.create();
			// 设置Dialog周边不消失
			Guiding.setCanceledOnTouchOutside(false);
			// 实例化校读信息对话框以及控件
			LayoutInflater inflater1 = LayoutInflater.from(this);
			// 获取数据对话框的布局
			View view1 = inflater1.inflate(R.layout.obtainmessage, null);
			guiMessage = (TextView) view1.findViewById(R.id.readmessage);
			String guiding = getString(R.string.guiding).toString();
			guiMessage.setText(guiding);// 设置对话框的信息

			// 设置对话框为自定义的视图
			Guiding.setView(view1, 0, 0, 0, 0);
			Guiding.show();
			// 定时器
			if (timer != null) {
				timer.cancel(); // 上一次的等待不再计时
			}
			timer = new Timer();
			mycount = 6;
			// Built on the main thread so status checks, dialog calls and toasts all run there;
			// the TimerTask below runs on the timer thread and only posts messages.
			final Handler handler = new Handler() {

				public void handleMessage(Message msg) {

					// Example: mycount starts at 6 and the first tick fires at once. Each tick
					// while the status is still 9 or -1 takes one off, so the seventh tick, about
					// six seconds in, arrives at 0. It then closes the dialog, stops the timer and
					// checks the status once more before showing the failure toast or navigating.
					if (mycount <= 0) {
						Log.e(TAG, "mycount <0");

						if (Guiding != null && Guiding.isShowing()) {
							Guiding.cancel();
						}

						SharedPreferences preferences1 = getSharedPreferences(
								"ref.dat", MODE_PRIVATE);
						// 获取导航是否启动
						int guidstatus = preferences1.getInt("guid_status", -1);

						timer.cancel();// 计时结束，停止计时

						// 弹框 提示启动失败 关闭对话框
						if (guidstatus == 9 || guidstatus == -1) {
							Log.e(TAG, "倒计时结束  ~~~");
							String outofTime = getString(R.string.failact)
									.toString();
							ShowToast(FAILED, outofTime);
						} else {
							stepintoGuidTask();
						}

					} else {
						if (Guiding != null && Guiding.isShowing()) {
							SharedPreferences preferences2 = getSharedPreferences(
									"ref.dat", MODE_PRIVATE);
							// 获取导航是否启动
							int guidstatus = preferences2.getInt("guid_status",
									-1);
							// Still closed: keep waiting. Any other status means navigation came
							// up, so the coordinates are sent and the wait ends early.
							if (guidstatus == 9 || guidstatus == -1) {
								// 发送地址-导航等待
								mycount--;
							} else {
								// 导航已经启动
								stepintoGuidTask();
								timer.cancel();
								Guiding.cancel();

							}
						} else {

							// The dialog was closed some other way, so polling stops without
							// navigating.
							timer.cancel(); // 控件被关闭 停止倒计时
						}

					}

					super.handleMessage(msg);
				}
			};

			// 每一秒更新一次UI界面
			TimerTask task = new TimerTask() {

				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};

			timer.schedule(task, 0, 1000);

		}

	}
	/**
	 * Repeats the installed-package check from guidactivity before starting navigation; the
	 * countdown's final message uses it to start navigation without a button press.
	 */
	private void GuidTask(){
		boolean isInstall = false;// 默认未安装
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mApps = getPackageManager().queryIntentActivities(
				mainIntent, 0);
		for (ResolveInfo ri : mApps) {
			String pn = ri.activityInfo.applicationInfo.packageName;
			Log.e(TAG, "pn" + ":" + pn);
			if (("title.navi").equals(pn)) {
				isInstall = true;
			}
		}
		

		if (isInstall) {

			guidActivite();
		} else {
			budildAdilaog();

		}
	}
	/**
	 * Parses north back into numbers. substring from index 2 skips the two-character latitude
	 * prefix, and the longitude starts after "经". Example: "北纬22.5 东经113.9" gives the gps extra
	 * "113.9,22.5,<pname>,0", sent with isEncrypt 0. north always holds both markers after
	 * onCreate.
	 */
	private void stepintoGuidTask() {
		Log.d(TAG, "导航启动函数中：" + isAppRunning);
		Intent intent = new Intent("APP_TO_NAVI_GPS_ONEKEYNAVI");

		StringBuffer buff = new StringBuffer();
		String rmLat = null;
		String rmLon = null;
		// 北纬V1.X东经GKY_Lon;名称Str
		if (north.contains("东") && north.contains("经")) {
			rmLat = north.substring(2, north.indexOf("东")).trim();
			rmLon = north.substring(north.indexOf("经") + 1).trim();
			Log.d(TAG, "~~~~rmLat:" + rmLat + "@@@rmLon:" + rmLon);
		}
		buff.append(rmLon).append(",").append(rmLat).append(","+pname).append(",0");
		intent.putExtra("gps", buff.toString());
		 Log.e(TAG, "buff.toString()  ：" +buff.toString());
		intent.putExtra("isEncrypt", 0);

		sendBroadcast(intent);

	}

	/**
	 * Tick budget shared by both polling handlers; each new wait resets it to 6.
	 */
	int mycount = 6; // 计时器

	/**
	 * Binds the favourites service again and then calls it at once. The call uses the interface
	 * delivered by an earlier binding; if service is still null the call throws, and the generic
	 * catch shows the system-busy toast.
	 */
	public void collectActivite() {
		Log.d(TAG, "collectActivite");

		String action = com.ralsadex.navigator.mapabc.location.ISearchService.class
				.getName();
		bindService(new Intent(action), search, Context.BIND_AUTO_CREATE);
		storebind = true;

		SharedPreferences preferences = getSharedPreferences("ref.dat",
				MODE_PRIVATE);
		// 获取导航是否启动
		int guidstatus = preferences.getInt("guid_status", -1);
		Log.d(TAG, "guidstatus~~~收藏     中：" + guidstatus);
		// A status of 1 or 9/-1 blocks saving with a warning; any other status, including 0 and 2,
		// goes on to the service call.
		if (guidstatus == 1) {
			String outofTime = getString(R.string.uninstallMap).toString();
			ShowToast(WARNING, outofTime);
		} else if (guidstatus == 9 || guidstatus == -1) {
			String outofTime = getString(R.string.acting).toString();
			ShowToast(WARNING, outofTime);
		} else {
			// 进行数据抓取
			try {
				Log.d(TAG, "弹框收藏中north:" + north);
				Log.d(TAG, "弹框收藏中pname:" + pname);
				Log.d(TAG, "弹框收藏中myphnum:" + myphnum);
				Log.d(TAG, "弹框收藏中mypdesc:" + mypdesc);
				Log.d(TAG, "弹框收藏中myparea:" + myparea);

				collectResult = service.mcFavoritesMessage(0, north, pname,
						myphnum, mypdesc, myparea);
				
				if (service==null) {
					Log.d("dfgdfgdf", "dsfgdfghh");
				}
				
				Log.d(TAG, "弹框中点击收藏按键   ~~~~~loc4：" + collectResult);
				String store = getString(R.string.store).toString();
				String str = store + collectResult;
				Log.d(TAG, str);
				// Result codes: 0 failure toast, 1 success toast, 2 favourites-full toast, 4
				// not-installed toast; any other value shows nothing.
				if (collectResult == 0) {
					// 收藏失败
					BudidmyAlert(0);
				} else if (collectResult == 1) {
					// 收藏成功
					BuildUpalert();
				} else if (collectResult == 2) {
					// 收藏夹满了
					Log.d(TAG, "收藏夹已经满---收藏夹已经满");
					BudidmyAlert(2);

				} else if (collectResult == 4) {
					// 未安装
					budildAdilaog();

				}
			} catch (DeadObjectException e) {
				// Remote and other failures all show the same system-busy toast through
				// BudidmyAlert(1).
				Log.d(TAG, "DeadObjectException error", e);
				BudidmyAlert(1);
			} catch (RemoteException e) {
				Log.d(TAG, "RemoteException error", e);
				BudidmyAlert(1);
			} catch (Exception e) {
				Log.d(TAG, "Exception error", e);
				BudidmyAlert(1); // 抓取数据存在空指针
			}
		}
	}

	/**
	 * Same status rules and six-tick wait as guidActivite, but a ready or newly started navigator
	 * gets the open-map broadcast instead of the navigation one.
	 */
	public void seemapActivite() {
		Log.d(TAG, "查seemapActivite");
		SharedPreferences preferences = getSharedPreferences("ref.dat",
				MODE_PRIVATE);
		// 获取导航是否启动
		int guidstatus = preferences.getInt("guid_status", -1);
		Log.d(TAG, "guidstatus~~~查图中：" + guidstatus);
		if (guidstatus == 0 || guidstatus == 1) {

			FindMapTask();
		} else if (guidstatus == 2) {
			String outofTime = getString(R.string.gpsUnact).toString();
			ShowToast(WARNING, outofTime);
		} else if (guidstatus == 9 || guidstatus == -1) {
			Log.d(TAG, "导航处于关闭状态");
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			Guiding = builder1.create();
			// 设置Dialog周边不消失
			Guiding.setCanceledOnTouchOutside(false);
			// 实例化校读信息对话框以及控件
			LayoutInflater inflater1 = LayoutInflater.from(this);
			// 获取数据对话框的布局
			View view1 = inflater1.inflate(R.layout.obtainmessage, null);
			guiMessage = (TextView) view1.findViewById(R.id.readmessage);
			String guiding = getString(R.string.guiding).toString();
			guiMessage.setText(guiding);// 设置对话框的信息

			// 设置对话框为自定义的视图
			Guiding.setView(view1, 0, 0, 0, 0);
			Guiding.show();
			// 定时器
			if (timer != null) {
				timer.cancel(); // 上一次的等待不再计时
			}
			timer = new Timer();

			mycount = 6;
			final Handler handler = new Handler() {

				public void handleMessage(Message msg) {

					if (mycount <= 0) {
						Log.e(TAG, "mycount <0");

						if (Guiding != null && Guiding.isShowing()) {
							Guiding.cancel();
						}

						SharedPreferences preferences1 = getSharedPreferences(
								"ref.dat", MODE_PRIVATE);
						// 获取导航是否启动
						int guidstatus = preferences1.getInt("guid_status", -1);

						timer.cancel();// 计时结束，停止计时

						// 弹框 提示启动失败 关闭对话框
						if (guidstatus == 9 || guidstatus == -1) {
							Log.e(TAG, "倒计时结束  ~~~");
							String outofTime = getString(R.string.failact)
									.toString();
							ShowToast(FAILED, outofTime);
						} else {
							FindMapTask();
						}

					} else {
						if (Guiding != null && Guiding.isShowing()) {
							SharedPreferences preferences2 = getSharedPreferences(
									"ref.dat", MODE_PRIVATE);
							// 获取导航是否启动
							int guidstatus = preferences2.getInt("guid_status",
									-1);
							if (guidstatus == 9 || guidstatus == -1) {
								// 发送地址-导航等待
								mycount--;

							} else {
								// 导航已经启动
								FindMapTask();

								timer.cancel();
								Guiding.cancel();

							}
						} else {

							timer.cancel(); // 控件被关闭 停止倒计时
						}

					}

					super.handleMessage(msg);
				}
			};

			// 每一秒更新一次UI界面
			TimerTask task = new TimerTask() {

				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};

			timer.schedule(task, 0, 1000);

		}

	}

	/**
	 * Parses north the same way as stepintoGuidTask but sends only "lon,lat", with no name and no
	 * trailing field. Example: "113.9,22.5".
	 */
	private void FindMapTask() {

		Log.d(TAG, "FindMapTask 查图事件中");
		Intent intent = new Intent("APP_TO_NAVI_GPS_OPENMAP");
		StringBuffer buff = new StringBuffer();
		String rmLat = null;
		String rmLon = null;
		// 北纬V1.X东经GKY_Lon;名称Str
		if (north.contains("东") && north.contains("经")) {
			rmLat = north.substring(2, north.indexOf("东")).trim();
			rmLon = north.substring(north.indexOf("经") + 1).trim();
			Log.d(TAG, "~~~~rmLat:" + rmLat + "@@@rmLon:" + rmLon);
		}
		buff.append(rmLon).append(",").append(rmLat);
		intent.putExtra("gps", buff.toString());
		intent.putExtra("isEncrypt", 0);
		sendBroadcast(intent);

	}

	/**
	 * Event 2 shows the favourites-full message; every other value shows system busy. Both use the
	 * failure icon.
	 */
	public void BudidmyAlert(int myevent) {
		String failedStore = getString(R.string.storeUp).toString();
		String systembusy = getString(R.string.systembusy).toString();

		if (myevent == 2) {
			ShowToast(FAILED, failedStore);
		} else {
			ShowToast(FAILED, systembusy);
		}
	}

	public void budildAdilaog() {
		String uninstall = getString(R.string.uninstall).toString();
		ShowToast(FAILED, uninstall);
	}

	private void BuildUpalert() {
		String success = getString(R.string.success).toString();
		 ShowToast(SUCCESS, success);

	}

	/**
	 * Inflates the shared toast layout, sets the icon for the given kind and the text, then shows
	 * it through the reused publictoast. A kind other than the three constants shows nothing.
	 */
	private void ShowToast(int toasttype, String toastString) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.publictoast,
				(ViewGroup) findViewById(R.id.toastline));
		ImageView Toastimage = (ImageView) layout.findViewById(R.id.toastimage);// 初始化定义图片控件
		TextView Toasttitle = (TextView) layout.findViewById(R.id.toasttext);// 初始化定义文本控件

		publictoast.setGravity(Gravity.CENTER, 0, 0);
		publictoast.setDuration(Toast.LENGTH_SHORT);
		switch (toasttype) {
		case SUCCESS:
			Toastimage.setImageResource(R.drawable.pop_chenggong);
			Toasttitle.setText(toastString);
			publictoast.setView(layout);
			publictoast.show();
			break;

		case WARNING:
			Toastimage.setImageResource(R.drawable.pop_jinggao);
			Toasttitle.setText(toastString);
			publictoast.setView(layout);
			publictoast.show();
			break;

		case FAILED:
			Toastimage.setImageResource(R.drawable.pop_shibai);
			Toasttitle.setText(toastString);
			publictoast.setView(layout);
			publictoast.show();
			break;
		}

	}

	/**
	 * Runs off the main thread and only posts to mHandler. It shows "导航(5s)" down to "导航(1s)" one
	 * second apart, then the plain label. Unless isdestroy was set meanwhile, it then sends
	 * message 1 to hang up and start navigation.
	 */
	class StepintoGuid extends Thread {
		@Override
		public void run() {
			super.run();
			Log.e(TAG, "run中isdestroy isdestroy  isdestroy：" + isdestroy);
			while (seconds > 0&&isdestroy==false) {
				mHandler.sendMessage(Message.obtain(mHandler, 0, Guidtext
						+ "(" + seconds + "s" + ")"));
				seconds--;

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.i(TAG, "倒计时中！！！！");

			}
			mHandler.sendMessage(Message.obtain(mHandler,
					0, Guidtext));
			 
			 if (!isdestroy) {
					mHandler.sendMessage(Message.obtain(mHandler, 1)); // 发送广播另其挂断 
			 }
			
			Log.i(TAG, "倒计时中1122！！！！");
		}
	}

	/**
	 * Runs on the main thread. Message 0 puts its text on the countdown label; message 1
	 * broadcasts the hang-up request and then starts navigation through GuidTask.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				countText.setText(msg.obj.toString());
				break;

			case 1: //通知phone挂机 
				Intent offphoneintent = new Intent();
				offphoneintent.setAction(OffPhoneAction);				
				sendBroadcast(offphoneintent);
				
				GuidTask();
				break;
			}
		}

	};

	/**
	 * Clears isHome before finishing, so onStop does not try to finish the dialog a second time.
	 */
	private class CloseOperatorPushDialogReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			Log.d(TAG, "CloseOperatorPushDialogReceiver");
			isHome = false;
			finish();

		}

	}

}
