/*
 * Bundles a phone number with two key strings; the constructor sets all three public fields in one
 * call.
 */
package co.welvonix.httpmodule.bean;

public class MobileValidateCodeParams {
    public String phone_number;
    public String key;
    public String key_pwd;

    public MobileValidateCodeParams(String phone_number, String key, String key_pwd) {
        this.phone_number = phone_number;
        this.key = key;
        this.key_pwd = key_pwd;
    }
}
