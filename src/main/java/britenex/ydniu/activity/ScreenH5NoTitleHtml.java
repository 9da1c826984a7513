package britenex.ydniu.activity;

import android.content.Intent;
import android.os.Bundle;

import britenex.ydniu.common.TextUtils;
import britenex.ydniu.html.H5NoTitleHtml;

/**
 * The live page that the bridge's gotoLive(url, title) opens: an H5NoTitleHtml whose page comes
 * in the extra URL_KEY (title in TITLE_KEY; the page draws its own).
 */
public class ScreenH5NoTitleHtml extends H5NoTitleHtml {
    public static final String URL_KEY = "url_key";
    public static final String TITLE_KEY = "title_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_KEY);
        // H5NoTitleHtml takes its page from the raw "url" extra.
        if (!TextUtils.isEmptyOrNull(url)) {
            // Written before super.onCreate, which reads the extra. An empty url_key leaves any
            // url extra already there as it is.
            intent.putExtra("url", url);
        }
        super.onCreate(savedInstanceState);
    }
}
