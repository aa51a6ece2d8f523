/*
 * Groups a list of Account entries under the field accounts_list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class AccountList {

    public List<Account> accounts_list;

    public AccountList() {
    }
}
