/*
 * Copies the fragment's view references out of an inflated layout and later clears them. bind asks
 * the ButterKnife Finder to find each resource id inside source, casts the found view to the
 * matching field's type and stores it on the target. unbind writes null into the same 27 fields.
 * Both methods name every field by hand, so a field added to only one of them would either never
 * be bound or would keep its view after unbinding.
 */
package co.welvonix.welvonix.home;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

/**
 * The type parameter is bounded by UserCenterFragment, so one binder serves that fragment and any
 * subclass, and each assignment below reaches the fragment's non-private fields directly.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted description names the field twice: once for a failed lookup, and once for
        // castView, which reports it if the found view does not match the field's declared type.
        target.layout_my_profile = finder.castView(finder.findRequiredView(source,
                R.id.layout_my_profile, "field 'layout_my_profile'"), R.id.layout_my_profile,
                "field 'layout_my_profile'");

        target.image_header_background = finder.castView(finder.findRequiredView(
                source, R.id.image_header_background, "field 'image_header_background'"),
                R.id.image_header_background, "field 'image_header_background'");

        // The field name has an m prefix that the resource id lacks, so a rename has to change the
        // id, the field and both description strings together.
        target.mactionbar_leftimage = finder.castView(finder.findRequiredView(source,
                R.id.actionbar_leftimage, "field 'mactionbar_leftimage'"),
                R.id.actionbar_leftimage, "field 'mactionbar_leftimage'");

        target.mactionbar_rightimage = finder.castView(finder.findRequiredView(source,
                R.id.actionbar_rightimage, "field 'mactionbar_rightimage'"),
                R.id.actionbar_rightimage, "field 'mactionbar_rightimage'");

        target.person_avatar = finder.castView(finder.findRequiredView(source,
                R.id.person_avatar, "field 'person_avatar'"), R.id.person_avatar,
                "field 'person_avatar'");

        target.text_name = finder.castView(finder.findRequiredView(source,
                R.id.text_name, "field 'text_name'"), R.id.text_name, "field 'text_name'");

        target.image_my_profile = finder.castView(finder.findRequiredView(source,
                R.id.image_my_profile, "field 'image_my_profile'"),
                R.id.image_my_profile, "field 'image_my_profile'");

        target.layout_mengge = finder.castView(finder.findRequiredView(source,
                R.id.layout_mengge, "field 'layout_mengge'"), R.id.layout_mengge,
                "field 'layout_mengge'");

        target.image_mengge = finder.castView(finder.findRequiredView(source,
                R.id.image_mengge, "field 'image_mengge'"), R.id.image_mengge,
                "field 'image_mengge'");

        target.text_mengge = finder.castView(finder.findRequiredView(source,
                R.id.text_mengge, "field 'text_mengge'"), R.id.text_mengge,
                "field 'text_mengge'");

        target.layout_invite = finder.castView(finder.findRequiredView(source,
                R.id.layout_invite, "field 'layout_invite'"), R.id.layout_invite,
                "field 'layout_invite'");

        target.layout_order = finder.castView(finder.findRequiredView(source,
                R.id.layout_order, "field 'layout_order'"), R.id.layout_order,
                "field 'layout_order'");

        target.text_order_unpay_count = finder.castView(finder.findRequiredView(source,
                R.id.text_order_unpay_count, "field 'text_order_unpay_count'"),
                R.id.text_order_unpay_count, "field 'text_order_unpay_count'");

        target.layout_cart = finder.castView(finder.findRequiredView(source,
                R.id.layout_cart, "field 'layout_cart'"), R.id.layout_cart,
                "field 'layout_cart'");

        target.layout_like = finder.castView(finder.findRequiredView(source,
                R.id.layout_like, "field 'layout_like'"), R.id.layout_like,
                "field 'layout_like'");

        target.layout_shipping_addr = finder.castView(finder.findRequiredView(
                source, R.id.layout_shipping_addr, "field 'layout_shipping_addr'"),
                R.id.layout_shipping_addr, "field 'layout_shipping_addr'");

        target.layout_udesk = finder.castView(finder.findRequiredView(source,
                R.id.layout_udesk, "field 'layout_udesk'"), R.id.layout_udesk,
                "field 'layout_udesk'");

        target.layout_setting = finder.castView(finder.findRequiredView(source,
                R.id.layout_setting, "field 'layout_setting'"),
                R.id.layout_setting, "field 'layout_setting'");

        target.text_title = finder.castView(finder.findRequiredView(source,
                R.id.text_title, "field 'text_title'"), R.id.text_title,
                "field 'text_title'");

        target.layout_header_top = finder.castView(finder.findRequiredView(source,
                R.id.layout_header_top, "field 'layout_header_top'"),
                R.id.layout_header_top, "field 'layout_header_top'");

        target.layout_red_envelope = finder.castView(finder.findRequiredView(
                source, R.id.layout_red_envelope, "field 'layout_red_envelope'"),
                R.id.layout_red_envelope, "field 'layout_red_envelope'");

        target.text_cart_count = finder.castView(finder.findRequiredView(source,
                R.id.text_cart_count, "field 'text_cart_count'"),
                R.id.text_cart_count, "field 'text_cart_count'");

        target.scroll_main = finder.castView(finder.findRequiredView(source,
                R.id.scroll_main, "field 'scroll_main'"), R.id.scroll_main,
                "field 'scroll_main'");

        target.layout_actionbar = finder.castView(finder.findRequiredView(source,
                R.id.layout_actionbar, "field 'layout_actionbar'"),
                R.id.layout_actionbar, "field 'layout_actionbar'");

        // There is no castView here because the field is declared as a plain View, so the found
        // view is stored as it is.
        target.view_placeholder = finder.findRequiredView(source,
                R.id.view_placeholder, "field 'view_placeholder'");

        target.layout_friend_list = finder.castView(finder.findRequiredView(
                source, R.id.layout_friend_list, "field 'layout_friend_list'"),
                R.id.layout_friend_list, "field 'layout_friend_list'");

        target.text_new_fans = finder.castView(finder.findRequiredView(source,
                R.id.text_new_fans, "field 'text_new_fans'"), R.id.text_new_fans,
                "field 'text_new_fans'");

    }

    /**
     * Nulls every field bound above, so afterwards the fragment holds no view from the old
     * hierarchy. Code reading these fields then sees null, which is why the fragment's reload
     * checks text_title before touching views.
     */
    @Override
    public void unbind(T target) {
        target.layout_my_profile = null;
        target.image_header_background = null;
        target.mactionbar_leftimage = null;
        target.mactionbar_rightimage = null;
        target.person_avatar = null;
        target.text_name = null;
        target.image_my_profile = null;
        target.layout_mengge = null;
        target.image_mengge = null;
        target.text_mengge = null;
        target.layout_invite = null;
        target.layout_order = null;
        target.text_order_unpay_count = null;
        target.layout_cart = null;
        target.layout_like = null;
        target.layout_shipping_addr = null;
        target.layout_udesk = null;
        target.layout_setting = null;
        target.text_title = null;
        target.layout_header_top = null;
        target.layout_red_envelope = null;
        target.text_cart_count = null;
        target.scroll_main = null;
        target.layout_actionbar = null;
        target.view_placeholder = null;
        target.layout_friend_list = null;
        target.text_new_fans = null;
    }
}
