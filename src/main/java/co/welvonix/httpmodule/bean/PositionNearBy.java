/*
 * Holds a nearby place: name, ids, address, distance and location array.
 */
package co.welvonix.httpmodule.bean;

public class PositionNearBy {
    public String name;
    public String id;
    public String address;
    public double distance;
    public String address_id;
    public double[] location;

}
