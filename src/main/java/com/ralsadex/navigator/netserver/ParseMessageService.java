/*
 * Turns each queued intent carrying an XML push message into follow-up actions on the worker
 * thread that IntentService provides. onHandleIntent copies the intent extras into fields, resets
 * the static position fields of ParseMessageHandle and SAX-parses the message into them.
 * positionActivity then opens an OperatorPushDialog from those static fields for the three
 * position-type cids. For shared-position and fleet-destination messages it binds the TSP
 * connection service and sends a result reply once connected. For most other cids, requestMessage
 * hands the reply to RequstService. The fields are overwritten by every intent, so the
 * asynchronous binding callback sees the latest intent's values.
 */
package com.ralsadex.navigator.netserver;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.nuance.android.vocalizer.VocalizerEngine;
import com.nuance.android.vocalizer.VocalizerVoice;
import com.ralsadex.navigator.riders.tsp.IConnectionListener;
import com.ralsadex.navigator.riders.tsp.ITSPConnection;
import com.solvefen.demo.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class ParseMessageService extends IntentService {

    private VocalizerVoice[] availableVoices = null; // 存放语音整个的列表

    private VocalizerEngine ttsEngine = null; // vocalizer语音引擎,tts服务类
    /**
     * Taken from the "text" extra of each intent; it is only logged here.
     */
    String text = null;
    public int i = 0;

    private AudioManager mAudioManager;// 音频管理器类,向框架的声音再生服务进行管理
    private final String TAG = "msg_ParseMessageService";
    private Context mcontext;
    private ArrayList<String> messageTaskList = new ArrayList<String>();
    private MessageSource messagesource = MessageSource.getInstance();

    /**
     * appId and Tid come from the "appid" and "tid" extras and are passed on unchanged to
     * RequstService.
     */
    private String appId = "";
    private String Tid = "";
    /**
     * Given to the parse handler before parsing; it stays -1 when the intent has no "mytype"
     * extra.
     */
    private int mytype = -1;

    /**
     * Read from the "screenOn" extra, and true when the extra is absent.
     */
    private boolean ScreenOn = true;
    /**
     * Read from the "Iqid" extra and used twice: it goes to the dialog, and it becomes the id
     * attribute of the reply built in onServiceConnected.
     */
    public String iqId = "";
    /**
     * The extra key is spelled "positonType" both here and in requestMessage, and they must stay
     * identical; -1 means the extra was absent.
     */
    private int positionType = -1;
    /**
     * Written only by cCallback; it is false until the TSP service reports onConnected, and
     * onServiceConnected sends its reply only when it is true.
     */
    public boolean isConnect = false;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    public ITSPConnection iTSP;
    /**
     * Holds the result of the most recent bindService call, and onDestroy unbinds only when it is
     * true.
     */
    private boolean tspBound = false;

    /**
     * Implicit action used to bind the TSP connection service.
     */
    public static final String INTENT_TSP = "com.ralsadex.tsp.TSP_CONNECTION";

    public ParseMessageService() {
        super("ParseMessageService");
        Log.e("msg_ParseMessageService", "9090909090909090");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("msg_ParseMessageService", "启动服务 中 oncreat");
    }

    /**
     * Delegates to IntentService; passing true makes onStartCommand ask the system to redeliver an
     * intent whose handling did not finish.
     */
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("msg_ParseMessageService", " %%%%%onStartCommand ");
        // The super call queues the intent for onHandleIntent; without it no message would be
        // processed.
        return super.onStartCommand(intent, flags, startId);
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("msg_ParseMessageService", " **********onStartonStartonStartonStart");
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients can only start this service, never bind to it.
        return null;

    }

    /**
     * Runs on the single worker thread, one intent at a time, and the service stops itself once
     * the queue empties. Example: cid "PUSHPOSMESSAGE" is parsed, opens the dialog and is answered
     * through RequstService. Cid "pushsharepos" is parsed, opens the dialog and is answered
     * through the TSP binding instead.
     */
    protected void onHandleIntent(Intent intent) {
        messageCid = intent.getStringExtra("cid");
        positionType = intent.getIntExtra("positonType", -1);
        Log.d("msg_ParseMessageService", "onHandleIntent positionType:" + positionType);
        iqId = intent.getStringExtra("Iqid");
        text = intent.getStringExtra("text");
        Log.e("msg_ParseMessageService", "text 77777777" + text);
        Log.e("msg_ParseMessageService", "onHandleIntent  onHandleIntent");
        Log.e("msg_ParseMessageService", "text messageCid :" + messageCid);
        Log.e("msg_ParseMessageService", "text iqId :" + iqId);

        String message = intent.getStringExtra("message");
        appId = intent.getStringExtra("appid");
        Tid = intent.getStringExtra("tid");
        mytype = intent.getIntExtra("mytype", -1);
        String recervertype = intent.getStringExtra("receiverType");
        ScreenOn = intent.getBooleanExtra("screenOn", true);
        Log.d("msg_ParseMessageService", " texte 8888888recervertype:" + recervertype);
        Log.d("msg_ParseMessageService", " texte 8888888recerv  mytype:" + mytype);
        // Intents without a message, or those tagged as coming from "Smsreceiver", are ignored
        // entirely.
        if (message != null && (recervertype == null || !recervertype.equals("Smsreceiver"))) {

            int positionMessageType = -1;
            try {
                // 获得SAXParseFactory以创建解析器
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // 我们的业务类解析响应的XML文件
                ParseMessageHandle handler = new ParseMessageHandle(ParseMessageService.this);
                // 解析流程
                Log.e(TAG, "]]]]]]]]]]]");
                // The cid and type are handed to the handler before parsing, so they are set
                // before any SAX callback runs.
                handler.setmessageCid(messageCid);
                handler.setmytype(mytype);

                // The statics are cleared before each parse, so a failed or partial parse leaves
                // blanks rather than the previous message's place in the dialog.
                putStringnull();

                // Encoded as UTF-8 so the SAX parser can read it as a byte stream; an XML
                // declaration naming another encoding would not match these bytes.
                byte[] messageBytes = message.getBytes("utf-8");

                ByteArrayInputStream inputStream = new ByteArrayInputStream(
                        messageBytes);
                Log.e(TAG, "转化之后");
                System.out.println(inputStream);
                factory.newSAXParser().parse(inputStream, handler);
                Log.i(TAG, "解析完之后的消息 messageCid：" + messageCid);
                // Only position pushes carry this type. A null or non-numeric value throws
                // NumberFormatException, which is caught and leaves -1, and the value is only
                // logged.
                if (messageCid.equals("PUSHPOSMESSAGE")) {
                    String positionMessageTypeText = handler.getPositionMessageType();
                    positionMessageType = Integer.parseInt(positionMessageTypeText);
                }
                Log.i(TAG, "解析完之后的消息 positionMessageType：" + positionMessageType);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // This runs even when parsing threw, using whatever the handler stored before the
            // failure.
            positionActivity(messageCid);

            // These two cids are answered over the TSP binding instead of through RequstService.
            // The reply is sent asynchronously from onServiceConnected.
            if (messageCid.equals("pushsharepos") || messageCid.equals("cargroupnavichanged")) {
                Intent mintent = new Intent(INTENT_TSP);
                tspBound = bindService(mintent, mTSPConnection, Context.BIND_AUTO_CREATE);

            }
            // Called for every parsed message, whatever the cid; requestMessage itself filters the
            // cids.
            requestMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy  onDestroy");
        // The listener is removed before unbinding, and only while a connection exists.
        if (iTSP != null) {
            try {
                iTSP.removeConnectionListener(cCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The service may stop before the TSP connection arrives; its binding goes all the same.
        if (tspBound) {
            unbindService(mTSPConnection);
        }
    }

    // 清空上一条消息解析出的位置信息
    private void putStringnull() {
        // myname is not reset here, so for fleet messages it keeps whatever the handler last
        // stored.
        ParseMessageHandle.titlename = "";
        ParseMessageHandle.mypname = "";
        ParseMessageHandle.mypx = "";
        ParseMessageHandle.mypy = "";
        ParseMessageHandle.mypdesc = "";
        ParseMessageHandle.myparea = "";
        ParseMessageHandle.myphnum = "";
    }

    /**
     * 位置推荐弹起弹框
     *
     * @param messageCid
     */
    private void positionActivity(String messageCid) {
        try {
            // Any other cid opens no dialog. The catch below also absorbs failures from
            // startActivity or from a null static field.
            if (messageCid.equals("PUSHPOSMESSAGE")
                    || messageCid.equals("pushsharepos")
                    || messageCid.equals("cargroupnavichanged")) {
                Log.e(TAG, "将要开启弹框~~~~~~");
                Intent myintent = new Intent(ParseMessageService.this,
                        OperatorPushDialog.class);
                myintent.putExtra("cid", messageCid);
                myintent.putExtra("iqId", iqId);
                // Fleet-destination messages pass myname and the raw coordinates. The other two
                // cids pass the place fields with their display labels stripped.
                if (messageCid.equals("cargroupnavichanged")) {
                    Log.e(TAG, "车队目的地，将要弹框的时候" + "   myname:" + ParseMessageHandle.myname);
                    myintent.putExtra("myname", ParseMessageHandle.myname);
                    myintent.putExtra("px", ParseMessageHandle.mypx);
                    myintent.putExtra("py", ParseMessageHandle.mypy);
                    myintent.putExtra("titlename", ParseMessageHandle.titlename);
                } else {
                    Log.e(TAG, "ParseMessageHandle.mypname:" + ParseMessageHandle.mypname);
                    myintent.putExtra("pname", ParseMessageHandle.mypname);
                    // The handler labels these for the message list; the popup shows and
                    // dials the bare values.
                    myintent.putExtra("px", ParseMessageHandle.mypx.replace(getString(R.string.jingdu), ""));
                    myintent.putExtra("py", ParseMessageHandle.mypy.replace(getString(R.string.weidu), ""));
                    myintent.putExtra("mypdesc", ParseMessageHandle.mypdesc.replace(getString(R.string.dress), ""));
                    myintent.putExtra("myparea", ParseMessageHandle.myparea.replace(getString(R.string.area), ""));
                    myintent.putExtra("myphnum", ParseMessageHandle.myphnum.replace(getString(R.string.telephone), ""));
                    myintent.putExtra("titlename", ParseMessageHandle.titlename);
                }
                // NEW_TASK is required to start an activity from a service context. CLEAR_TOP
                // removes any activities above an existing instance of the dialog in its task.
                myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myintent);
                Log.e(TAG, "将要开启弹框22222~~~~~~");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 除开机屏显和车队消息外，交给RequstService给予应答
     */
    private void requestMessage() {
        // Boot-screen messages are not answered at all, and the two fleet cids are answered via
        // TSP, so they are excluded here.
        if (!messageCid.equals("BOOTSCREEN") && !messageCid.equals("pushsharepos")
                && !messageCid.equals("cargroupnavichanged")) {
            Intent myintent = new Intent(ParseMessageService.this, RequstService.class);
            myintent.putExtra("cid", messageCid);
            myintent.putExtra("positonType", positionType);
            myintent.putExtra("tid", Tid);
            myintent.putExtra("appid", appId);
            Log.d(TAG, "收到消息准备给予应答2222   ~~~~~~~~Tid :" + Tid);
            Log.d(TAG, "收到消息准备给予应答2222   ~~~~~~~~cid :" + messageCid);
            startService(myintent);
        }

    }

    /**
     * ConnectionService回调
     */
    public IConnectionListener cCallback = new IConnectionListener.Stub() {

        @Override
        public void onError(String errMsg) throws RemoteException {
            isConnect = false;
        }

        @Override
        public void onDisconnected() throws RemoteException {
            isConnect = false;
        }

        @Override
        public void onConnected() throws RemoteException {
            isConnect = true;
        }

        @Override
        public void onAuthorized(boolean authorized) throws RemoteException {
        }

    };
    /**
     * The binding starts in onHandleIntent. Both callbacks arrive later on the main thread,
     * possibly after further intents have changed iqId and messageCid.
     */
    private ServiceConnection mTSPConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected -> mTSPConnection");
            // Converts the raw binder into the AIDL proxy used for the calls below.
            iTSP = ITSPConnection.Stub.asInterface(service);
            try {
                iTSP.addConnectionListener(cCallback);
                Log.d(TAG, "iTSP");
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }

            Log.d(TAG, "位置推荐信息应答");
            // Example: iqId "42" with messageCid "pushsharepos" gives an iq with id "42" and type
            // "result", wrapping an sct whose cid is "r_pushsharepos" and appid "1007", with type
            // 3.
            final String receiveCallBack = "<iq id="
                    + "\"" + iqId + "\""
                    + " type=\"result\">"
                    + "<sct cid=\""
                    + "r_" + messageCid
                    + "\" appid=\"" + "1007" + "\""
                    + " xmlns=\"tcl:tsp\">"
                    + "<type>3</type>"
                    + "</sct>" + "</iq>";
            Log.d(TAG, "receiveCallBack=" + receiveCallBack);

            Log.i(TAG, "isConnect:" + isConnect);

            try {

                // isConnect is set only by the listener just registered. If onConnected has not
                // yet arrived, the reply is not sent and only a log line records it.
                if (isConnect) {
                    iTSP.sendPacket("1007", receiveCallBack);
                } else {
                    Log.d(TAG, "Connection is Error");
                }

            } catch (RemoteException e) {

                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "onServiceDisconnected -> mTSPConnection");
            // It is cleared so that onDestroy does not call the disconnected service.
            iTSP = null;
        }
    };
    /**
     * Holds the cid of the most recent intent; onHandleIntent, positionActivity, requestMessage
     * and onServiceConnected all read it.
     */
    private String messageCid;
}
