/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): the title of the SDK's web view
 * screen. */
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {

    public String title;
}
