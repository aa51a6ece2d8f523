/*
 * Single-field holder for one consult text string.
 */
package co.welvonix.httpmodule.bean;

public class ConsultText {

    public String text;
}
