/*
 * Flat data holder for one radar record: version, publish and creation times, type and status,
 * share fields, square image fields, and a pet's picture, name, species, age and gender, with no
 * nested objects.
 */
package co.welvonix.httpmodule.bean;

public class RadarInfo {
    public String version;
    public double publish_time;
    public double create_time;
    public String type;
    public String weibo_id;
    public String weixin_url;
    public String weixin_title;
    public String weixin_description;
    public String square_activity_image_url;
    public int square_activity_touch_height;
    public String square_activity_button_image_url;
    public String square_activity_pet_id;
    public String pet_pic;
    public String pet_name;
    public int pet_species;
    public int pet_age;
    public int pet_gender;
    public int response_status;
    public String name;
    public int status;
    public String square_image_url;
}
