/*
 * Names one consult item and carries its info_id.
 */
package co.welvonix.httpmodule.bean;

public class ConsultInfo {

    public String name;
    public String info_id;
}
