/*
 * Connects MallFragment to its layout. bind looks up fifteen view ids in the given source through
 * the finder and writes each view into the matching fragment field, and unbind sets the same
 * fifteen fields back to null. The fragment calls ButterKnife.bind with itself and its inflated
 * view, which reaches bind here, so every one of these views must exist in that layout before any
 * of the fragment's setup code touches it. Each description string names its field and goes into
 * the error the finder raises when a view is absent or of the wrong type.
 */
package co.welvonix.welvonix.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class MallFragment$$ViewBinder<T extends MallFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each step first finds the view by id and fails if the layout lacks it. It then casts the view
   * to the field's type through castView, so a type mismatch is reported with the id and field
   * name instead of a bare ClassCastException. The steps can run in any order because each one
   * writes a different field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    fragment.layout_top = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'"), R.id.layout_top, "field 'layout_top'"));
    fragment.layout_search = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_search, "field 'layout_search'"), R.id.layout_search, "field 'layout_search'"));
    fragment.layout_search_normal = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_search_normal, "field 'layout_search_normal'"), R.id.layout_search_normal, "field 'layout_search_normal'"));
    fragment.layout_search_checked = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_search_checked, "field 'layout_search_checked'"), R.id.layout_search_checked, "field 'layout_search_checked'"));
    fragment.text_search = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.text_search, "field 'text_search'"), R.id.text_search, "field 'text_search'"));
    fragment.text_cancel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel'"), R.id.text_cancel, "field 'text_cancel'"));
    fragment.layout_search_scroll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_search_scroll, "field 'layout_search_scroll'"), R.id.layout_search_scroll, "field 'layout_search_scroll'"));
    fragment.scroll_category = ((HorizontalScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroll_category, "field 'scroll_category'"), R.id.scroll_category, "field 'scroll_category'"));
    fragment.layout_category_chosen = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_category_chosen, "field 'layout_category_chosen'"), R.id.layout_category_chosen, "field 'layout_category_chosen'"));
    fragment.layout_image_arrow = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_image_arrow, "field 'layout_image_arrow'"), R.id.layout_image_arrow, "field 'layout_image_arrow'"));
    // The background field is declared as a plain View, so the found view is stored without a
    // castView step.
    fragment.background = ((View)finder.findRequiredView(source, R.id.background, "field 'background'"));
    fragment.text_category = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_category, "field 'text_category'"), R.id.text_category, "field 'text_category'"));
    fragment.layout_image_search = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_image_search, "field 'layout_image_search'"), R.id.layout_image_search, "field 'layout_image_search'"));
    fragment.image_arrow = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_arrow, "field 'image_arrow'"), R.id.image_arrow, "field 'image_arrow'"));
    fragment.image_delete = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_delete, "field 'image_delete'"), R.id.image_delete, "field 'image_delete'"));
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once unbound. Any of these
   * fields read after this point is null until bind runs again.
   */
  @Override
  public void unbind(T fragment)
  {
    fragment.layout_top = null;
    fragment.layout_search = null;
    fragment.layout_search_normal = null;
    fragment.layout_search_checked = null;
    fragment.text_search = null;
    fragment.text_cancel = null;
    fragment.layout_search_scroll = null;
    fragment.scroll_category = null;
    fragment.layout_category_chosen = null;
    fragment.layout_image_arrow = null;
    fragment.background = null;
    fragment.text_category = null;
    fragment.layout_image_search = null;
    fragment.image_arrow = null;
    fragment.image_delete = null;
  }
}
