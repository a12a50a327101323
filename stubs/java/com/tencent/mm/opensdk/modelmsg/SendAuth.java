// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay; see openapi/WXApiStandIn.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Sign-in: the answer carries a one-time code the app exchanges for a token.
 */
public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
