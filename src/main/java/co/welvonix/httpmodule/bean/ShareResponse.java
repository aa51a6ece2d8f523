/*
 * Holds a callback name, a function name and nested lists of ShareItems.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ShareResponse {
    public String callback;
    public List<List<ShareItems>> args;
    public String function;
}
