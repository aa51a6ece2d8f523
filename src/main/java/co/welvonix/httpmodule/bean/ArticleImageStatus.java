/*
 * Pairs an image url and path with an int status.
 */
package co.welvonix.httpmodule.bean;

public class ArticleImageStatus {
    public String url;
    public int status;
    public String path;
}
