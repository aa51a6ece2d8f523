/*
 * City and state strings for a location, tied through the constructor to the owning
 * FoodItemDetail.
 */
package co.welvonix.httpmodule;

public class FoodItemDetail$Location {
	public String city;
	public String state;
	final FoodItemDetail detail;
	public FoodItemDetail$Location(FoodItemDetail detail) {
		this.detail = detail;
	}
}
