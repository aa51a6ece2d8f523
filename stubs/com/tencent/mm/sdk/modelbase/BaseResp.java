/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry; Central has only the
 * renamed opensdk): an answer from WeChat with its error code. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The SDK's other codes, such as ERR_COMM (-1), are not declared here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
