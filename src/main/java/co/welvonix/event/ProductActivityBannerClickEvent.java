package co.welvonix.event;

/**
 * Posted when the product page asks for its banner image at a position to be shown full screen.
 */
public class ProductActivityBannerClickEvent {
    public int position;

    /**
     * Integer.parseInt throws NumberFormatException when position is not a whole decimal number.
     */
    public ProductActivityBannerClickEvent(String position) {
        this.position = Integer.parseInt(position);
    }
}
