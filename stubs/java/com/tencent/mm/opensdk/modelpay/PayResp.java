// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay; see openapi/WXApiStandIn.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
