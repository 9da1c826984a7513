/*
 * Singleton that ties an Android UPnP service binding to a list of found devices.
 * initServiceConnection builds the ServiceConnection. When it connects, the service is stored, the
 * current registry listener is added to the service's registry, the control point is kept and a
 * search starts. Devices are recorded through addDevice, which wraps each in a DeviceInfo and
 * skips any whose UDN is already listed; containsDevice uses the same UDN-based check.
 */
package britenex.ydniu.cling.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import britenex.ydniu.cling.bean.DeviceInfo;

import com.britenex.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.RegistryListener;

public class ManagerDLNA {

    private static String TAG = "ManagerDLNA";

    //AndroidUpnpService 的实例,用来管理搜索到的设备列表
    private AndroidUpnpService upnpService = null;

    //当前的RegistryListener所处理的设备列表
    private List<DeviceInfo> deviceInfos = null;

    //监听器
    WeakReference<RegistryListener> listenerRef;

    //app
    private static Context appContext;

    //是否建立服务
    private boolean bound = false;

    //单例实例
    protected volatile static ManagerDLNA instance;

    private ServiceConnection serviceConnection = null;

    //控制点
    private ControlPoint controlPoint = null;

    //多设备监听器管理
    private RegistryListener registryListener = null;

    /**
     * Keeps the application context rather than the passed one, in a static field shared by all
     * instances, and starts with an empty device list.
     */
    public ManagerDLNA(Context context, RegistryListener registryListener) {
        appContext = context.getApplicationContext();
        this.deviceInfos = new ArrayList<>();
        this.registryListener = registryListener;
    }

    /**
     * Double-checked creation under the class lock. The listener argument replaces the stored one
     * on every call, even when the instance already existed, and a null argument clears it. If no
     * instance exists yet and context is null, the call on instance throws; that is logged and
     * null is returned.
     */
    public static ManagerDLNA getInstance(Context context, RegistryListener registryListener) {
        try {
            if (instance == null && context != null) {
                synchronized (ManagerDLNA.class) {
                    if (instance == null) {
                        instance = new ManagerDLNA(context, registryListener);
                    }
                }
            }
            instance.setRegistryListener(registryListener);
            return instance;
        } catch (Exception e) {
            LogUtils.logMessage(TAG, e.getMessage());
        }
        return null;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public void setUpnpService(AndroidUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    public void assignUpnpService(AndroidUpnpService service) {
        this.upnpService = service;
    }


    /**
     * A null listener clears both references. Otherwise the new weak reference is read straight
     * back into registryListener, the field that onServiceConnected registers with the registry.
     */
    public void setRegistryListener(RegistryListener listener) {
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
            try {
                registryListener = listenerRef.get();
            } catch (Exception e) {
                LogUtils.logMessage(TAG, "98" + e.getMessage());
            }
        } else {
            this.listenerRef = null;
            this.registryListener = null;
        }
    }

    public RegistryListener getRegistryListener() {
        return registryListener;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    /**
     * Must run before getServiceConnection, which returns null until then. registryListener is
     * read only when the service connects, so a listener set after that point is not added to the
     * registry here.
     */
    public void initServiceConnection() {

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName arg0, IBinder service) {
                // The binder is cast to AndroidUpnpService, so this connection only fits a service
                // whose binder implements it. The field is set first because the following lines
                // read it.
                setUpnpService((AndroidUpnpService) service);
                //注册设备监听器
                upnpService.getRegistry().addListener(registryListener);
                //获取控制点
                controlPoint = upnpService.getControlPoint();
                //开始搜索
                upnpService.getControlPoint().search();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Drops the service and the bound flag; the control point and device list stay as
                // they were.
                upnpService = null;
                setBound(false);
            }
        };
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /**
     * Duplicates are found through DeviceInfo.equals, that is by UDN. A device seen again is not
     * added, and its first entry keeps the name and Device it was stored with.
     */
    public void addDevice(Device device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(getDisplayName(device));
        deviceInfo.setDevice(device);
        deviceInfo.setUdn(device.getIdentity().getUdn());
        if (this.deviceInfos != null && this.deviceInfos.contains(deviceInfo) == false) {
            LogUtils.logMessage(TAG, "历史列表不包含:" + deviceInfo.getDeviceName() + "Udn:" + deviceInfo.getDevice().getIdentity().getUdn());
            this.deviceInfos.add(deviceInfo);
        } else {
            LogUtils.logMessage(TAG, "历史列表包含:" + deviceInfo.getDeviceName() + "Udn:" + deviceInfo.getDevice().getIdentity().getUdn());
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect later duplicate checks.
     */
    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    /**
     * Builds a throwaway DeviceInfo only for the UDN comparison; the name and Device set here do
     * not change the result.
     */
    public boolean containsDevice(Device device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceName(getDisplayName(device));
        deviceInfo.setDevice(device);
        deviceInfo.setUdn(device.getIdentity().getUdn());
        return this.deviceInfos.contains(deviceInfo);
    }

    /**
     * Prefers the friendly name from the device details, and falls back to the device's display
     * string when the details or that name are missing.
     */
    public String getDisplayName(Device device) {
        return device.getDetails() != null && device.getDetails().getFriendlyName() != null ? device.getDetails().getFriendlyName() : device.getDisplayString();
    }
}
