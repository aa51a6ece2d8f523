/*
 * Wraps a list of SystemMessage objects in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class SystemMessageResponse {
    public List<SystemMessage> sys_list;
}
