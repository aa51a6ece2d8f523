/*
 * Holds two image strings, pic and bg_img, as public fields with no logic.
 */
package co.welvonix.httpmodule.bean;

public class UpdateAvatarResponse {
    public String pic;
    public String bg_img;
}
