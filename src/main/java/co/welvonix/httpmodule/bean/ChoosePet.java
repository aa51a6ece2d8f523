/*
 * Pairs a uid, name, picture and creation time with one NewPet.
 */
package co.welvonix.httpmodule.bean;

public class ChoosePet {
    public String uid;
    public String name;
    public String pic;

    public double create_time;

    public NewPet pet;
}
