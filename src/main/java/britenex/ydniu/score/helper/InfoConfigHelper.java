package britenex.ydniu.score.helper;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.score.bean.MatchTabBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.global.Latte;
import com.britenex.common.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the server's info config as InfoConfigAsync saved it: the whole info_config object under
 * "initConfig" (preferencesData) and some keys under their own preference names.
 */
public class InfoConfigHelper {
    private static volatile InfoConfigHelper instance;

    public static InfoConfigHelper getInstance() {
        if (instance == null) {
            synchronized (InfoConfigHelper.class) {
                if (instance == null) {
                    instance = new InfoConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Parsed again on every call; a missing, empty or unparsable value gives an empty object, so
     * getters see absent keys, never null.
     */
    private JSONObject config() {
        try {
            String text = SpUtils.getString3("initConfig", "");
            if (!TextUtils.isEmpty(text)) {
                JSONObject config = JSON.parseObject(text);
                if (config != null) {
                    return config;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * The hosts Welcome probes, in order: the api host setting ("api_host_key") when it is set,
     * then the hosts of the saved config's "api_hosts", each once.
     */
    public String[] getApiHosts() {
        // LinkedHashSet keeps probe order and drops repeats: saved "a" with api_hosts ["b", "a"]
        // gives ["a", "b"].
        Set<String> hosts = new LinkedHashSet<>();
        String saved = SpUtils.getString3(SoftApplication.API_HOST_KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            hosts.add(saved);
        }
        JSONArray configured = config().getJSONArray("api_hosts");
        if (configured != null) {
            for (int i = 0; i < configured.size(); i++) {
                String host = configured.getString(i);
                if (!TextUtils.isEmpty(host)) {
                    hosts.add(host);
                }
            }
        }
        // An empty array when neither the setting nor "api_hosts" gives a host.
        return hosts.toArray(new String[0]);
    }

    /** Where the config file named by info_config.config_path is downloaded to. */
    public String getConfigPath() {
        Context context = Latte.getApplicationContext();
        // Only the path is built; neither the file nor the "config" directory is created here.
        return new File(new File(context.getFilesDir(), "config"), "app_config.json").getAbsolutePath();
    }

    /** The live topic tabs of the important matches page (info_config.live_topic_tabs). */
    public List<MatchTabBean> getLiveTopicTabs() {
        JSONArray tabs = config().getJSONArray("live_topic_tabs");
        // A missing key gives a new empty list, never null.
        if (tabs == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(tabs.toJSONString(), MatchTabBean.class);
    }

    /** UMeng app key (info_config.umeng_app_key, saved as "ydn_umeng_app_key"). */
    public String getUmengAppkey() {
        // Read from its own preference, not from the "initConfig" object.
        return PreferencesUtil.getString(Latte.getApplicationContext(), "ydn_umeng_app_key");
    }

    /** Secret of the UMeng services (one-key login). */
    public String getUmengAppAuthSecret() {
        return PreferencesUtil.getString(Latte.getApplicationContext(), "ydn_umeng_app_secret");
    }

    public boolean isShowOdds() {
        // getBooleanValue gives false when the key is absent, so both flags default to hidden.
        return config().getBooleanValue("is_show_odds");
    }

    public boolean isShowJcbf() {
        return config().getBooleanValue("is_show_jcbf");
    }
}
