/*
 * Holds a single key string.
 */
package co.welvonix.httpmodule.bean;

public class ValidateCodeKey {
    public String key;
}
