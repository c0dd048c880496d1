/*
 * Holds one message as shown in lists, whether it was read from the phone's inbox or from the
 * local table. The full constructor classifies the message from its address, then strips the
 * address prefix for network messages, so type and address are settled only there. The no-argument
 * constructor and setaddress leave type at 0, which is TYPE_MOBILE_SMS.
 */
package com.ralsadex.navigator.pojo;

import android.util.Log;

import com.ralsadex.navigator.netserver.PushMessage;

public class Sms {
    private static final boolean DBG = true;
    
    /**
     * These are the values of type. An address without a recognised net_type prefix keeps the
     * default 0.
     */
    public static final int TYPE_MOBILE_SMS = 0; // 普通短信
    public static final int TYPE_NET_BUSINESSES_SMS = 1; // 业务短信
    public static final int TYPE_NET_SYSTEM_SMS = 2; // 系统短信
    public static final int TYPE_NET_POSITION_SMS = 3; // 定位短信
    
    private long id;
    private String address;
    private String person;
    private String date;
    private int isread;
    private int status;
    private String body;
    private String origindate;
    private int isreading;
    private boolean ischecked = false;
    private int seen; //用于表示是否查看过的状态
    
    /**
     * Set only by defineType during the full constructor; there is no setter.
     */
    private int type;

    public Sms() {
    }

    public Sms(long id, String address, String person, String date, int isread, int status,
            String body, String origindate, int isreading, boolean ischecked, int seen) {
        super();
        this.id = id;
        this.address = address;
        this.person = person;
        this.date = date;
        this.isread = isread;
        this.status = status;
        this.body = body;
        this.origindate = origindate;
        this.isreading = isreading;
        this.ischecked = ischecked;
        this.seen = seen;
        
        // defineType must run first, because correctAddress uses type to decide whether to cut the
        // prefix.
        defineType(this.address);
        correctAddress();
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public int getIsreading() {
        return isreading;
    }

    public void setIsreading(int isreading) {
        this.isreading = isreading;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getperson() {
        return person;
    }

    public void setperson(String person) {
        this.person = person;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public int getisread() {
        return isread;
    }

    public void setisread(int isread) {
        this.isread = isread;
    }

    public int getstatus() {
        return status;
    }

    public void setstatus(int status) {
        this.status = status;
    }

    public String getbody() {
        return body;
    }

    public void setbody(String body) {
        this.body = body;
    }

    public String getorigindate() {
        return origindate;
    }

    public void setorigindate(String origindate) {
        this.origindate = origindate;
    }
    
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }
 
    /**
     * Reads the single character right after net_type as a digit, so net_type1 followed by a name
     * gives 1 and TYPE_NET_BUSINESSES_SMS. A non-digit there makes parseInt throw, and an address
     * that is exactly net_type makes substring throw. The checks run in order and the first match
     * wins. An unmatched digit leaves type unchanged.
     */
    private void defineType(String address) {
        // A null address leaves type at 0, so correctAddress then does nothing.
        if (address == null) {
            return;
        }

        if(address.startsWith("net_type")) {
            final int beginIndex = "net_type".length();
            String index = address.substring(beginIndex,beginIndex+1);
            int typeNumber = Integer.parseInt(index);

            if(typeNumber == 1) {
                type = TYPE_NET_BUSINESSES_SMS;
            } else if (typeNumber == 2) {
                type = TYPE_NET_SYSTEM_SMS;
            } else if (typeNumber == PushMessage.TYPE_POSITION) {
                type = TYPE_NET_POSITION_SMS;
            } else if (typeNumber == PushMessage.TYPE_CHEKUANG) {
                type = TYPE_NET_SYSTEM_SMS;
            } else if (typeNumber == PushMessage.TYPE_GUZHANG) {
                type = TYPE_NET_SYSTEM_SMS;
            } else if (typeNumber == PushMessage.TYPE_REQUEST) {
                type = TYPE_NET_SYSTEM_SMS;
            } else if (typeNumber == PushMessage.TYPE_BOOT) {
                type = TYPE_NET_SYSTEM_SMS;
            }
        } 
    }

    /** 修正地址信息，使该字段显示比较人性化 */
    private void correctAddress() {
        // Drops net_type plus the type digit, so net_type1 followed by a name leaves just the
        // name. Mobile addresses are left as they are.
        if (type == TYPE_NET_BUSINESSES_SMS || type == TYPE_NET_SYSTEM_SMS 
                || type == TYPE_NET_POSITION_SMS) {
            int beginIndex = "net_type".length();
            address = address.substring(beginIndex + 1);
        }
    }

    private static void klog(String msg) {
        if (DBG) {
            Log.d(Sms.class.getSimpleName() + "-kofi", msg);
        }
    }
}
