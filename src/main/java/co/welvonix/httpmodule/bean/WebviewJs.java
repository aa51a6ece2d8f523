/*
 * Holds a function name, an ArrayList of string args and a callback string.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;

public class WebviewJs {
    public String function;
    public ArrayList<String> args;
    public String callback;
}
