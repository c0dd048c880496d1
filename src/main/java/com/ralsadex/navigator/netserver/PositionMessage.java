/*
 * Holds one recommended place as five strings: name, northward distance, phone, address and
 * distance. Each starts as an empty string, so a getter returns null only after a null is set.
 */
package com.ralsadex.navigator.netserver;

public class PositionMessage {
	
		private String pname="";// 门店名称
	    private String north="";// 北向距离
	    private String phnum="";// 联系方式
	    private String dress="";// 地址
	    private String area="";// 距离	
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
		public String getNorth() {
			return north;
		}
		public void setNorth(String north) {
			this.north = north;
		}
		public String getPhnum() {
			return phnum;
		}
		public void setPhnum(String phnum) {
			this.phnum = phnum;
		}
		public String getDress() {
			return dress;
		}
		public void setDress(String dress) {
			this.dress = dress;
		}
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}    
	
	

}
