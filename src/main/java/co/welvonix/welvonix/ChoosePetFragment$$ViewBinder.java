/*
 * Binds eight view fields of a ChoosePetFragment from a view hierarchy, and clears them again.
 * Each field is located by its resource id with findRequiredView and then cast to the field's
 * declared type with castView. The quoted field name is passed to both calls so that a failure can
 * name the field. unbind sets the same eight fields back to null.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ChoosePetFragment$$ViewBinder<T extends ChoosePetFragment> implements ViewBinder<T> {
  /**
   * Finder.findRequiredView fails instead of returning null when an id is missing, so after this
   * method returns, every listed field holds a view. The order of the eight lookups does not
   * matter because none depends on another.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493311, "field 'listview_pet'");
    target.listview_pet = finder.castView(view, 2131493311, "field 'listview_pet'");
    view = finder.findRequiredView(source, 2131493476, "field 'scrollview_choosed_pet'");
    target.scrollview_choosed_pet = finder.castView(view, 2131493476, "field 'scrollview_choosed_pet'");
    view = finder.findRequiredView(source, 2131493477, "field 'layout_frquently_choosed_pet'");
    target.layout_frquently_choosed_pet = finder.castView(view, 2131493477, "field 'layout_frquently_choosed_pet'");
    view = finder.findRequiredView(source, 2131493474, "field 'layout_choosed_pet'");
    target.layout_choosed_pet = finder.castView(view, 2131493474, "field 'layout_choosed_pet'");
    view = finder.findRequiredView(source, 2131493103, "field 'layout_pet_list'");
    target.layout_pet_list = finder.castView(view, 2131493103, "field 'layout_pet_list'");
    view = finder.findRequiredView(source, 2131493479, "field 'layout_search_result'");
    target.layout_search_result = finder.castView(view, 2131493479, "field 'layout_search_result'");
    view = finder.findRequiredView(source, 2131493478, "field 'text_clear_frequently_choosed_pet'");
    target.text_clear_frequently_choosed_pet = finder.castView(view, 2131493478, "field 'text_clear_frequently_choosed_pet'");
    view = finder.findRequiredView(source, 2131493475, "field 'search_text_invisible'");
    target.search_text_invisible = finder.castView(view, 2131493475, "field 'search_text_invisible'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment holds no views once its view is
   * torn down.
   */
  @Override public void unbind(T target) {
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
