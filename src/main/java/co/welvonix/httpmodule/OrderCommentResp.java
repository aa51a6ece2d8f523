package co.welvonix.httpmodule;

/**
 * Reply to a posted order review. count is handed back to the order screen, which opens the
 * wait-comment dialog when it is positive.
 */
public class OrderCommentResp {
	/**
	 * Zero or negative means the order screen opens no wait-comment dialog.
	 */
	public int count;
}
