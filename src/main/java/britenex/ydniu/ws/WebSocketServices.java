/*
 * Keeps one GraphQL-over-WebSocket subscription open for live match updates, with a REST poll as
 * backup, and sends the resulting match lists out through the "match_live_date" event. One Handler
 * runs two self-rescheduling loops: message 0 polls every 5 seconds and message 1 resends the
 * "start" subscription every HEARTBEAT_INTERVAL. connect() opens the socket, and onOpen stores it,
 * sends connection_init, then starts the heartbeat. Pushed updates set hasLiveData, which switches
 * the poll from requesting matches to sending out changed ids. A close or failure clears that
 * state and reconnects, while release() nulls the handler so that connect() and later onOpen calls
 * do nothing.
 */
package britenex.ydniu.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import britenex.ydniu.score.helper.MatchDataHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.event.EventHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.http.subscription.Subscription;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSocketServices {
    private Context         context;
    private OkHttpClient    client;
    public static final String TAG = "WebSocketServices";
    private WebSocket webSocket;
    /**
     * Set once a pushed nm_live_message has been handled, and cleared on disconnect; while false,
     * the 5-second poll asks the server for live matches instead of relying on the socket.
     */
    private boolean hasLiveData=false;
    private long        lastActiveTime = 0;

    /**
     * 心跳间隔
     */
    private static final long HEARTBEAT_INTERVAL = 180000;

    public WebSocketServices(Context context) {
        this.context = context;
    }

    public void release() {
        if (webSocket != null)
        {
            buildStartMessage();
            webSocket.cancel();
        }
        if (handler!=null)
        {
            // Both loop messages must be removed, since each one reschedules itself; nulling the
            // handler afterwards makes connect() return at once and makes a late onOpen cancel its
            // socket.
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        handler=null;
        webSocket=null;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * both loops and the posted event dispatches run on that thread.
     */
    private  Handler handler=new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.logMessage(TAG,"handleMessage:"+msg.what+"--"+hasLiveData+"--"+paused);
            try {
                if (msg.what == 0) {
                    //先请求接口获取
                    if (!paused) {
                        if (!hasLiveData) {
                            MatchDataHelper.getInstance().requestLiveMatches();
                        } else {
                            List<Integer> lst = MatchDataHelper.getInstance().getChangedUserMatchIds();
                            EventHelper.getInstance().dispatch("match_live_date",lst);
                        }
                        // Clearing any queued poll before scheduling the next one keeps a single
                        // 5-second poll chain, even when resume() or a disconnect has also queued
                        // message 0.
                        if (handler.hasMessages(0))
                        {
                            handler.removeMessages(0);
                        }
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                } else if (msg.what==1) {
                    if (webSocket!=null)
                    {
                        //发送心跳
                        if(!webSocket.send(buildStartMessage())){
                            // A failed send means the socket can no longer be written, so the poll
                            // restarts right away and a reconnect is tried; connect() returns
                            // early if a socket is still stored.
                            handler.sendEmptyMessage(0);
                            connect();
                        }
                    }
                    // The heartbeat reschedules itself whether or not a socket exists.
                    handler.sendEmptyMessageDelayed(1,HEARTBEAT_INTERVAL);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * While true, a pending poll message still arrives but neither requests data nor reschedules
     * itself, so polling stops until resume().
     */
    private boolean paused = false;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (handler!=null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Returns at once when an opened socket is already stored or after release() has cleared the
     * handler. Otherwise it starts polling if no poll is queued, tears down any previous client,
     * and opens a new socket.
     */
    public void connect()
    {
       if (webSocket!=null)
       {
           return;
       }
       if (handler!=null) {
           if (!handler.hasMessages(0)) {
               handler.sendEmptyMessage(0);
           }
           if (client != null) {
               // Cancelling every call of the old client and shutting down its executor keeps an
               // earlier socket from outliving the new one.
               client.dispatcher().cancelAll();
               client.dispatcher().executorService().shutdown();
           }
           client = new OkHttpClient.Builder()
                   .readTimeout(15, TimeUnit.SECONDS)
                   .writeTimeout(15, TimeUnit.SECONDS)
                   .connectTimeout(15, TimeUnit.SECONDS)
                   .build();
           Request request = new Request.Builder()
                   .addHeader("Cookie", CookieUtils.getCookie(context))
                   .addHeader("Sec-WebSocket-Protocol", "graphql-ws")
                   .url(ServerUrl.getNativeApiHost().replaceFirst("^http", "ws") + "subscriptions")
                   .build();
           LogUtils.logMessage(TAG,"request:"+request);
           client.newWebSocket(request, new WebSocketListener() {
               @Override
               public void onOpen(WebSocket webSocket, Response response) {
                   super.onOpen(webSocket, response);
                   if (handler == null) {
                       webSocket.cancel();
                       return;
                   }
                   // The socket is stored only here, after the handshake succeeds, so connect()
                   // and the heartbeat treat the service as connected only from this point.
                   WebSocketServices.this.webSocket = webSocket;
                   try {
                       JSONObject msg = new JSONObject();
                       msg.put("payload", new JSONArray());
                       msg.put("type", "connection_init");
                       //connection_init
                       WebSocketServices.this.webSocket.send(msg.toString());
                       LogUtils.logChunk(TAG, "newWebSocketinit_");
                       // Starting the heartbeat after connection_init also sends the first "start"
                       // subscription.
                       handler.removeMessages(1);
                       handler.sendEmptyMessage(1);
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
               }

               @Override
               public void onMessage(WebSocket webSocket, String text) {
                   super.onMessage(webSocket, text);
                   try {
                       LogUtils.logChunk(TAG, "WebSocket-onMessage" + text);
                       com.alibaba.fastjson.JSONObject message = JSON.parseObject(text);
                       if ("complete".equals(message.getString("type")))
                       {
                           if (client!=null)
                           {
                               client.dispatcher().cancelAll();
                               client.dispatcher().executorService().shutdown();
                               client=null;
                           }
                       }
                       else
                       {
                           // A missing payload returns here; a JSON null or empty payload returns
                           // through TextUtils.isEmpty; a payload without "data" throws and is
                           // swallowed by the catch below.
                           if (!message.containsKey("payload")) return;
                           if ("null".equals(message.getString("payload")))return;
                           if (TextUtils.isEmpty(message.getString("payload")))return;
                           com.alibaba.fastjson.JSONObject data = message.getJSONObject("payload").getJSONObject("data");
                           if (data.containsKey("nm_live_message")) {
                               com.alibaba.fastjson.JSONObject liveMessage = data.getJSONObject("nm_live_message");
                               final List matches = MatchDataHelper.getInstance().handleMatchUpdate(liveMessage);
                               // From now on the 5-second poll sends out changed match ids instead
                               // of requesting live matches.
                               hasLiveData=true;
                               // The event is posted to the handler's thread rather than sent from
                               // the socket's callback thread.
                               handler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       EventHelper.getInstance().dispatch("match_live_date", matches);
                                   }
                               });
                           }
                       }
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
               }
               @Override
               public void onMessage(WebSocket webSocket, ByteString bytes) {
                   super.onMessage(webSocket, bytes);
                   LogUtils.logChunk(TAG, "WebSocket-onMessageonMessage" + bytes);
               }
               @Override
               public void onClosed(WebSocket webSocket, int code, String reason) {
                   super.onClosed(webSocket, code, reason);
                   LogUtils.logChunk(TAG,"WebSocket-onClosed"+code+"-reason"+reason);
                   handleDisconnect();
               }
               @Override
               public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                   super.onFailure(webSocket, t, response);
                   handleDisconnect();
                   LogUtils.logChunk(TAG,"WebSocket-onFailure"+response+" - "+t.getMessage());
               }
           });
           // Shutting the executor down stops it from taking new tasks, while the handshake call
           // already queued by newWebSocket keeps running.
           client.dispatcher().executorService().shutdown();
       }
    }

    private void handleDisconnect()
    {
        try {
            // Returning when no socket is stored means a close or failure that arrives before
            // onOpen, or after release(), triggers no reconnect.
            if (webSocket == null) return;
            webSocket.cancel();
            webSocket=null;
            // Resetting this makes the poll fetch live matches from the server again until the new
            // socket delivers data.
            hasLiveData=false;
            if(handler!=null){
                if (handler.hasMessages(0)){
                    handler.removeMessages(0);
                }
                handler.sendEmptyMessage(0);
                //重连websocket
                connect();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private String buildStartMessage() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", Subscription.buildSubscriptionQuery());
            jsonObject.put("type", "start");
            // The subscription always uses id 1, so each heartbeat resends the same subscription
            // rather than adding another. If building the payload throws, an empty string is
            // returned.
            jsonObject.put("id", 1);
            String sendData = jsonObject.toString();
            LogUtils.logMessage(TAG, "sendData:" + sendData);
            return sendData;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return  "";
        }
    }
}
