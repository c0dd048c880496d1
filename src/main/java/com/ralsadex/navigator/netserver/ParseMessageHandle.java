/*
 * Parses pushed XML messages with SAX and saves each finished one through NetSms. It also has
 * Jsoup helpers that flatten HTML bodies into realMessage. The caller sets the static messagecid,
 * and if needed Mytype, before parsing, since startElement and endElement both branch on it.
 * startElement clears the shared builder at tags of interest, characters appends tag text to it,
 * and endElement copies the builder into a field picked by cid and tag name. When SCT or sct
 * closes, the collected fields are joined into a display string and a newline string and saved as
 * a PushMessage; cargroupnavichanged messages only fill the static fields and are never saved.
 */
package com.ralsadex.navigator.netserver;

import android.content.Context;
import android.util.Log;

import com.solvefen.demo.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseMessageHandle extends DefaultHandler {
	String TAG = "ParseMessageHandle";
	// 存储节点信息，将其组成一个字符串
	StringBuilder builder = new StringBuilder(); // 它用来存储字符数据的可变字符序列。builder.append方法将扫描到的字符串添加到
													// builder中

	PushMessage pushMessage = null; // 定义此类对象，以便后来用来存储到数据库中

	private Context mContext;
	String aContent;
	String str;

	String name = "";

	private String realMessage=""; // 用来存储解析出来的消息内容
	private String message="";
	private String systemTitle = "";
	/**
	 * Set through PutpoiMessageType; this is the field getPositionMessageType returns.
	 */
	private String positionMessageType = "";
	private String expDate = "";
	private String contenMessage = "";
	private String messageTime = "";//消息时间
	/**
	 * Set when the type tag of a position message closes; the value "2" under PUSHPOSMESSAGE makes
	 * the SCT close return without saving.
	 */
	private String positionmessageType="";
	/**
	 * Static, so one value is shared by every handler; it must be set with setmessageCid before
	 * parsing, because each tag event branches on it.
	 */
	public static String messagecid = "";// ^ 设置CID
	/**
	 * Written by setmytype and forced to 3 when a position message's title closes; it goes into
	 * the saved PushMessage.
	 */
	public static int Mytype = 0;// ^ 消息类型
	// ^ 位置消息的解析字段
	public static String mypx = ""; // 经度
	public static String mypy = ""; // 纬度
	public static String mypname = "";
	public static String mypdesc = "";// 地址
	public static String myparea = "";// 地区
	public static String myphnum = "";// 手机号码

	/**
	 * These static fields keep their text between handlers and parses, so a tag missing from the
	 * current message leaves the earlier value, which is then joined into the saved strings.
	 */
	public static String titlename = "";// ^ 手机发来的gps消息解析
	public static String myname = "";// ^ 用来存放用户的名字

	/**
	 * The context is used to read the string resources put in front of parsed values and to build
	 * the NetSms that saves each message.
	 */
	public ParseMessageHandle(Context context) {
		mContext = context;
		Log.e(TAG, "执行到handler");
	}

	/**
	 * 1、当XML解析器在XML文档中遇到一个开始标签的时候，调用这个方法。 2、qName参数就是标签的名称，attributes参数就是标签的属性。 3、读取属性：
	 * 3.1、attributes.getVlaue("属性的名称"); 3.2、int len = attributes.getLength();
	 * attributes.getQName(i);
	 * */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		Log.d(TAG, "标签开始处清零qName" + qName);
		Log.d(TAG, "cid" + messagecid);
		// The four position cids clear the buffer at any isPositionNode tag; cargroupnavichanged
		// clears it at nname, px, py and name; every other cid clears it at isMainNode tags and
		// also records the tag in name.
		if (messagecid.equals("PUSHPOSMESSAGE") || 
				messagecid.equals("pushsharepos") ||
				messagecid.equals("CARGPS_TSPTOPHONE") ||
				messagecid.equals("PHONEGPS_TSPTOPHONE") ) {
			Log.d(TAG, "位置信息开始标签");
			if (isPositionNode(qName)) {
				Log.d(TAG, "w位置信息中的content标签");
				builder.setLength(0);
			}

		}else if(messagecid.equals("cargroupnavichanged")) {
			if(qName.equals("nname") || qName.equals("px")) {
				builder.setLength(0);
			}else if(qName.equals("py") || qName.equals("name")) {
				builder.setLength(0);
			}
		}else {

			if (isMainNode(qName)) { // 如果满足条件则记录节点名称
				name = qName;
				Log.d(TAG, "标签开始处的b标签名称" + qName);
				builder.setLength(0);
			}
		}

	}

	/**
	 * 1、处理标签之间的字符内容 2、如果内容很长，XML解析器可能要分几次来调用这个方法。 3、将字符内容拷贝出来： new String(ch,
	 * start, length);
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The parser may call this several times for one tag, so text is appended, never assigned.
		builder.append(ch, start, length); // 将扫描到的字符串添加到builder中去
	}

	/**
	 * 1、当XML解析器在XML文档中遇到一个结束标签的时候，调用这个方法。
	 * 2、遇到SCT标签结束时组建消息并存入数据库。
	 * */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		Log.d(TAG, "标签的结束处");
		Log.d(TAG, "cid" + messagecid);
		Log.d(TAG, "标签结束处的qName" + qName);
		// System and battery messages keep title, cont and time for the join at SCT close.
		if (messagecid.equals("PUSHSYSMESSAGE") || messagecid.equals("REMINDBATTERYFEED")) {

			if (qName.equals("title")) {
				systemTitle = builder.toString();
				Log.d(TAG, "系统和商家商家信息通知消息解析中中的systemTitle：" + systemTitle);
			} else if (qName.equals("cont")) {
				message = "";
				message = builder.toString();
				Log.i(TAG, "解析系系统消息   message：********" + message);
			}else if (qName.equals("time") ) {
				messageTime = "";//消息时间
				messageTime = builder.toString();
			}
		} else if (messagecid.equals("PUSHPOSMESSAGE") || messagecid.equals("pushsharepos")) {
			Log.d("位置信息结束", " qNamelllllll" + qName);
			if (qName.equals("title")) {
				Mytype = 3; // 当是位置信息的消息时，将Mutype改为3
				titlename = builder.toString();
				Log.e(TAG, "&^&^&^titlename:" + titlename);
			} else if (qName.equals("pname")) {
				mypname = builder.toString();
				Log.d(TAG, "解析纸偶的  mypname：" + mypname);
			} else if (qName.equals("px")) {
				mypx = builder.toString(); // 东经
				String dongjing = mContext.getString(R.string.jingdu).toString();
				mypx = dongjing + mypx;
			

			} else if (qName.equals("py")) {
				String beiwei = mContext.getString(R.string.weidu).toString();
				mypy = builder.toString(); // 北纬
				mypy = beiwei + mypy;

			} else if (qName.equals("pdesc")) {
				String pdesc = mContext.getString(R.string.dress).toString();
				mypdesc = builder.toString(); // 地址描述
				if (mypdesc.equals("null")) {
					mypdesc = "";
				}
				mypdesc = pdesc + mypdesc;
			

			} else if (qName.equals("parea")) {
				String parea = mContext.getString(R.string.area).toString();
				myparea = builder.toString();// 所在地区
				if (myparea.equals("null")) {
					myparea = "";
				}
				myparea = parea + myparea;
			

			} else if (qName.equals("phnum")) {
				String telephone = mContext.getString(R.string.telephone).toString();
				myphnum = builder.toString(); // 对方手机号码
				if (myphnum.equals("null")) {
					myphnum = "";
				}
				myphnum = telephone + myphnum;

			} else if (qName.equals("type")) {
				String messageType = builder.toString();
				Log.d(TAG, "&^&^&^messageType:" + messageType);
				PutpoiMessageType(messageType); // ^ 装载一个标志

				// The type is kept in two fields: positionMessageType for the getter and
				// positionmessageType for the SCT check.
				positionmessageType = messageType;

			} else if (qName.equals("time") ) {
				messageTime = "";//消息时间
				messageTime = builder.toString();
			}

		}else if(messagecid.equals("CARGPS_TSPTOPHONE")){
			if (qName.equals("fromfri")) {
				titlename = "";
				titlename = builder.toString();		
			} else if (qName.equals("px")) {
				mypx = "";
				mypx = builder.toString(); // 东经
				String dongjing = mContext.getString(R.string.jingdu).toString();
				mypx = dongjing + mypx;

			} else if (qName.equals("py")) {
				mypy = "";
				mypy = builder.toString(); // 北纬
				String beiwei = mContext.getString(R.string.weidu).toString();
				mypy = beiwei + mypy;

			}else if (qName.equals("time") ) {
				messageTime = "";//消息时间
				messageTime = builder.toString();
			}
			
		}else if(messagecid.equals("PHONEGPS_TSPTOPHONE")){
			if (qName.equals("fromfri")) {
				titlename = "";
				titlename = builder.toString();		
			} else if (qName.equals("px")) {
				mypx = "";
				mypx = builder.toString(); // 东经
				String dongjing = mContext.getString(R.string.jingdu).toString();
				mypx = dongjing + mypx;

			} else if (qName.equals("py")) {
				mypy = "";
				mypy = builder.toString(); // 北纬
				String beiwei = mContext.getString(R.string.weidu).toString();
				mypy = beiwei + mypy;

			} else if (qName.equals("pdesc")) {
				String parea = mContext.getString(R.string.area).toString();
				myparea = builder.toString();// 所在地区
				myparea = parea + myparea;
			
			}else if (qName.equals("phnum")) {
				String telephone = mContext.getString(R.string.telephone).toString();
				myphnum = builder.toString(); // 对方手机号码
				myphnum = telephone + myphnum;

			}else if (qName.equals("time") ) {
				messageTime = "";//消息时间
				messageTime = builder.toString();
			}
			
		}else if (messagecid.equals("cargroupnavichanged")) {
			// titlename is set when the nname tag closes, whatever tags follow it.
			String mynname = "";
			if(qName.equals("name")) {
				myname = builder.toString();//useName
			}else if (qName.equals("px")) {
				// Unlike the other branches, px and py are stored here with no resource prefix.
				mypx = builder.toString(); // 东经
			}else if (qName.equals("py")) {
				mypy = builder.toString(); // 北纬
			}else if (qName.equals("nname")) {
				mynname = builder.toString();
				titlename = "队长" + mynname + "带设目的地";
			}
		}
		Log.d(TAG, "解析之后   message ：" + message);

		// The save step runs only when the root tag closes, in either letter case, and never for
		// cargroupnavichanged.
		if(!messagecid.equals("cargroupnavichanged")) {
			if (qName.equals("SCT") || qName.equals("sct")) {
				Log.e(TAG, "------------------");
				Log.e(TAG, "-----------------Mytype-:" + Mytype);
	
				String boottid = PushMessageReceiver.BootTid;
	
				// Returning here skips the insert, so position messages of type "2" are parsed but
				// not stored.
				if(messagecid.equals("PUSHPOSMESSAGE") && positionmessageType.equals("2")){
					return;
				} else if (messagecid.equals("PUSHSYSMESSAGE") 
						|| messagecid.equals("REMINDBATTERYFEED")) {
					// With no title, the strings are not rebuilt, so the raw cont text and the
					// previous realMessage are saved.
					if (systemTitle == "") {
	
					} else {
	
						// 标签解析出真正的消息内容，形成正确的消息
						Log.d(TAG, "收到商家或者系统消息 得到真正的systemTitle ");
						Log.i(TAG, "系统或者商家消息解析完毕的时候  组建之前的message是：" + message);
	
						realMessage = "";
						// With title "Hi", time "T" and cont "Body", realMessage becomes
						// "Hi\nBody" and message becomes "Hi\nT\nBody".
						realMessage = systemTitle + "\n" + message;
	
						message = systemTitle + "\n" + messageTime + "\n" + message;//信息显示的内容
	
						Log.i(TAG, "系统或者商家消息解析完毕的时候  组建的message是：" + message);
					}
	
				} else if (messagecid.equals("PUSHPOSMESSAGE")  
						|| messagecid.equals("pushsharepos")) {// ^ 位置消息
					realMessage = titlename + "\n" + mypname + "\n" + mypx + "\n"
							+ mypy + "\n" + mypdesc + "\n" + myparea + "\n" + myphnum;
	
					// The display string uses "*" separators with the time second, while
					// realMessage uses newlines and leaves the time out.
					message = titlename + "*" + messageTime + "*" + mypname + "*" + mypx + "*"
							+ mypy + "*" + mypdesc + "*" + myparea + "*" + myphnum;// 信息显示的内容
	
					Log.i(TAG, "位置消息解析完毕之后  message：" + message);
				}else if (messagecid.equals("CARGPS_TSPTOPHONE")) {
					realMessage = titlename + "\n" + mypx + "\n" + mypy;
							
					message = titlename + "*" + messageTime + "*" + mypx 
							+ "*" + mypy;// 信息显示的内容
				}else if (messagecid.equals("PHONEGPS_TSPTOPHONE")) {
					realMessage = titlename + "\n" + mypname + "\n" + mypx + "\n"
							+ mypy+ "\n" + mypdesc + "\n" + myparea + "\n" + myphnum;
							
					message = titlename + "*" + messageTime + "*"+ mypname 
							+ "*" + mypx + "*" + mypy+ "*" 
							+ mypdesc + "*" + myparea + "*" + myphnum;// 信息显示的内容
				}
	
				Log.i(TAG, "将要保存在 PushMessage 中 的时候 如果是系统或者商家 realMessage：" + realMessage);
	
				// expDate is not assigned anywhere in this class, so it stays empty; boottid comes
				// from PushMessageReceiver.BootTid at save time.
				pushMessage = new PushMessage(Mytype, message, realMessage, boottid, expDate, messagecid,messageTime);
				new NetSms(mContext).insert(pushMessage);

			}
		}

	}

	/**
	 * 作用是判断节点是否为需要记录内容的主节点
	 * 
	 * @param key 标签名称
	 * @return true表示是主节点
	 */
	private boolean isMainNode(String key) {
		// SCT is included, so the root tag's start also clears the buffer; only upper-case SCT
		// matches here.
		boolean isNode = "mtype".equals(key) || "content".equals(key) || "SCT".equals(key)
				|| "title".equals(key) || "cont".equals(key) || "time".equals(key);
		if (isNode) {
			Log.e(TAG, "node : " + key);
		}
		return isNode;
	}

	/**
	 * 保存位置消息的类型
	 * 
	 * @param MesaType 类型值
	 */
	private void PutpoiMessageType(String MesaType) {
		positionMessageType = MesaType;
	}

	public String getPositionMessageType() {
		Log.d(TAG, "djj positionMessageType=" + positionmessageType);
		return positionMessageType;
	}

	/**
	 * Covers the tags of all four position cids, including fromfri and type, so each clears the
	 * buffer before its text arrives.
	 */
	private boolean isPositionNode(String key) {
		boolean ispoisitionnode = "title".equals(key) || "pname".equals(key) || "px".equals(key)
				|| "py".equals(key) || "pdesc".equals(key) || "parea".equals(key)
				|| "phnum".equals(key) || "content".equals(key) || "name".equals(key)
				|| "time".equals(key) || "fromfri".equals(key) || "type".equals(key);

		return ispoisitionnode;
	}

	/**
	 * Joins the h1.title text, each p text and each li text, one per line; title "A", paragraphs
	 * "x" and "y" and item "z" give "A\nx\ny\nz\n".
	 */
	public void ParsePositionMessage(String html) {
		Log.d(TAG, "开始解析要得到经纬度");
		String pname = "", north = "", message = "", paragraphText = "", datatime = "";
		String title = "";
		Document doc = Jsoup.parse(html); // jsoup第三方插件解析html
		Elements ps2s = doc.select("p"); // 选择p标签
		if (ps2s != null) {
			for (Element p : ps2s) {
				paragraphText = paragraphText + p.text() + "\n";// 拼接p标签的文本
			}
		}
		Elements lis = doc.select("li"); // 抽取出li标签
		title = doc.select("h1.title").text();
		if (lis != null) {
			for (Element li : lis) {
				message = message + li.text() + "\n";
			}
		}
		Log.d(TAG, "pname" + pname);
		Log.d(TAG, "north" + north);
		Log.d(TAG, "message" + message);
		Log.d(TAG, "lis.size()" + lis.size());
		Log.d(TAG, "datatime:)" + datatime);

		realMessage = title + "\n" + paragraphText + message;

		System.out.println(realMessage);
	}

	/**
	 * realMessage is the h1.title text, a newline, then the text of all div.con elements joined by
	 * Jsoup into one string.
	 */
	public void ParseHtmlMessage(String html) {
		Log.d(TAG, "开始解析商家或者系统文本html");
		Document doc = Jsoup.parse(html); // jsoup第三方插件解析html
		System.out.println(doc);
		
		String title = doc.select("h1.title").text();
		Elements divs = doc.select("div.con");
		doc.select("div.datetime");
		
		realMessage = title + "\n" + divs.text();

	}

	/**
	 * Follows the same steps as ParseHtmlMessage, so both give the same realMessage for the same
	 * HTML.
	 */
	public void ParseCartonMessage(String html) {
		Log.d(TAG, "开始解析商家或者系统文本html");
		Document doc = Jsoup.parse(html); // jsoup第三方插件解析html
		System.out.println(doc);

		String title = doc.select("h1.title").text();
		Elements divs = doc.select("div.con");
		doc.select("div.datetime");
	
		realMessage = title + "\n" + divs.text();

	}

	
	/**
	 * Unlike ParsePositionMessage, the p texts come from one Elements.text() call, joined by
	 * spaces rather than newlines.
	 */
	public void ParseQueryHtmlMessage(String html){
		String ptext = "";
		String title = "";
		Document doc = Jsoup.parse(html); // jsoup第三方插件解析html
		title  = doc.select("h1.title").text();
		Log.d(TAG, "ParseQueryHtmlMessage title:"+title);
		ptext =  doc.select("p").text(); //选择p标签
		Log.d(TAG, "ParseQueryHtmlMessage ptext:"+ptext);
		realMessage = title + "\n" + ptext;
	}

	/**
	 * Must run before parsing, since it sets the static cid that picks every parse branch.
	 */
	public void setmessageCid(String smscid) {
		messagecid = smscid;
	}

	/**
	 * This value is saved with system messages; position messages overwrite it with 3 when their
	 * title closes.
	 */
	public void setmytype(int thismytype) {
		Mytype = thismytype;
		Log.d(TAG, "Mytype:" + Mytype);
	}


}
