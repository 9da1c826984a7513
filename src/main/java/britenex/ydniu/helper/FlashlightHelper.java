/*
 * Switches the torch on the first camera that reports a flash unit, through the camera2
 * CameraManager, and remembers the last state it set. turnOn and turnOff both go through setTorch,
 * while hasFlash checks the package manager's flash feature instead.
 */
package britenex.ydniu.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.britenex.common.global.Latte;
import com.britenex.common.utils.LogUtils;

/** The camera torch (the scan page's light switch): on, off, and whether it is on. */
public class FlashlightHelper {
    private static final String TAG = "FlashlightHelper";
    private static volatile FlashlightHelper instance;
    /**
     * Records only what this helper set; a torch change made elsewhere isn't seen.
     */
    private boolean torchOn;

    public static FlashlightHelper getInstance() {
        if (instance == null) {
            synchronized (FlashlightHelper.class) {
                if (instance == null) {
                    instance = new FlashlightHelper();
                }
            }
        }
        return instance;
    }

    /** Whether the device has a camera flash. */
    public boolean hasFlash() {
        Context context = Latte.getApplicationContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        Context context = Latte.getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return;
            }
            // Stops at the first camera with a flash; with none, nothing changes and torchOn keeps
            // its value.
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    // Set only after setTorchMode returns, so a failed call leaves the flag as it
                    // was.
                    torchOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            // Access and runtime errors are only logged, and the caller isn't told the switch
            // failed.
            LogUtils.logMessage(TAG, e.getMessage());
        }
    }
}
