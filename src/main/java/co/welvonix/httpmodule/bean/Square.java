/*
 * Holds a status with ActivityInfo and BannerInfo objects; all three nested classes are
 * non-static, so constructing one needs a Square instance.
 */
package co.welvonix.httpmodule.bean;

public class Square {
    public int status;
    public ActivityInfo activity_info;
    public BannerInfo banner_info;

    public class ActivityInfo {
        public String name;
        public String square_image_url;
        public int amount;
    }

    public class SquareJson {
        public int type;
        public String web_url;
        public String web_title;
    }

    /**
     * Hides the package-level BannerInfo inside Square, so the banner_info field refers to this
     * class.
     */
    public class BannerInfo {
        public String banner_pic;
        public SquareJson json;
    }

}
