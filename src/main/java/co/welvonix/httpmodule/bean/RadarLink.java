/*
 * Describes one button: its image, x and y position, and an HttpJsonInfo link.
 */
package co.welvonix.httpmodule.bean;

public class RadarLink {
    public String _id;
    public String btn_img;
    public int btn_position_x;
    public int btn_position_y;
    public HttpJsonInfo link;
}
