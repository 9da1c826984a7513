/*
 * Lets the user cast a URL passed in the launching intent to a UPnP/DLNA renderer on the local
 * network, using Cling. onCreate reads the path, percent-encodes its non-ASCII characters and
 * spaces, sets up the views, and binds the Cling service through ManagerDLNA with a
 * BrowseRegistryListener. That listener fills the device list on the UI thread as devices appear
 * and disappear. Tapping a device stores it in selectedDevice and sends SetAVTransportURI with
 * hand-built DIDL-Lite image metadata; after success the title-bar image appears, and tapping it
 * sends Stop to that same device. onDestroy removes the listener and unbinds the service.
 */
package britenex.ydniu.cling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.DevicesAdapter;
import britenex.ydniu.cling.manager.ManagerDLNA;
import britenex.ydniu.common.AppGlobals;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.Utils;
import britenex.ydniu.widget.NetStateUtils;

import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.ImageItem;
import org.seamless.util.MimeType;

public class BrowserActivity extends BaseActivity {

    ConstraintLayout networkStateLayout;
    TextView networkErrorView;
    TextView tipView;

    /**
     * Not read by any code here; the cast URL comes from sourceUrl and encodedUrl.
     */
    String pageUrl;

    Intent serviceIntent;
    /**
     * Starts empty so the analytics strings have a value when the intent carries no extras.
     */
    String sourceUrl = "";

    /**
     * State definitions
     */
    public static final int NO_STATE = 0;
    /**
     * Starts at NO_STATE and becomes -1 in onPause; onResume rechecks the network only when it is
     * -1.
     */
    private int pauseState = NO_STATE;

    private static final String DIDL_OPEN_TAG =
            "<?xml version=\"1.0\"?>" +
                    "<DIDL-Lite " +
                    "xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
                    "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" " +
                    "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" " +
                    "xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";
    private static final String DIDL_CLOSE_TAG = "</DIDL-Lite>";

    public static final ServiceType AV_TRANSPORT_TYPE = new UDAServiceType("AVTransport");

    /**
     * The percent-encoded form of sourceUrl, and the URI actually sent to the renderer; it stays
     * empty when there are no extras.
     */
    private String encodedUrl = "";
    public static final int HTTP_PORT = 8080;
    /**
     * Passed as mediaType to buildMediaItemXml, where 0 is the only value that produces metadata.
     */
    public int playMode = 0;

    ImageView imageView;

    private static String TAG5 = "BrowserActivity";

    private ManagerDLNA dlnaManager;
    private ControlPoint controlPoint;

    private ListView deviceListView;

    private ArrayAdapter<org.fourthline.cling.model.meta.Device> deviceAdapter;

    /**
     * Set on each device tap; castUrl and stopCasting both look up the AVTransport service on it.
     */
    private org.fourthline.cling.model.meta.Device selectedDevice;

