/*
 * Carries the editable fields of a pet, keyed by pet_id: name, age, birth date, weight, gender,
 * color, species, brand, picture, two descriptions, and the adopt and mating flags.
 */
package co.welvonix.httpmodule.bean;

public class EditPet {

    public String pet_id;
    public String name;
    public int age;
    public int birth_year;
    public int birth_month;
    public int birth_day;
    public double weight;
    public int gender;
    public String color;
    public int species;
    public String brand_id;
    public String pic;
    public String description;
    public String mating_description;
    public int need_adopt;
    public int need_mating;

}
