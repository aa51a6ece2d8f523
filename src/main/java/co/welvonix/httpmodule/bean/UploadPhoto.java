/*
 * Gathers the fields sent with a photo or article post: url, text, tag, address, tagged pets,
 * article title, banner, content blocks, post id and stickers.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadPhoto {
    public String url;
    public String description;
    public String tag;
    public String address;

    /**
     * These three lists start empty rather than null, so callers can add to them at once; stickers
     * has no initializer and stays null until assigned.
     */
    public List<MarkPet> pet_list = new ArrayList<>();
    public List<MarkPet> repost_pet_list = new ArrayList<>();

    public String article_title;
    public List<ArticleContent> article_content = new ArrayList<>();
    public String article_banner;
    public String post_id;
    public List<String> stickers;
}
