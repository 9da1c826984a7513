package britenex.ydniu.html;

/**
 * Help and rule pages (play introductions, prize rules, FAQ, the bundled user agreement
 * file:///android_asset/zcxieyi.html), shown as ShowByHtml shows a page: title and path extras.
 */
public class LocalHtml extends ShowByHtml {
}
