/*
 * A Runnable that calls ReplySubmitHandler.scrollToBottom when run, so the scroll can be posted to
 * a view's message queue.
 */
package unnamed;

final class ScrollToBottomTask implements Runnable{

	private final ReplySubmitHandler handler;
	
	private ScrollToBottomTask(ReplySubmitHandler handler){
		this.handler = handler;
	}
	
	public static Runnable create(ReplySubmitHandler handler){
		return new ScrollToBottomTask(handler);
	}
	
	@Override
	public void run() {
		handler.scrollToBottom();
	}
	
}
