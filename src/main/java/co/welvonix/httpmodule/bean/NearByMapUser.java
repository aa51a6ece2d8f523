/*
 * Data holder for a user shown by location, with paired name and gender fields.
 */
package co.welvonix.httpmodule.bean;

public class NearByMapUser {
    public String uid;
    public String pic;
    public String name;
    public String user_name;
    public int gender;
    public int user_gender;
    public double[] location;
}