    private View devicesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp);

        // Any exception from setup is logged and swallowed, so the activity stays open even if
        // binding or view setup fails part way.
        try {
            if (getIntent().getExtras() != null) {
                sourceUrl = getIntent().getExtras().getString(AppStr.pathKey);
                encodedUrl = encodeNonAscii(sourceUrl);
            }

            initViews();
            bindUpnpService();
            initListeners();

        } catch (Exception ea) {
            // The int is concatenated to the message as text, giving a log line such as "134null"
            // when the message is null.
            LogUtils.logMessage(TAG5, 134 + ea.getMessage());
        }

    }

    private void bindUpnpService() {
        // initServiceConnection must run before getServiceConnection is read, since bindService
        // needs the connection it creates. BIND_AUTO_CREATE starts AndroidUpnpServiceImpl if it is
        // not already running.
        dlnaManager = ManagerDLNA.getInstance(this, new BrowseRegistryListener());
        dlnaManager.initServiceConnection();
        serviceIntent = new Intent(this, AndroidUpnpServiceImpl.class);
        bindService(serviceIntent, dlnaManager.getServiceConnection(), BIND_AUTO_CREATE);
    }

    /**
     * The listener is removed before unbinding so the registry stops delivering
     * deviceAdded/deviceRemoved calls that would touch this activity's views after destruction.
     */
    private void unbindUpnpService() {
        // Unregister mUpnpService#registryRegistryListener
        dlnaManager.getUpnpService().getRegistry().removeListener(dlnaManager.getRegistryListener());

        // Set registry listener null.
        dlnaManager.setRegistryListener(null);

        // Unbind upnp service connection.
        unbindService(dlnaManager.getServiceConnection());
    }

    private void initViews() {
        deviceListView = findViewById(R.id.lv_devices);
        devicesLayout = findViewById(R.id.devices_ll);
        imageView = findViewById(R.id.commonView);
        networkStateLayout = findViewById(R.id.network_state);
        networkErrorView = findViewById(R.id.network_error2);
        deviceAdapter = new DevicesAdapter(this);
        deviceListView.setAdapter(deviceAdapter);
        setTitleName("投屏设备");

        // Only the value 1 shows the loading animation and hides the device list; any other value
        // shows the network-state layout, whose error text opens Wi-Fi settings.
        int netnet = NetStateUtils.getNetworkState(this);
        LogUtils.logMessage(TAG5, netnet + "");
        if (netnet == 1) {
            Glide.with(this).load(getResources().getDrawable(R.drawable.nngif)).into(imageView);
            devicesLayout.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            networkStateLayout.setVisibility(View.VISIBLE);
        }
        networkErrorView.setOnClickListener(this::openWifiSettings);

        // The title-right image is hidden until a cast succeeds, and it is the control that sends
        // Stop.
        setTitleRightImageResource(R.drawable.ic_close);
        getTitleRightImage().setOnClickListener(this::onRetryClick);
        getTitleRightImage().setVisibility(View.GONE);

    }

    private void openWifiSettings(View view) {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

    }

    /**
     * Sends an AVTransport Stop to selectedDevice for the current encoded URL; nothing is sent
     * while encodedUrl is empty or null.
     */
    private void onRetryClick(View view) {
        if (!TextUtils.isEmptyOrNull(encodedUrl)) {
            stopCasting(encodedUrl, playMode);
        }
    }

    private void initListeners() {
        deviceListView.setOnItemClickListener(this::onDeviceSelected);
    }

    private void onDeviceSelected(AdapterView<?> parent, View view, int position, long id) {

        // The adapter may hold any device the registry reported, including ones without
        // AVTransport; castUrl then returns without any message.
        Device device = deviceAdapter.getItem(position);

        if (Utils.isNull(device)) {
            return;
        }
        if (Utils.isNull(device)) {
            return;
        }

        selectedDevice = device;


        String selectedText = String.format(getString(R.string.selectedText), device.getDetails().getFriendlyName());
        LogUtils.logMessage(TAG5, selectedText);

        // Reports the raw and encoded URLs as a "miracast" analytics event before the cast request
        // is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("play", "投屏图片链接:" + sourceUrl + "-传递给电视的编码链接:" + encodedUrl);
        MobclickAgent.onEvent(AppGlobals.getAppContext(), "miracast", map);
        castCurrentUrl();
    }

    private void castCurrentUrl() {

        castUrl(encodedUrl, playMode);
    }

    /**
     * Each precondition fails silently: a null media, a device without AVTransport, or no control
     * point yet all return before any request is sent.
     */
    private void castUrl(String media, int mediaType) {

        if (Utils.isNull(media)) {
            return;
        }

        String currentURIMetaData = buildMediaItemXml(media, "id", "name",
                "0", mediaType);

        /** Get av transport service from selected device. */
        Service avTransportService = selectedDevice.findService(AV_TRANSPORT_TYPE);

        if (Utils.isNull(avTransportService)) {
            return;
        }

        /** Get control point for calling action. */
        controlPoint = dlnaManager.getControlPoint();
        // The control point is fetched again from the manager on every call, so it is null until
        // the UPnP service connection has been established.
        if (Utils.isNull(controlPoint)) {
            return;
        }

        // Cling runs the action on its own executor and calls success/failure off the UI thread,
        // so every view change and toast is posted with runOnUiThread.
        controlPoint.execute(new SetAVTransportURI(avTransportService, media, currentURIMetaData) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                LogUtils.logMessage(TAG5, "play success");
                HashMap<String, String> map = new HashMap<>();
                map.put("success", "投屏图片链接:" + sourceUrl + "-传递给电视的编码链接:" + encodedUrl);
                MobclickAgent.onEvent(AppGlobals.getAppContext(), "miracast", map);
                runOnUiThread(this::showCastSuccess);
            }

            private void showCastSuccess() {
                getTitleRightImage().setVisibility(View.VISIBLE);
                ToastyUtil.showPlainToastOnUi(AppGlobals.getAppContext(), "投屏成功");
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                HashMap<String, String> map = new HashMap<>();
                map.put("failure", "投屏图片链接:" + sourceUrl + "-传递给电视的链接:" + encodedUrl + "投屏失败异常:" + defaultMsg);
                MobclickAgent.onEvent(AppGlobals.getAppContext(), "miracast", map);
                runOnUiThread(() -> showCastError(defaultMsg));
            }

            private void showCastError(String defaultMsg) {
                LogUtils.logMessage(TAG5, "play error:" + defaultMsg);
                ToastyUtil.showPlainToastOnUi(BrowserActivity.this, "投屏失败" + defaultMsg);
            }
        });
    }

    /**
     * Mirrors castUrl's lookups against selectedDevice and the control point, then sends an
     * AVTransport Stop.
     */
    private void stopCasting(String currentMediaURI, int mediaType) {
        if (Utils.isNull(currentMediaURI)) {
            return;
        }
        String currentURIMetaData = buildMediaItemXml(currentMediaURI, "id", "name",
                "0", mediaType);

        /** Get av transport service from selected device. */
        Service avTransportService = selectedDevice.findService(AV_TRANSPORT_TYPE);

        if (Utils.isNull(avTransportService)) {
            return;
        }

        /** Get control point for calling action. */
        controlPoint = dlnaManager.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        controlPoint.execute(new Stop(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                // On success the title-right image is made INVISIBLE and a toast is shown; it
                // becomes visible again only after the next successful cast.
                runOnUiThread(this::hideCastView);

            }

            private void hideCastView() {
                getTitleRightImage().setVisibility(View.INVISIBLE);

                ToastyUtil.showPlainToastOnUi(BrowserActivity.this, "关闭投屏页面");
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

            }
        });


    }

    private String buildMediaItemXml(String media, String id, String name, String pid, int mediaType) {

        String mediaMetaData = null;
        Res res = new Res(new MimeType("*", "*"), 0L, media);
        switch (mediaType) {
            // Only image metadata is built; other media types yield no metadata.
            case 0:
                ImageItem imageItem = new ImageItem(id, "0", name, "unknow", res);
                mediaMetaData = BrowserActivity.buildDidlXml(imageItem);
                break;
        }

        return mediaMetaData;
    }

    /**
     * Builds one DIDL-Lite item by hand. Values are inserted without escaping, except that < and >
     * in the creator become "_" and the resource URL is XML-escaped.
     */
    public static String buildDidlXml(DIDLObject item) {

        StringBuilder xmlMetaData = new StringBuilder();
        xmlMetaData.append(DIDL_OPEN_TAG);

        // Id, parent id and title are inserted raw, so a quote or ampersand in them would end up
        // unescaped in the XML.
        xmlMetaData.append(String.format("<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">", item.getId(), item.getParentID(), item.isRestricted() ? "1" : "0"));

        xmlMetaData.append(String.format("<dc:title>%s</dc:title>", item.getTitle()));

        // Only angle brackets are replaced, and a null creator is printed as the text "null" by
        // String.format.
        String creator = item.getCreator();
        if (creator != null)
            creator = creator.replaceAll("<", "_").replaceAll(">", "_");

        xmlMetaData.append(String.format("<upnp:artist>%s</upnp:artist>", creator));
        xmlMetaData.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue()));

        // The date is the current time in the device's default time zone, with no offset, and is
        // formatted anew on every call.
        xmlMetaData.append(String.format("<dc:date>%s</dc:date>", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));

        Res res = item.getFirstResource();
        if (res != null) {

            ProtocolInfo protocolInfo = res.getProtocolInfo();

            // Each optional attribute defaults to an empty string, so missing ones leave extra
            // spaces inside the res start tag rather than breaking it.
            String protocolInfoCode = "";
            if (protocolInfo != null)
                protocolInfoCode = String.format("protocolInfo=\"%s:%s:%s:%s\"", protocolInfo.getProtocol(), protocolInfo.getNetwork(), protocolInfo.getContentFormat(), protocolInfo.getAdditionalInfo());

            LogUtils.logMessage(TAG5, "421-protocolinfo: " + protocolInfoCode);

            String resolution = "";
            if (res.getResolution() != null && res.getResolution().length() > 0)
                resolution = String.format("resolution=\"%s\"", res.getResolution());

            String duration = "";
            if (res.getDuration() != null && res.getDuration().length() > 0)
                duration = String.format("duration=\"%s\"", res.getDuration());

            xmlMetaData.append(String.format("<res %s %s %s>", protocolInfoCode, resolution, duration));

            // htmlEncode escapes characters such as &, < and quotes, so a query string in the URL
            // cannot break the res element.
            xmlMetaData.append(android.text.TextUtils.htmlEncode(res.getValue()));

            xmlMetaData.append("</res>");
        }


        xmlMetaData.append("</item>");
        xmlMetaData.append(DIDL_CLOSE_TAG);
        return xmlMetaData.toString();
    }


    /**
     * Works one char at a time. Chars above 127 are UTF-8 percent-encoded, a space becomes %20,
     * and every other ASCII char is kept as is. Example: "a b中" becomes "a%20b%E4%B8%AD", while ?,
     * & and / pass through unchanged. If encoding throws, that char is logged and dropped.
     */
    public String encodeNonAscii(String toEncode) {

        StringBuffer sb = new StringBuffer();
        int nLen = toEncode.length();
        for (int i = 0; i < nLen; i++) {
            char c = toEncode.charAt(i);
            if (c > 127) {
                // 编码中文字符
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logMessage(TAG5, e.getMessage());
                }
            } else if (' ' == c) {
                sb.append("%20");
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Unbinding runs before super.onDestroy, while the manager still holds the connection and
     * listener.
     */
    @Override
    protected void onDestroy() {
        unbindUpnpService();
        LogUtils.logMessage(TAG5, "关闭当前页面");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logMessage(TAG5, "onResume");
        // Runs only after a pause and only while the network-state layout is showing, for example
        // on returning from the Wi-Fi settings screen.
        if (pauseState == -1 && networkStateLayout.getVisibility() == View.VISIBLE) {
            int netnet = NetStateUtils.getNetworkState(this);
            LogUtils.logMessage(TAG5, netnet + "");
            // A result of 1 now switches to the animation and hides the error layout; otherwise
            // the error layout stays visible.
            if (netnet == 1) {
                Glide.with(this).load(getResources().getDrawable(R.drawable.nngif)).into(imageView);
                // This branch hides devicesLayout, as initViews does.
                devicesLayout.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                networkStateLayout.setVisibility(View.GONE);
            } else {
                networkStateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseState = -1;
        LogUtils.logMessage(TAG5, "onPause");
    }

    /**
     * An inner class, so callbacks can reach the activity's views and adapter. Both callbacks post
     * to the UI thread because the registry notifies listeners on background threads.
     */
    public class BrowseRegistryListener extends DefaultRegistryListener {

        @Override
        public void deviceAdded(Registry registry, Device device) {
            super.deviceAdded(registry, device);
            runOnUiThread(() -> addDeviceToList(device));
        }

        private void addDeviceToList(Device device) {
            // The manufacturer-URI log can throw when details are missing; the exception is caught
            // so the device is still added below.
            try {
                LogUtils.logMessage(TAG5, device.getDetails().getManufacturerDetails().getManufacturerURI().getAuthority());
                device.getIdentity().getUdn().getIdentifierString();

            } catch (Exception ea) {
                LogUtils.logMessage(TAG5, "error:" + ea.getMessage());
            }

            // The first device found replaces both the animation and the network error with the
            // device list.
            imageView.setVisibility(View.GONE);
            networkStateLayout.setVisibility(View.GONE);
            devicesLayout.setVisibility(View.VISIBLE);
            deviceAdapter.add(device);
            LogUtils.logMessage(TAG5, device.getDetails().getFriendlyName() + "当前设备数:" + deviceAdapter.getCount());
        }

        @Override
        public void deviceRemoved(Registry registry, Device device) {
            super.deviceRemoved(registry, device);
            runOnUiThread(() -> removeDeviceFromList(device));
        }

        /**
         * Once the last device is gone, the list is hidden and the loading animation shown again.
         */
        private void removeDeviceFromList(Device device) {
            deviceAdapter.remove(device);
            if (deviceAdapter.getCount() == 0) {
                imageView.setVisibility(View.VISIBLE);
                devicesLayout.setVisibility(View.GONE);
            }
            LogUtils.logMessage(TAG5, device.getDetails().getFriendlyName() + "移除后-剩余设备数:" + deviceAdapter.getCount());
        }
    }

}
