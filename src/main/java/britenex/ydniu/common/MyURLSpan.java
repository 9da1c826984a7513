/*
 * A clickable text span that keeps a URL and a context; when it is clicked, it shows a short 跳转网页
 * toast through that context.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

public class MyURLSpan extends ClickableSpan {
    private String url;
    private Context context;

    MyURLSpan(String url, Context context) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context,"跳转网页",Toast.LENGTH_SHORT).show();
    }
}
