/*
 * Data holder for one pet record, with public fields only: identity, owner uid, name and picture,
 * physical details, location and counters.
 */
package co.welvonix.httpmodule.bean;

public class NewPet {
    public String master_description;
    public String description;
    public String last_photo_url;
    public double last_update_time;
    public int photo_count;
    public String pet_id;
    public String pic;
    public String name;
    public String brand_id;
    public String brand_name;
    public int gender;
    public int species;// 宠物种类
    public String color;
    public int age;
    /**
     * The birth date is split into separate day, month and year ints, each 0 until set.
     */
    public int birth_day;
    public int birth_month;
    public int birth_year;
    public double weight;
    public long welvonix_id;
    public String uid;
    public double dist;
    public String user_name;
    public String user_pic;
    public int city;
    /**
     * The location array has no fixed length in this class, so check its length before indexing
     * it.
     */
    public double[] location;
    public int total_like;
    public int need_mating;
    public int need_adopt;
    public String mating_description;
}
