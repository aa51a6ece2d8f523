/*
 * Holds a single social_name string, the only field of this parameter object.
 */
package co.welvonix.httpmodule.bean;

public class BindPlatformParams {
    public String social_name;
}
