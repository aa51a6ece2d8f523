package co.welvonix.utils;

import co.welvonix.welvonix.chat.MessageFragment;

import java.util.Comparator;

/**
 * Orders newest first by time.
 */
public class WelvonixMessageComparator implements Comparator<MessageFragment.WelvonixMessage> {

	@Override
	public int compare(MessageFragment.WelvonixMessage first, MessageFragment.WelvonixMessage second) {
		// Never returns 0, so equal times do not compare as equal.
		return first.time > second.time ? -1 : 1;
	}

}
