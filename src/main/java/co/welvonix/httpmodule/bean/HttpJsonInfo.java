/*
 * Pairs an int type with a JsonInfo payload, as BannerInfo also does.
 */
package co.welvonix.httpmodule.bean;

public class HttpJsonInfo {

    public int type;
    public JsonInfo json;
}
