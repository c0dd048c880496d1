/*
 * Binds a list of Sms records to rows of an Android list, deriving each row's title, date and
 * preview text from the record's address string and coloring each row by its playback and read
 * state. It also drives a speaker-icon playback flow. PreparePlayingMessage records which row was
 * chosen and resets the previously chosen row. IcoPlay builds the spoken text, hands it to the
 * MsgListener and marks an unread message read in the SMS inbox provider, and Playend restores
 * colors and the all-messages button afterwards. Many flags are static and so shared by every
 * instance, and setters call notifyDataSetChanged so getView redraws with the new state.
 */
package com.ralsadex.navigator.adapter;

import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.msgbox.MainListActivity;
import com.ralsadex.navigator.msgbox.MsgListener;
import com.ralsadex.navigator.netserver.ParseHtmlMessage;
import com.ralsadex.navigator.pojo.Sms;
import com.ralsadex.navigator.utils.ContactName;
import com.solvefen.demo.R;

import java.io.Serializable;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SmsListAdapter extends BaseAdapter implements MyAdapter , Serializable{


	private static final long serialVersionUID = 1L;


	/**
	 * Absolute index across pages, (currentpage - 1) * PAGE_COUNT + row, as computed in
	 * PreparePlayingMessage; set() also writes it directly, and -1 means no row.
	 */
	public static int currpos = -1;
	/**
	 * Static, so setclick on any instance changes it for every adapter.
	 */
	private static  boolean clickable = true;
	private static boolean listItemClick = true;
	private static boolean listItemClick1 = true;


	/**
	 * Reset to 0 when icon playback starts in IcoPlay and when it is stopped in IcoStopPlayAction.
	 */
	public static int FixmaxProcess = 0;
	public static int FixcurrentProcess = 0;


	/**
	 * Set to 2 by IcoPlay when the message being played was unread.
	 */
	public static int Canupdate = 0;
	/**
	 * Set true when PreparePlayingMessage moves the selection from one previously chosen row to a
	 * different one.
	 */
	public static boolean Qiehuan = false;
	/**
	 * Row index within the current page, computed by set(); getView only logs it.
	 */
	private static int Myposition = -1;

	/**
	 * True while the message playing through the icon was unread when playback began; getView
	 * recolors rows whose isreading is 2 only while this is set.
	 */
	public static boolean ReadUnread = false;

	public static final String READ_SMS_ACTION = "com.ralsadex.navigator.READ_SMS_ACTION";
	
	public static boolean IsIconPlaying = false;

	public static boolean ownAudio = true;

	public static boolean isCenterPress = false;
	
	private static int myisbegin;

	/**
	 * Message currently played through the icon, shared by all instances; Playend clears its
	 * isreading flag.
	 */
	private static Sms icoPlaysms = null;

	private MainListActivity context = null;

	/**
	 * Opaque white, applied to the previously chosen row's title and date when the selection
	 * switches.
	 */
	private int mycolorl = 0xffffffff;

	private int currentpage = 1;
	/**
	 * Rows per page; used both for the absolute index in PreparePlayingMessage and the
	 * page-relative index in set().
	 */
	private final int PAGE_COUNT = 3;


	private List<Sms> smsList;
	private LayoutInflater smsListContainer;
	private int pos;
	/**
	 * Absolute index of the last prepared row, or -1; Playend and IcoStopPlayAction reset it so
	 * the next prepare is not treated as a switch.
	 */
	private int prepos = -1;

	private ListItemView prelistview;
	/**
	 * Set to 2 when a message starts or is drawn as playing, and back to 1 when playback ends or
	 * is stopped.
	 */
	private int ispy = 1;
	/**
	 * Refreshed from the activity at the start of every getView, so the title and preview rules
	 * follow the activity's current type.
	 */
	private int mNeededSmsType;
	private boolean clickvisul = true;
	private boolean selectflag = false;

	/**
	 * Row holder that Playend recolors when playback ends; set by getView for a playing row and by
	 * PreparePlayingMessage.
	 */
	private ListItemView listview = null;
	private ListItemView fixlistview;

	private Handler handler = null;

	Runnable updatePlaySeekBar = null;
	boolean visflag, guidflag;
	boolean isallsel;
	public int maxProcess, currentProcess;


	private long smsId = -1;

	private MsgListener mylistner = null;

	private int playposition;

	int max = 1000;


	private boolean isLastOne = false;
	private final String TAG = "msg_SmsListAdapter";

	/**
	 * Read flag captured by PreparePlayingMessage; IcoPlay treats 0 as unread, so
	 * PreparePlayingMessage must run before IcoPlay for the same row.
	 */
	private int readk = -1;
	boolean isClicked = false;
	private DataSourceMgr datasourcemgr = DataSourceMgr.getInstance();
	
	/**
	 * Replaces the backing list and page together, then redraws; the list is held by reference,
	 * not copied here.
	 */
	public void refreshListView(List<Sms> smsList, int currentpage){
		this.smsList = smsList;
		this.currentpage = currentpage;
		notifyDataSetChanged();
	}
	
	 private int foucsPos = 0;

	public SmsListAdapter(MainListActivity context, List<Sms> data,int mNeededSmsType, MsgListener lintener) {
		smsListContainer = LayoutInflater.from(context);
		this.smsList = data;
		this.context = context;
		this.mNeededSmsType = mNeededSmsType;
		this.mylistner = lintener;
		handler = new Handler();

	}

	/**
	 * Example: set(4, 2) gives Myposition 4 % 3 = 1, currpos 4 and currentpage 2.
	 */
	public void set(int position, int currentPgaes) {
		if (position == 0) {
			Myposition = 0;
		} else {
			Myposition = position % PAGE_COUNT;
		}
		currpos = position;
		currentpage = currentPgaes;

	}

	public void set(boolean visible) {
		isLastOne = visible;
	}

	public int getcurrPage() {
		return currentpage;
	}

	/**
	 * Assigns the static field through this, so the value is shared by all instances.
	 */
	public void setclick(boolean clickable) {
		this.clickable = clickable;
		notifyDataSetChanged();

	}

	public void setclickvisul(boolean clickvisual) {
		clickvisul = clickvisual;
		notifyDataSetChanged();
	}

	public List<Sms> getSmsList() {
		return this.smsList;
	}

	public void setFlag(boolean flag) {
		visflag = flag;
		notifyDataSetChanged();
	}

	/**
	 * Shows or hides the checkboxes and records isagain in isallsel before redrawing.
	 */
	public void setVisflag(boolean visflag, boolean isagain) {
		this.visflag = visflag;
		isallsel = isagain;
		notifyDataSetChanged();
	}

	public void setSelectflag(boolean flag) {

		this.selectflag = flag;
		notifyDataSetChanged();
	}

	/**
	 * getView applies listItemClick first and listItemClick1 second, so this flag decides a row's
	 * final clickable state.
	 */
	public void setListItemclick1(boolean flag) {

		Log.d(TAG, "---------- ListItemclick:" + this.listItemClick);
		this.listItemClick1 = flag;
		notifyDataSetChanged();

	}

	public void setListItemclick(boolean flag) {

		Log.d(TAG, "---------- ListItemclick:" + flag);
		this.listItemClick = flag;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Throws if the list was set to null, since size() is called directly.
		Log.e(TAG, "smsadapter中smsList.size()"+smsList.size());
		return smsList.size();
	}

	@Override
	public  Sms getItem(int position) {
		return smsList.get(position);
	}

	@Override
	public long getItemId(int _position) {
		return _position;
	}

	/**
	 * Reuses the cached ListItemView from convertView's tag when possible, then fills title, date
	 * and preview and applies colors for the message's isreading and isread values.
	 */
	@Override
	public View getView(int _position, View convertView, ViewGroup parent) {

		Log.d(TAG, "----------_position:" + _position);

		
		 int position = _position;
		 int fixposition = _position;
		 
		 
         mNeededSmsType = ((MainListActivity)context).getNeededSmsType();
         Log.d(TAG, "getview的开头mNeededSmsType:" + mNeededSmsType);
         
		
		 Log.d(TAG, "getview的开头fixposition:" + fixposition);
		 Log.d(TAG, "getview的开头Myposition:" + Myposition);
		 Log.d(TAG, "getview的开头_position ==Myposition" + (_position == Myposition));
		 Log.d(TAG, "MainListActivity.updateColor" + MainListActivity.updateColor);
		ListItemView listItemView = null;

		// A new row is inflated only when there is no view to recycle; its holder is stored as the
		// tag so later calls skip the findViewById lookups.
		if (convertView == null) {
			listItemView = new ListItemView();

			convertView = smsListContainer.inflate(R.layout.sms_layout_item, null);
			listItemView.view = convertView;
			listItemView.recipients = (TextView) convertView.findViewById(R.id.recipients);
			listItemView.date = (TextView) convertView.findViewById(R.id.date);
			listItemView.body = (TextView) convertView.findViewById(R.id.body);
			listItemView.cb = (CheckBox) convertView.findViewById(R.id.cb);

			int unread = smsList.get(position).getisread();
			Log.e(TAG, "----unread---:" + unread);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
			Log.d(TAG, "----------mystart currentpage:" + currentpage);

		}



		// Without a person, the title is derived from the address string; otherwise it is the
		// phone book name looked up by address.
		if (smsList.get(_position).getperson() == null) {

			String mytitle2 = "";

			final CharSequence mysmsdapter = smsList.get(_position).getaddress();
			String mymessage = new StringBuilder().append(mysmsdapter).toString();

			Log.e(TAG, "adapter中*******mymessage：" + mymessage);
			// For a prefixed address, the title is the text after the prefix up to the first
			// newline, or all of it when there is none. For "faults\nX" the title is "".
			if (mymessage.startsWith("faults") && mymessage.length() > 6) {
				// Drops the six-character prefix before taking the first line.
				mytitle2 = mymessage.substring(6);
				mytitle2 = mytitle2.split("\n", 2)[0];
				Log.d(TAG, "故障报告时候得到名字是mytitle2:" + mytitle2);
			} else {
				// Example: "carAB\nxyz" gives "AB".
				if (mymessage.startsWith("car") && mymessage.length() > 3) {
					mytitle2 = mymessage.substring(3);
					mytitle2 = mytitle2.split("\n", 2)[0];

				} else {
					if (mymessage.startsWith("request") && mymessage.length() > 7) {
						mytitle2 = mymessage.substring(7);
						mytitle2 = mytitle2.split("\n", 2)[0];

					} else {
						if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
							// Type 3 takes everything before the first newline, or all of it.
							mytitle2 = mymessage.split("\n", 2)[0];
						} else {
							// Drops the prefix and then the first two lines: "bootA\nB\nC" gives
							// "B\nC" and then "C"; when no newline remains, indexOf returns -1 and
							// the string is left unchanged.
							if (mymessage.startsWith("boot") && mymessage.length() > 4) {

								mytitle2 = mymessage.substring(4);
								mytitle2 = mytitle2.substring(mytitle2.indexOf("\n") + 1);
								mytitle2 = mytitle2.substring(mytitle2.indexOf("\n") + 1);
							} else {
								// Any other address gives its first line as the title, or an empty
								// title when it has no newline.
								if (mymessage.length() > 0 && mymessage.contains("\n")) {

									mytitle2 = mymessage.substring(0, mymessage.indexOf("\n"));
								}
							}

						}

					}
				}
			}
			Log.d(TAG, "标题的长度mytitle2.length()" + mytitle2.length());
			listItemView.recipients.setText(mytitle2);

		} else {
			ContactName contactname = new ContactName(context);

			String name = contactname
					.getContactNameFromPhoneBook(smsList.get(_position).getaddress());
			listItemView.recipients.setText(name);

		}

		// The stored date is split on spaces; when its first token equals today in yyyy-M-dd form
		// and a second token exists, only the second token (the time part) is shown.
		String datetaken = smsList.get(_position).getdate();
		String[] datas = datetaken.split(" ");

		String date = datas[0];
		Log.i(TAG, ">>>>>??????? datas[0]:" + datas[0]);


		long currTaken = System.currentTimeMillis();
		// The month pattern has one letter and the day two, so a match requires the stored date to
		// use the same form.
		String currtime = DateFormat.format("yyyy-M-dd", currTaken).toString();

		if (datas.length >= 2) {
			Log.i(TAG, "<><><><><><>datas[1]:" + datas[1]);
			if (date.equals(currtime)) {
				date = datas[1];
			}

		}

		listItemView.date.setText(date);
		// The preview is also taken from the address string, not from the body.
		final CharSequence mysmsdapter = smsList.get(_position).getaddress();
		 
		String displaymessage = "";
		String smsMessage = new StringBuilder().append(mysmsdapter).toString();
	
		if (mNeededSmsType == Sms.TYPE_NET_POSITION_SMS) {
				
				// For this type the preview is the text after the first newline, or the whole
				// address when it has none.
				displaymessage = smsMessage;
				
				if (displaymessage.contains("\n"))
					displaymessage = displaymessage.substring(displaymessage.indexOf("\n") + 1);
				
				Log.d(TAG, "zaiadapter中 displaymessage：" +displaymessage );

	
				new StringBuilder().append(smsList.get(_position).getbody()).toString();
			
		} else {
			// For other types the preview stays empty unless there is a newline; text after it
			// that starts with "<p" is reduced to plain paragraph text.
			if (smsMessage.contains("\n")) {
				displaymessage= smsMessage.substring(smsMessage.indexOf("\n") + 1);
				
				if (displaymessage.startsWith("<p")) {
					displaymessage = getParsemessage(displaymessage);
				}
			}
		}

		listItemView.body.setText(displaymessage);

		final Sms sms = smsList.get(_position);
	
		String spstring = smsList.get(_position).getbody();
		Log.i("SmsLog",spstring);
		
		Log.d(TAG, "Dana SmsListAdapter初始换时可点击状态" + listItemClick);

		
		if (listItemClick) {
			listItemView.setClickable(false);
		} else {
			Log.i("TAG", "---listItemClick11111111111111---");
			listItemView.setClickable(true);
		}



		// Checked state is shown through the checkbox background drawable rather than its checked
		// property.
		if (visflag) {
			listItemView.cb.setVisibility(View.VISIBLE);

			if (sms.isIschecked()) {
				Log.e(TAG, "设置被选的checkbox");
				listItemView.cb.setBackgroundResource(R.drawable.checkbox_f);
			} else {
				Log.e(TAG, "设置没有被选的checkbox");
				listItemView.cb.setBackgroundResource(R.drawable.checkbox_n);
			}
		} else {

			listItemView.cb.setVisibility(View.GONE);

		}

		if (listItemClick1) {
			listItemView.setClickable(false);
		} else {
			listItemView.setClickable(true);
		}

		
		Sms smsmessage = smsList.get(_position);
		Log.e(TAG,"sms.getisreading()"+smsmessage.getIsreading());
		// isreading 1 marks the playing message: highlight colors, and this holder becomes the one
		// Playend recolors.
		if (smsmessage.getIsreading() == 1) {	
			Log.e(TAG,"处于播报状态*************");
			listItemView.date.setTextColor(Color.rgb(0x5a, 0xb3, 0xca));
			listItemView.body.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			listItemView.recipients.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			listview = listItemView;
			ispy = 2;
		} else {
			// isreading 0 greys date and body; the title is darker grey when the message is unread
			// and the same grey when read.
			if (smsmessage.getIsreading() == 0) {
				Log.d(TAG, "处于未播报状态");

				listItemView.date.setTextColor(Color.rgb(0xb0, 0xb0, 0xb0));
				listItemView.body.setTextColor(Color.rgb(0xb0, 0xb0, 0xb0));
				

				
				if (smsmessage.getisread() == 0) {

					Log.d(TAG,
							"_position:" + _position+"是未读消息的未播报状态");
					listItemView.recipients.setTextColor(Color
							.rgb(0x60, 0x60, 0x60));
					
				} else {
					Log.e(TAG,
							"_position:" + _position + "是已读消息的未播报状态");
					listItemView.recipients.setTextColor(Color
							.rgb(0xb0, 0xb0, 0xb0));
				}



			} else {
				// isreading 2 gets the playing colors only while ReadUnread is set.
				if (smsmessage.getIsreading() == 2) {
					if (ReadUnread) {
					Log.e(TAG, "_position:" + _position+"处于暂停状态下的，蓝色小喇叭状态");
			
					listItemView.date.setTextColor(Color.rgb(0x5a, 0xb3, 0xca));

					listItemView.body.setTextColor(Color.rgb(0xff, 0xff, 0xff));
					listItemView.recipients.setTextColor(Color.rgb(0xff, 0xff, 0xff));

					fixlistview = listItemView;

					listview = fixlistview;
					}

				}
			}

		}

		return convertView;
	}

	/**
	 * Example: page 2, row 1 gives currpos 4; the switch branch runs only when an earlier
	 * selection exists and differs, resetting the old row's colors and progress values.
	 */
	public void PreparePlayingMessage(int MessageItemPosition, ListItemView SmsListItem){
		currpos = (currentpage - 1) * PAGE_COUNT + MessageItemPosition;
		Log.d(TAG, "dian点击点击点击currpos"+currpos);
		Log.d(TAG, "dian点击点击点击prepos"+prepos);
		Log.d(TAG,"dian点击点击点击_position"+MessageItemPosition);
		if (currpos != prepos && prepos != -1) {
			if (smsList.get(MessageItemPosition).getIsreading() == 1) {
				ispy = 2;
				icoPlaysms = smsList.get(MessageItemPosition);
			} else {
				// This branch dereferences icoPlaysms, so it relies on a message having been
				// played earlier.
				icoPlaysms.setIsreading(0);
				icoPlaysms = smsList.get(MessageItemPosition);
				ispy = 1;

			}

			Log.d(TAG, "执行小喇叭切换进入小喇叭切换");

			Qiehuan = true;
			
			if (prelistview != null) {
				Log.d(TAG, "点击小喇叭  prelistview!=null");
				prelistview.body.setTextColor(Color.rgb(0xae, 0xae, 0xae));
				prelistview.recipients.setTextColor(mycolorl);
				prelistview.date.setTextColor(mycolorl);
				maxProcess = 0;
				currentProcess = 0;

			}
			listview = SmsListItem;
			Log.d(TAG,"点击小喇叭prepos" + prepos);		
			Log.d(TAG, "在更新之前listview" + listview);

		}
		listview = SmsListItem;
		prepos = currpos;

		prelistview = SmsListItem;
		readk = smsList.get(MessageItemPosition).getisread();
		pos = MessageItemPosition;
		playposition = MessageItemPosition;
	
	
	}
	/**
	 * Looks up address and body for the row and delegates to getPlaymessage2, which reads
	 * mNeededSmsType rather than the messagetype argument.
	 */
	private String getPlaymessage(int messgeposition,int messagetype){
		String smsadrress = smsList.get(messgeposition).getaddress();
		String body = smsList.get(messgeposition).getbody();
		int messagetype2 = messagetype;
		return getPlaymessage2(smsadrress, body, messagetype2);
	}
	/**
	 * Clears all icon-playback state, enables the all-messages button only when the current type
	 * still has unread messages, then tells the activity playback finished and redraws.
	 */
	private void IcoStopPlayAction(){
		
		FixmaxProcess = 0;
		FixcurrentProcess = 0;
		IsIconPlaying = false;
		ReadUnread = false;
		isCenterPress = false;
		MainListActivity.updateColor = false;
		Log.d(TAG, "ispy==2中currpos" + currpos);
		prepos = -1;
		ispy = 1;

		int unReadCount = 0;

		unReadCount = datasourcemgr.getCurTypeUnreadcount(mNeededSmsType);
		
		Log.d("isplay=2", "UnreadallSms.size()" + unReadCount);
		if (unReadCount > 0) {
			context.SetallSmsBtn(true);
		} else {
			context.SetallSmsBtn(false);
		}

		context.finishPlayed();
		notifyDataSetChanged();
		
	}
	
	/**
	 * Prefix checks run in order: "faults" and "car" are tested before the type check, so they are
	 * parsed even for the position type. "request" and "boot" are parsed only for other types, and
	 * anything else is spoken as the raw address.
	 */
	private String getPlaymessage2(String smsadrress,String mymessagbody,int messageType){
	
		ParseHtmlMessage Parsehtmlmesssge =  new ParseHtmlMessage(context);   
		String playingmessage;
		if (smsadrress.startsWith("faults")) {
			
			playingmessage = Parsehtmlmesssge.ParseFaultMessage(mymessagbody);

		} else {
			if (smsadrress.startsWith("car")) {
		
			playingmessage = Parsehtmlmesssge.ParseCarMessage(mymessagbody);

			} else {
				if (mNeededSmsType==Sms.TYPE_NET_POSITION_SMS) {
					playingmessage = smsadrress;
				} else {
					if (smsadrress
							.startsWith("request")) {
						
						playingmessage = Parsehtmlmesssge.ParseQueryHtmlMessage(mymessagbody);
						
					} else {
						if (smsadrress.startsWith("boot")) {
							playingmessage = Parsehtmlmesssge.ParseHtmlMessage(mymessagbody);
							
						} else {
							playingmessage = smsadrress;
						}

					}
				}

			}
		}
		return playingmessage;

	}
	/**
	 * Disables the all-messages button, sends the message text to the listener, then for an unread
	 * message updates the type's unread count in DataSourceMgr, marks it read in the inbox
	 * provider and sets isread to 1 on the in-memory copy.
	 */
	public void IcoPlay(int MySmsPosition, ListItemView MesItemList) {

		SetButtonClick();
		Log.e(TAG,"小喇叭播报中mylistner is null"+(mylistner == null));


		Log.d(TAG, "ispaly=1currpos" + currpos);


		Log.d(TAG, "ispaly==1中_listview" + MesItemList);


		Log.d("isplay=1", "readk" + readk);
		MainListActivity.openprogress = true;

		icoPlaysms = smsList.get(MySmsPosition);
		String PlayString = getPlaymessage(MySmsPosition,mNeededSmsType);
		mylistner.playMessage(PlayString);

		Log.e(TAG, "在点击小喇叭播报的时候 icoPlaysms is null "+(icoPlaysms == null));

	
		FixmaxProcess = 0;
		FixcurrentProcess = 0;

		if (readk == 0) {

			ReadUnread = true;
			
			Canupdate = 2;
			datasourcemgr.setUnreadcount(mNeededSmsType, false, 1);
			
			UpDateUnreadMessage(icoPlaysms.getId()+"");

			// Unread messages get only the body highlighted, while read ones get body, title and
			// date highlighted.
			MesItemList.body.setTextColor(Color.rgb(0x8e, 0xe4, 0xfa));
			icoPlaysms.setisread(1);
		} else {

			ReadUnread = false;
			Log.d(TAG, "设置小喇叭的背竟背景");
	
			MesItemList.body.setTextColor(Color.rgb(0x8e, 0xe4, 0xfa));
			MesItemList.recipients.setTextColor(Color.rgb(0x8e, 0xe4, 0xfa));
			MesItemList.date.setTextColor(Color.rgb(0x8e, 0xe4, 0xfa));

		}

		ispy = 2;
		Log.d(TAG,"mylistner is null" + (mylistner == null));

		notifyDataSetChanged();
		icoPlaysms.setIsreading(1);


	}

	/**
	 * Restores the colors of the last playing row, clears the played message's isreading flag and
	 * resets prepos so the next selection starts fresh.
	 */
	public void Playend() {

		Log.e(TAG,"执行smsdapter中小喇叭播报结束后的函数");
		ispy = 1;
		isCenterPress = false;

		Log.d("playend中", "playposition" + playposition);

		Log.e("playend中", "listview is null"+(listview == null));
		if (listview != null) {

			listview.body.setTextColor(Color.rgb(0x99, 0x99, 0x99));
			listview.recipients.setTextColor(Color.rgb(0x5a, 0xb3, 0xca));
			listview.date.setTextColor(Color.rgb(0x5a, 0xb3, 0xca));
		}
		if (icoPlaysms != null) {
			icoPlaysms.setIsreading(0);

			int myread = Integer.valueOf(icoPlaysms.getisread());
			String mybody = icoPlaysms.getbody();
			smsId = Long.valueOf(icoPlaysms.getId());
			String person = icoPlaysms.getperson();
			String address = icoPlaysms.getaddress();
			String smsdate = icoPlaysms.getorigindate();
			int mstatus = Integer.valueOf(icoPlaysms.getstatus());
			String name = null;
			if (person != null) {
				ContactName contactname = new ContactName(context);
				name = contactname
						.getContactNameFromPhoneBook(address);
			}

			Log.d(TAG, "playend中currpos" + currpos);
		}
		
		int unreadcount = 0;

		// Picks the static unread count for the current type; any other type leaves 0, so the
		// button is not re-enabled.
		switch (mNeededSmsType) {
		case Sms.TYPE_MOBILE_SMS:
			unreadcount = DataSourceMgr.moblileUneadcount;
			break;
		case Sms.TYPE_NET_BUSINESSES_SMS:
			unreadcount = DataSourceMgr.busiUnreadcount;
			break;
		case Sms.TYPE_NET_SYSTEM_SMS:
			unreadcount = DataSourceMgr.systemUnreadcount;
			break;
		case Sms.TYPE_NET_POSITION_SMS:
			unreadcount = DataSourceMgr.positionUnreadcount;
			break;
		default:
			break;
		}
		// The button is only enabled here, never disabled, when the count is zero.
		if (unreadcount > 0) {
			context.SetallSmsBtn(true);
		}
		prepos = -1;

	}

	/**
	 * Sets read = 1 on the inbox row whose _id matches, then asks the activity to refresh its
	 * unread state.
	 */
	private void UpDateUnreadMessage(String smsId)
	{
	   
	    ContentValues cv = new ContentValues();
	    cv.put("read", 1);
	    String whereClause = "_id=?";
	    String id = smsId + "";
	    String uriStr = "content://sms/inbox";
	    context.getContentResolver().update(Uri.parse(uriStr), cv, whereClause, new String[]{id});
        context.upDateUnreadAction();
		  	
	}

	/**
	 * Sets the activity's static playback flags and disables the all-messages button while a
	 * single message plays.
	 */
	public void SetButtonClick() {

		
			MainListActivity.isturn = true;
			MainListActivity.isend = false;
			MainListActivity.openprogress = true;
			IsIconPlaying = true;
		
			context.SetallSmsBtn(false);
	}

	/**
	 * Both arguments are ignored; only the activity's isturn flag is cleared.
	 */
	public void Recover(int mymax, int currentProcess) {
		Log.d(TAG, "执行recover847");

		MainListActivity.isturn = false;

	}

	/**
	 * Holder for one row's child views, stored as the row view's tag so recycled rows can be
	 * rebound without new lookups.
	 */
	public static class ListItemView { // 自定义控件集合
		public View view;
		public TextView recipients;
		public TextView date;
		public TextView body;
		public CheckBox cb;
		public ImageButton clickIcon;
		public void setOnTouchListener(View.OnTouchListener onTouchListener) {
			
		}
		public void setClickable(boolean flag){
			if (flag) {
				view.setClickable(true);
			} else {
				view.setClickable(false);
			}
		}

	}

	/**
	 * Concatenates the text of every p element, joined by spaces: "<p>a</p><p>b</p>" gives "a b".
	 */
	private String getParsemessage(String html) {
		String contentmessage = "";
		Document doc = Jsoup.parse(html);

		Elements h1s = doc.select("p");
		if (h1s != null) {
			contentmessage = h1s.text();
			Log.i(TAG, "getParsemessage函数中 contentmessage：" + contentmessage);

		}

		return contentmessage;
	}


	

 /**
  * Records the pressed row position in foucsPos and requests a redraw.
  */
 public void setOnPressedItem(int itemposition) {
          Log.e(TAG, "#####################");
          foucsPos = itemposition;
          notifyDataSetChanged();
         }
}
