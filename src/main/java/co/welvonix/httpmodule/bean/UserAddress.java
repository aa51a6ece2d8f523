/*
 * Holds an address in five strings and joins four of them into one display string.
 */
package co.welvonix.httpmodule.bean;

public class UserAddress {
    public String province;
    public String city;
    public String country;
    public String detail;
    public String zipcode;

    @Override
    public String toString() {
        // Joins the parts with no separators and leaves out zipcode; a null part prints as "null",
        // so null province and city "X" gives "nullX…".
        return province + city + country + detail;
    }
}
