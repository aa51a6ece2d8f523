package co.welvonix.httpmodule;

import java.util.LinkedList;

/**
 * A single coupon ticket. Every field name must match its JSON key exactly, including the similar
 * pic_url and pict_url, or Gson leaves the field at its default.
 */
public class CouponResponse$Ticket {
	public String ticket_id;
	public String store_id;
	public String title; // 标题
	public String nick; // 店铺名称
	public String category_name; // 类别名称
	public String ticket_type;
	public int quantity; // 数量
	public int cid; // 实际类别id
	public int item_type; // 实际商品类型
	public int taobao_store_id; // 淘宝店铺id
	public String open_id; // 淘宝店铺id
	public String open_iid; // 淘宝商品id
	public int post_fee; // 邮费
	public String pic_url; // 图片链接
	public String pict_url; // 图片链接
	public double price; // 价格
	public double origin_price; // 旧价格
	public double create_time; // 创建时间
	public int exp; // 有效期
	public String target_str;
	public LinkedList<String> variety;
	public int status; // 状态
	public int city; // 票城市id
	final CouponResponse response;
	/**
	 * The enclosing response is set here. Gson leaves it untouched when parsing.
	 */
	public CouponResponse$Ticket(CouponResponse response) {
		this.response = response;
	}
}
