/*
 * Holds a place name, address text and a location array.
 */
package co.welvonix.httpmodule.bean;

public class Position {
    public String name;
    public String address;
    public double[] location;

}
