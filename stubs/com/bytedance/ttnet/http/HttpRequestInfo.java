package com.bytedance.ttnet.http;

import org.json.JSONObject;

/** Stand-in for the network library's record of one finished request. */
public class HttpRequestInfo {
    public String remoteIp;
    public String logId;
    public int httpStatus;
    /** What the caller asked to have reported with the request. */
    public JSONObject extraInfo;
    public boolean downloadFile;
}
