package com.ralsadex.navigator.msgbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ralsadex.navigator.adapter.SmsListAdapter;
import com.ralsadex.navigator.netserver.NetSms;
import com.ralsadex.navigator.netserver.ParseHtmlMessage;
import com.ralsadex.navigator.netserver.PushMessageReceiver;
import com.ralsadex.navigator.phone.update.AppVersion;
import com.ralsadex.navigator.phone.update.UpdateMgr;
import com.ralsadex.navigator.phone.update.UpdateTask;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;
import com.ralsadex.navigator.utils.SmsBatchUtil;
import com.ralsadex.navigator.utils.SmsUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainListActivity extends Activity implements
		GestureDetector.OnGestureListener,UpdateTask.OnCheckVerListener{
	private static final int SUCCESS = 1;
	private static final int WARNING = 2;
	private static final int FAILED = 3;
	private static final int PAGE_COUNT = 3;
	private static final String UPDATESMSLIST = "can_updateSmsList";
	private ViewFlipper flipper;
	private int currentPage = 0;
	private int MAX_PAGE = 1;//按3条一页
	private List<Sms> allSms = null;
	private List<Sms> allSmsList = null;
	private List<Sms> myallSmsList = null;
	private int smscount = -1;
	private int relativepos = -1;
	private boolean visflag = false;
	private Context mContext;
	public static boolean isturn = false;
	public static boolean openprogress = true;// 打开进度条操作标志位
	public static boolean isend = false;
	public static boolean isrepeat = false;
	public static boolean defineact = false;
	private static int alreadydelete = 0;
	private static boolean deltetask = false;
	private static int choosemsg = 0;
	public static boolean updateColor = false;
	public static boolean isPressed = false;
	public static boolean Ispause = false;
	public static boolean PlayResum = false;
	public static boolean IsBeginRead = false;
	public static boolean IsIconRead = false;
	public static int ReadSmsType = -1; // 正在播放的消息所属类型
	public static boolean BeginPlaying = false;
	public static boolean BeginPlayIsPaused = false;
	public static boolean IsRecoverPlayed = false; // 是否恢复播放
	public static int CurenReadPosition = 0;
	public static int ItemPosition = 0;
	private static Sms CurenreadSms = null;
	public static boolean deletesmsGoing = false;
	private SharedPreferences pref;
	private LayoutInflater inflater = null;
	private LinearLayout layoutContainer = null;
	private String dustring = null;
	private Button sysListButton=null;
	private Button cusListButton=null;
	private Button positionListButton=null;
	private TextView sysunreadBtn=null;
	private TextView cusunreadBtn=null;
	private TextView posunreadBtn=null;
	private TextView yixuan=null;
	private ImageView DeletAmessage = null;
	private ImageView deleleImageView = null;
	private Button Nevigate = null;
	private Button sureBtn = null;
	private RelativeLayout controlBar = null;
	private AlertDialog alertDialog;
	private AlertDialog obtainSms2;
	private int enterKeyCode;
	private boolean isFirst;
	protected Object mDialogView;
	private ServiceConnection mServiceConnection;
	private int playposition;
	private int unread = 0;
	private int curread = 0;
	private String bodyAll = "";
	private final String TAG="msg"+MainListActivity.class.getSimpleName();
	private long smsId = -1;
	private int isplay = 1;

	public ListView defaultsmsList = null;
	private int cheknum = 0;
	private int start = 0;
	private int end = 0;
	private int mMobileUnread = 0;
	private int mNetSystemUnread = 0;
	private int mNetBusinessUnread = 0;
	private int mNetPositionUnread = 0;
	private int mNeededSmsType = Sms.TYPE_MOBILE_SMS;
	private int tabpressColor = 2079654;
	private int butn_n = -10832950;

	private Intent ttsi = null;
	private boolean blueIconPlay = false;
	private int CurePage=0;
	private RelativeLayout mytitlebutton=null;
	
	private boolean isbePausemode=false;

	private int IcoPosition = 0;
	private int fixitemposition = 0;
	private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();
	private boolean isOncreat = false;
	public List<Sms> smsData = new ArrayList<Sms>();
	private int deleteUnreadCount = 0;
	private boolean iconPlayisEnd= false;
	private int Preallsmscount=0;
	private int Laterallsmscount=0;
	private boolean listItemIsfocuse=false;
	private View noMsgView = null;
	private int updateReceivedCount=0;
	private int tabcolor=0xFFFFF0;
	private boolean alreadyDeleteAll = false;
	private DisplayMetrics metric;
	private int screenWide = 0;
	private RelativeLayout deltebarLayout=null;
	private ImageButton ChechBoxBut=null;
	private static final int MSG_UPDATE=0x02;
	private static final int MSG_INBOXADDCONTENT = 0x01; 
	/**
	 * 用于添加短信数据显示，更新主页
	 * */
	private BroadcastReceiver updateSmsListReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			Log.d(TAG,"000000000"+"接受到广播" + "  命令更新列表" + "000000000000000");
			updateReceivedCount++;
			Log.d(TAG, "updateReceivedCount:~~~~"+updateReceivedCount);
			databaseHnadler();
		}
	};
	private boolean isfinished=false;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("---mHanlder----");
			 switch (msg.what) {
                 case MSG_UPDATE:
                	 Log.d(TAG,"11111111111122222222222222");
                	 IsRecoverPlayed = false;
                     break;
             }
		}
	};
	
	public int getNeededSmsType(){
		return mNeededSmsType;
		
	}

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.main_page);
		inflater = LayoutInflater.from(this);
		layoutContainer = (LinearLayout) findViewById(R.id.msgListLayout1);
		  Log.d(TAG, "onCreate-2");
		 detector = new GestureDetector(this); 
		 flipper=(ViewFlipper) findViewById(R.id.ViewFlipper1); 
		
		registUpdatesmsListReceiver();
		mContext = this;
		mNeededSmsType = Sms.TYPE_NET_SYSTEM_SMS;
		prepareChangePageBtns();
		initBtnsListener();
		isOncreat = true;
		
		String negstring="";
		negstring=getString(R.string.negvite).toString();
		sysListButton.setBackgroundResource(R.drawable.tabpressimage);
		sysListButton.setTextColor(Color.rgb(31, 187, 166));
		NetSms.isnewcommessage = false;
		
		metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);  
        screenWide = metric.widthPixels;  
        Log.d(TAG, "oncreat");

        
    	int loadnomsg = getIntent().getIntExtra("loadnomsg",-1);
		if (loadnomsg != -1)
		{
			if (loadnomsg == Sms.TYPE_NET_BUSINESSES_SMS) {

				mNeededSmsType = Sms.TYPE_NET_BUSINESSES_SMS;

			} else if (loadnomsg == Sms.TYPE_NET_SYSTEM_SMS) {
				mNeededSmsType = Sms.TYPE_NET_SYSTEM_SMS;

			} else if (loadnomsg == Sms.TYPE_MOBILE_SMS) {
				mNeededSmsType = Sms.TYPE_MOBILE_SMS;

				} else if (loadnomsg == Sms.TYPE_NET_POSITION_SMS) {
				mNeededSmsType = Sms.TYPE_NET_POSITION_SMS;

			}
			SetallSmsBtn(false);
			layoutContainer.removeAllViews();
			layoutContainer.addView(getNoMsgView());

			}
        
    	AlertDialog.Builder builder1=new AlertDialog.Builder(this);
		alertDialog=builder1.create();
		alertDialog.setCanceledOnTouchOutside(false);
		View inflater1 = LayoutInflater.from(this).inflate(R.layout.obtainmessage, null);
		alertDialog.setView(inflater1, 0, 0, 0, 0);
		alertDialog.show();
	
		if (!isfinished) {
			alertDialog.show();
		}
	
		pref=getSharedPreferences("ref.dat", Context.MODE_PRIVATE);
			UpdateSmsList(allSmsList,currentPage,unread);
			reportutil=new ReportUtil();
		
		mDeleteFinishedHandler=new Handler(){
			 @Override
			 public void handleMessage(Message msg) {
			  super.handleMessage(msg);
			  int flag=msg.what;
			  if (flag==0) {
				  mytitlebutton.setVisibility(View.VISIBLE);
				 String allselect = "";
				 allselect=getString(R.string.alldelete).toString();
				 visflag=false;
				 smsAdapter.setFlag(visflag);
				 smsAdapter.setclick(true);
				
				if (deleteUnreadCount>0) {
					 datasourcemgr.setUnreadcount(mNeededSmsType, false, deleteUnreadCount);
					 putSmscouts();
					 deleteUnreadCount=0;
				}
				Log.e(TAG, "ggggggggggggg deleteUnreadCount:"+deleteUnreadCount);
				completeDeletsMessag();
				setbroadcast();
				
				
				allselect=getString(R.string.allselect).toString();
				DeleteTask.IsDeleteTask = false;
				try {
					((AlertDialog)msg.obj).dismiss();
				} catch (Exception e) {
				}
			
			
			  }
			 }
			};
			
			checkUpdate();
	}
    private void checkUpdate(){
    	UpdateTask task = new UpdateTask(this);
    	task.setOnCheckVerListener(this);
    	task.doUpdateTask();
    }
	private void putSmscouts() {
		SharedPreferences pref = getSharedPreferences("ref.dat", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		int systemcount = pref.getInt("system_count", 0);
		int busicount = pref.getInt("busi_count", 0);
		int positioncount = pref.getInt("position_count", 0);
		int mobliecount=pref.getInt("mobile_count", 0);
		
		if (mNeededSmsType == Sms.TYPE_MOBILE_SMS) {
			if (mobliecount-deleteUnreadCount>=0) {
				mobliecount=mobliecount-deleteUnreadCount;
			}else {
				mobliecount=0;
			}
			editor.putInt("mobile_count", mobliecount);
			editor.commit();
		}else
		
		if (mNeededSmsType == Sms.TYPE_NET_SYSTEM_SMS) {
			if (systemcount-deleteUnreadCount>=0) {
				systemcount=systemcount-deleteUnreadCount;
			}else {
				systemcount=0;
			}
			editor.putInt("system_count", systemcount);
			editor.commit();
		} else if (mNeededSmsType == Sms.TYPE_NET_BUSINESSES_SMS) {
			if (busicount-deleteUnreadCount>=0) {
				busicount=busicount-deleteUnreadCount;
			}else {
				busicount=0;
			}
		
			editor.putInt("busi_count", busicount);
			editor.commit();
		
		} else if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
			if (positioncount-deleteUnreadCount>=0) {
				positioncount=positioncount-deleteUnreadCount;
			}else {
				positioncount=0;
			}
			editor.putInt("position_count", positioncount);
			editor.commit();
		}

	}
	private void completeDeletsMessag() {
		
		allSmsList = datasourcemgr.getAllSms();
		
		int unreadSmsCount = datasourcemgr.getCurTypeUnreadcount(mNeededSmsType);
		Log.e(TAG, "删除完成之后 剩余的未读条数是："+unreadSmsCount);
		allSms=datasourcemgr.getNeededTypeSms(mNeededSmsType);
		deltebarLayout.setVisibility(View.INVISIBLE);
		mytitlebutton.setVisibility(View.VISIBLE);
		deleleImageView.setVisibility(View.VISIBLE);
		 DeletAmessage.setVisibility(View.VISIBLE);
		Nevigate.setVisibility(View.INVISIBLE);
		sureBtn.setVisibility(View.INVISIBLE);
			if (allSms != null && allSms.size() == 0) {
					
				deleleImageView.setVisibility(View.INVISIBLE);
				DeletAmessage.setVisibility(View.INVISIBLE);
				Nevigate.setVisibility(View.INVISIBLE);
				sureBtn.setVisibility(View.INVISIBLE);
				layoutContainer.removeAllViews();// 删除多余的消息之后0条设置无信息图标
				layoutContainer.addView(getNoMsgView());
				layoutContainer.setGravity(Gravity.CENTER);
		        controlBar.setVisibility(View.INVISIBLE);
				setUnreadCounttozero();

				} else {
					
					deleleImageView.setVisibility(View.VISIBLE);
					DeletAmessage.setVisibility(View.VISIBLE);
					Nevigate.setVisibility(View.INVISIBLE);
					sureBtn.setVisibility(View.INVISIBLE);
					for (int i = 0; i < allSms.size(); i++) {
						allSms.get(i).setIschecked(false);
					}
				
					int maxPage = 0;
					if (allSms.size() % PAGE_COUNT > 0) {
						maxPage = allSms.size() / PAGE_COUNT + 1;
					} else {
						maxPage = allSms.size() / PAGE_COUNT;
					}
					int mycurent=0;
					Log.d(TAG, "mycurent"+mycurent);
					UpdateSmsList(allSmsList, -1, unread);
					cheknum = 0;
					if (unreadSmsCount <= 0) {
						SetallSmsBtn(false);
					} else
						SetallSmsBtn(true);

					String reading = getString(R.string.complete).toString();
					ShowToast(SUCCESS, reading);
				}
	}
	private void setUnreadCounttozero() {
		switch(mNeededSmsType)
		{
		case Sms.TYPE_NET_BUSINESSES_SMS:	
			cusunreadBtn.setVisibility(View.INVISIBLE);
			break;
		case Sms.TYPE_NET_SYSTEM_SMS:
			sysunreadBtn.setVisibility(View.INVISIBLE);
			
			break;
		case Sms.TYPE_NET_POSITION_SMS:	
			posunreadBtn.setVisibility(View.INVISIBLE);
			break;
		
		default:
			break;
		
		}
		
	}
	/**
	 * 
	 * 返回退出程序
	 * 
	 */
	 public void onBackPressed(){
		 	finish();
    		Log.e(TAG,"Back函数：");

	 }
	 /**
	  * 
	  * 左上角点击退出键
	  */
	 public void topListener(View v) {
			switch (v.getId()) {

			case R.id.abc:
				finish();
				Log.e(TAG,"点击左上角消息中心推出应用");

				break;
	}
	 }
	
	protected void onPause() {
		Log.d(TAG, "执行main中的onPause执行main中的onpause");
		super.onPause();
		isrepeat = false;
		updateColor=false;
		if(smsAdapter!=null){
			SmsListAdapter.isCenterPress=false;	
		}
       
	}
	protected void onStop() {
		super.onStop();

		Log.d(TAG, "执行Mian中的onstop函数");
		isrepeat = false;
		updateColor=false;
		if(smsAdapter!=null){
			SmsListAdapter.isCenterPress=false;	
		}

	}
	
	protected void onDestroy() {
		Log.e(TAG,"执行Mian中的ondestroy");
		super.onDestroy();
		datasourcemgr.clearAllSms();
		isfinished = true;
		IsRecoverPlayed = false;
		SmsListAdapter.Canupdate=0;
		SmsListAdapter.IsIconPlaying=false;
		if (smsAdapter!=null) {
			smsAdapter.setclick(true);
		}
		BeginPlayIsPaused = false;
		BeginPlaying = false;
		updateColor = false;

		unregisterReceiver(updateSmsListReceiver);
		Log.e(TAG,"desdesdesdestroy");
	}

	private void UpdateSmsList(List<Sms> allSmsList2,int currentPage,int unreadcount) {
		Log.d(TAG, "mainz执行更新类表了 列表ieieieieieieiei");
		Log.d(TAG, "lielieleieieieie allSmsList2 is null"+ (allSmsList2 == null));
		
		 CurePage=currentPage;
		 Log.d(TAG, "更新列表中当前页是CurePage："+CurePage);
		Long starttime = System.currentTimeMillis();
		if (allSmsList2 == null) {
			Log.d(TAG, "在更新列表中时候allSmsList等于空的情况下");
			new AsyncTask<Void, Void, Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					
					Log.d(TAG, "开始耗时操作............");
					
						myallSmsList = datasourcemgr.getAllSmsData(MainListActivity.this);
						
					Log.e(TAG, "初始化列表为空的时候myallSmsList is null"+ (myallSmsList==null));	
					Log.e(TAG, "初始化列表为空的时候myallSmsList。size()"+ myallSmsList.size());	
					allSmsList=myallSmsList;
					allSms = datasourcemgr.getNeededTypeSms(mNeededSmsType);
			
					SmsUtil smsutil = new SmsUtil(); 
					mMobileUnread = smsutil.getMobileSmsUnreadCount();
					mNetSystemUnread = smsutil.getNetSystemSmsUnreadCount();
					mNetBusinessUnread = smsutil.getNetBusinessSmsUnreadCount();
					mNetPositionUnread = smsutil.getNetPositionSmsUnreadCount();
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					Log.d(TAG, "onCreate-3");
					if (allSms.size()==0) {
						DisPlayNoMessage();
					}else {

						UpdateListUI(CurePage);
				
					}
				
				int unreadSmscounts = mMobileUnread + mNetSystemUnread + mNetBusinessUnread + mNetPositionUnread;
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("moblieunread_smscouts", mMobileUnread);
				editor.putInt("sysunread_smscouts", mNetSystemUnread);
				editor.putInt("busiunread_smscouts", mNetBusinessUnread);
				editor.putInt("positionunread_smscouts", mNetPositionUnread);
				editor.putInt("unreadCount", unreadSmscounts);
				editor.commit();
				Log.e(TAG, "初始化的时候mMobileUnread :"+mMobileUnread);
				Log.e(TAG, "初始化的时候mNetSystemUnread :"+mNetSystemUnread);
				Log.e(TAG, "初始化的时候mNetBusinessUnread :"+mNetBusinessUnread);
				Log.e(TAG, "初始化的时候mNetPositionUnread :"+mNetPositionUnread);
				PutUnreadButton(mMobileUnread, mNetSystemUnread,
						mNetBusinessUnread,mNetPositionUnread);
				setUnradbtnColor(mNeededSmsType);
				DeleteSms();
				if (alertDialog.isShowing()) {
					alertDialog.cancel();
					alertDialog = null;
				}
			}
			}.execute();
			Log.e(TAG,"@@@@@@@@@更新列表的时候报错了了了了了了了");

			int smsunread =datasourcemgr.getCurTypeUnreadcount(mNeededSmsType);
			if (smsunread > 0) {
				SetallSmsBtn(true);

			} else
				
		
			SetallSmsBtn(false);
			List <Sms> myallSmsList =this.myallSmsList;
		}else {
			if (allSmsList.size() > 0) {

				
			} else {
				allSmsList = datasourcemgr.getAllSmsData(this);
			}
			Log.d(TAG, "在更新类表中allSmsList不为空的情况下");
				
		
			allSms = datasourcemgr.getNeededTypeSms(mNeededSmsType);
			Log.e(TAG, "列表不为空的情况下allSms.size"+ allSms.size());
			
			Log.e(TAG, "列表不为空的情况下currentPage："+ currentPage);
			 MAX_PAGE = allSms.size()%PAGE_COUNT > 0 ? allSms.size()/PAGE_COUNT + 1: allSms.size()/PAGE_COUNT;
			Log.d("SmsLog", "max page is : " + MAX_PAGE);
			if (MAX_PAGE == 0) {
				DisPlayNoMessage();
			} else {
				UpdateListUI(currentPage);
			}

			Log.d("SmsLog", "max page is : " + MAX_PAGE);
	}

			mMobileUnread = DataSourceMgr.moblileUneadcount;
			mNetSystemUnread = DataSourceMgr.systemUnreadcount;
			mNetBusinessUnread = DataSourceMgr.busiUnreadcount;
			mNetPositionUnread = DataSourceMgr.positionUnreadcount;

			PutUnreadButton(mMobileUnread, mNetSystemUnread,
					mNetBusinessUnread,mNetPositionUnread);
	}
	private void ManageAllSmsList() {
		List <Sms> mesboilsms=datasourcemgr.getMeboilSmslist();
		List <Sms> myeystemSms =datasourcemgr.getSystemSmslist();
		List <Sms> myBusSm =datasourcemgr.getBusiSmslist();
		List <Sms> myPossition=datasourcemgr.getPositionSmslist();
		Log.e(TAG, "ManageAllSmsList positionSmsList.size( )"+myPossition.size());
		if (myPossition.size()>300) {
			Log.e(TAG, "初始化的时候位置消息的条数超过了300条进行处理");
			List<Sms> mydeletsmslist=new ArrayList<Sms>();
			 int deleteunreadcount=0;
			 mydeletsmslist.clear();
				Log.e(TAG, "66666要删除多余的位置消息");
				
				ArrayList<String> ids=new ArrayList<String>();
	
				ids.clear();
				 
			for (int i=300;i<myPossition.size();i++) {
				Sms sms2 = myPossition.get(i);
				Log.e(TAG, "sms2 is null"+ (sms2 ==null));
				
				 String id2 = ""+sms2.getId();	
					Log.e(TAG, "555 id2:"+id2);			
					
					ids.add(id2);
					
					mydeletsmslist.add(sms2);
					
					if (sms2.getisread()==0) {
						deleteunreadcount++;
					}
			}
			Log.e(TAG, "77delids.size():"+ids.size());				                            
	
			String[]delIds = ids.toArray(new String[] {});
			Log.e(TAG, "77delIds.length"+delIds.length);
			
			datasourcemgr.removeCurrentSmsList2(myPossition, mydeletsmslist);
			if (deleteunreadcount>0) {
				datasourcemgr.setUnreadcount(Sms.TYPE_NET_POSITION_SMS, false,deleteunreadcount);
			}
			
			
			SmsBatchUtil.applyDelBacth(getContentResolver(), delIds);
			Log.e(TAG, "初始化列表333myallSmsList is null"+ (myallSmsList==null));
			Log.e(TAG, "初始化列333myallSmsList。size()"+ myallSmsList.size());
		}
		allSms = datasourcemgr.getNeededTypeSms(mNeededSmsType);
		Log.e(TAG, "allSms is null "+ (allSms==null));
		Log.e(TAG, "allSms .size()" + allSms.size());
		allSmsList=myallSmsList;

	}
	private void prepareChangePageBtns() {
		sysListButton=(Button)findViewById(R.id.sysListBtn);
		cusListButton=(Button)findViewById(R.id.cusListBtn);
		positionListButton=(Button)findViewById(R.id.positionListBtn);
		sysunreadBtn=(TextView)findViewById(R.id.sysunreadcount);
		cusunreadBtn=(TextView)findViewById(R.id.cusunreadcount);
		posunreadBtn=(TextView)findViewById(R.id.posunreadcount);
		deleleImageView = (ImageView) findViewById(R.id.deleteonmessager);
		DeletAmessage=(ImageView)findViewById(R.id.alldeletemessager);
		Nevigate = (Button) findViewById(R.id.negviter);
		sureBtn = (Button) findViewById(R.id.surebtn);
     	yixuan= (TextView) findViewById(R.id.deletecount);
     	mytitlebutton = (RelativeLayout) findViewById(R.id.abc);
     	controlBar = (RelativeLayout) findViewById(R.id.deletemessger);
     	deltebarLayout=(RelativeLayout) findViewById(R.id.deltebar);
     	ChechBoxBut=(ImageButton)findViewById(R.id.checkbtn);

	}	
	/**
	 * 监听三个按钮
	 */
	
	private void initBtnsListener() {
		setOnClickListener(sysListButton);
		setOnClickListener(cusListButton);
		setOnClickListener(positionListButton);
}
	private View.OnClickListener butListner = new View.OnClickListener() {
		public void onClick(View v) {
			if (!isfinished) {
				

			
				switch (v.getId()) {
				case R.id.sysListBtn:
					systemMessageAction();
					break;
				case R.id.cusListBtn:
					businessMessageAction();
					break;	
				case R.id.positionListBtn:
					positionMessageAction();
					break;
				}
			}
		}
	};
	private void ShowToast(int toastType,String toastString){
		LayoutInflater inflater=getLayoutInflater();
		View layout=inflater.inflate(R.layout.publictoast, (ViewGroup)findViewById(R.id.toastline));
		ImageView Toastimage=(ImageView)layout.findViewById(R.id.toastimage);
		TextView Toasttitle=(TextView)layout.findViewById(R.id.toasttext);
		Toast publictoast=new Toast(getApplicationContext());
		publictoast.setGravity(Gravity.CENTER, 0, 0);
		publictoast.setDuration(Toast.LENGTH_SHORT);
		switch(toastType){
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
	private void setOnClickListener(View view) {
		view.setOnClickListener(butListner);
	}
	private void registUpdatesmsListReceiver() {
		IntentFilter filter = new IntentFilter(UPDATESMSLIST);
		registerReceiver(updateSmsListReceiver, filter);
	}
	private String GetCurReadMessage(String MessageAddress, int messageType) {
		String Playmessage;
		ParseHtmlMessage Parsehtmlmesssge = new ParseHtmlMessage(this);

		if (MessageAddress.startsWith("faults")) {
			Playmessage = Parsehtmlmesssge.ParseFaultMessage(bodyAll);
			
		} else {
			if (MessageAddress.startsWith("car")) {
				Playmessage = Parsehtmlmesssge.ParseCarMessage(bodyAll);
				
			} else {
				if (MessageAddress.startsWith("request")) {
					Playmessage = Parsehtmlmesssge.ParseQueryHtmlMessage(bodyAll);
					

				} else if (messageType == Sms.TYPE_NET_POSITION_SMS) {

					Playmessage =MessageAddress;

				} else {
					if (MessageAddress.startsWith("boot")) {
						Playmessage = Parsehtmlmesssge.ParseHtmlMessage(bodyAll);
						

					} else {
						Playmessage = MessageAddress;
					}
				}
			}

		}
		return Playmessage;
	}
	private void DeleteSms(){
		Log.d(TAG, "开始删除多余消息 ！~~~~~");
		SmsUtil smsutil=new SmsUtil();
		ArrayList<String> DeleteIds=smsutil.getdeleteIds();
		Log.e(TAG, "~~~~~~DeleteIds.size():"+DeleteIds.size());
		if (DeleteIds != null && DeleteIds.size()>0) {
			Log.d(TAG, "删除条件满足！！！！！");
			String[] delIds = DeleteIds.toArray(new String[] {});
			smsutil.ClearDeletId();
			exeDelTask(delIds);
		}
	}
	private void exeDelTask(String[] list) {
		new Thread(new DelTask(getContentResolver(), list)).start();

	}
	
	private class DelTask implements Runnable {
		private ContentResolver resolver;
		private String[] list = null;

		public DelTask(ContentResolver resolver, String[] list) {
			this.resolver = resolver;
			this.list = list;
		}
		/**
		 * 删除任务
		 */
		public void run() {
			int size = list.length;
			System.out.println("Del sms size = "+ size);
			
			Log.d(TAG, "删除多余消息 run run run ");
			SmsBatchUtil.applyDelBacth(resolver, list);
		
			System.out.println("Del finish.....");
			SmsUtil.deleteids.clear();
			System.out.println("Del sms size = "+ size);
			setbroadcast();
		}
	}

	public void deleteOneSms(Sms Deletesms) {
		Log.d(TAG, "单条删除操作~~~~~");
		new AlertDialog.Builder(this,0).setTitle("正在删除，请稍后");
		final AlertDialog dlgll = new AlertDialog.Builder(this).create();
		final Sms deletemessage = Deletesms;
		dlgll.show();
		dlgll.getWindow().setContentView(R.layout.deleting_layout);
		defaultsmsList.setEnabled(true);
		defaultsmsList.setClickable(true);
		openprogress = true;
		deltetask = true;
		choosemsg = cheknum;
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				List<Sms> deletsmslist = new ArrayList<Sms>();
				deletsmslist.clear();
				ArrayList<String> ids=new ArrayList<String>();
				Log.d(TAG, "deletemessage:"+deletemessage.getId());
				deletsmslist.add(deletemessage);
				ids.add(deletemessage.getId()+"");
				if (allSms != null && deletsmslist != null) {
					datasourcemgr.removeCurrentSmsList2(allSms, deletsmslist);
				}
				Log.d(TAG, "deletemessage:"+deletemessage.getisread());
				String[] delIds = ids.toArray(new String[] {});
				SmsBatchUtil.applyDelBacth(getContentResolver(), delIds);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				visflag=false;
				smsAdapter.setFlag(visflag);
				smsAdapter.setclick(true);
				if (deletemessage.getisread()==0) {
					deleteUnreadCount=1;
					datasourcemgr.setUnreadcount(mNeededSmsType, false, deleteUnreadCount);
					putSmscouts();
					deleteUnreadCount=0;
				}
				completeDeletsMessag();
				setbroadcast();
				DeleteTask.IsDeleteTask = false;
				dlgll.dismiss();
			}
		}.execute();
	}

	private void Deleteatonce() {
		new AlertDialog.Builder(this,0).setTitle("正在删除，请稍后");
		final AlertDialog dlgll = new AlertDialog.Builder(this).create();
		List<Long> idList = new LinkedList<Long>();
		dlgll.show();
		dlgll.getWindow().setContentView(R.layout.deleting_layout);
		defaultsmsList.setEnabled(true);
		defaultsmsList.setClickable(true);
		openprogress = true;
		deltetask = true;
		choosemsg = cheknum;
		int deleteposition = -1;
	
		List<Sms> deletsmslist = new ArrayList<Sms>();
		deletsmslist.clear();
		
		ArrayList<String> ids=new ArrayList<String>();
		Log.d(TAG, "main1926行deltetask"+deltetask);
		 for (int i=0;i<allSms.size();i++) {
				Sms sms = allSms.get(i);
				if (sms.isIschecked()) {
					 String id = sms.getId()+"";	
						ids.add(id);
						deleteposition = i;
						deletsmslist.add(allSms.get(i));
						if (sms.getisread()==0) {
							deleteUnreadCount++;
						}
				}				                            
		 }
		 new Thread(new DeleteTask(ids,mDeleteFinishedHandler,allSms,deletsmslist,deleteposition,idList,this,dlgll)).start();
	}
 private	 Handler  mDeleteFinishedHandler=null;
	private ReportUtil reportutil=null;
	/**
	 * 
	 * 
	 * 
	 * deletelistner:删除消息的点击事件
	 * 
	 */

	public void deletelistner(View v) {
		switch (v.getId()) {
		
		case R.id.checkbtn:
			Log.i(TAG, "点击全选按键   ￥￥￥￥alreadyDeleteAll:"+alreadyDeleteAll);
			if (!alreadyDeleteAll) {
				alreadyDeleteAll=true;
				ChechBoxBut.setBackgroundResource(R.drawable.checkbox_f);
				for (int i = 0; i < allSms.size(); i++) {
					allSms.get(i).setIschecked(true);
					visflag=true;
				
					if (smsAdapter != null) {
						smsAdapter.setVisflag(visflag, true);
						smsAdapter.notifyDataSetChanged();
					

				}
			}
				cheknum = allSms.size();
				yixuan.setVisibility(View.VISIBLE);
				yixuan.setText(cheknum + "");
				sureBtn.setEnabled(true);
				
				
				
			}else {
				alreadyDeleteAll=false;
				ChechBoxBut.setBackgroundResource(R.drawable.checkbox_n);
				for (int i = 0; i < allSms.size(); i++) {
					allSms.get(i).setIschecked(false);
					visflag=true;
					if (smsAdapter != null) {
						smsAdapter.setVisflag(visflag, false);
						smsAdapter.notifyDataSetChanged();
					

				}
			}
				cheknum=0;
				yixuan.setVisibility(View.INVISIBLE);
				
				sureBtn.setEnabled(false);
		}
			break;
			
			
			case R.id.deleteonmessager:
				smscount=allSms.size();
				if(smscount>0){//判断当前的短信列表是否有消息，若有则处理，否则无所谓
					if(visflag){//当前处于删除选中状态则删除选中的短信
						Deleteatonce();
					}else{//当前处于不选中状态则将列表切换为选择状态
						deltebarLayout.setVisibility(View.VISIBLE);
						mytitlebutton.setVisibility(View.INVISIBLE);
						visflag = true;
						sureBtn.setEnabled(false);
						Log.e(TAG, "mainzhong18971897.1897");
						
						Nevigate.setVisibility(View.VISIBLE);
						Nevigate.setEnabled(true);
						sureBtn.setVisibility(View.VISIBLE);
						deleleImageView.setVisibility(View.INVISIBLE);
						DeletAmessage.setVisibility(View.INVISIBLE);
						
							if (smsAdapter != null) {
								smsAdapter.setFlag(visflag);
								smsAdapter.setclick(false);
								smsAdapter.setclickvisul(false);
							}
						for (int i = 0; i < allSms.size(); i++) {//将所有项目的选中状态初始为未选中状态
							Log.e(TAG, "allSms.get(i).get().ischeche"+allSms.get(i).isIschecked());
							allSms.get(i).setIschecked(false);
							
						}
						
						smsAdapter.notifyDataSetChanged();//通知界面更新
					}
				}
				break;
			case R.id.alldeletemessager:
				String distext = "";
				if(mNeededSmsType==Sms.TYPE_MOBILE_SMS)
				{ 
					distext=getString(R.string.duanxin1).toString();
					
				
				}

				else if (mNeededSmsType ==Sms.TYPE_NET_BUSINESSES_SMS)
				{
					distext=getString(R.string.shangjia1).toString();	
					
				}else if (mNeededSmsType==Sms.TYPE_NET_SYSTEM_SMS ) {
					distext=getString(R.string.xitong1).toString();
					
				}else if (mNeededSmsType==Sms.TYPE_NET_POSITION_SMS) {
					
					distext=getString(R.string.weizhi1).toString();
					
				}

				AlertDialog.Builder dialogBeforeFormat = new AlertDialog.Builder(MainListActivity.this,0);
				dialogBeforeFormat.setTitle(R.string.alldelete);
				dialogBeforeFormat.setMessage(distext);
				dialogBeforeFormat.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						 String deleteall="";
						 deleteall=getString(R.string.qingkong).toString();	
						SureTask(deleteall);
						}
					
					}
	);
				dialogBeforeFormat.setNegativeButton(R.string.negvite, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				// Create the AlertDialog
				AlertDialog executeDialog = dialogBeforeFormat.create();
				executeDialog.show();	
				Log.d(TAG, "点击了 清空按键 ~~~~~~~~");
				break;
			case R.id.negviter:
				Log.e(TAG, "点击取消按键,取消按键");
				
				String alltext = "";
				 alltext=getString(R.string.alldelete).toString();
				 String alltext1 = "";
				 alltext1=getString(R.string.allselect).toString();
				 String alltext2 = "";
				 alltext2=getString(R.string.beginread).toString();
				cheknum = 0;
				DeletAmessage.setVisibility(View.VISIBLE);
				deleleImageView.setVisibility(View.VISIBLE);
				Nevigate.setVisibility(View.INVISIBLE);
				sureBtn.setVisibility(View.INVISIBLE);
				deltebarLayout.setVisibility(View.INVISIBLE);
				mytitlebutton.setVisibility(View.VISIBLE);
				deleleImageView.setVisibility(View.VISIBLE);
				 DeletAmessage.setVisibility(View.VISIBLE);
				Nevigate.setVisibility(View.INVISIBLE);
				sureBtn.setVisibility(View.INVISIBLE);
				for (int i=0;i<allSms.size();i++) {

					allSms.get(i).setIschecked(false);
					visflag = false;
					smsAdapter.setVisflag(visflag, false);
					smsAdapter.setclick(true);
					smsAdapter.setclickvisul(true);
				}
				smsAdapter.notifyDataSetChanged();

				break;
			case R.id.surebtn:
				String msg="";
				msg=getString(R.string.msg).toString();	
				deleteSomeMessage();
			break;
			}	
	}	
	private void deleteSomeMessage() {
		new AlertDialog.Builder(this).setTitle("正在删除...");
		final AlertDialog dlgll = new AlertDialog.Builder(this).create();
		List<Long> idList = new LinkedList<Long>();
		dlgll.show();
		dlgll.getWindow().setContentView(R.layout.deleting_layout);
		defaultsmsList.setEnabled(true);
		defaultsmsList.setClickable(true);
		openprogress = true;
		deltetask = true;
		choosemsg = cheknum;
		int deleteposition = -1;
	
		List<Sms> deletsmslist = new ArrayList<Sms>();
		deletsmslist.clear();
		
		ArrayList<String> ids=new ArrayList<String>();
		Log.d(TAG, "main1926行deltetask"+deltetask);
		 for (int i=0;i<allSms.size();i++) {
				Sms sms = allSms.get(i);
				if (sms.isIschecked()) {
					 String id = sms.getId()+"";	
						ids.add(id);
						deleteposition = i;
						deletsmslist.add(allSms.get(i));
						if (sms.getisread()==0) {
							deleteUnreadCount++;
						}
				}				                            
		 }
		
		 new Thread(new DeleteTask(ids,mDeleteFinishedHandler,allSms,deletsmslist,deleteposition,idList,this,dlgll)).start();
	}
	private void setbroadcast() {
			int unreadMobSmscounts = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_MOBILE_SMS);
			int sysunreadSmscount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_SYSTEM_SMS);
			int busSmscount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_BUSINESSES_SMS);
			int positioncount = datasourcemgr.getCurTypeUnreadcount(Sms.TYPE_NET_POSITION_SMS);
			int unreadCount = unreadMobSmscounts + sysunreadSmscount+ busSmscount + positioncount;

			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("moblieunread_smscouts", unreadMobSmscounts);
			editor.putInt("sysunread_smscouts", sysunreadSmscount);
			editor.putInt("busiunread_smscouts", busSmscount);
			editor.putInt("positionunread_smscouts", positioncount);
			editor.putInt("unreadCount", unreadCount);
			editor.commit();
			Intent deleteSmsintent = new Intent();
			deleteSmsintent.putExtra("unreadSmscounts", unreadCount);
			deleteSmsintent.setAction("complete_delete_action");
			sendBroadcast(deleteSmsintent);
			Log.d(TAG, "批量删除之后 发送广播通知 Luncher");
	}

	public void SetButtonClick() {
		isturn = true;
		isend = false;
		openprogress = true;
		sysListButton.setClickable(false);
		cusListButton.setClickable(false);
		positionListButton.setClickable(false);
		SetallSmsBtn(false);
	}

	/**
	 * 
	 * 设置三个button不可点击
	 * 
	 */
	public void setButInvaild() {
		sysListButton.setClickable(false);
		cusListButton.setClickable(false);
		positionListButton.setClickable(false);
		if (defaultsmsList != null) {
			defaultsmsList.setEnabled(false);
			defaultsmsList.setClickable(false);
		}
	}


	private View getNoMsgView() {
		if (noMsgView==null) {
			noMsgView = getLayoutInflater().inflate(
					R.layout.listview_nosms_layout, null);
		}
		return noMsgView;
	}
	private void DisPlayNoMessage() {

		SetallSmsBtn(false);
		layoutContainer.removeAllViews();
		layoutContainer.addView(getNoMsgView());
		layoutContainer.setGravity(Gravity.CENTER);
		controlBar.setVisibility(View.INVISIBLE);
}
	private static void klog(String msg) {
		Log.d("MainListActivity-kofi", msg);
	}
	public void recoverButton(int CruentPage) {

		
Log.d(TAG, "恢复按键recoverButton   2331  2331  2331");
		Log.d(TAG, "设置开始那件和取消那件2356行 ");
}

	public void AutoChangePage(int curPosition) {
		int readcount = curPosition + 1;
		Log.d(TAG,"自动翻页函数中readcount："+ readcount);
		int mycurrentpage = 0;
		int mymaxPages = 0;
		if (readcount % PAGE_COUNT > 0) {
			mycurrentpage = readcount / PAGE_COUNT + 1;
		} else {
			mycurrentpage = readcount / PAGE_COUNT;
		}
		if (allSms.size() % PAGE_COUNT > 1) {
			mymaxPages = allSms.size() / PAGE_COUNT + 1;
		} else {
			mymaxPages = allSms.size() / PAGE_COUNT;

		}
		Log.d(TAG,"自动翻页函数中mycurrentpage："+ mycurrentpage);
		Log.d(TAG,"自动翻页函数中mymaxPages："+ mymaxPages);

	}
	private View contentView = null;
	public View getContentView() {
		if (contentView == null)
			contentView = inflater.inflate(R.layout.sms_layout, null);

		return contentView;
	}
	private SmsListAdapter smsAdapter = null;
	private DisPlayView mdisplayview = new DisPlayView() {
			
			public void UpDateList(AlertDialog tainingMessag, List<Sms> allSmsList,
					  int currentPage, int unread) {
				myTTSRunnable.myplayStat = myTTSRunnable.UPDATE;
				myTTSRunnable.allSmsList = allSmsList;
				myTTSRunnable.currentPage = currentPage;
				myTTSRunnable.unread = unread;
				myTTSRunnable.tainingMessag = tainingMessag;
				mHandler.removeCallbacks(myTTSRunnable);
				mHandler.post(myTTSRunnable);
	}
			
	};
	private myTTSRunnable myTTSRunnable =new myTTSRunnable();
	private class myTTSRunnable implements Runnable {
		public AlertDialog tainingMessag;
		public List<Sms> allSmsList;
		public int currentPage;
		public int unread;
		public final int UPDATE = 0;
		public int myplayStat = UPDATE;

		public void run() {
			switch (myplayStat) {
			case UPDATE:
				Log.d(TAG, "$$$$$$$$$$$$$$$$$在ruunable中执行更新列表");
				UpdateSmsList(allSmsList, currentPage, unread);
				if (tainingMessag != null && tainingMessag.isShowing()) {
					tainingMessag.cancel();
					tainingMessag = null;
				}
				break;
				
			}

		}
		
	}
	
	public void UpdateListUI(int CurenPages) {

		MAX_PAGE = allSms.size()%PAGE_COUNT > 0 ? allSms.size()/PAGE_COUNT + 1 : allSms.size()/PAGE_COUNT;
		Log.e("SmsLog", "max page is : " + MAX_PAGE);
		if (MAX_PAGE == 0) {
			DisPlayNoMessage();
		} else {
		Long starttime = System.currentTimeMillis();
		final LinearLayout lLayout = (LinearLayout) getContentView();
		defaultsmsList = (ListView) lLayout.getChildAt(0);
		int i1=CurenPages+1;
		Log.d(TAG, "mainactivity alreadydelete"+alreadydelete);

		Log.d(TAG, "调用getsmspageMAX_PAGE"+MAX_PAGE);
		controlBar.setVisibility(View.VISIBLE);
		if (!visflag) {
			deleleImageView.setVisibility(View.VISIBLE);
			DeletAmessage.setVisibility(View.VISIBLE);
		}
		if (alreadydelete == 1) {
			smsData.clear();
			Log.d(TAG, "更新列表中特殊情况中CurenPages"+i1);
			smsData = allSms;
			currentPage=i1-1;
			CurenPages = CurenPages-1;
			alreadydelete = 0;
		} else {
			smsData.clear();
			Log.e(TAG, "mainactivity CurenPages"+i1);
			smsData = allSms;
		}
		Log.e(TAG, "更新列表并绑定adpter中allSms.size()："+allSms.size());
		if (smsData != null) {
			Log.i(TAG, "更新列表并绑定adpter中smsData.size()："+smsData.size());
		}
		Log.e(TAG, "allSms.get(0).getbody()"+allSms.get(0).getbody());
		Log.e(TAG, "allSmsList.size()"+allSmsList.size());
		Log.e(TAG, "更新列表中isOncreat"+isOncreat);
		if (isOncreat){
			smsAdapter = new SmsListAdapter(this, smsData,mNeededSmsType,mListener);
			defaultsmsList.setAdapter(smsAdapter);
			Log.d(TAG, "this.getCurrentFocus()@@@@@@@@@;"+getCurrentFocus());
			isOncreat=false;
			
		} else {
			if (smsAdapter != null) {
				if (smsData!=null && smsData.size()>0) {
					for (int i = 0; i < smsData.size(); i++) {
						Log.d(TAG, "WWWWWW更新类表的时候 smsData。get(i).get(adress)"+smsData.get(i).getaddress());
					}
				}
				
				smsAdapter.refreshListView(smsData, 1);

			}
			
		}
	
		layoutContainer.removeAllViews();
		layoutContainer.addView(lLayout);
		layoutContainer.setGravity(Gravity.TOP);
		layoutContainer.refreshDrawableState();
		defaultsmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				if (!isfinished) {
					Log.e(TAG, "点击消息详情中 进入消息xiangqi8ng之后 listItemIsfocuse："+listItemIsfocuse);
					Log.d(TAG, "position："+position);
					SmsListAdapter.ListItemView listitemview;
					final Sms Curdata = smsAdapter.getItem(position);
					listitemview = (SmsListAdapter.ListItemView) view.getTag();

					
					if (visflag) {
						Sms deletesms=allSms.get(position);
						Log.d(TAG, "点击改变状态前位置"+position);
							
						listitemview.body.setPressed(true);
						listitemview.recipients.setPressed(true);
						for (int i = 0; i < allSms.size(); i++) {
							Log.e(TAG, "allSms.get(i).ischeck:"+allSms.get(i).isIschecked());
						}
						isPressed = true;
						if (allSms.get(position).isIschecked()) {
							Log.d(TAG, "设置为未被选择状态");
							allSms.get(position).setIschecked(false);
							deletesms.setIschecked(false);
							cheknum = cheknum - 1;
							if (alreadyDeleteAll) {
								alreadyDeleteAll=false;
								ChechBoxBut.setBackgroundResource(R.drawable.checkbox_n);
							}
						} else {
							Log.d(TAG, "设置为被选择状态");
							allSms.get(position).setIschecked(true);
							deletesms.setIschecked(true);
							cheknum = cheknum + 1;

						}
						if (cheknum > 0) {

							yixuan.setVisibility(View.VISIBLE);
							yixuan.setText(cheknum + "");

						} else {
							yixuan.setVisibility(View.INVISIBLE);

						}

						if (cheknum <= 0) {
							sureBtn.setEnabled(false);
						} else
							sureBtn.setEnabled(true);

					
						for (int i = 0; i < allSms.size(); i++) {
							Log.d(TAG, "allSms.get(i).ischecke"+allSms.get(i).isIschecked());
						}

						if (smsAdapter != null)
							smsAdapter.notifyDataSetChanged();

						return;
					}else {
						openprogress = false;
						SmsListAdapter.Canupdate = 3;
						isPressed = true;
						deltetask = false;
						StepToPlayacvity(Curdata,position);
					}

					
				}
			}
		});
		}
	}
	
	/**
	 * 
	 * 
	 * 跳转播放界面
	 * 
	 */
	public void StepToPlayacvity(Sms CurenSmsdata, int smsPosition) {

		Intent intent = new Intent(this, PlaySmsActivity.class);
		intent.putExtra("smsId", Long.valueOf(CurenSmsdata.getId()));
		intent.putExtra("position", smsPosition);
		String person = CurenSmsdata.getperson();
		int UnreadNumber = 0;

		if (person == null) {
			intent.putExtra("smsAddress", CurenSmsdata.getaddress());
			intent.putExtra("personName", "null");
		} else {
			intent.putExtra("smsAddress", CurenSmsdata.getaddress());
			intent.putExtra("personName", CurenSmsdata.getperson());
		}
		String origindate = CurenSmsdata.getorigindate();
		intent.putExtra("origindate", origindate);
		intent.putExtra("date", CurenSmsdata.getdate());
		intent.putExtra("isread", Integer.valueOf(CurenSmsdata.getisread()));
		intent.putExtra("status", Integer.valueOf(CurenSmsdata.getstatus()));
		intent.putExtra("seen", Integer.valueOf(CurenSmsdata.getSeen()));
		String body=CurenSmsdata.getbody();
		System.out.println(body);
		intent.putExtra("bodyAll",body);
		Log.e(TAG, "stepinto Play 中 mNeededSmsType："+ mNeededSmsType);
		intent.putExtra("neededType", mNeededSmsType);
		ReadSmsType = mNeededSmsType;

		if (mNeededSmsType == Sms.TYPE_MOBILE_SMS) {
			UnreadNumber = mMobileUnread;
		}

		if (mNeededSmsType == Sms.TYPE_NET_SYSTEM_SMS) {
			UnreadNumber = mNetSystemUnread;
		}

		if (mNeededSmsType == Sms.TYPE_NET_BUSINESSES_SMS) {
			UnreadNumber = mNetBusinessUnread;
		}

		if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
			UnreadNumber = mNetPositionUnread;
		}
		int currentpage = 0;
		if (allSms.size() % PAGE_COUNT > 0) {
			currentpage = allSms.size() / PAGE_COUNT + 1;
		} else {
			currentpage = allSms.size() / PAGE_COUNT;

		}

		Log.i(TAG, "(Integer) CurenSmsdata.getisread():"	+ CurenSmsdata.getisread());
		if (CurenSmsdata.getisread() == 0) {
			UnreadNumber--;
			CurenSmsdata.setisread(1);
			datasourcemgr.setUnreadcount(mNeededSmsType, false, 1);
		}

		intent.putExtra("UnreadNumber", UnreadNumber);
		if (UnreadNumber == 0) {
			SetallSmsBtn(false);
		} else
			SetallSmsBtn(true);

		Log.d(TAG, "要执行跳转跳转");
		
		startActivity(intent);

	}
	public void finishPlayed() {

		defaultsmsList.setEnabled(true);
	
		int currentpage = 0;
		if (allSms.size() % PAGE_COUNT > 0) {
			currentpage = allSms.size() / PAGE_COUNT + 1;
		} else {
			currentpage = allSms.size() / PAGE_COUNT;
		}
	}

	public void SetallSmsBtn(boolean canClick) {
	}

	private void PutUnreadButton(int moblieUnread, int sysUnread,
			int busUnread,int posUnread) {

		if (sysUnread>0)
		{
			sysunreadBtn.setVisibility(View.VISIBLE);
			sysunreadBtn.setText(sysUnread + "");
			
			if (mNeededSmsType==Sms.TYPE_NET_SYSTEM_SMS&&smsAdapter!=null&&!SmsListAdapter.IsIconPlaying) {
				SetallSmsBtn(true);
		}
		}
		   else
		   {
			   sysunreadBtn.setVisibility(View.INVISIBLE);
			   if (mNeededSmsType==Sms.TYPE_NET_SYSTEM_SMS) {
					SetallSmsBtn(false);
				}
		   }
		if (busUnread>0) {
			
			cusunreadBtn.setVisibility(View.VISIBLE);
			cusunreadBtn.setText(busUnread+"");
			if (mNeededSmsType==Sms.TYPE_NET_BUSINESSES_SMS&&smsAdapter!=null&&!SmsListAdapter.IsIconPlaying) {
				SetallSmsBtn(true);
			}
		}
		else {
			cusunreadBtn.setVisibility(View.INVISIBLE);
			if (mNeededSmsType==Sms.TYPE_NET_BUSINESSES_SMS) {
				SetallSmsBtn(false);
			}
		}
		if (posUnread>0) {
			
			posunreadBtn.setVisibility(View.VISIBLE);
			posunreadBtn.setText(posUnread+"");
			if (mNeededSmsType==Sms.TYPE_NET_POSITION_SMS&&smsAdapter!=null&&!SmsListAdapter.IsIconPlaying) {
				SetallSmsBtn(true);
			}
				
		}
		else {
			posunreadBtn.setVisibility(View.INVISIBLE);
			if (mNeededSmsType==Sms.TYPE_NET_POSITION_SMS) {
				SetallSmsBtn(false);
			}
		}
	}
	private void SetAttibutr() {
		mytitlebutton.setVisibility(View.VISIBLE);
		String allselect = "";
		 allselect=getString(R.string.allselect).toString();
		visflag = false;
		if (smsAdapter != null) {
			smsAdapter.setVisflag(visflag, false);
		}
		if (defaultsmsList != null) {
			defaultsmsList.setEnabled(true);
			smsAdapter.setclick(true);
		}
	}

	private void setUnreaBut(int mMobcount, int msyscount, int mbusicount,int mposicount) {
		if (msyscount>0) {
			sysunreadBtn.setVisibility(View.VISIBLE);
			sysunreadBtn.setText(msyscount+"");	
		}else{
			sysunreadBtn.setVisibility(View.INVISIBLE);

		}
if (mbusicount>0) {
	cusunreadBtn.setText(mbusicount+"");
	cusunreadBtn.setVisibility(View.VISIBLE);
			
		}else{
			cusunreadBtn.setVisibility(View.INVISIBLE);
		}
if (mposicount>0) {
	
	posunreadBtn.setVisibility(View.VISIBLE);
	posunreadBtn.setText(mposicount+"");	
		}else{
			posunreadBtn.setVisibility(View.INVISIBLE);
		}

	
	}


	private void IniteDate() {
		cheknum = 0;
		curread = 0;
		currentPage = 0;

	}
	private void setUnradbtnColor(int mySmsType) {


		sysunreadBtn.setBackgroundResource(R.drawable.unreads_background);
		cusunreadBtn.setBackgroundResource(R.drawable.unreads_background);
		posunreadBtn.setBackgroundResource(R.drawable.unreads_background);
		
		switch (mySmsType) {
		case Sms.TYPE_NET_BUSINESSES_SMS:
			cusunreadBtn.setBackgroundResource(R.drawable.unreads_background);
			break;
		case Sms.TYPE_NET_SYSTEM_SMS:
			sysunreadBtn.setBackgroundResource(R.drawable.unreads_background);
			break;	
		case Sms.TYPE_NET_POSITION_SMS:
			posunreadBtn.setBackgroundResource(R.drawable.unreads_background);
			break;	
		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		Log.d(TAG, "执行 Onresume ~~~~");
		Log.d(TAG, "Miain中是onstart中SmsListAdapter.Canupdate:"+SmsListAdapter.Canupdate);
		Log.d(TAG, "在main中执行完onstartBeginPlayIsPaused"+BeginPlayIsPaused);
	}

	protected void onStart() {
		super.onStart();
		if (smsAdapter != null) {
			Log.d(TAG, "执行Main中的updateColor.是："+updateColor);
		}
		Log.d(TAG, "执行Main中的vias当前页是："+visflag);
	}

	protected void onRestart() {
		super.onRestart();
		Log.e(TAG, "执行main中的onreatsrt");
		SharedPreferences pref = getSharedPreferences("ref.dat", Context.MODE_PRIVATE);
		int flag = pref.getInt("refresh_flag", 0);
		Log.e(TAG, "执行main中的onreatsrt flag:"+flag);
		if (allSms != null && allSms.size() > 0) {
			Log.d(TAG, "执行onRestart中allSms.size:"+allSms.size());
			int currentpage = 0;
			if (allSms.size() % PAGE_COUNT > 0) {
				currentpage = allSms.size() / PAGE_COUNT + 1;
			} else {
				currentpage = allSms.size() / PAGE_COUNT;
			}
		}
		int flag2 = pref.getInt("allsmsdisable", 0);
		if (flag2 == 1) {
			SetallSmsBtn(false);
		}
		int updatlistFlag = pref.getInt("update_list", 0);
		Log.d(TAG, "执行onRestart中updatlistFlag:"+updatlistFlag);
		if (updatlistFlag == 1) {
			upDateUnreadAction();
			UpdateSmsList(allSmsList, 2, unread);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("update_list", 0);
			editor.commit();
		}
		if (flag == 1 || flag2 == 1) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("refresh_flag", 0);
			editor.putInt("allsmsdisable", 0);
			editor.commit();
		}
	}

	public void upDateUnreadAction() {
		if (allSms != null) {
			Preallsmscount = allSms.size();
		}
		allSmsList = datasourcemgr.getAllSms();
		if (allSms != null && allSms.size() >= 0) {
			Log.d(TAG, "upDateUnreadAction() allSms.size():"+allSms.size());
		}
		mMobileUnread = DataSourceMgr.moblileUneadcount;
		mNetSystemUnread = DataSourceMgr.systemUnreadcount;
		mNetBusinessUnread = DataSourceMgr.busiUnreadcount;
		mNetPositionUnread = DataSourceMgr.positionUnreadcount;
		int unreadCount = mMobileUnread + mNetSystemUnread + mNetBusinessUnread + mNetPositionUnread;
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("moblieunread_smscouts", mMobileUnread);
		editor.putInt("sysunread_smscouts", mNetSystemUnread);
		editor.putInt("busiunread_smscouts", mNetBusinessUnread);
		editor.putInt("positionunread_smscouts", mNetPositionUnread);
		editor.putInt("unreadCount", unreadCount);
		editor.commit();
		Intent deleteSmsintent = new Intent();
		deleteSmsintent.putExtra("unreadSmscounts", unreadCount);
		deleteSmsintent.setAction("complete_delete_action");
		sendBroadcast(deleteSmsintent);
		Log.d(TAG, "批量删除之后 发送广播通知 Luncher");
		Log.d(TAG, "mahandler在取所有列表之后allSmsList.size()"+allSmsList.size());
		Log.d(TAG, "mahandler在取所有列表之后mMobileUnread:"+mMobileUnread
				+"mNetSystemUnread:"+mNetSystemUnread+"mNetBusinessUnread:"+mNetBusinessUnread
				+"mNetPositionUnread:"+mNetPositionUnread);
		setUnreaBut(mMobileUnread, mNetSystemUnread, mNetBusinessUnread, mNetPositionUnread);
		Log.d("mhandler", "SmsListAdapter.Canupdate"+SmsListAdapter.Canupdate);
		Log.d("在mhandler中", "deltetask"+deltetask);
	}

	public void databaseHnadler() {
		upDateUnreadAction();
		UpdateSmsList(allSmsList, 2, unread);
		Log.d(TAG, "有新的短信来进行更新列表");
		if (allSms != null) {
			Laterallsmscount = allSms.size();
		}
		Log.d(TAG, "有新的短信来visflag"+visflag);
		Log.d(TAG, "有新的短信来的时候allSmsList.size()"+allSmsList.size());
		String cid = PushMessageReceiver.cid;
		Log.d(TAG, "有新的 短消息发来的时候cid"+cid);
		int ReceiveSMsType = -1;
		Log.e(TAG, "有新短信来的时候ReceiveSMsType"+ReceiveSMsType);
		Log.e(TAG, "有新短信来的时候此时的信息类型是"+mNeededSmsType);
		if (visflag) {
			Log.e(TAG, "mhandler中删除状态");
			smsAdapter.setFlag(true);
			smsAdapter.notifyDataSetChanged();
		}
		curread = 0;
		Log.d(TAG, "有新的短信来visflag"+visflag);
		unread = mMobileUnread + mNetSystemUnread + mNetBusinessUnread + mNetPositionUnread;
		klog("Come From Observer: " + mNetSystemUnread);
		klog("Get The Type of The message : " + mNeededSmsType);
		klog("mMobileUnread: " + mMobileUnread + ", mNetSystemUnread:" + mNetSystemUnread + ", mNetBusinessUnread:"
				+ mNetBusinessUnread + ",mNetPositionUnread:" + mNetPositionUnread);
		Log.d(TAG, "mhandler中此时mNetSystemUnread"+mNetSystemUnread);
		Log.d(TAG, "mhandler中此时mNeededSmsType"+mNeededSmsType);
		deltetask = false;
		blueIconPlay = false;
	}

	private void SureTask(String alertText) {
		Log.d(TAG, "main中执行确定删除按键事件  ~~~");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog mydeleteSms = builder.create();
		View inflater = LayoutInflater.from(this).inflate(R.layout.deleting_layout, null);
		mydeleteSms.setView(inflater, 0, 0, 0, 0);
		TextView dletemessage = (TextView) inflater.findViewById(R.id.deltemessage);
		dletemessage.setText(alertText);
		dletemessage.setTextSize(18.0f);
		mydeleteSms.show();
		final long starttime = System.currentTimeMillis();
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				allSms = datasourcemgr.getNeededTypeSms(mNeededSmsType);
				int unreadSmsCount = 0;
				List<Sms> deletsmslist22 = new ArrayList<Sms>();
				ArrayList<String> Mydeleteids = new ArrayList<String>();
				Log.d(TAG, "清空中将要删除的消息个数是："+allSms.size());
				for (int i = 0; i < allSms.size(); i++) {
					Sms smsdata = allSms.get(i);
					long smsid = smsdata.getId();
					Mydeleteids.add(smsid+"");
					if (smsdata.getisread() == 0) {
						unreadSmsCount++;
					}
					deletsmslist22.add(smsdata);
				}
				datasourcemgr.removeCurrentSmsList2(allSms, deletsmslist22);
				Log.d(TAG, "Mydeleteids.size()~~~~~~:"+Mydeleteids.size());
				String[] delIds = Mydeleteids.toArray(new String[] {});
				if (mNeededSmsType == Sms.TYPE_MOBILE_SMS) {
					for (int i = 0; i < delIds.length; i++) {
						long id = Long.parseLong(delIds[i]);
						reportutil.delReport(MainListActivity.this, id);
					}
				} else if (mNeededSmsType == Sms.TYPE_NET_SYSTEM_SMS) {
					for (int i = 0; i < delIds.length; i++) {
						long id = Long.parseLong(delIds[i]);
						reportutil.delReport(MainListActivity.this, id);
					}
				} else if (mNeededSmsType == Sms.TYPE_NET_BUSINESSES_SMS) {
					for (int i = 0; i < delIds.length; i++) {
						long id = Long.parseLong(delIds[i]);
						reportutil.delReport(MainListActivity.this, id);
					}
				} else if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
					for (int i = 0; i < delIds.length; i++) {
						long id = Long.parseLong(delIds[i]);
						reportutil.delReport(MainListActivity.this, id);
					}
				}
				if (unreadSmsCount > 0) {
					datasourcemgr.setUnreadcount(mNeededSmsType, false, unreadSmsCount);
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				long endtime = System.currentTimeMillis();
				Log.d(TAG, "清空删除所用的时间是："+(endtime - starttime)+"ms");
				mytitlebutton.setVisibility(View.VISIBLE);
				visflag = false;
				smsAdapter.setFlag(visflag);
				smsAdapter.setclick(true);
				SharedPreferences pref = getSharedPreferences("ref.dat", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				if (mNeededSmsType == Sms.TYPE_MOBILE_SMS) {
					editor.putInt("mobile_count", 0);
					editor.commit();
				} else if (mNeededSmsType == Sms.TYPE_NET_SYSTEM_SMS) {
					editor.putInt("system_count", 0);
					editor.commit();
				} else if (mNeededSmsType == Sms.TYPE_NET_BUSINESSES_SMS) {
					editor.putInt("busi_count", 0);
					editor.commit();
				} else if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
					editor.putInt("position_count", 0);
					editor.commit();
				}
				completeDeletsMessag();
				long endtime2 = System.currentTimeMillis();
				Log.d(TAG, "清空删除所用的时间2是："+(endtime2 - starttime)+"ms");
				SetallSmsBtn(false);
				if (mydeleteSms != null && mydeleteSms.isShowing()) {
					mydeleteSms.cancel();
				}
				setbroadcast();
			}
		}.execute();
	}
	
	private class TTSRunnable implements Runnable {
		public AlertDialog obtainSms;
		public int position;
		public List<Sms> UnreadallSms;
		public AlertDialog dlg;
		public final int PLAY = 1;
		public final int PAUSE = 2;
		public final int STOP = 3;
		public final int RESUME = 4;
		public final int PROCEE = 5;
		public final int DOPLAY = 6;
		public final int MYSTOP = 7;
		public int playStat = 0;
		public int currentProcess = 0, maxProcess, isbegin;
		public ArrayList<Boolean> boolList = new ArrayList<Boolean>();
		public String text = null;

		public void run() {
			switch (playStat) {
			case PLAY:
				
				defineact = false;
				defaultsmsList.setEnabled(false);
				break;

			case STOP:
				
				defaultsmsList.setEnabled(true);
				break;
			case PROCEE:
				Log.e(TAG, "case PROCEE中的maxProcess+currentProcess+isbegin"+ (maxProcess + "," +currentProcess + "," + isbegin));
				Log.d(TAG, "smsAdapter is null "+ (smsAdapter == null));
				Log.d(TAG, "defaultsmsList is null "+ (defaultsmsList == null));
				Log.d(TAG, "allSms is null "+ (allSms==null));
				break;
			
			case DOPLAY:
				Log.d(TAG, "执行run中的dopalydoplay");

			default:
				break;
			}
			Log.i(TAG, "TTS 播报已返回:" + text);
		}
	}

	private TTSRunnable mTTSRunnable = new TTSRunnable();
	private MsgListener mListener = new MsgListener() {
		private void setStat(ArrayList<Boolean> boolList, String text,
				int maxProcess, int currentProcess, int isbegin,List<Sms> UnreadallSms, int position, AlertDialog obtainSms, AlertDialog dlg,
							 int stat) {
			mHandler.removeCallbacks(mTTSRunnable);
			mTTSRunnable.playStat = stat;
			mTTSRunnable.text = text;
			mTTSRunnable.maxProcess = maxProcess;
			mTTSRunnable.currentProcess = currentProcess;
			mTTSRunnable.UnreadallSms=UnreadallSms;
			mTTSRunnable.position=position;
			mTTSRunnable.isbegin = isbegin;
			mTTSRunnable.obtainSms = obtainSms;
			mTTSRunnable.boolList = boolList;
			mTTSRunnable.dlg = dlg;
			mHandler.post(mTTSRunnable);
		}

		@Override
		public void playMessage(String dustring) {
			setStat(null, dustring, -1, -1, -1, null, -1, null, null,
					mTTSRunnable.PLAY);
		}

		@Override
		public void stopPlay() {
			setStat(null, null, -1, -1, -1, null, -1, null, null,
					mTTSRunnable.STOP);
		}

		@Override
		public void ttsResum() {
			
			setStat(null, null, -1, -1, -1, null, -1, null, null,
					mTTSRunnable.RESUME);
		}

		@Override
		public void addProcee(int maxProcess, int currentProcess, int isbegin) {
			Log.d(TAG, "runnable中openprogress"+openprogress);
			if (openprogress) {
				

				setStat(null, null, maxProcess, currentProcess, isbegin, null, -1,
						null, null, mTTSRunnable.PROCEE);
			
			}
		}
	
		@Override
		public void ttsPause() {
			setStat(null, null, -1, -1, -1, null, -1, null,
					null, mTTSRunnable.PAUSE);
		}

		@Override
		public void doPlay(List<Sms> UnreadallSms, int position) {
			setStat(null, null, -1, -1, -1,UnreadallSms, position, null, null,
					mTTSRunnable.DOPLAY);
		}

	
		@Override
		public	void myttsStop2(){
			setStat(null, null, -1, -1, -1, null, -1, null, null,
					mTTSRunnable.MYSTOP);
		}
	};
	
	private	 GestureDetector detector; 
	
