/*
 * Plain holder for a response's data, message, success flag and encryption flag.
 */
package com.britenex.common.http;

public class HttpResult {
    public String data;
    public String message;
    boolean success;
    boolean encrypted;
}
