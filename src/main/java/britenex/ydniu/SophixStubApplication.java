/*
 * Decides, before the real application starts, whether to initialize the Sophix hot-patch manager.
 * attachBaseContext installs MultiDex, reads the app version, and initializes Sophix only if a
 * stored preference string contains that version or the stored HTTPS-success flag is false.
 * Credentials come from an AES-encrypted asset searched for one package's entry; on failure they
 * stay empty. The nested stub names SoftApplication as the application for Sophix.
 */
package britenex.ydniu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class SophixStubApplication extends SophixApplication {

    private final String logTag = "SophixStubApplication";
    private Map<String, Map<String, String>> configMap = new HashMap<>();
    /**
     * Its bytes in the platform default charset form the AES key for the config asset.
     */
    public static String aesKey = "YOUR_16_BYTE_KEY";
    /**
     * Preference keys in "preferencesData", read by the two checks below.
     */
    public static String hotfixKey = "isHotfixStr";
    public static String httpsSuccessKey = "isHttpsRequestSuccess";
    public static String apiHostCheckKey = "isApiHostCheckSuccess";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex must be installed here, before classes from secondary dex files are used.
        MultiDex.install(this);
        String versionName = "0.0.0";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        if (isHotfixEnabledFor(versionName) || !isHttpsRequestSucceeded()) {
            initSophix(versionName);
        }
    }

    private boolean isHotfixEnabledFor(String versionName) {
        String isHotfix = getSharedPreferences("preferencesData", Context.MODE_PRIVATE).getString(hotfixKey, "");
        Log.i(logTag, "isHotfixEnabled: " + isHotfix);
        // Substring match: stored "1.2.0,1.3.0" enables "1.3.0", and stored "12.0.1" also enables
        // "2.0".
        return isHotfix.contains(versionName);
    }

    private boolean isHttpsRequestSucceeded() {
        SharedPreferences sharedPreferences = getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        // Defaults to true when never written, so a fresh install is not patched through this
        // check.
        boolean isHotfix = sharedPreferences.getBoolean(httpsSuccessKey, true);
        Log.i(logTag, "isHttpsRequestSuccess: " + isHotfix);
        return isHotfix;
    }

    private void initSophix(String versionName) {
        Map<String, String> mapConfig = configMap.get("com.analysis.qh");
        String appIdStr = "";
        String appSecret = "";
        String rscPwd = "";

        // readLine drops line breaks, so Base64 wrapped over several lines is joined before
        // decoding.
        String aesJsonStr = readAssetFile("config/config.txt");
        if (!TextUtils.isEmpty(aesJsonStr)) {
            try {
                String jsonStr = decryptAes(aesJsonStr, aesKey);
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray infoArray = jsonObject.optJSONArray("info_configs");
                // optJSONArray returns null when info_configs is missing; length() then throws and
                // the catch leaves all credentials empty.
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoObject = infoArray.getJSONObject(i);
                    if (TextUtils.equals(infoObject.getString("packageName"), "com.analysis.qh")) {
                        appIdStr = infoObject.getString("hotfixAppId");
                        appSecret = infoObject.getString("hotfixAppSecret");
                        rscPwd = infoObject.getString("hotfixRsc");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d("SophixStubApplication", "appIdStr:" + appIdStr + " appSecret set:" + !TextUtils.isEmpty(appSecret) + " rscPwd set:" + !TextUtils.isEmpty(rscPwd));
        // Sophix is initialized even when the credentials could not be read, with empty strings in
        // their place.
        SophixManager.getInstance().setContext(this)
                .setUsingEnhance(false)
                .setAppVersion(versionName)
                .setSecretMetaData(appIdStr, appSecret, rscPwd)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 1: 补丁加载成功, 12: 预加载成功，需重启生效
                        if (code == 1) {
                            Log.i(logTag, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(logTag, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    /**
     * Returns the lines joined without separators, "" if the file cannot be opened, or the part
     * read so far if reading fails midway.
     */
    public String readAssetFile(String file) {
        AssetManager assetManager = getAssets();
        BufferedReader bf = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        InputStreamReader isr = null;
        StringBuilder sb = null;
        try {
            is = assetManager.open(file);
            bis = new BufferedInputStream(is);
            isr = new InputStreamReader(bis);
            bf = new BufferedReader(isr);

            String str;
            sb = new StringBuilder();
            while ((str = bf.readLine()) != null) {
                sb.append(str);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing bf also closes what it wraps; the remaining close calls then have nothing
            // left to do.
            try {
                if (bf != null) bf.close();
                if (isr != null) isr.close();
                if (bis != null) bis.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (sb != null) {
            return sb.toString();
        }
        return "";
    }

    /**
     * The key string must encode to 16, 24 or 32 bytes or init throws. Below API 26 decryption is
     * skipped and "" is returned, which initSophix cannot parse.
     */
    public static String decryptAes(String encryptedData, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] decryptedBytes = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
        }
        return new String(decryptedBytes);
    }

    /**
     * The empty class carries SophixEntry, which names SoftApplication as the real application.
     */
    @SophixEntry(SoftApplication.class)
    static class RealApplicationStub {

    }
}
