/*
 * Orders Mention objects newest first by descending create_time; equal times compare as 0.
 */
package co.welvonix.utils;

import co.welvonix.httpmodule.bean.Mention;

import java.util.Comparator;

public class MentionComparator implements Comparator< Mention > {
    @Override
    public int compare(Mention mention, Mention mention2) {
        return mention.create_time > mention2.create_time ? -1
                : (mention.create_time < mention2.create_time ? 1 : 0);
    }
}
