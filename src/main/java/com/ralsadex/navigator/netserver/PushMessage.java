/*
 * Describes one push message: its numeric type, body text, full message, boot id, expiry, cid and
 * a time string. The constructor stores each argument as given and logs only the type. Every field
 * can be changed later through its setter, and nothing checks the values.
 */
package com.ralsadex.navigator.netserver;

import android.util.Log;

public class PushMessage {
    public static final int TYPE_BUSINESSES = 1; // 业务消息
    public static final int TYPE_SYSTEM = 2; // 系统消息
    /**
     * From here down the type codes are static but not final, so they are not compile-time
     * constants and cannot serve as switch case labels.
     */
    public static int TYPE_POSITION = 3;// 位置推荐
    public static int TYPE_CHEKUANG = 4;// 车况
    public static int TYPE_GUZHANG = 5;// 故障
    public static int TYPE_REQUEST = 6;// 请求
    public static int TYPE_BOOT = 7;// 开机屏显

    /**
     * Priority levels, kept apart from the type codes above.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_IMPORTANT = 2;

    private int mtype;
    private String body;
    private String realmessage;
    private String BootTid;
    private String expdate;
    private String messagecid;
    private String currenttime;
    private final String TAG = "msg_PushMessage";

    /**
     * The arguments are stored in the order given, with no null or range checks. mtype is not
     * checked against the TYPE_ values.
     */
    public PushMessage(int mtype, String body, String realmessage, String BootTid, String expdate,
            String messageCid, String currenttime) {
        this.mtype = mtype;
        this.body = body;
        this.realmessage = realmessage;
        this.BootTid = BootTid;
        this.expdate = expdate;
        this.messagecid = messageCid;
        this.currenttime = currenttime;
        Log.e(TAG, "mtype-----------:" + this.mtype);
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getMessagecid() {
        return messagecid;
    }

    public void setMessagecid(String messagecid) {
        this.messagecid = messagecid;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getBootTid() {
        return BootTid;
    }

    public void setBootTid(String bootTid) {
        BootTid = bootTid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getRealmessage() {
        return realmessage;
    }

    public void setRealmessage(String realmessage) {
        this.realmessage = realmessage;
    }

}
