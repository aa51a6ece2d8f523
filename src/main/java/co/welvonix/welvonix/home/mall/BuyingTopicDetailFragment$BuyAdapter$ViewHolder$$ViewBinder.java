/*
 * Generated ButterKnife binder that fills a list row holder's countdown view and product container
 * from the row view, and clears both references again on unbind.
 */
package co.welvonix.welvonix.home.mall;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.CountDownView;

@SuppressWarnings("ALL")
public class BuyingTopicDetailFragment$BuyAdapter$ViewHolder$$ViewBinder<T extends BuyingTopicDetailFragment.BuyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when the id is absent, so both ids must
		// exist in the row layout.
		view = finder.findRequiredView(source, R.id.countdownview, "field 'countDownView'");
		target.countDownView = finder.castView(view, R.id.countdownview, "field 'countDownView'");
		view = finder.findRequiredView(source, R.id.layout_product, "field 'layout_product'");
		target.layout_product = finder.castView(view, R.id.layout_product, "field 'layout_product'");
	}

	@Override public void unbind(T target) {
		target.countDownView = null;
		target.layout_product = null;
	}
}
