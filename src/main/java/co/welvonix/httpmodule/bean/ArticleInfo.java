/*
 * An article's title and banner, with its list of ArticleContent blocks.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ArticleInfo {
    public String article_title;
    public String article_banner;
    public List<ArticleContent> article_content;
}
