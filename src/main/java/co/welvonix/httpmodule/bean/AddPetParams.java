/*
 * Carries the fields for adding a pet: owner uid, name, age, gender, species, picture,
 * description, adopt and mating flags, food brand, city, birth date and location.
 */
package co.welvonix.httpmodule.bean;

public class AddPetParams {

    public String uid;
    public String name;
    public int age;
    public int gender;
    public int species;
    public String pic;
    public String description;
    public int need_adopt;
    public int need_mating;

    public String brand_name;
    public String brand_id;

    // 城区码
    public int city;

    public int birth_year;
    public int birth_month;
    public int birth_day;

    public double[] location;

}
