package britenex.ydniu.html;

import britenex.ydniu.interf.ResultListener2;

/**
 * The callback a page host gives to Android2Js: (bridge method name, data the page sent).
 */
public interface A2JS_CallBack extends ResultListener2 {
}
