/*
 * Plain data holder for one account entry, with a single field llid.
 */
package co.welvonix.httpmodule.bean;

public class Account {

    public Account() {
    }

    public String llid;

}
