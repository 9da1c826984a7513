/*
 * Loads the issue list for one issue type as soon as an instance is built. fetchIssues runs a
 * blocking HTTPS request with the GraphQL query for issueType on an RxJava io thread and emits the
 * raw response. parseIssues then runs on the Android main thread, turns the data.Issues array into
 * Issue objects and hands the list to the listener. The instance keeps issueType because both the
 * query and the number of kept entries depend on it. A failed request or a failed parse never
 * calls the listener.
 */
package britenex.ydniu.async;

import android.content.Context;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.britenex.common.http.HttpsAsync;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 获取历史期次数据
 */
public class GetListIssueAsy {
    private int issueType;
    private OnGetDataListener listener;

    public GetListIssueAsy(Context context, int issueType, OnGetDataListener listener) {
        this.listener = listener;
        this.issueType = issueType;
        // The request starts inside the constructor, so listener and issueType must already be
        // assigned before this call.
        loadIssues(context);
    }

    private void loadIssues(Context context) {
        // The observer captures this one list and clears it before each fill, so the listener
        // always receives this same list instance.
        final List<Issue> issues = new ArrayList<>();
        // subscribeOn moves the blocking fetch off the caller's thread, and observeOn delivers
        // onNext on the main thread, where the listener is called.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> fetchIssues(context,emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object t) {
                        parseIssues((String) t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void parseIssues(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");

                                JSONArray jsonArray = data.getJSONArray("Issues");
                                // Worked cases: 10 entries with type 45 keep the first 7, and 10
                                // entries with type 12 keep 6. Exactly 7 entries keep 6, and 5
                                // entries keep the first 4. An empty array gives -1, so the loop
                                // never runs and the listener gets an empty list.
                                int len = 7;
                                if (jsonArray.length() > 7) {
                                    // types 74 and 45 keep seven issues, the others six
                                    if (issueType == 74 || issueType == 45) {
                                        len = 7;
                                    } else {
                                        len = 6;
                                    }

                                } else {
                                    len = jsonArray.length() - 1;
                                }
                                issues.clear();
                                for (int i = 0; i < len; i++) {
                                    Issue issue = JSON.parseObject(jsonArray.getString(i), Issue.class);
                                    // Only the first parsed issue is marked with type 1; the
                                    // others keep whatever type their JSON gave them.
                                    if (i == 0) {
                                        issue.setType(1);
                                    }
                                    issues.add(issue);
                                }
                                if (listener != null) {
                                    listener.onGetData(issues);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void fetchIssues(Context context, ObservableEmitter emitter) throws Exception {
        HttpsAsync httpsAsync = new HttpsAsync(context, GqlRequest.getIssuesQuery(issueType));
        // setSync(true) makes execute() block and return the response body, which is why this call
        // runs on the io scheduler.
        String result  = httpsAsync.setSync(true).execute();
        // Only onNext is emitted and the stream never completes. A null body is refused by
        // RxJava's emitter and routed to the empty onError, so nothing reaches the listener.
        emitter.onNext(result);
    }
}
