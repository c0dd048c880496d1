/*
 * Stores each incoming push message as a row in the local msg_data table, then passes the newest
 * stored row to DataSourceMgr and updates per-category unread and stored counts kept in the
 * ref.dat preferences. insert picks a type code using the static ParseMessageHandle.messagecid. It
 * then writes the row through InsertMessage, reloads the newest row into sms with getAddListSms,
 * and finally calls notifyUpdatList. Each category is held to 300 stored rows: past that,
 * Deletovermessage removes the oldest row in the background before the list-refresh broadcast is
 * sent.
 */
package com.ralsadex.navigator.netserver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.pojo.DatabaseHelper;
import com.ralsadex.navigator.pojo.LogUtil;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;

import java.util.ArrayList;

/**
 * 网络短信数据库
 * 
 */
public class NetSms {

	public String TAG = "msg_NetSms";
	public static final String NET_SMS_ADDRESS = "System";
	// 短信表字段
	public static final String TYPE = "net_type";
	public static final String CONTENT = "content";
	public static final String TIME = "time";
	public static final String ADDRESS = "address";
	public static final String BODY = "body";
	public static final String TM = "tm";
	public static final String RT = "rt";
	public static final String PDESC = "pdesc";
	public static final String AVGOW = "avgow";
	public static final String FADVI = "fadvi";
	public static final String FLEVE = "fleve";
	public static final String SDEPO = "sdepo";
	public static final String EPSC = "epsc";
	public static final String FCODE = "fcode";
	public static final String PX = "px";
	public static final String PY = "py";
	public static final String PHNUM = "phnum";
	public static final String PAREA = "parea"; // 手机所属的省区域
	public static final String MSHOP = "mshop"; // 是否要进去店铺
	public static final String FAT = "fat"; // 故障服务id
	public static final String SEEN = "seen"; //是否已读的
	public static final String STEPO = "stepo";
	// 存放故障数据的字段
	public static final String FINFO = "finfo"; //故障信息
	public static final String HB = "hb";
	public static final String OWCOM = "owcom";
	public static final String HBCOM = "hbcom";
	public static final String MSGID = "msgid";
	public static final String MSGBODY = "msgBody";
	public static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
	//是否有新来的短信
	public static boolean isnewcommessage = false;
	//新来的短信类型  (1:商家消息 2:系统消息 3:位置信息)
	public static int newComeMessageType = -1;
	/**
	 * Set in insert from ParseMessageHandle.messagecid and read again in notifyUpdatList to choose
	 * the counter category, so insert must set it first.
	 */
	private String cid;
	/**
	 * notifyUpdatList uses this to split PUSHSYSMESSAGE and REMINDBATTERYFEED between the business
	 * counters (1) and the system counters (2).
	 */
	private int mytype;
	
	//发送广播 在消息详情中是否要是刷新
	private static final String Action = "can_updateSmsList" ;
	
	private ContentResolver mResolver;
	private Context mContext;
	private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();
	/**
	 * Keeps its value across calls: if getAddListSms finds no rows, the previous message stays
	 * here.
	 */
	private Sms sms = null; // 每接受道一天数据 sms就是最新的一条数据
	private int cursorCount = 0;

	public NetSms(Context context) {
		mContext = context;
		mResolver = mContext.getContentResolver();
		Log.e(TAG, "执行到netsms中了");
	}

	/**
	 * 插入一条短信 （通过pushmessage对象，对pushmessage进行解析）
	 * 
	 * @param netContent
	 */

