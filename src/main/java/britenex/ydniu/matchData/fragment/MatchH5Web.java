/*
 * Shows one match page from the site at BASE_URL inside a WebView tab. newInstance stores the tab
 * position, match id and lotId as arguments, and onCreate reads them back. onCreateView then
 * builds the WebView, whose first URL is assembled from those three values. The client keeps https
 * links on BASE_URL's host inside the WebView, sends all other links to the system, and swaps in
 * the empty view when the main page fails to load.
 */
package britenex.ydniu.matchData.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.entity.JSObject;
import britenex.ydniu.widget.NestedScrollWebView;
import britenex.ydniu.widget.ScrollTabHolderFragment;

public class MatchH5Web extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
    private static final String POSITION_KEY = "position";
    private static final String BASE_URL = "https://m.lottery.example/matchNew/";
    private int position;
    private String infoId;
    private int lotId;
    /**
     * Indexed by tab position whenever lotId is not 73, so position must be 0 to 4; the match id
     * is appended directly after the chosen entry.
     */
    public String[] urlPaths = new String[]{"Live.aspx?id=", "History.aspx?id=", "Predict.aspx?id=", "Odds.aspx?id=", "Info.aspx?id="};
    public String[] analysisUrlPaths = new String[]{"match_analysis?infoid=", "match_analysis?infoid=", "match_analysis?infoid=", "match_analysis?infoid=", "Info.aspx?id="};
    /**
     * Used instead of urlPaths when lotId is 73; it has only four entries, so position must be 0
     * to 3 in that case.
     */
    public String[] urlPathsLot73 = new String[]{"Live.aspx?id=", "History.aspx?id=", "Odds.aspx?id=", "Info.aspx?id="};

    NestedScrollWebView webView;
    LinearLayout emptyView;


    /**
     * Stores the values in the fragment's arguments Bundle, which survives fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static Fragment newInstance(int position, String infoId, int lotId) {
        MatchH5Web fragment =  new MatchH5Web();
        Bundle b = new Bundle();
        b.putInt(POSITION_KEY, position);
        b.putString("InfoId",infoId);
        b.putInt("lotId",lotId);
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public void adjustScroll(int scrollY) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through newInstance, so any other
        // construction fails here.
        Bundle args = getArguments();
        position = args.getInt(POSITION_KEY);
        infoId = args.getString("InfoId");
        lotId = args.getInt("lotId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  rootView = View.inflate(getActivity(), R.layout.layout_webview, null);
        emptyView = rootView.findViewById(R.id.ll_no_data);
        initWebView(rootView);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initWebView(View rootView) {
        webView = rootView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Images are blocked here and unblocked in onPageFinished, so each page fetches its
        // network images only after the page itself has finished loading.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes a JSObject to page scripts under the name JSObject, which works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(new JSObject(getContext()),"JSObject");
        webView.setOnLongClickListener(MatchH5Web::consumeLongClick);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method always returns true, so the WebView never navigates on its own:
                // match-site links are loaded here explicitly and all others are handed to an
                // external app.
                if (isMatchPage(url)) {
                    view.loadUrl(url);
                } else {
                    openExternally(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // These are WebViewClient's ERROR_HOST_LOOKUP, ERROR_CONNECT and ERROR_TIMEOUT
                // codes; any other error leaves the WebView showing.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8){
                    webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // This callback also fires for sub-resources. Only a 404 or 500 on the page itself
                // hides the WebView.
                int statusCode = errorResponse.getStatusCode();
                if (request.isForMainFrame() && (statusCode == 404 || statusCode == 500)){
                    webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Example: lotId 73, position 1 and infoId 123 give BASE_URL +
        // History.aspx?id=123&lotId=73&app=android; with lotId 5, the same position picks
        // urlPaths[1].
        webView.loadUrl(BASE_URL + (lotId == 73 ? urlPathsLot73[position] : urlPaths[position]) + infoId + "&lotId=" + lotId + "&app=android");
    }

    /**
     * True only for an https URL whose host equals BASE_URL's host, ignoring case; an http URL on
     * the same host, an https URL on another host, or null all return false.
     */
    private static boolean isMatchPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = Uri.parse(BASE_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    private static void openExternally(View view, String url) {
        if (url == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
        // Activity; if no installed app handles the URI, the exception is logged and the link is
        // dropped.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning true marks every long click as handled, so the view's own long-press handling
     * never runs.
     */
    private static boolean consumeLongClick(View view) {
        // consume long clicks on the web page
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollTabHolder comes from the base class and may be null; when it is set, each scroll
        // event is passed on together with this tab's position.
        if (scrollTabHolder != null) {
            scrollTabHolder.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount, position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
