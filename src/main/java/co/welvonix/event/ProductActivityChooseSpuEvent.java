package co.welvonix.event;

/**
 * Posted when a product spec is chosen or unchosen on the product page.
 */
public class ProductActivityChooseSpuEvent {
    public String spec_id;
    /**
     * False means the spec with spec_id was unchosen.
     */
    public boolean isSelected;

    public ProductActivityChooseSpuEvent(String spec_id, boolean isSelected) {
        this.spec_id = spec_id;
        this.isSelected = isSelected;
    }
}
