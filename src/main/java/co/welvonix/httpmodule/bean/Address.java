/*
 * Names an address by id and name, with a numeric location array.
 */
package co.welvonix.httpmodule.bean;

public class Address {

    public String address_id;
    public String name;
    public double[] location;
}
