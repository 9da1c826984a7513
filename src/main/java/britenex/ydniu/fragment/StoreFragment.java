/*
 * Creates the store tab as an H5 page from a display title and a mall path.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;

import britenex.ydniu.entity.HomeTabTitle;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;

/**
 * 彩店页面：一个标题和一个商城路径（如 eshop/posters）的 H5 页
 */
public class StoreFragment extends H5PageFragment {

    /**
     * The title is wrapped in a HomeTabTitle, and the URL is the native API host with path
     * appended as is.
     */
    public static StoreFragment newInstance(String title, String path) {
        StoreFragment fragment = new StoreFragment();
        HomeTabTitle tabTitle = new HomeTabTitle();
        tabTitle.setName(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppStr.KEY_TAB_TITLE, tabTitle);
        bundle.putSerializable(AppStr.KEY_URL, ServerUrl.getNativeApiHost() + path);
        fragment.setArguments(bundle);
        return fragment;
    }
}