	public void insert(PushMessage netContent) {

		String body;

		String addres, content;
		String subject; // 号码 标题 时间

		// A null message is ignored entirely, with no insert and no notification.
		if (netContent != null) {

			isnewcommessage = true;
			cid = ParseMessageHandle.messagecid;
			
			Log.e(TAG,"cid-0-0-0-0--0-:"+cid);
			
			// Business and system pushes carry their own type from getMtype; every other branch
			// below fixes the type code itself (3, 6 or 7).
			if(cid.equals("PUSHSYSMESSAGE") || cid.equals("REMINDBATTERYFEED")){
				
				Log.e("TAG","将要向数据库存储");
				
				body = netContent.getBody();
				Log.d(TAG, "将要存储系统和商家消息的时候  body："+ body);
				mytype = netContent.getMtype();
				content = netContent.getRealmessage();
				// The time string goes into the date column and the type-prefixed content into
				// address; mytype 2 with content "x" gives the address "net_type2x".
				addres = netContent.getCurrenttime();

				// 存入到的address
				subject = TYPE + mytype + content;
				Log.e("TAG", "title" + content);
				Log.e("TAG", "address" + subject);

				Log.d(TAG, "body:" + body);
				Log.d(TAG, "net-0-0-0-0  mytype:" + mytype);

				// A type other than 1 or 2 leaves newComeMessageType at its earlier value.
				if (mytype == 1) {
					newComeMessageType = 1; // 是商家消息

				} else if (mytype == 2) {
					newComeMessageType = 2;
				}

				try {

					// Insert and the fetch of the newest row share one try block. If the insert
					// fails, it throws, so nothing is fetched and nothing is published.
					InsertMessage(body,subject,addres);
					
					// 查询相应的最近插入的消息
					getAddListSms();
					
				} catch (Exception e) {
				}
				
			}else{
				
				// These four command ids form the position category; notifyUpdatList repeats the
				// same list to choose the position counters, so both lists must change together.
				if (cid.equals("PUSHPOSMESSAGE") || cid.equals("pushsharepos") || cid.equals("PHONEGPS_TSPTOPHONE") || cid.equals("CARGPS_TSPTOPHONE")) // 定位消息
				{
					newComeMessageType = 3;
					
					body = netContent.getBody();
					int ptype=3;
					content = netContent.getRealmessage();// 经纬度
					addres = netContent.getCurrenttime();// 当前时间
					subject = TYPE + ptype + content;		

					try {
						InsertMessage(body,subject,addres);
						getAddListSms();
					} catch (Exception e) {
					}
					
				} else if (cid.equals("TRAFFICVIOLATION")) // 交通违章
				{
					// Traffic violations are counted as system messages (category 2) but stored
					// under type 6, with the content prefixed by "request".
					newComeMessageType = 2;
					
					body = netContent.getBody();
					int ptype=6;
					// url的链接
					content = "request" + netContent.getRealmessage();
					subject = TYPE + ptype + content;
					addres = netContent.getCurrenttime();// 当前时间

					try {
						InsertMessage(body,subject,addres);
						getAddListSms();
					} catch (Exception e) {
					}
					
				} else if (cid.equals("BOOTSCREEN")) { // 开机动画
					// Boot screens are also counted as system messages and stored under type 7.
					newComeMessageType = 2;
					body = netContent.getBody();
					int ptype=7;

					String Boottid = netContent.getBootTid();
					String expdate = netContent.getExpdate();
					addres = netContent.getCurrenttime();// 当前时间
					
					Log.e(TAG,"取到当前的开机动画的有效期是："+ expdate);
					
					// title为url&有效期&实际所需要显示的title
					content = "boot" + Boottid + "*" + expdate + "\n" + netContent.getRealmessage();
					// Example: tid "5", expiry "E" and text "T" give the address
					// "net_type7boot5*E\nT".
					subject = TYPE + ptype + content;

					try {
						InsertMessage(body,subject,addres);
						getAddListSms();
					} catch (Exception e) {
					}

				}
				
			}
			
			
			// 通知更新消息列表
			notifyUpdatList();

		}

	}
	