@Override
public boolean dispatchTouchEvent(MotionEvent ev) { 
Log.i(TAG, "dispatchTouchEvent");
this.detector.onTouchEvent(ev); 
return super.dispatchTouchEvent(ev); 

}



	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}




	@Override
	public void onShowPress(MotionEvent e) {
		
	}




	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}




	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.i(TAG, "滑动  onScroll事件");
		return false;
	}




	@Override
	public void onLongPress(MotionEvent e) {
		
	}




	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int w = 0;
		if(screenWide != 0)
			w = (int)(0.3*screenWide);
		else
			w = 150;
					
		if (e1.getX()-e2.getX()>w){   
			Log.d(TAG, "滑动 onFling 大于120向左滑动mNeededSmsType:"+mNeededSmsType);
			if (mNeededSmsType==Sms.TYPE_NET_SYSTEM_SMS) {
				businessMessageAction();
				flipper.setDrawingCacheEnabled(false); 
			}else if (mNeededSmsType==Sms.TYPE_NET_BUSINESSES_SMS) {
				positionMessageAction();
				flipper.setDrawingCacheEnabled(false); 
			}else if (mNeededSmsType==Sms.TYPE_MOBILE_SMS) {
				systemMessageAction();
				flipper.setDrawingCacheEnabled(false); 
			 }
				
			}
		else if (e1.getX() - e2.getX() < -w){
			Log.d(TAG, "滑动 onFling 小于-120向右滑动mNeededSmsType："+mNeededSmsType);
			if (mNeededSmsType==Sms.TYPE_NET_BUSINESSES_SMS) {
				systemMessageAction();
				flipper.setDrawingCacheEnabled(false); 
			}else if (mNeededSmsType==Sms.TYPE_NET_POSITION_SMS) {
				
				businessMessageAction();
				flipper.setDrawingCacheEnabled(false); 
			}
		}
		Log.i(TAG, "滑动 onFlingw:"+w);  
	return false; 
	} 




	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(TAG, "执行ontuch事件@@@");
			return detector.onTouchEvent(event);
		
	}
	
	private void setTabblue(){

		sysListButton.setBackgroundResource(R.drawable.askmessage);
		cusListButton.setBackgroundResource(R.drawable.salecar);
		positionListButton.setBackgroundResource(R.drawable.marketaction);
		sysListButton.setTextColor(Color.rgb(255, 255, 240));        
		cusListButton.setTextColor(Color.rgb(255, 255, 240));
		positionListButton.setTextColor(Color.rgb(255, 255, 240));
		
	}

	/**
	 * 商家信息
	 * */
