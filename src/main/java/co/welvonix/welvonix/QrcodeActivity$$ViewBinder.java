/*
 * Copies twelve views from a source into the matching fields of a QrcodeActivity, and later clears
 * them. bind looks each view up by its resource id through the Finder, casts it to the field's
 * declared type and assigns it. unbind sets the same twelve fields back to null so the activity
 * stops holding them. bind has to run before the activity reads any of these fields, and after
 * unbind they are all null.
 */
package co.welvonix.welvonix;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class QrcodeActivity$$ViewBinder<T extends QrcodeActivity> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		// Each id is passed twice, once for the lookup and once for the cast, and the quoted text
		// names the field in the error ButterKnife raises when the view is absent or of the wrong
		// type.
		target.image_person = finder.castView(finder.findRequiredView(source, 2131493296, "field 'image_person'"), 2131493296, "field 'image_person'");
		target.text_liuliuid = finder.castView(finder.findRequiredView(source, 2131493298, "field 'text_liuliuid'"), 2131493298, "field 'text_liuliuid'");
		target.image_qrcode = finder.castView(finder.findRequiredView(source, 2131493299, "field 'image_qrcode'"), 2131493299, "field 'image_qrcode'");
		target.layout_name_gender = finder.castView(finder.findRequiredView(source, 2131493297, "field 'layout_name_gender'"), 2131493297, "field 'layout_name_gender'");
		target.layout_share_name_gender = finder.castView(finder.findRequiredView(source, 2131493292, "field 'layout_share_name_gender'"), 2131493292, "field 'layout_share_name_gender'");
		target.image_share_person = finder.castView(finder.findRequiredView(source, 2131493291, "field 'image_share_person'"), 2131493291, "field 'image_share_person'");
		target.text_share_liuliuid = finder.castView(finder.findRequiredView(source, 2131493293, "field 'text_share_liuliuid'"), 2131493293, "field 'text_share_liuliuid'");
		target.image_share_qrcode = finder.castView(finder.findRequiredView(source, 2131493294, "field 'image_share_qrcode'"), 2131493294, "field 'image_share_qrcode'");
		target.text_invite_friend = finder.castView(finder.findRequiredView(source, 2131493300, "field 'text_invite_friend'"), 2131493300, "field 'text_invite_friend'");
		target.layout_share = finder.castView(finder.findRequiredView(source, 2131493287, "field 'layout_share'"), 2131493287, "field 'layout_share'");
		target.text_invite_info = finder.castView(finder.findRequiredView(source, 2131493180, "field 'text_invite_info'"), 2131493180, "field 'text_invite_info'");
		target.text_my_invite = finder.castView(finder.findRequiredView(source, 2131493301, "field 'text_my_invite'"), 2131493301, "field 'text_my_invite'");
	}

	@Override
	public void unbind(T target) {
		// Mirrors bind field for field; a field added to bind needs a matching reset here.
		target.image_person = null;
		target.text_liuliuid = null;
		target.image_qrcode = null;
		target.layout_name_gender = null;
		target.layout_share_name_gender = null;
		target.image_share_person = null;
		target.text_share_liuliuid = null;
		target.image_share_qrcode = null;
		target.text_invite_friend = null;
		target.layout_share = null;
		target.text_invite_info = null;
		target.text_my_invite = null;
	}

}
