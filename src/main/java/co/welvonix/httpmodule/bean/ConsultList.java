/*
 * Wraps a list of Consult entries under the field consult_list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ConsultList {

    public List<Consult> consult_list;
}
