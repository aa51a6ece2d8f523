/*
 * Holds a pet's id, x and y position, direction, the NewPet and an isMarked flag.
 */
package co.welvonix.httpmodule.bean;

public class MarkPet {

    public String pet_id;
    public double position_x;
    public double position_y;
    public int direction;
    public NewPet pet;
    public boolean isMarked;
}
