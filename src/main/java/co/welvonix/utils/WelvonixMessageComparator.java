package co.welvonix.utils;

import co.welvonix.welvonix.chat.MessageFragment;

import java.util.Comparator;

/**
 * Orders newest first by time.
 */
public class WelvonixMessageComparator implements Comparator<MessageFragment.WelvonixMessage> {

	@Override
	public int compare(MessageFragment.WelvonixMessage first, MessageFragment.WelvonixMessage second) {
		// Returns 0 when times are equal, so equal times compare as equal.
		return first.time > second.time ? -1 : (first.time < second.time ? 1 : 0);
	}

}
