/*
 * Holds the pic string and newpost_id string as public fields.
 */
package co.welvonix.httpmodule.bean;

public class UploadPhotoResponse {
    public String pic;
    public String newpost_id;
}
