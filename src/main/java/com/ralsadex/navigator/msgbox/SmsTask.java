/*
 * Renders one stored text message as a self-contained, dark-themed HTML page. The constructor only
 * keeps the raw body. getSmsBody first calls getMessage, which splits that body into the
 * phonenumber, date and message fields. It then wraps those three values in fixed markup pieces.
 * The body must hold an optional leading "*", a line with the number, a line with a date and time
 * separated by a space, and then the message text, which may run over several lines.
 */
package com.ralsadex.navigator.msgbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class SmsTask {
	private Context mcontext;
	private String bodyAll3;
	private String phonenumber;
	private String message;
	private String date;

	public SmsTask(Context context, String body) {
		mcontext = context;
		bodyAll3 = body;
	}

	public String getSmsBody() {
		getMessage();
		StringBuilder body = new StringBuilder();
		// Only the first two space-separated tokens are used, so a date line with no space leaves
		// currtimeOne with a single element and the [1] index below throws.
		String[] currtimeOne = date.split(" ");// 此时currtimeOne[0]为日期
		Log.e("Smstask", "currtimeOne[0]:" + currtimeOne[0] + "currtimeOne[1]:"
				+ currtimeOne[1]);

		String string = currtimeOne[0] + "　" + currtimeOne[1];
		Log.e("在smstask中", "datemessage::::" + string);
		Log.e("在smstadk中", "message:::" + message);

		String headhtml = " <html lang=\"en-US\"><head><meta charset=\"UTF-8\"><title></title>"
				+ "<style type=\"text/css\">"
				+ "body,ul,ol,li,dl,dd,p,del,div,h1,h2,h3,h4,h5,h6,em{outline:none;margin:0;padding:0;}"
				+ "h1,h2,h3,h4,h5,h6,em{font-weight:normal;font-style:normal;}"
				+ "body{font:12px Droid Sans Fallback,Tahoma,sans-serif;background:#101010;}"
				+ "ul,li{list-style:none;}#wrap{width:100%;}#content{background:#101010;color:#fff;height:531px;}"
				+ "#content .hd{margin:0 22px;}"
				+ "#content .bd{text-align:center;height:102px;border-bottom:1px solid #3f3f3f;}"
				+ "#content .bd .title{font-size:36px;height:36px;line-height:36px;padding-top:20px;}"
				+ "#content .datetime{color:#999;font-size:24px;padding-top:9px;}"
				+ "#content .con{margin:20px 28px;font-size:32px;color:#E5F8F9;}"
				+ "#content .con p{line-height:42px;word-wrap:break-word;}"
				+ "</style></head>"
				+ "<body><div id=\"wrap\"><div id=\"content\">"
				+ "<div class=\"hd\"><div class=\"bd\">"
				+ "<h1 class=\"title\">";

		String divclose = "</h1><div class=\"datetime\">";
		String divth = "</div></div><div class=\"con\"><p>";
		String htmlend = "</p></div></div></div></div></body></html>";
		body.append(headhtml);
		// Each field is HTML-escaped before insertion, so characters such as < or & in the number,
		// date or text show up as text instead of changing the page structure.
		body.append(TextUtils.htmlEncode(phonenumber)).append(divclose)
				.append(TextUtils.htmlEncode(string)).append(divth)
				.append(TextUtils.htmlEncode(message)).append(htmlend);

		return body.toString();
	}

	/**
	 * For "*A\nB C\nhi" the star is dropped, phonenumber becomes "A", date "B C" and message "
	 * hi". Without a star the first line is taken as the number directly. Both branches need at
	 * least two newline characters, because indexOf returns -1 otherwise and substring throws. A
	 * null body returns early and leaves the fields as they were.
	 */
	private void getMessage() {
		String bodyAll3 = this.bodyAll3; // 只拆分副本，再次调用时仍从完整的内容开始
		if (bodyAll3 == null) {
			return;
		} else if (bodyAll3.startsWith("*")) {
			bodyAll3 = bodyAll3.substring(1);
			phonenumber = bodyAll3.substring(0, bodyAll3.indexOf("\n"));
			bodyAll3 = bodyAll3.substring(bodyAll3.indexOf("\n") + 1);

			date = bodyAll3.substring(0, bodyAll3.indexOf("\n"));
			// The message keeps every line after the second newline, newlines included, before the
			// two spaces are prepended.
			message = bodyAll3.substring(bodyAll3.indexOf("\n") + 1);
			message = "  " + message;
		} else {
			phonenumber = bodyAll3.substring(0, bodyAll3.indexOf("\n"));
			bodyAll3 = bodyAll3.substring(bodyAll3.indexOf("\n") + 1);
			date = bodyAll3.substring(0, bodyAll3.indexOf("\n"));
			message = bodyAll3.substring(bodyAll3.indexOf("\n") + 1);
			message = "  " + message;
		}
	}
}
