/*
 * Holds a single int sticker version number.
 */
package co.welvonix.httpmodule.bean;

public class StickerVersionResponse {
    public int sticker_version;
}
