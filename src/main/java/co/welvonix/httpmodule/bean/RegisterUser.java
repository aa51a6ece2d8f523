/*
 * Holds profile fields for a new user: name, description, picture, location array, gender, city
 * and province ints, and two entrust flags.
 */
package co.welvonix.httpmodule.bean;

public class RegisterUser {
    public String name;
    public String description;
    public String pic;
    public double[] location;
    public int gender;
    public int city;
    public int province;
    public int can_entrust;
    public int need_entrust;
}
