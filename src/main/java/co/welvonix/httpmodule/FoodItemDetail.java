/*
 * Public-field data object for one food item: several ids, title, nick, price, post_fee as text,
 * picture URL, status, type strings and a nested city and state location.
 */
package co.welvonix.httpmodule;

public class FoodItemDetail {
	public String _id;
	public int age_id;
	public String body_id;
	public String brand_id;
	public boolean istk;
	public String nick;
	public int item_type;
	public FoodItemDetail$Location location;
	public String open_id;
	public String pic_url;
	public String post_fee;
	public int status;
	public double price;
	public String[] type_str;
	public String tk_rate;
	public String title;
	public int cid;
	public int variety;
}
