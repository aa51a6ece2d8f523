/*
 * Orders likes newest first: the item with the larger create_time compares as smaller, so it sorts
 * ahead.
 */
package co.welvonix.welvonix;

import co.welvonix.httpmodule.LikeAll;

import java.util.Comparator;

public class LikeActivity$LikeAllComparator implements Comparator<LikeAll> {
    final LikeActivity activity;
    public LikeActivity$LikeAllComparator(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(LikeAll obj1, LikeAll obj2) {
        return (obj1.create_time > obj2.create_time ? -1 : 1);
    }
}
