/*
 * Turns HTML push content into plain display text with jsoup. Each public method parses one page
 * layout, selects elements by tag and class, and joins their text with newlines or the 。
 * separator. The methods share no state and can be called in any order.
 */
package com.ralsadex.navigator.netserver;

import android.content.Context;
import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.Arrays;

public class ParseHtmlMessage {

	private String TAG = "ParseHtmlMessage";
	private Context context;

	public ParseHtmlMessage(Context context) {

		this.context = context;
	}

	/**
	 * Output is the title, a newline, the first div.gztit, a newline, then each table preceded by
	 * the div that follows it. This assumes one more gztit div than tables. More than 100 divs or
	 * tables overflows the fixed arrays; a missing div adds nothing.
	 */
	public String ParseFaultMessage(String message) {
		String parsemessage = "";
		String title = "";
		String faulttable = "";
		String Tablemessage = "";
		
		int i,j;
		Log.e(TAG, "开始解析故障报告的html");
		Document doc = Jsoup.parse(message);

		Elements h1 = doc.select("h1.title");
		Log.e(TAG," h1 " + h1);
		title = h1.text();
		
		Log.e(TAG,"title" +title);
		

		Elements divs = doc.select("div.gztit");//默认的网页的所有标签都保留\n，\t等等自动转码
		i=0;
		String[] divTexts = new String[100];
		Arrays.fill(divTexts, "");
		if (divs != null) {
			
			for (Element div : divs) 
			{
				divTexts[i++] = div.text();
			}				
			faulttable = divTexts[0];
		}
		Log.e(TAG,"故障解析中故障列表个数i"+ i);

		Elements tables = doc.select("table.report-detail");
		String[] Tables=new String[100];
		j=0;		
		if (tables != null) {
			for (Element table : tables) // 对text()进行分析
			{
			    Tables[j++] = table.text();
			}
		}
		Log.e(TAG,"故障解析中故障列表个数j"+ j);
		
        for(int q=0;q<j;q++)
        {
        	// Example: divs A, B, C and tables T1, T2 give Tablemessage "BT1CT2" with no
        	// separator, and the result "title\nA\nBT1CT2".
        	Tablemessage +=divTexts[q+1] + Tables[q];
        }

		
		Log.e(TAG,"故障列表table的 个数"+ tables.size());	
		Log.e(TAG,"故障列表table中的数据是"+ tables.text());

		String guzhanglie1 = divs.text();
		Log.e("故障列表1","guzhanglie1"+ guzhanglie1);  
	
		parsemessage = title + "\n" + faulttable + "\n" + Tablemessage;

		Log.e(TAG, "解析完故障报告后的文件是" +  parsemessage);

		return parsemessage;
		
	}

	// can解析
	public String ParseCarMessage(String message) {
		String title = "";
		String tips = "";
		String messages = "";

		Log.e(TAG, "开始解析车况报告的html文件");
		Document doc = Jsoup.parse(message);
		System.out.println(doc);

		doc.head().getElementsByTag("title").text();
		Elements h1 = doc.getElementsByAttribute("body");
		
		Log.e(TAG, "Elements h1:" + h1);
		
		// The title is the text of h1 elements inside div.bd; tips joins the text of every
		// div.gztit with spaces.
		Elements divs = doc.select("div.bd");
		System.out.println(divs);
		divs.size();
		Elements links = divs.select("h1");

		System.out.println(links);
		title = links.text();
		Log.e(TAG, "title:" + title);

		Elements divs2 = doc.select("div.gztit");
		tips = divs2.text();
		Log.e(TAG, " divs2:" + divs2);
		Log.e(TAG, "tips:" + tips);

		Elements tds = doc.select("td");
		System.out.println(tds);

		// Every td on the page, in document order, adds its text and a newline, so two cells "a"
		// and "b" give "a\nb\n".
		if (tds != null) {
			for (Element td : tds) {
				messages += td.text() + "\n";
			}
		}

		// The parameter is reused to hold the result: title, tips and the cell lines, each on its
		// own line.
		message = title + "\n" + tips + "\n" + messages;

		return message;

	}

