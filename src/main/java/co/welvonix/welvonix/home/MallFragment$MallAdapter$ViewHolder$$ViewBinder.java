/*
 * Fills the five annotated view fields of one MallAdapter.ViewHolder from a card row. bind finds
 * each id in the source through the finder, casts the view to the field's type and stores it,
 * failing with the quoted field name when a view is missing or mismatched. unbind nulls the same
 * five fields. The three CardProductHolder fields are not touched here; getView fills them
 * separately.
 */
package co.welvonix.welvonix.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MallFragment$MallAdapter$ViewHolder$$ViewBinder<T extends MallFragment.MallAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.image_topic_bg = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.image_topic_bg, "field 'image_topic_bg'"), R.id.image_topic_bg, "field 'image_topic_bg'"));
    holder.text_card_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_card_name, "field 'text_card_name'"), R.id.text_card_name, "field 'text_card_name'"));
    holder.layout_pic = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'"), R.id.layout_pic, "field 'layout_pic'"));
    holder.layout_main_product = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_main_product, "field 'layout_main_product'"), R.id.layout_main_product, "field 'layout_main_product'"));
    holder.image_btn_into = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_btn_into, "field 'image_btn_into'"), R.id.image_btn_into, "field 'image_btn_into'"));
  }

  /**
   * Leaves the three card holders in place; only the five bound views are cleared.
   */
  @Override
  public void unbind(T holder)
  {
    holder.image_topic_bg = null;
    holder.text_card_name = null;
    holder.layout_pic = null;
    holder.layout_main_product = null;
    holder.image_btn_into = null;
  }
}
