/*
 * Category chooser listener that passes each chosen ProductCategoryChild unchanged to
 * TopicDetailBaseFragment.forwardSelectCategory for the fragment it was built with.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;
import co.welvonix.utils.CategoryUtil;


public final class TopicDetailCategoryChosenListener implements CategoryUtil.OnChosenItemClickListener {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailCategoryChosenListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given fragment.
     */
    public static CategoryUtil.OnChosenItemClickListener create(TopicDetailBaseFragment fragment) {
        return new TopicDetailCategoryChosenListener(fragment);
    }


    @Override
    public void onClick(ProductCategoryChild child) {
        TopicDetailBaseFragment.forwardSelectCategory(fragment, child);
    }
}
