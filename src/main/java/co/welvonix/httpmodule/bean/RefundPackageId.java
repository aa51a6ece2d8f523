/*
 * Holds a package id string and an int response status.
 */
package co.welvonix.httpmodule.bean;

public class RefundPackageId {
    public String package_id;
    public int response_status;
}
