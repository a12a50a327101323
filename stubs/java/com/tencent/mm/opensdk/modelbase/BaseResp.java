// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay; see openapi/WXApiStandIn.
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request, delivered to the app's entry activity.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