private void businessMessageAction() {

		
		if (mNeededSmsType!= Sms.TYPE_NET_BUSINESSES_SMS) {
			mNeededSmsType=Sms.TYPE_NET_BUSINESSES_SMS;
			deltebarLayout.setVisibility(View.INVISIBLE);
			mytitlebutton.setVisibility(View.VISIBLE);
			deleleImageView.setVisibility(View.VISIBLE);
			 DeletAmessage.setVisibility(View.VISIBLE);
			Nevigate.setVisibility(View.INVISIBLE);
			sureBtn.setVisibility(View.INVISIBLE);
			setTabblue();
			cusListButton.setBackgroundResource(R.drawable.tabpressimage);
			cusListButton.setTextColor(Color.rgb(31, 187, 166));
			if (obtainSms2==null) {
				AlertDialog.Builder builder1=new AlertDialog.Builder(this);
				obtainSms2=builder1.create();
				obtainSms2.setCanceledOnTouchOutside(false);
				View inflater1 = LayoutInflater.from(this).inflate(R.layout.obtainmessage, null);
				obtainSms2.setView(inflater1, 0, 0, 0, 0);
				obtainSms2.show();
			}
			
			isFirst=false;
			setUnradbtnColor(mNeededSmsType);
			IniteDate();
			Log.d(TAG, "商家currentPage"+currentPage);
			UpdateSmsList(allSmsList,currentPage,unread);
			if (obtainSms2!=null&&obtainSms2.isShowing()) {
				obtainSms2.cancel();
				obtainSms2=null;
			}
			ItemPosition = 0;
			SetAttibutr();
			Log.d(TAG, "商家信息 ----LilymNetBusinessUnread:"+mNetBusinessUnread);
			if (mNetBusinessUnread > 0)
				SetallSmsBtn(true);
			if (mNetBusinessUnread == 0)
				SetallSmsBtn(false);
	
		}
	
	}
