/*
 * Holds a status, a version and a StikerSection list; each section has URLs, a new_status int and
 * Sticker entries. Both nested classes are non-static inner classes.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class StikerResponse {

    public int response_status;
    public int version;
    public List<StikerSection> sticker_sections;

    public class Sticker {
        public String sticker_id;
        public String url;
    }

    public class StikerSection {
        public int new_status;
        public String url;
        public String url_active;
        public List<Sticker> stickers;
    }
}
