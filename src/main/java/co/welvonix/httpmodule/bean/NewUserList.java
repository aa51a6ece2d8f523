/*
 * Wraps a list of NewUser objects in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class NewUserList {
    public List<NewUser> user_list;
}
