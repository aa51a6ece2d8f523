/*
 * Connects the eight view fields of ChoosePetFragment to views in its inflated layout and later
 * releases them. bind looks each view up by resource id and casts it to the field's declared type.
 * unbind sets the same eight fields back to null, so the fragment holds no views once its view is
 * gone. The fragment reaches these methods through ButterKnife.bind in initViews and
 * ButterKnife.unbind in onDestroyView.
 */
package co.welvonix.welvonix.post;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ChoosePetFragment$$ViewBinder<T extends ChoosePetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails when the id is not in source, and the
    // quoted text names the field in that failure. castView then converts the view to the field's
    // type, so a wrong view class also fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.listview_pet, "field 'listview_pet'");
    target.listview_pet = finder.castView(view, R.id.listview_pet, "field 'listview_pet'");
    view = finder.findRequiredView(source, R.id.scrollview_choosed_pet, "field 'scrollview_choosed_pet'");
    target.scrollview_choosed_pet = finder.castView(view, R.id.scrollview_choosed_pet, "field 'scrollview_choosed_pet'");
    view = finder.findRequiredView(source, R.id.layout_frquently_choosed_pet, "field 'layout_frquently_choosed_pet'");
    target.layout_frquently_choosed_pet = finder.castView(view, R.id.layout_frquently_choosed_pet, "field 'layout_frquently_choosed_pet'");
    view = finder.findRequiredView(source, R.id.layout_choosed_pet, "field 'layout_choosed_pet'");
    target.layout_choosed_pet = finder.castView(view, R.id.layout_choosed_pet, "field 'layout_choosed_pet'");
    view = finder.findRequiredView(source, R.id.layout_pet_list, "field 'layout_pet_list'");
    target.layout_pet_list = finder.castView(view, R.id.layout_pet_list, "field 'layout_pet_list'");
    view = finder.findRequiredView(source, R.id.layout_search_result, "field 'layout_search_result'");
    target.layout_search_result = finder.castView(view, R.id.layout_search_result, "field 'layout_search_result'");
    view = finder.findRequiredView(source, R.id.text_clear_frequently_choosed_pet, "field 'text_clear_frequently_choosed_pet'");
    target.text_clear_frequently_choosed_pet = finder.castView(view, R.id.text_clear_frequently_choosed_pet, "field 'text_clear_frequently_choosed_pet'");
    view = finder.findRequiredView(source, R.id.search_text_invisible, "field 'search_text_invisible'");
    target.search_text_invisible = finder.castView(view, R.id.search_text_invisible, "field 'search_text_invisible'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set of fields that bind fills; a field added to bind needs a matching
    // null here.
    target.listview_pet = null;
    target.scrollview_choosed_pet = null;
    target.layout_frquently_choosed_pet = null;
    target.layout_choosed_pet = null;
    target.layout_pet_list = null;
    target.layout_search_result = null;
    target.text_clear_frequently_choosed_pet = null;
    target.search_text_invisible = null;
  }
}
