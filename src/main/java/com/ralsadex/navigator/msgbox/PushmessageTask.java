/*
 * Turns a pushed message into a styled HTML page, but only for the network-position message type.
 * The constructor stores the context, the raw text and the type. getpushSmsBody checks the type
 * and text, then calls getPositionHtml. That method drops everything up to the first '*' and
 * splits the rest into seven newline-separated fields held in instance fields. Each field is
 * HTML-escaped and placed into a fixed template. pushMessages is trimmed in place while it is
 * parsed.
 */
package com.ralsadex.navigator.msgbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.navigator.pojo.Sms;

public class PushmessageTask {
	
	private int pushmessageType = -1;
	
	private String pushMessages;
	
	private String positonTitle = "";
	private String datetime = "";
	private String pname = "";
	private String north = "";
	private String adress= "";
	private String area = "";
	private String number = "";
	
	/**
	 * Stays empty and is returned as-is when the type is not handled or the text is null or empty.
	 */
	String htmlString = "";
	private static final String TAG = "PushmessageTask";
	
	
	private Context mcontext;
	
	public PushmessageTask(Context mcontext, String pushMessages, int pushmessageType ){
		
		this.mcontext = mcontext;
		
		this.pushMessages = pushMessages;
		
		this.pushmessageType = pushmessageType;
	}

	public String getpushSmsBody(){
		
		switch (pushmessageType) {
		// position message
		case Sms.TYPE_NET_POSITION_SMS:
			
			// Guards getPositionHtml, whose first substring call would throw on null text.
			if(pushMessages != null && !pushMessages.isEmpty()){					
				
				htmlString = getPositionHtml();
				
			}	
			break;

		default:			
			break;
		}
		return htmlString;
	}
	
	private String getPositionHtml() {
		// Message body after '*' holds newline-separated fields: title, datetime, place, direction, number, address, area
		pushMessages = pushMessages.substring(pushMessages.indexOf("*")+1);
		
		Log.d(TAG, "位置消息   ~~~~~pushMessages：" + pushMessages);
		
		// Each field runs up to the next '\n', and pushMessages is then advanced past that
		// newline. If a newline is missing, indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		positonTitle = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~positonTitle：" + positonTitle);
		
		pushMessages = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		
		datetime = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~positonTitle：" + positonTitle);
		
		pushMessages = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		
		pname = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~pname：" + pname);
		
		pushMessages = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		
		north = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~north：" + north);
		
		pushMessages = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		
		number = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~number：" + number);
		
		pushMessages = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		
		adress = pushMessages.substring(0, pushMessages.indexOf("\n"));
		Log.d(TAG, "位置消息   ~~~~~adress：" + adress);
		
		// The last field takes everything after the sixth newline, so any extra lines stay inside
		// area.
		area = pushMessages.substring(pushMessages.indexOf("\n") + 1);
		Log.d(TAG, "位置消息   ~~~~~area：" + area);
		
		StringBuilder strBuilder = new StringBuilder();
		
		// Fixed page head, inline styles and opening markup, ending inside the title heading that
		// the next append fills.
		String str = "<!DOCTYPE HTML><html lang=\"en-US\"><head><meta charset=\"UTF-8\"><title>posicon</title><style type=\"text/css\">body,ul,ol,li,dl,dd,p,del,div,h1,h2,h3,h4,h5,h6,em{outline:none;margin:0;padding:0;}h1,h2,h3,h4,h5,h6,em{font-weight:normal;font-style:normal;}body{font:12px Droid Sans Fallback,Tahoma,sans-serif;background:#101010;}ul,li{list-style:none;} #wrap{width:100%;}#content{background:#101010;color:#fff;height:531px;}#content .hd{margin:0 22px;}#content .bd{text-align:center;height:102px;border-bottom:1px solid #3f3f3f;}#content .bd .title{font-size:36px;height:36px;line-height:36px;padding-top:20px;}#content .datetime{color:#999;font-size:24px;padding-top:9px;}#content .con{margin:26px 88px;font-size:32px;color:#E5F8F9;}#content .con p{line-height:42px;word-wrap:break-word;}#content p.gray{color:#58B6D0;font-size:28px;line-height:28px;}ul.con-ul{margin-top:16px;}ul.con-ul li{line-height:42px;}.cont{word-wrap:break-word;}em.uline{color:#51c936;text-decoration:underline;font-weight:bold;font-size:32px;}.bdline{border-bottom:1px solid #3f3f3f;height:1px;}</style></head><body><div id=\"wrap\"> <div id=\"content\"> <div class=\"hd\"><div class=\"bd\"><h1 class=\"title\">";
		strBuilder.append(str);
		// htmlEncode escapes markup characters so field text shows as text and cannot alter the
		// template structure.
		str = TextUtils.htmlEncode(positonTitle);
		strBuilder.append(str);
		str = "</h1><div class=\"datetime\">";
		strBuilder.append(str);
		str = TextUtils.htmlEncode(datetime);
		strBuilder.append(str);		
		str = "</div></div><div class=\"con\">";
		strBuilder.append(str);		
		str = " <p>";
		strBuilder.append(str);
		str = TextUtils.htmlEncode(pname);
		strBuilder.append(str);		
		str = "</p><p class=\"gray\">";
		strBuilder.append(str);
		str = TextUtils.htmlEncode(north);
		strBuilder.append(str);	
		str = "</p><ul class=\"con-ul\"><li>";
		strBuilder.append(str);	
		
		// The first three characters of the number stay plain, the rest is underlined
		String str1 = "";
		String str2 = "";
		// For number "13812345678", str1 is "138" and str2 is "12345678" inside the underlined em.
		// For "12", str1 is "12" and str2 stays "", giving an empty em.
		if (number.length() > 3) {
			str1 = number.substring(0,3);
			str2 = number.substring(3);
			Log.d(TAG, "~~~~number：" + number);
		} else {
			str1 = number;
		}
		str = TextUtils.htmlEncode(str1) + "<em class=\"uline\">";
		strBuilder.append(str);	
		str = TextUtils.htmlEncode(str2);
		strBuilder.append(str);
		str = "</em></li><li>";
		strBuilder.append(str);	
		str = TextUtils.htmlEncode(adress);
		strBuilder.append(str);	
		str = "</li><li>";
		strBuilder.append(str);	
		str = TextUtils.htmlEncode(area);
		strBuilder.append(str);	
		// Closes the list, content blocks, body and html opened by the earlier template pieces.
		str = "</li></ul></div><div class=\"bdline\"></div></div></div></div></body></html>";
		strBuilder.append(str);	
		
		return strBuilder.toString();
	}
	
}
