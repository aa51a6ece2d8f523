/*
 * Holds a version and a TagSection list; each non-static TagSection groups Topic tags with its own
 * id, name, picture, description and isHide flag.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class TagResponse {

    public List<TagSection> tag_sections;
    public int version;

    public class TagSection {
        public String id;
        public String name;
        public String pic;
        public String description;
        public List<Topic> tags;
        public boolean isHide;
    }
}
