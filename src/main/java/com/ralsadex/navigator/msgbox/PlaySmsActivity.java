/*
 * Shows one pushed message at a time, either as an HTML page in a WebView or, for position
 * messages, as name, coordinates and contact fields parsed from a '*'-separated body, and lets the
 * user swipe to the previous or next message of the same type. onCreate reads the chosen message
 * from the launching Intent on a background task and loads that type's list from DataSourceMgr;
 * setTextContent then renders the body and MSG_UPDATE closes the loading dialog. Viewing an unread
 * message reports it read through ReportUtil and rewrites the unread counters in the "ref.dat"
 * preferences, which also hold the navigation status read by the guidance and favorite actions.
 * For position messages the activity binds ISearchService through the `search` connection, tracked
 * by storebind, in onCreate or onResume and unbinds it in onPause, on back and on destroy.
 * Location and guidance requests reach the navigator as broadcasts.
 */
package com.ralsadex.navigator.msgbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ralsadex.navigator.adapter.SmsListAdapter;
import com.ralsadex.navigator.mapabc.location.ISearchService;
import com.ralsadex.navigator.netserver.ParseHtmlMessage;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;
import com.ralsadex.navigator.utils.SMSContentObserver;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlaySmsActivity extends Activity implements
		GestureDetector.OnGestureListener {
	static final String mimeType = "text/html";
	static final String encoding = "UTF-8";
	public static final String ADDRESS = "adress";
	// 包含LOCATION这个标签的广播接收器有com.tcl.phonenavi.receiver.LocationReceiver接收
	public static final String LOCATION = "com.ralsadex.phonenavi.receiver.LocationReceiver";
	public static final String LATITUDE = "Latitude";
	public static final String LONGITUDE = "Longitude";
	public static final String ADDRESS_TEL = "adresstel";
	public static final String RECEIVE_PUSHMESSGA_ACTION = "com.ralsadex.navigator.receivemessage";
	public static final String EVENT_TTS_COMPLETE_ACTION = "com.ralsadex.navigator.processll";
	public static final String EVENT_TTS_COMPLETE_ACTION2 = "com.ralsadex.navigator.readmessage";
	/**
	 * -1 means the Intent carried no message id; onCreate then reads no extras and renders
	 * nothing.
	 */
	private long smsId = -1;
	private String origindate = "";
	private String recipients = "";
	private String personName = "";
	private String smsAddress = "";
	private String date = "";
	private int isread = -1;
	private int status = -2;
	private String bodyAll = "";
	private String BootTid;
	private String bootid3;
	private List<Sms> cursmsData = null;
	/**
	 * Size of cursmsData; refreshed from the list before every page move so deletions elsewhere
	 * are reflected.
	 */
	private int count = -1;
	/**
	 * Index into cursmsData of the message on screen; starts from the "position" extra (default
	 * -1) and is moved only by lastPage and nextPage.
	 */
	private int position;

	private SMSContentObserver smsContentObserver = null;
	private ViewFlipper flipper;
	private List<Sms> allSmsList = null;
	private Toast publictoast;
	private final String TAG = PlaySmsActivity.class.getSimpleName();

	private int isplay = 1;
	private ImageView Playsms = null;
	private ImageView Downsms = null;
	private ImageView GuoqImage = null;
	private RelativeLayout Findmach = null;// 寻找设备
	private TextView timebar;// 时间栏
	private String pname = "";// 名称
	private String area;
	private String phnum = "";// 电话号码
	private String dress = "";// 地址

	public static boolean downIsenable = false;

	private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();
	private int UnreadNumber = 0;
	private int mNeededType = -1;
	private ServiceConnection mServiceConnection;
	private boolean mybind = false;
	/**
	 * True while `search` is bound to ISearchService. Every unbind path checks it so unbindService
	 * runs once per bind, and every bind path checks it so a bind already made in onCreate is not
	 * repeated in onResume.
	 */
	private boolean storebind = false;
	private boolean playmodeisPaused = false;
	private DisplayMetrics metric = null;
	Uri inSMSUri = Uri.parse("content://sms/inbox");
	private List<Sms> MyallSms = null;
	private TextView titleText, timeText, pnameText;
	private TextView northText, contentview;
	private TextView LikeButton, GuidButton;
	private Sms data = null;

	private int gray = 0x101010;
	private int white = 0xffffffff;
	private int hui = 0xff125e76;
	String mysmsdress = "";
	private GestureDetector detector;
	private AlertDialog Guiding, deleting, getingmessage;
	private TextView guiMessage;
	private Timer timer;
	private TextView downtext;

	/**
	 * Remaining one-second polls GuidPlay allows for the navigator to come up; reset to 6 each
	 * time the wait starts.
	 */
	int mycount = 6;
	private boolean isAppRunning = false;
	private boolean GuidCompleteAct = false;
	private int screenWide = 0;
	private String north1 = "";
	String north2 = "";
	private RelativeLayout displayText;
	private WebView myWebview = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onesms_play_page);
		Log.d(TAG, "开始执行Playactivityoncreat");
		// This activity is the gesture listener; only onFling acts, turning horizontal swipes into
		// page moves.
		detector = new GestureDetector(this);
		Findmach = (RelativeLayout) findViewById(R.id.lookmach);
		titleText = (TextView) findViewById(R.id.titlebar);
		timeText = (TextView) findViewById(R.id.displaytime);
		flipper = (ViewFlipper) findViewById(R.id.displayflipper);
		pnameText = (TextView) findViewById(R.id.pnametext);
		northText = (TextView) findViewById(R.id.north);
		contentview = (TextView) findViewById(R.id.contentview);
		myWebview = (WebView) findViewById(R.id.webviewtwo);

		metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Cached width in pixels; onFling derives its swipe threshold from it.
		screenWide = metric.widthPixels;

		if (smsContentObserver == null) {
			Log.d(TAG, "注册监听器主猪猪租住住宅主在合租护照");
			smsContentObserver = new SMSContentObserver(this, mHandler);
		}

		MainListActivity.defineact = true;// 表示详情界面已经激活设置了 主界面更新了

		initViewStorageBtn();
		publictoast = new Toast(getApplicationContext());

		mybind = true;
		final Intent intent = getIntent();// 当点击了详情之后，会把详情界面需要显示的信息传递进来.
		smsId = intent.getLongExtra("smsId", -1);

		// Without an id the screen keeps its layout defaults and the loading dialog is never
		// created, so MSG_UPDATE finds getingmessage null.
		if (smsId != -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PlaySmsActivity.this);
			getingmessage = builder.create();
			// The loading dialog ignores outside touches; it closes only when MSG_UPDATE arrives
			// after rendering.
			getingmessage.setCanceledOnTouchOutside(false);
			View inflatedView = LayoutInflater.from(PlaySmsActivity.this)
					.inflate(R.layout.obtainmessage, null);
			getingmessage.setView(inflatedView, 0, 0, 0, 0);
			getingmessage.show();
			// 获取信息需要花费一定的时间
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					setTextContent(bodyAll);
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE, 500);
				}

				@Override
				protected Void doInBackground(Void... params) {
					personName = intent.getStringExtra("personName");
					smsAddress = intent.getStringExtra("smsAddress");
					Log.d(TAG, "详情中 8888888888 smsAddress：" + smsAddress);
					Log.d(TAG, "在palyactivity中---要显示的信息是");
					System.out.println(bodyAll);
					date = intent.getStringExtra("date");
					origindate = intent.getStringExtra("origindate");
					isread = intent.getIntExtra("isread", -1);
					Log.d(TAG, "首先传过来未读信息状态----------isread:" + isread);
					status = intent.getIntExtra("status", -1);
					bodyAll = intent.getStringExtra("bodyAll");
					seen = intent.getIntExtra("seen", -1);
					if (isread == 0) {
						UpDateUnreadMessage(smsId + "");
					}

					Log.e(TAG, "%%%%%%%%bodyAll:" + bodyAll);
					System.out.println(bodyAll);
					position = intent.getIntExtra("position", -1);
					UnreadNumber = intent.getIntExtra("UnreadNumber", -1);
					Log.d(TAG, "串--UnreadNumber:" + UnreadNumber);
					mNeededType = intent.getIntExtra("neededType", 0);
					Log.d(TAG, "myneededtype:" + mNeededType);
					if (mNeededType == Sms.TYPE_NET_POSITION_SMS) {
						if (!storebind) {
							final String action = ISearchService.class
									.getName();
							bindService(new Intent(action), search,
									Context.BIND_AUTO_CREATE);
							storebind = true;
						}
					}

					MyallSms = datasourcemgr.getNeededTypeSms(mNeededType);
					cursmsData = MyallSms;
					count = cursmsData.size();

					return null;
				}

			}.execute();
		}

		Log.d(TAG, "传过来更新之后未读信息状态--isread:" + isread);
	}

	public void msgListener(View v) {
		// Only the back area is handled: the search binding is released before finishing so it
		// does not outlive the activity, then the main page flags are restored.
		switch (v.getId()) {
		case R.id.backarea:
			if (storebind) {
				Unbindstroe(search);
			}
			finish();
			recoverMainPage();
			break;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences pref = getSharedPreferences("ref.dat", MODE_PRIVATE);
		// guid_status is the navigation state stored in "ref.dat"; here it is only logged, the
		// actions below read it again when they run.
		int guidstatus = pref.getInt("guid_status", -1);
		Log.d(TAG, "Onstart ~~~~guidstatus：" + guidstatus);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "PlaysmsActivity resum()~~~~~");
		Log.e(TAG, "执行onResume  mNeededType:" + mNeededType);
		Log.e(TAG, "执行onResume  storebind:" + storebind);
		// onPause unbinds, so returning to a position message binds again here; storebind blocks a
		// second bind when onCreate's background task already made one.
		if (mNeededType == Sms.TYPE_NET_POSITION_SMS) {
			if (!storebind) {
				Log.d(TAG, "在onResume中 当时位置消息的时候 绑定导航服务");
				final String action = ISearchService.class.getName();
				bindService(new Intent(action), search,
						Context.BIND_AUTO_CREATE);
				storebind = true;
			}
		}

	}

	/**
	 * Inflates a fresh toast view on each call but reuses the single publictoast, so a new toast
	 * replaces the old one and onDestroy can cancel whatever is showing. toasttype chooses the
	 * icon; a value other than SUCCESS, WARNING or FAILED shows nothing.
	 */
	private void ShowToast(int toasttype, String toastString) {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.publictoast,
				(ViewGroup) findViewById(R.id.toastline));
		ImageView Toastimage = (ImageView) layout.findViewById(R.id.toastimage);
		TextView Toasttitle = (TextView) layout.findViewById(R.id.toasttext);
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
	 * Scans every installed package for "com.ralsadex.phonenavi" to set isInstall. For the
	 * lookmach view, an installed navigator gets the coordinates parsed from bodyAll and broadcast
	 * by LookmachPlay; otherwise the not-installed toast is shown.
	 */
	public void guidactivity(View v) {
		Log.d(TAG, "playactivtyz中导航等信息的获取");
		boolean isInstall = false;

		final Intent intent1 = new Intent(Intent.ACTION_MAIN, null);
		intent1.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> paklist = getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			if (pak.applicationInfo.packageName.equals("com.ralsadex.phonenavi")) {
				isInstall = true;
			}
		}

		switch (v.getId()) {
		case R.id.lookmach:

			Log.d(TAG, "…………………bodyAll：" + bodyAll);
			Log.d(TAG, "…………………bodyAll isInstall：" + isInstall);

			if (isInstall) {
				GetNorthDate(bodyAll);
				LookmachPlay();
			} else {
				budildAdilaog();
			}

			break;

		}
	}

	/**
	 * Branches on guid_status from "ref.dat": 0 or 1 sends the guidance broadcast when north is
	 * non-empty, 2 shows a GPS warning, and GUID_STATUS_ACTIVITY_EXIT or a missing value (-1)
	 * opens a waiting dialog and polls until the navigator reports another status. Any other value
	 * does nothing.
	 */
	private void GuidPlay() {
		int guidstatus = 0;
		int correct = 0;
		int startexec = 1;
		int unintall = 2;
		SharedPreferences pref = getSharedPreferences("ref.dat", MODE_PRIVATE);
		guidstatus = pref.getInt("guid_status", -1);
		Log.d(TAG, "导航中 guidstatus：" + guidstatus);
		if (guidstatus == correct || guidstatus == startexec) {

			if (north != null && !north.equals("")) {

				Log.d(TAG, "导航事件中  发送给导航广播 进导航");
				stepintoGuidTask();
			} else {
				String outofTime = getString(R.string.daohangfail).toString();
				ShowToast(FAILED, outofTime);
			}

		} else if (guidstatus == unintall) {
			String outofTime = getString(R.string.gpsUnact).toString();

			ShowToast(WARNING, outofTime);
		}

		else if (guidstatus == GUID_STATUS_ACTIVITY_EXIT || guidstatus == -1) {
			Log.d(TAG, "导航处于关闭状态");
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PlaySmsActivity.this);
			Guiding = builder.create();
			Guiding.setCanceledOnTouchOutside(false);
			View inflatedView = LayoutInflater.from(PlaySmsActivity.this)
					.inflate(R.layout.obtainmessage, null);
			guiMessage = (TextView) inflatedView
					.findViewById(R.id.readmessage);
			String guiding = getString(R.string.guiding).toString();
			guiMessage.setText(guiding);
			Guiding.setView(inflatedView, 0, 0, 0, 0);
			Guiding.show();
			// A new Timer is made per wait because a cancelled Timer cannot be scheduled again.
			timer = new Timer();
			mycount = 6;

			// 每秒检查一次导航状态，最多等待 mycount 次
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {

					// With polls at 0, 1, …, 5 s each seeing the exit status, mycount falls 6→0,
					// so the poll at about 6 s closes the dialog, stops the timer and decides with
					// one last status read.
					if (mycount <= 0) {
						Log.e(TAG, "mycount <0");
						if (Guiding != null) {
							if (Guiding.isShowing()) {
								Guiding.cancel();

							}
						}
						int guidstatus = 0;
						SharedPreferences pref = getSharedPreferences(
								"ref.dat", MODE_PRIVATE);
						guidstatus = pref.getInt("guid_status", -1);

						timer.cancel();
						if (guidstatus == GUID_STATUS_ACTIVITY_EXIT
								|| guidstatus == -1) {
							Log.e(TAG, "倒计时结束  ~~~");
							String outofTime = getString(R.string.failact)
									.toString();
							ShowToast(FAILED, outofTime);
						} else {

							stepintoGuidTask();
						}

					} else {
						// If the dialog was closed by other means the wait is abandoned; otherwise
						// any status other than exit or -1 starts guidance at once and ends the
						// wait.
						if (Guiding != null && Guiding.isShowing()) {
							int guidstatus = 0;
							SharedPreferences pref = getSharedPreferences(
									"ref.dat", MODE_PRIVATE);

							guidstatus = pref.getInt("guid_status", -1);
							if (guidstatus == GUID_STATUS_ACTIVITY_EXIT
									|| guidstatus == -1) {
								mycount--;
							} else {

								stepintoGuidTask();
								timer.cancel();
								Guiding.cancel();
							}
						} else {
							timer.cancel();
						}
					}
					super.handleMessage(msg);
				}
			};
			// The task runs on the Timer's thread, so it only posts a message; the handler does
			// the preference reads and UI work on the thread that created it.
			TimerTask task = new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};

			// Delay 0 and period 1000 ms: the first poll happens immediately.
			timer.schedule(task, 0, 1000);

		}

	}

	/**
	 * Requires GetNorthDate to have run first: north1 is read as longitude and north2 as latitude,
	 * and parseDouble throws NumberFormatException if either is still empty or not numeric.
	 * Address and phone go in the same bundle, broadcast under the LOCATION action.
	 */
	private void LookmachPlay() {
		Log.d(TAG, "north:" + north);
		double px = Double.parseDouble(north1);
		double py = Double.parseDouble(north2);
		Intent gpsIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putDouble(LATITUDE, py);
		bundle.putDouble(LONGITUDE, px);
		bundle.putString(ADDRESS, dress);
		bundle.putString(ADDRESS_TEL, phnum);
		gpsIntent.setAction(LOCATION);
		gpsIntent.putExtras(bundle);
		sendBroadcast(gpsIntent);

	}

	/**
	 * Builds "longitude,latitude" from north for the open-map broadcast. If north lacks either "东"
	 * or "经", both parts stay null and StringBuffer appends them as the text "null".
	 */
	private void FindMapTask() {
		Intent intent = new Intent("APP_TO_NAVI_GPS_OPENMAP");
		StringBuffer buff = new StringBuffer();
		String rmLat = null;
		String rmLon = null;
		if (north.contains("东") && north.contains("经")) {
			// substring(2, …) skips the two characters before the latitude: for "北纬31.2东经121.5",
			// rmLat is "31.2" and rmLon, everything after "经", is "121.5".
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
	 * Same north parsing as FindMapTask, but the "gps" extra becomes "lon,lat,pname,0", e.g.
	 * "121.5,31.2,Cafe,0" for pname "Cafe".
	 */
	private void stepintoGuidTask() {
		Log.i("north", "north***********  " + north);
		Intent intent = new Intent("APP_TO_NAVI_GPS_ONEKEYNAVI");
		StringBuffer buff = new StringBuffer();
		String rmLat = null;
		String rmLon = null;
		if (north.contains("东") && north.contains("经")) {
			rmLat = north.substring(2, north.indexOf("东")).trim();
			rmLon = north.substring(north.indexOf("经") + 1).trim();
			Log.d(TAG, "~~~~rmLat:" + rmLat + "rmLon:" + rmLon);

		}
		buff.append(rmLon).append(",").append(rmLat).append("," + pname)
				.append(",0");

		intent.putExtra("gps", buff.toString());
		intent.putExtra("isEncrypt", 0);
		Log.e(TAG, "  详情中点击导航按键  buff.toString()：" + buff.toString());
		sendBroadcast(intent);
	}

	/**
	 * Binds the search service on every call and sets storebind, then branches on guid_status: 1
	 * and exit/-1 only warn, and every other value asks the service to store a favorite built from
	 * the north, pname, phnum, dress and area fields.
	 */
	private void LikePlay() {
		Log.i(TAG, "*******开始x**********");
		final String action = ISearchService.class.getName();
		bindService(new Intent(action), search, Context.BIND_AUTO_CREATE);
		storebind = true;
		int guidstatus = 0;
		int last = 1;
		SharedPreferences pref = getSharedPreferences("ref.dat", MODE_PRIVATE);
		guidstatus = pref.getInt("guid_status", -1);
		Log.d(TAG, "guidstatus~~~收藏     中：" + guidstatus);

		if (guidstatus == last) {
			String outofTime = getString(R.string.uninstallMap).toString();

			ShowToast(WARNING, outofTime);
		} else if (guidstatus == GUID_STATUS_ACTIVITY_EXIT || guidstatus == -1) {
			String outofTime = getString(R.string.acting).toString();

			ShowToast(WARNING, outofTime);
		} else {
			try {
				Log.d(TAG, "详情中 north：" + north);
				Log.d(TAG, "详情中 pname：" + pname);
				Log.d(TAG, "详情中 phnum：" + phnum);
				Log.d(TAG, "详情中 dress：" + dress);

				// bindService connects asynchronously, so service can still be null on this first
				// call; the resulting exception lands in the final catch and shows the system-busy
				// toast.
				favoriteResult = service.mcFavoritesMessage(0, north, pname,
						phnum, dress, area);
				Log.d(TAG, "收藏操作中，返回值loc4：" + favoriteResult);
				if (service == null) {
					Log.d("dfgdfgdf", "dsfgdfghh");
				}
				String store = getString(R.string.store).toString();
				String storeText = store + favoriteResult;
				Log.d(TAG, storeText);
				// Result codes: 0 system busy, 1 stored, 2 favorites full, 4 navigator not
				// installed; other values show nothing.
				if (favoriteResult == 0) {
					BudidmyAlert(0);

				} else if (favoriteResult == 1) {

					BuildUpalert();

				} else if (favoriteResult == 2) {
					Log.d(TAG, "收藏夹已经满---收藏夹已经满");
					BudidmyAlert(2);
				} else if (favoriteResult == 4) {
					budildAdilaog();
				}

			} catch (DeadObjectException e) {
				Log.d(TAG, "DeadObjectException error", e);
			} catch (RemoteException e) {
				Log.d(TAG, "RemoteException error", e);
			} catch (Exception e) {
				Log.d(TAG, "e.get():" + e.getMessage());
				Log.d(TAG, "收藏操作发生异常，弹出系统繁忙");
				BudidmyAlert(1);
			}
		}

	}

	private void lastPage() {
		// Moves one message back and renders it. With count 5: position 3 becomes 2, 1 becomes 0,
		// 0 stays 0, and 7 is clamped to 4.
		IsbeginPlay = true;

		getString(R.string.pause).toString();
		Log.d(TAG, "信息详情中点击上一条之前位置是" + position);
		Log.d(TAG, "信息详情中上一条中cursmsData is null" + (cursmsData == null));
		if (cursmsData != null) {
			count = cursmsData.size();
		}
		Log.d(TAG, "信息详情中点击上一条之前数量" + count);
		if (position > 1 && position < count) {
			--position;
		} else if (position == 1) {
			--position;
		} else if (position >= count) {
			position = count - 1;
		}
		Log.e(TAG, "删除之后的数量" + count);
		Log.d(TAG, "信息详情中的上一条信息位置是" + position);

		if (cursmsData != null) {
			if ((position < cursmsData.size() && position >= 0)) {
				Sms data = cursmsData.get(position);
				String boot = data.getaddress();
				Log.e(TAG, "上一条******boot:" + boot);
				// The first view of an unread message counts it down in UnreadNumber, marks the
				// cached Sms read so a later revisit does not count it again, lowers
				// DataSourceMgr's unread count for this type by one and reports the read.
				if (data.getisread() == 0) {
					setAllbtnClick();
					data.setisread(1);
					datasourcemgr.setUnreadcount(mNeededType, false, 1);
					UpDateUnreadMessage(data.getId() + "");
				}

				smsAddress = data.getaddress();
				bodyAll = data.getbody();
				smsId = data.getId();

				// Only a known id with a non-empty body is rendered; otherwise the previous
				// content stays on screen.
				if ((smsId != -1) && (bodyAll != null && bodyAll != "")) {
					setTextContent(bodyAll);
				}
			}
		}

	}

	private void nextPage() {
		// Moves one message forward. The two branches together advance any index from 0 to
		// count-2, so with count 5 position 3 becomes 4 and 4 stays 4; with count 1 the default -1
		// equals count-2 and becomes 0.
		IsbeginPlay = true;
		getString(R.string.pause).toString();

		if (cursmsData != null) {
			count = cursmsData.size();
		}
		Log.d(TAG, "信息详情中下一条中cursmsData is null" + (cursmsData == null));
		Log.d(TAG, "点击下一条cursmsData.size()" + count);
		Log.d(TAG, "点击下一条position:" + position);
		if (position < count - 2 && position >= 0) {
			++position;
		} else if (position == count - 2) {
			++position;
		}
		if (cursmsData != null) {

			if ((position < cursmsData.size() && position >= 0)) {
				Sms data = cursmsData.get(position);
				smsAddress = data.getaddress();
				Log.e(TAG, "play&&&********smsAddress:" + smsAddress);
				if (data.getisread() == 0) {
					setAllbtnClick();
					data.setisread(1);
					datasourcemgr.setUnreadcount(mNeededType, false, 1);

					UpDateUnreadMessage(data.getId() + "");
				}
				bodyAll = data.getbody();
				smsId = data.getId();
			}
			Log.i(TAG, "smsId:" + "" + smsId);
			Log.i(TAG, "bodyAll:" + "" + bodyAll);

			// Runs even when the index was out of range, redrawing whatever message the fields
			// last held.
			if ((smsId != -1) && (bodyAll != null && bodyAll != "")) {
				setTextContent(bodyAll);
			}
		}
	}

	/**
	 * Toast kinds accepted by ShowToast.
	 */
	private static final int SUCCESS = 1;
	private static final int WARNING = 2;
	private static final int FAILED = 3;
	/**
	 * Shares the value 2 with WARNING; the two are used in different switches and never meet.
	 */
	private static final int MSG_INBOXDELCONTENT = 2;
	private static final int MSG_SHOW = 3;
	/**
	 * guid_status value meaning the navigator is not running, treated like a missing value.
	 */
	static final int GUID_STATUS_ACTIVITY_EXIT = 9;

	private int mcount;
	private ISearchService service;
	public static boolean IsbeginPlay = true;
	int favoriteResult = -1;
	private boolean isfinished = false;
	private String north;
	private String strContent;
	private static final int MSG_UPDATE = 4;
	public AlertDialog obtainSms;
	public static boolean isRunHnadler = false;
	public static int nCount = 0;
	private int seen;
	/**
	 * MSG_SHOW cancels the dialog passed in msg.obj. MSG_UPDATE, sent after the first render,
	 * closes the loading dialog and makes the WebView consume long presses by returning true.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			System.out.println("---mHanlder----");
			AlertDialog myobtainSms;
			switch (msg.what) {
			case MSG_SHOW:
				myobtainSms = (AlertDialog) msg.obj;
				myobtainSms.cancel();
				break;
			case MSG_UPDATE:
				if (getingmessage != null) {
					if (getingmessage.isShowing()) {
						getingmessage.cancel();
					}
				}

				myWebview.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View arg0) {
						Log.e(TAG, "进入webview的onclick事件");
						return true;
					}
				});

				break;

			}
		}
	};

	/**
	 * Decides whether a boot message has expired. The address's first four characters are dropped,
	 * the text up to the first newline is kept, and if it holds '*' the part after it is an expiry
	 * date "year-month-day". indexOf returning -1 when no newline exists makes substring throw. An
	 * empty expiry or one without '-' counts as not expired.
	 */
	private boolean setDownTaskbut(String adress) {
		Log.d(TAG, "开机动画消息判断是否 过期~~~~~~");
		boolean isoutData = false;
		String boottid = adress.substring(4);
		Log.e(TAG, "*&******boottid:" + boottid);
		final String bootid2 = boottid.substring(0, boottid.indexOf("\n"));
		Log.e(TAG, "*&2222******bootid2:" + bootid2);
		String expdate2 = "";
		if (bootid2.contains("*")) {
			final String bootid3 = bootid2.substring(0, bootid2.indexOf("*"));
			expdate2 = bootid2.substring(bootid2.indexOf("*") + 1);
			Log.e(TAG, "*&******expdate2:" + expdate2);
			Log.e(TAG, "*&******bootid3:" + bootid3);
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		// 格式化
		String currtime = formatter.format(curDate);
		Log.d(TAG, "currtime：" + currtime);
		String[] Currentime = currtime.split("\\.");
		Log.d(TAG, "Currentime.size()：" + Currentime.length);
		Log.d(TAG, "Currentime[0]:" + Currentime[0] + "  Currentime[1]:"
				+ Currentime[1] + "Currentime[2]:" + Currentime[2]);
		// Compares year, then month, then day as integers: the same year and month with expiry day
		// 9 and today's day 10 gives expired, and a later expiry year gives not expired regardless
		// of month.
		if (expdate2 != "") {
			if (expdate2.contains("-")) {
				String[] expVdate = expdate2.split("\\-");
				Log.d(TAG, "expVdate[0]:" + Integer.parseInt(expVdate[0]));
				Log.d(TAG, "expVdate[1]:" + Integer.parseInt(expVdate[1]));
				Log.d(TAG, "expVdate[2]:" + Integer.parseInt(expVdate[2]));
				if (Integer.parseInt(Currentime[0]) == Integer
						.parseInt(expVdate[0])) {
					if (Integer.parseInt(Currentime[1]) == Integer
							.parseInt(expVdate[1])) {
						if (Integer.parseInt(Currentime[2]) <= Integer
								.parseInt(expVdate[2])) {
							isoutData = false;
						} else {
							isoutData = true;
						}
					} else if (Integer.parseInt(Currentime[1]) < Integer
							.parseInt(expVdate[1])) {
						isoutData = false;
					} else {
						isoutData = true;
					}
				} else if (Integer.parseInt(Currentime[0]) < Integer
						.parseInt(expVdate[0])) {
					isoutData = false;
				} else {
					isoutData = true;
				}
			}
		}
		Log.d(TAG, "isoutData :" + isoutData);
		return isoutData;
	}

	/**
	 * Non-position messages use newline separators: first line title, second line time, the rest
	 * HTML shown in the WebView. A body with only one newline leaves time and content empty, and a
	 * body with none changes nothing.
	 */
	private void setTextContent(String messagebody) {

		String Sms2 = messagebody;
		if (mNeededType != Sms.TYPE_NET_POSITION_SMS) {
			pnameText.setVisibility(View.GONE);
			Findmach.setVisibility(View.INVISIBLE);
			northText.setVisibility(View.GONE);
			contentview.setVisibility(View.GONE);

			if ((Sms2 != null && Sms2 != "")) {

				if (Sms2.contains("\n")) {
					String title = "";
					String time = "";
					String content = "";
					title = Sms2.substring(0, Sms2.indexOf("\n"));

					Sms2 = Sms2.substring(Sms2.indexOf("\n") + 1);
					if (Sms2.contains("\n")) {
						time = Sms2.substring(0, Sms2.indexOf("\n"));
						content = Sms2.substring(Sms2.indexOf("\n") + 1);
					}
					titleText.setText(title);
					timeText.setText(time);

					myWebview.setVisibility(View.VISIBLE);
					Log.i(TAG, "初始化的时候加载系统消息的内容是：" + content);
					myWebview.clearHistory();
					// History and cache are cleared so the page from the previous message does not
					// remain when swiping.
					myWebview.clearCache(true);
					myWebview.loadDataWithBaseURL(null, content, mimeType,
							encoding, null);

				}
			}
		} else {
			Log.i(TAG, "显示的详情是位置消息的时候 ");
			pnameText.setVisibility(View.VISIBLE);
			Findmach.setVisibility(View.VISIBLE);
			northText.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.VISIBLE);
			myWebview.setVisibility(View.GONE);

			// Position bodies are '*'-separated: title*time*name*px*py*description*area*phone.
			// Each field is cut only if a '*' remains, so a body "a*b*c" sets title "a", time "b"
			// and leaves the name and every later field empty.
			if ((Sms2 != null && Sms2 != "") && Sms2.contains("*")) {
				String title = "";
				String time = "";
				String content = "";
				String px = "";
				String py = "";
				String phone = "";
				String pdesc = "";
				String parea = "";
				String pname = "";

				title = Sms2.substring(0, Sms2.indexOf("*"));
				Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				if (Sms2.contains("*")) {
					time = Sms2.substring(0, Sms2.indexOf("*"));
					Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (Sms2.contains("*")) {
					pname = Sms2.substring(0, Sms2.indexOf("*"));
					Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (Sms2.contains("*")) {
					px = Sms2.substring(0, Sms2.indexOf("*"));
					Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (Sms2.contains("*")) {
					py = Sms2.substring(0, Sms2.indexOf("*"));
					Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (Sms2.contains("*")) {
					pdesc = Sms2.substring(0, Sms2.indexOf("*"));
					Sms2 = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (Sms2.contains("*")) {
					parea = Sms2.substring(0, Sms2.indexOf("*"));
					phone = Sms2.substring(Sms2.indexOf("*") + 1);
				}
				if (pname == null) {
					pname = "";
				}
				pnameText.setText(pname);
				// pname and north here are locals that hide the fields of the same names, so the
				// fields used by guidance and favorites are left as they were; the shown
				// coordinates are px and py joined with no separator.
				String north = px + py;
				northText.setText(north);
				// The phone line is put first only when present, so the text has two or three
				// lines.
				if (phone != null && !phone.equals("")) {
					content = phone + "\n" + pdesc + "\n" + parea;
				} else {
					content = pdesc + "\n" + parea;
				}
				titleText.setText(title);
				timeText.setText(time);
				contentview.setText(content);
			}
		}
	}

	/**
	 * Picks a parser by address prefix; "faults" and "car" are checked before the position type,
	 * so a position message with such an address still goes to those parsers. Unmatched addresses
	 * return the address itself.
	 */
	private String GetmPlayMessage(String smsAddress, int messagetype) {
		String playdate = "";
		ParseHtmlMessage Parsehtmlmesssge = new ParseHtmlMessage(this);

		if (smsAddress.startsWith("faults")) {
			playdate = Parsehtmlmesssge.ParseFaultMessage(bodyAll);
		} else if (smsAddress.startsWith("car")) {
			playdate = Parsehtmlmesssge.ParseCarMessage(bodyAll);
		} else if (messagetype == Sms.TYPE_NET_POSITION_SMS) {
			playdate = smsAddress;
		} else if (smsAddress.startsWith("request")) {
			playdate = Parsehtmlmesssge.ParseQueryHtmlMessage(bodyAll);
		} else if (smsAddress.startsWith("boot")) {
			playdate = Parsehtmlmesssge.ParseHtmlMessage(bodyAll);
		} else {
			playdate = smsAddress;
		}
		return playdate;
	}

	/**
	 * Only the position type produces text, through PushmessageTask; every other type returns "".
	 */
	private String getHtmlBody(String bodymessage) {

		String htmlstring = "";

		switch (mNeededType) {
		case Sms.TYPE_NET_POSITION_SMS:
			PushmessageTask pushmessagetask = new PushmessageTask(this,
					bodymessage, mNeededType);
			htmlstring = pushmessagetask.getpushSmsBody();
			break;

		}

		return htmlstring;
	}

	/**
	 * Fills the pname, north1, north2, dress and phnum fields from a position body using the same
	 * field order as setTextContent: the title and time fields are skipped, the area field after
	 * the address is discarded. Fields missing from the body keep values from an earlier call,
	 * except phnum, which is always reassigned.
	 */
	private void GetNorthDate(String mbodyAll) {
		Log.d(TAG, "********mbodyAll：" + mbodyAll);
		if (mbodyAll.contains("*")) {

			mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			if (mbodyAll.contains("*")) {
				mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			}

		}

		if (mbodyAll.contains("*")) {
			pname = mbodyAll.substring(0, mbodyAll.indexOf("*"));
			mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
		}

		if (mbodyAll.contains("*")) {
			north1 = mbodyAll.substring(0, mbodyAll.indexOf("*"));
			Log.i(TAG, "kkkkkkk11  north1:" + north1);
			mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			// substring(3) drops three characters, so "东经:121.5" becomes "121.5"; only bodies with
			// the label trigger the cut.
			if (north1.contains("东经")) {
				north1 = north1.substring(3);
			}
			Log.i(TAG, "kkkkkkk north1:" + north1);
		}

		if (mbodyAll.contains("*")) {
			north2 = mbodyAll.substring(0, mbodyAll.indexOf("*"));
			mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			if (north2.contains("北纬")) {
				north2 = north2.substring(3);
			}
			Log.i(TAG, "kkkkkkk north2:" + north2);
		}

		if (mbodyAll.contains("*")) {
			dress = mbodyAll.substring(0, mbodyAll.indexOf("*"));
			mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			if (mbodyAll.contains("*")) {
				mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
			}
		}

		// The remainder is the phone field. If it holds "电话", the text after its first '*' is
		// kept; with no '*' indexOf gives -1, +1 is 0 and the whole remainder becomes phnum.
		if (mbodyAll != null && mbodyAll.length() > 1) {
			if (mbodyAll.contains("电话")) {
				mbodyAll = mbodyAll.substring(mbodyAll.indexOf("*") + 1);
				phnum = mbodyAll;
			} else {
				phnum = "";
			}
		} else {
			phnum = "";
		}
		Log.d(TAG, "playactivtyz中 pname" + pname);
		Log.d(TAG, "playactivtyz中 phnum" + phnum);

	}

	private void NoMessage() {
		Log.e(TAG, "删除所有消息后跳转到Mian");

		finish();

	}

	public void BudidmyDeletAlert() {
		String complete = getString(R.string.complete).toString();

		ShowToast(SUCCESS, complete);
		Log.d(TAG, "删除成功标志");

	}

	@Override
	protected void onPause() {
		Log.e(TAG, "执行paly中的onpause");
		super.onPause();
		if (storebind) {
			Unbindstroe(search);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStop() {
		Log.d(TAG, "palyactivyt中执行onstop");
		Log.d(TAG, "在play中执行onstop的时候isplay:" + isplay);
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		isfinished = true;
		Log.d(TAG, "palyacticyty中执行ondestroy");
		super.onDestroy();
		clearAllData();
		IsbeginPlay = true;
		if (storebind) {
			Unbindstroe(search);
			storebind = false;
		}
		MainListActivity.defineact = false;
		isplay = 1;
		if (publictoast != null) {
			publictoast.cancel();
		}
	}

	/**
	 * Sets update_list to 1 so the list screen reloads, stores each type's unread count from
	 * DataSourceMgr, and broadcasts "complete_delete_action" with the four counts summed.
	 */
	private void setUpdateListFlag() {
		SharedPreferences pref = getSharedPreferences("ref.dat", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("update_list", 1);
		editor.commit();

		int unreadMobSmscounts = 0;
		int busSmscount = 0;
		int systemSmscount = 0;
		int positioncount = 0;
		unreadMobSmscounts = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_MOBILE_SMS);
		systemSmscount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_SYSTEM_SMS);

		busSmscount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_BUSINESSES_SMS);
		positioncount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_POSITION_SMS);
		int unreadSmscount = unreadMobSmscounts + systemSmscount + busSmscount
				+ positioncount;

		SharedPreferences.Editor unreadEditor = pref.edit();
		unreadEditor.putInt("moblieunread_smscouts", unreadMobSmscounts);
		unreadEditor.putInt("sysunread_smscouts", systemSmscount);
		unreadEditor.putInt("busiunread_smscouts", busSmscount);
		unreadEditor.putInt("positionunread_smscouts", positioncount);
		unreadEditor.commit();
		Intent deleteSmsintent = new Intent();
		deleteSmsintent.putExtra("unreadSmscounts", unreadSmscount);
		deleteSmsintent.setAction("complete_delete_action");
		sendBroadcast(deleteSmsintent);
		Log.d(TAG, "批量删除之后 发送广播通知 Luncher");
	}

	/**
	 * clear() empties the list objects themselves, and cursmsData is the same object as MyallSms,
	 * so both references see an empty list afterwards.
	 */
	public void clearAllData() {
		if (allSmsList != null) {
			allSmsList.clear();
			allSmsList = null;
		}
		if (cursmsData != null) {
			cursmsData.clear();
			cursmsData = null;
		}

	}

	/**
	 * Canupdate 3 is set before the read report so the list adapter sees the flag when the
	 * counters change.
	 */
	private void UpDateUnreadMessage(String smsId) {
		SmsListAdapter.Canupdate = 3;
		ReportUtil reportutil = new ReportUtil();
		reportutil.updateReadReport(this, smsId);
		setUpdateListFlag();

	}

	public void BudidmyAlert(int myevent) {
		String failedStore = getString(R.string.storeUp).toString();
		String systembusy = getString(R.string.systembusy).toString();
		if (myevent == 2) {
			ShowToast(FAILED, failedStore);
		} else {
			Log.d(TAG, "Guidtoast ~~~~~ is show ");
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
	 * Writes allsmsdisable only when the count reaches exactly 0; if UnreadNumber started at -1
	 * because the extra was absent, it goes negative and the flag is never written.
	 */
	private void setAllbtnClick() {

		UnreadNumber--;
		if (UnreadNumber == 0) {
			SharedPreferences pref = getSharedPreferences("ref.dat",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("allsmsdisable", 1);
			editor.commit();
		}
	}

	private void Unbind(ServiceConnection mServiceConnection) {
		unbindService(mServiceConnection);
		mybind = false;
	}

	/**
	 * The argument is ignored; `search` is always the connection unbound, and storebind is cleared
	 * so later bind checks rebind.
	 */
	private void Unbindstroe(ServiceConnection service) {
		unbindService(search);
		storebind = false;
	}

	/**
	 * service is set only once the connection completes and is reset to null on disconnect, so
	 * every use must allow for null.
	 */
	private ServiceConnection search = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName classname) {
			Log.d(TAG, "onServiceDisconnected");
			service = null;
		}

		public void onServiceConnected(ComponentName classname, IBinder iservice) {
			Log.d(TAG, "onServiceConnected");
			service = ISearchService.Stub.asInterface(iservice);
		}
	};

	/**
	 * Sets MainListActivity.openprogress for the main screen and, for position messages,
	 * re-enables the find-device area.
	 */
	public void recoverMainPage() {
		MainListActivity.openprogress = true;

		if (mNeededType == Sms.TYPE_NET_POSITION_SMS) {
			Findmach.setEnabled(true);
		}

	}

	public void initViewStorageBtn() {
	}

	/**
	 * super.onBackPressed finishes the activity; the binding is still released here before
	 * onDestroy, and storebind is reset again for the same reason.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.e(TAG, "点击back按键");
		if (storebind) {
			Unbindstroe(search);
			storebind = false;
		}
		recoverMainPage();// 恢复主页面
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(TAG, "onTouchEvent");
		return detector.onTouchEvent(event);
	}

	/**
	 * Every event goes to the detector before normal dispatch, so swipes over the WebView and text
	 * views still reach onFling; onTouchEvent alone would only see events no child consumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.i(TAG, "dispatchTouchEvent");
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.e(TAG, "onScroll");
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	// 该方法会在fling时被调用,其中e1为down,e2为up,velocityx\x代表x轴方向的移动速度,px/s;
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.e(TAG, "9090滑动 ￥￥￥￥screenWide:" + screenWide);

		// The swipe threshold is 30% of the screen width, e.g. 216 px on a 720 px screen, or 150
		// px if the width was not read. Start x minus end x above w (a leftward swipe) shows the
		// next message, below -w the previous; returning false leaves the event unconsumed.
		int w = 150;
		if (screenWide != 0) {
			w = (int) (0.3 * screenWide);
		}
		Log.e(TAG, "9090滑动 ￥￥￥￥w:" + w);

		if (e1.getX() - e2.getX() > w) {
			Log.i(TAG, "大于120……………………");
			nextPage();
		} else if (e1.getX() - e2.getX() < -w) {
			Log.i(TAG, "小于120……………………");
			lastPage();
		}
		return false;
	}

}