	/**
	 * 插入消息
	 */
	private void InsertMessage(String insertbody,String insertadress,String cuurenttime)
	{
		SQLiteDatabase db = null;
		// The insert runs inside a transaction; if any step throws, setTransactionSuccessful is
		// skipped, so endTransaction in finally rolls the insert back.
		try {
			Log.i(TAG, "开始进入 InsertMessage逆函数中  ");
			DatabaseHelper mydb = new DatabaseHelper(mContext);
			db = mydb.getWritableDatabase();
			db.beginTransaction();
			String sql = "INSERT INTO msg_data (body,address,date) VALUES (?, ?, ?)";
			// Values are bound to placeholders rather than concatenated into the SQL.
			SQLiteStatement stmt = db.compileStatement(sql);
			stmt.bindString(1, insertbody);
			stmt.bindString(2, insertadress);
			stmt.bindString(3, cuurenttime);
			stmt.executeInsert();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex); // 插入失败时不再取出上一条消息当作新消息
		} finally {
			// db is null only when opening the database failed; otherwise the transaction is
			// always ended before the connection is closed.
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	
	/**
	 * notify update sms list
	 */
	private void notifyUpdatList() {

		// Runs after every non-null message, including an unknown cid or a swallowed insert
		// failure; it acts only when sms has been set at some point and newComeMessageType is not
		// -1, and both keep values from earlier calls.
		Log.d(TAG, "通知将要更新列表的时候  sms is null:" + (sms == null) );
		Log.d(TAG, "通知将要更新列表的时候  newComeMessageType:" + newComeMessageType );
		
		// sms该对象已经包含最新短信数据(经过解析的)
		if (sms != null && newComeMessageType != -1 ) { // 已经收到信息

			Log.d(TAG,"监听器中 sms。get(adress):+" + sms.getaddress());
			// DataSourceMgr receives the newest row and its category before the stored counters
			// are read.
			datasourcemgr.addNewSms(sms, newComeMessageType); // 添加到数据管理类中
			datasourcemgr.setUnreadcount(newComeMessageType, true, 1);

			Log.d(TAG, "来新消息 更新列表  并且发送广播给luncher");

			// ref.dat holds an unread counter and a stored-message counter per category; the
			// mobile unread counter is only read here and added to the total.
			SharedPreferences pref = mContext.getSharedPreferences("ref.dat",Context.MODE_PRIVATE);
			int moblieunradcount = pref.getInt("moblieunread_smscouts", 0);
			int sysunreadcount = pref.getInt("sysunread_smscouts", 0);
			int busiunreadCount = pref.getInt("busiunread_smscouts", 0);
			int positionunreadcount = pref.getInt("positionunread_smscouts", 0);
			int systemcount = pref.getInt("system_count", 0);
			int busicount = pref.getInt("busi_count", 0);
			int positioncount = pref.getInt("position_count",0);
			
			// 传过来的sms是有消息 说明来了新的系统,商家和位置消息 需要即刻更改相应的未读消息个数
			if (cid.equals("PUSHPOSMESSAGE") || cid.equals("pushsharepos") || cid.equals("PHONEGPS_TSPTOPHONE") || cid.equals("CARGPS_TSPTOPHONE")) {
				Log.d(TAG, "netsms中新来的消息是位置消息");
				// Unread counts stop at 300: at the cap the value is set to 300 in memory but not
				// saved; below it, the result of controlDeletecount(category, 1), raised to 0 if
				// negative, is added and saved.
				if (positionunreadcount >= 300) {
					
					positionunreadcount = 300;
				} else { // 保存在数据库中的消息个数小于300 不用保存将要删除的消息个数
					
					int Addcount = datasourcemgr.controlDeletecount(3,1); // 获取需要被删除的个数
					
					if (Addcount < 0) {
						Addcount = 0;
					}
					positionunreadcount = positionunreadcount + Addcount; // 未读的信息个数加1
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("positionunread_smscouts", positionunreadcount);
					editor.commit();
				}
				// The stored count grows by one per message; e.g. 300 becomes 301, is committed,
				// and then triggers trimming below, which writes 300 back.
				positioncount++;
				Log.i(TAG, "netsms中新来的消息加一后位置消息 positioncount:" + positioncount);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("position_count", positioncount);
				editor.commit();

				// Like the other two categories, position trims past 300 and writes the stored
				// total back as 300.
				if (positioncount > 300) { // 删除最旧的消息
					Log.i(TAG,"*(*(*(*(*(*(*(*");
					// Trimming runs in the background and the list-refresh broadcast comes from
					// its onPostExecute, so the refresh follows the delete; below the cap the
					// broadcast is sent at once.
					Deletovermessage(3);
					editor.putInt("position_count", 300);
					editor.commit();
				} else {
					// 发送广播给消息详情 --> 更新列表
					Intent intentfiter = new Intent(Action);
					mContext.sendBroadcast(intentfiter);
				}
			} else if (cid.equals("BOOTSCREEN") || cid.equals("TRAFFICVIOLATION") || ((cid.equals("PUSHSYSMESSAGE") || cid.equals("REMINDBATTERYFEED")) && mytype == 2)) {
								

				// Same cap and counter steps as the position branch, applied to the system
				// counters (category 2).
				if (sysunreadcount >= 300) {
					sysunreadcount = 300;
				} else { // 保存在数据库中的消息个数小于300 不用保存将要删除的消息个数
					
					int Addcount = datasourcemgr.controlDeletecount(2,1); // 获取需要被删除的个数
					
					if (Addcount < 0) {
						Addcount = 0;
					}
					sysunreadcount = sysunreadcount + Addcount; // 未读的信息个数加1
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("sysunread_smscouts", sysunreadcount);
					editor.commit();
				}
				systemcount++;
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("system_count", systemcount);
				editor.commit();

				if (systemcount > 300) { // 删除最旧的消息
					
					Deletovermessage(2);

					editor.putInt("system_count", 300);
					editor.commit();
				} else {
					// 发送广播给消息详情 --> 更新列表
					Intent intentfiter = new Intent(Action);
					mContext.sendBroadcast(intentfiter);
				}

			} else if ((cid.equals("PUSHSYSMESSAGE") || cid.equals("REMINDBATTERYFEED")) && mytype == 1) {// 商家
			
				
				// Same steps again for the business counters (category 1).
				if (busiunreadCount >= 300) {
					busiunreadCount = 300;
				} else { // 保存在数据库中的消息个数小于300 不用保存将要删除的消息个数
					
					int Addcount = datasourcemgr.controlDeletecount(1,1); // 获取需要被删除的个数
					
					if (Addcount < 0) {
						Addcount = 0;
					}
					busiunreadCount = busiunreadCount + Addcount; // 未读的信息个数加1
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("busiunread_smscouts", busiunreadCount);
					editor.commit();
				}
				busicount++;
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("busi_count", busicount);
				editor.commit();

				if (busicount > 300) { // 删除最旧的消息
					
					Deletovermessage(1);
					
					editor.putInt("busi_count", 300);
					editor.commit();
				} else {
					// 发送广播给消息详情 --> 更新列表
					Intent intentfiter = new Intent(Action);
					mContext.sendBroadcast(intentfiter);
				}

			}

			// The total sums the four unread counters as they stand now, including a capped 300
			// that was not saved.
			int unreadSmsmcounts = moblieunradcount + sysunreadcount
					+ busiunreadCount + positionunreadcount;

			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("unreadCount", unreadSmsmcounts);
			editor.commit();
			Log.d(TAG,"来新的消息的时候  unreadSmsmcounts:" + unreadSmsmcounts);

			// 更改相应的短信未读个数
			Intent deleteSmsintent = new Intent();
			// Receivers of complete_delete_action get the new total in the unreadSmscounts extra.
			deleteSmsintent.putExtra("unreadSmscounts", unreadSmsmcounts);
			deleteSmsintent.setAction("complete_delete_action");
			mContext.sendBroadcast(deleteSmsintent);
		}

	}
	
	/**
	 *  当数据库中的消息个数已经达到300条之后 在下一条消息过来的情况下 将旧的消息过滤掉
	 *  deletmessageType 将要删除的消息类型
	 */
	private void Deletovermessage(final int deletmessageType){
		
		// The query and delete run on an AsyncTask worker thread; onPostExecute then sends
		// can_updateSmsList on the main thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// 发送广播给消息详情 --> 更新列表
				Intent intentfiter = new Intent(Action);
				mContext.sendBroadcast(intentfiter);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				
				Log.e(TAG,"来新的消息的时候覆盖旧的消息！！！！");
				
				Cursor cursor2 = null;
				String selection2 = null;
				SQLiteDatabase db = null;

				// Category 2 covers the prefixes net_type2, net_type6 and net_type7, matching the
				// system, traffic and boot-screen types written in insert; any other value leaves
				// selection2 null, and then nothing is deleted.
				if (deletmessageType == 1) { // 商家消息
					selection2 = " WHERE address like 'net_type1%'";
				} else if (deletmessageType == 2) { // 系统消息
					selection2 = " WHERE address like 'net_type2%' OR address like 'net_type6%' OR address like 'net_type7%'";
				} else if (deletmessageType == 3) {// 定位消息
					selection2 = " WHERE address like 'net_type3%'";
				}
				
				try {  //读取数据库
					DatabaseHelper mydb = new DatabaseHelper(mContext);
					db = mydb.getReadableDatabase();
					String sql = "SELECT _id,address FROM msg_data";

					sql = sql + selection2;

					// Ordering by _id descending puts the newest row first, so moveToLast below
					// lands on the smallest _id, the oldest row of the category.
					sql = sql + " ORDER BY _id DESC";
					LogUtil.debug(TAG, sql);
					cursor2 = db.rawQuery(sql, null);
				} catch (Exception ex) {
				}
				if (cursor2 != null && selection2 != null) {
					try {
						
						Log.i(TAG, "cursor2.moveToLast()  "	+ cursor2.moveToLast());
						if (cursor2.moveToLast()) {
							
							long myid2 = cursor2.getLong(cursor2.getColumnIndexOrThrow("_id"));
							String adree = cursor2.getString(cursor2.getColumnIndexOrThrow("address"));
							Log.i(TAG,"查询到 adree："+adree);
							Log.d(TAG,"cursor2 中查询到的myid2："+myid2);

							// 删除最旧的一条消息
							if (myid2 != -1) {
								Log.d(TAG,"cursor2 中查询到的myid2："+myid2);
								ReportUtil reportutil = new ReportUtil();
								// One row is removed per overflow, by its _id, through ReportUtil.
								reportutil.delReport(mContext,myid2);
							}
							
						}
					} catch (Exception e) {
						
						Log.d(TAG, "e.get"+e.getMessage());

					} finally {
						// The cursor and database are closed whether or not the delete succeeded.
						cursor2.close();

						if (db != null) {
							db.close();
						}
					}

				}
				return null;
			}
		}.execute(); 

	}
	
	/**
	 * 查询数据库中保存的最新的一条消息 (用来做短信的通知栏显示)
	 */
	private void getAddListSms() {
		// The first entry of getRecentlyReport is taken as the row just inserted; with an empty
		// list, sms keeps its previous value.
		ReportUtil reportutil = new ReportUtil();
		ArrayList<Sms> list = new ArrayList<Sms>();
		list = reportutil.getRecentlyReport(mContext);
		if(list.size() >= 1)
		{
			Log.i(TAG, "得到了刚刚收到的消息sms");
			sms = list.get(0);
		}
	}

}
