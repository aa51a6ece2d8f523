/*
 * Rx Func1 that maps each emitted String to whatever
 * TopicDetailBaseFragment.forwardLoadWeiboBitmap returns for it, for the fragment it holds.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


import rx.functions.Func1;

public final class TopicDetailStringMapper implements Func1 {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailStringMapper(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(TopicDetailBaseFragment fragment) {
        return new TopicDetailStringMapper(fragment);
    }

    @Override
    public Object call(Object ignored) {
        // The input is cast to String and passed on, so a non-String item throws
        // ClassCastException here.
        return TopicDetailBaseFragment.forwardLoadWeiboBitmap(fragment, (String) ignored);
    }
}
