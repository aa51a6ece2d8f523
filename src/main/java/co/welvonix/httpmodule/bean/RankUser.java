/*
 * Holds one ranked user's profile and experience fields; it carries both user_id and _id, and
 * pet_pic is an ArrayList.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;

public class RankUser {
    public ArrayList<String> pet_pic;
    public String pic;
    public String name;
    public int gender;
    public int level;
    public int pet_count;
    public int week_exp;
    public String user_id;
    public String _id;
    public int exp;
}