/**
 * 系统消息
 * */
	private void systemMessageAction() {

		
		if (mNeededSmsType!=Sms.TYPE_NET_SYSTEM_SMS) {
			mNeededSmsType=Sms.TYPE_NET_SYSTEM_SMS;
			deltebarLayout.setVisibility(View.INVISIBLE);
			mytitlebutton.setVisibility(View.VISIBLE);
			deleleImageView.setVisibility(View.VISIBLE);
			 DeletAmessage.setVisibility(View.VISIBLE);
			Nevigate.setVisibility(View.INVISIBLE);
			sureBtn.setVisibility(View.INVISIBLE);
			setTabblue();
			sysListButton.setBackgroundResource(R.drawable.tabpressimage);
			sysListButton.setTextColor(Color.rgb(31, 187, 166));
			if (obtainSms2==null) {
			AlertDialog.Builder builder1=new AlertDialog.Builder(this);
			obtainSms2=builder1.create();
			obtainSms2.setCanceledOnTouchOutside(false);
			View inflater1 = LayoutInflater.from(this).inflate(R.layout.obtainmessage, null);
			obtainSms2.setView(inflater1, 0, 0, 0, 0);
			obtainSms2.show();
			}
			
			isFirst=false;
			setUnradbtnColor(mNeededSmsType);
			IniteDate();
			UpdateSmsList(allSmsList,currentPage,unread);
			if (obtainSms2!=null&&obtainSms2.isShowing()) {
				obtainSms2.cancel();
				obtainSms2=null;
			}
			ItemPosition = 0;
			SetAttibutr();
		
			if (mNetSystemUnread > 0) 
				SetallSmsBtn(true);
			else if (mNetSystemUnread == 0){
				SetallSmsBtn(false);
			}
			
		}
	
		
	}
	/**
	 * 位置消息
	 * */
	private void positionMessageAction() {

		if (mNeededSmsType!= Sms.TYPE_NET_POSITION_SMS) {
			mNeededSmsType=Sms.TYPE_NET_POSITION_SMS;
			setTabblue();
			deltebarLayout.setVisibility(View.INVISIBLE);
			mytitlebutton.setVisibility(View.VISIBLE);
			deleleImageView.setVisibility(View.VISIBLE);
			 DeletAmessage.setVisibility(View.VISIBLE);
			Nevigate.setVisibility(View.INVISIBLE);
			sureBtn.setVisibility(View.INVISIBLE);
			positionListButton.setBackgroundResource(R.drawable.tabpressimage);
			positionListButton.setTextColor(Color.rgb(31, 187, 166));
			if (obtainSms2==null) {
				
				AlertDialog.Builder builder1=new AlertDialog.Builder(this);
				obtainSms2=builder1.create();
				obtainSms2.setCanceledOnTouchOutside(false);
				View inflater1 = LayoutInflater.from(this).inflate(R.layout.obtainmessage, null);
				obtainSms2.setView(inflater1, 0, 0, 0, 0);
				obtainSms2.show();
			}
	
			
			isFirst=false;
			setUnradbtnColor(mNeededSmsType);
			IniteDate();
			UpdateSmsList(allSmsList,currentPage,unread);
			if (obtainSms2!=null&&obtainSms2.isShowing()) {
				obtainSms2.cancel();
				obtainSms2=null;
			}
			
			fixitemposition = 0;
			ItemPosition = 0;
			SetAttibutr();
			if (mNetPositionUnread > 0) 
				SetallSmsBtn(true);
			
		
		if (mNetPositionUnread == 0)
			SetallSmsBtn(false);
	
		}
	
	
		
	}
	@Override
	public void onCheck(AppVersion newVersion, boolean hasNewVersion) {
		if(hasNewVersion){
			UpdateMgr mgr = new UpdateMgr(this, newVersion);
			mgr.downloadUpdate();
		}
}
}
