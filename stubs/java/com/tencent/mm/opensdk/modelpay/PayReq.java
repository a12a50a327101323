// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay; see openapi/WXApiStandIn.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Pay an order the merchant's server prepared (prepayId) and signed.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
