/*
 * Shorter pet record than NewPet; here pet_pic is a String array.
 */
package co.welvonix.httpmodule.bean;

public class Pet {
    public String pic;
    public int species;
    public String name;
    public int gender;
    public int age;
    public String pet_id;
    public int need_mating;
    public int need_adopt;
    public String[] pet_pic;
}
