/*
 * A thread that, when run, writes one line made of the tag, "-->", the current time from
 * TimeUtils, ":", and the message to logcat.txt in the application's cache directory, passing true
 * as the final argument to FilesUtils.writeText.
 */
package com.britenex.common.utils;

import com.britenex.common.global.Latte;

import java.io.File;

final class LogcatWriterThread extends Thread {
    final String tag;
    final String message;

    LogcatWriterThread(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        super.run();
        File logFile = new File(Latte.getApplication().getCacheDir(), "logcat.txt");
        FilesUtils.writeText(logFile.getPath(), tag+"-->" + TimeUtils.getNowDateTime() + ":" + message + "\n", true);
    }
}