	/**
	 * 查询肇事等情况下返回解析
	 * @param message  (需要解析的html文件)
	 * @return
	 */
	public String ParseQueryHtmlMessage(String message) {
		
		String title = "";
		String readmessage = "";
		
		String ptext = "";
		
		Document doc = Jsoup.parse(message);
		
		Elements h1 = doc.select("h1.title");
		title = h1.text();	
	    Log.e(TAG,"ParseQueryHtmlMessage title:"+title);//  查询结果详情
	    
	    // Elements.text joins the text of every p element into one string, separated by spaces.
	    Elements ps = doc.select("p");
		 
		ptext = ps.text();
		readmessage = title + "\n" +  ptext;
		return readmessage;
	}
	
	public String ParseHtmlMessage(String message) {
		String parsemessage = "";
		String title = "";
		String p = "";

		Log.e(TAG, "开始解析商家或者系统文本" + "html");
		Document doc = Jsoup.parse(message);
		
		System.out.println(doc);
		Elements h1 = doc.select("h1.title");
		title = h1.text();
		
		// The result is the h1.title text, 。, then the text of every div.con; a page with neither
		// still yields "。".
		Elements divs = doc.select("div.con");

		p = divs.text();
		parsemessage = title + "。" + p;

		return parsemessage;
	}

	/**
	 * 解析要求经纬度的Url请求返回的内容
	 * @param message
	 * @return
	 */
	public String ParsePositionMessage(String message) {
		String title = "";
		int i;
		
		// Input starting with * is returned unchanged; only other input is parsed as HTML.
		if (!message.startsWith("*")) {
			Log.e(TAG, "开始解析要得到经纬度");

			
			String pname = "";
			String north = "";
		    String pnum = "";
		    String adress= "";
		    String area = "";
		    String message2 = "";
		    String compleditem="";
		    
		    
			Document doc = Jsoup.parse(message);
			
			Elements ps2s = doc.select("p");
			
			if (ps2s != null) {

				// Only the first two p elements are read, into pname and north; later ones are
				// ignored.
				for (i = 0; i < ps2s.size(); i++) {
					if (i == 0) {
						pname = ps2s.get(i).text();
					} else if (ps2s.size() > 1 && i == 1) {
						north = ps2s.get(i).text();
					}

				}
				
				compleditem  = pname +"。"+  north;
			}
			
			Elements lis = doc.select("li"); //处理info部分
			title = doc.select("h1.title").text(); //title请求匹配成功

			if (lis != null) {

				// Likewise the first three li elements fill pnum, adress and area; missing ones
				// stay empty, so a page with no li gives message2 "。。".
				for (i = 0; i < lis.size(); i++) {
					if (i == 0) {
						pnum = lis.get(i).text();
					} else if (lis.size() > 1 && i == 1) {
						adress = lis.get(i).text();
					} else if (lis.size() > 2 && i == 2) {
						area = lis.get(i).text();
					}

				}
				message2 = pnum + "。"+adress +"。"+area;
			}
			
			Log.e(TAG, "pname" + pname);
			Log.e(TAG, "north" + north);
			Log.e(TAG, "pnum" + north);
			Log.e(TAG, "adress" + north);
			Log.e(TAG, "area" + area);
		
			Log.e(TAG, "message" + message2);
			Log.e(TAG, "lis.size()" + lis.size());
			
			PositionMessage mypositionmessage = new PositionMessage();
			mypositionmessage.setPname(pname);
			mypositionmessage.setNorth(north);
			mypositionmessage.setPhnum(pnum);
			mypositionmessage.setDress(adress);
			mypositionmessage.setArea(area);
			

			// The result joins six parts with 。: title, pname, north, pnum, adress and area.
			message = title +"。"+ compleditem+"。"+ message2;
		}

		return message;
	}
}
