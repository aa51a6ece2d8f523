/*
 * One block of article content: its text in content and an int type.
 */
package co.welvonix.httpmodule.bean;

public class ArticleContent {

    public String content;
    public int type;

}
