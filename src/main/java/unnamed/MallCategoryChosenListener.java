/*
 * Handles a choice in the category picker by passing the fragment and the chosen
 * ProductCategoryChild to MallFragment.runCategoryClick. Unlike the view listeners it does not
 * call VdsAgent.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.welvonix.home.MallFragment;
import co.welvonix.utils.CategoryUtil;

public final class MallCategoryChosenListener implements CategoryUtil.OnChosenItemClickListener{
    private final MallFragment fragment;

    private MallCategoryChosenListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public static CategoryUtil.OnChosenItemClickListener create(MallFragment fragment) {
        return new MallCategoryChosenListener(fragment);
    }

    @Override
    public void onClick(ProductCategoryChild selectedItem) {
        // The selected item comes from the picker as it is, with no check here.
        MallFragment.runCategoryClick(fragment, selectedItem);
    }
}
