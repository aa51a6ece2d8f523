/*
 * Single-field holder for an int city_id.
 */
package co.welvonix.httpmodule.bean;

public class DecodeGps {

    public int city_id;
}
