/*
 * Dispatches a message at its level to the owner's channel, reading current() when run rather than
 * at construction.
 */
package unnamed;

class ShowMessageRunnable implements Runnable {
	final MessageController owner;
	final String message;
	final int level;

	ShowMessageRunnable(MessageController owner, String message, int level) {
		this.owner = owner;
		this.message = message;
		this.level = level;
	}

	@Override
	public void run() {
		owner.dispatch(owner.channel.current(), message, -1, level);
	}
}
