/*
 * Connects MainPageActivity's view fields to the inflated layout. bind looks up each view by its
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target; unbind sets the same fields back to null. ButterKnife.bind(this) in the activity's
 * initViews reaches this class, so it must run after setContentView has inflated a layout holding
 * every id used below. The assignments write the activity's package-private fields directly, which
 * works only because both classes share this package. A renamed, retyped or removed field or id
 * must change here and in its @Bind annotation together.
 */
package co.welvonix.welvonix.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.MainTabView;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * The bound T extends MainPageActivity, so the same binder also accepts an instance of a subclass
 * as the target.
 */
public class MainPageActivity$$ViewBinder<T extends MainPageActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails when the id is absent from source, and castView fails when the view
	 * found is not of the field's type; both use the description string to name the field in the
	 * error. One missing or mismatched view therefore stops binding at that field, and the fields
	 * after it stay unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// Each assignment has the same shape: the view is fetched by id, checked against the field
		// type, and stored. The id and the description appear twice, once for the lookup and once
		// for the cast.
		target.content_layout = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.content_layout,
						"field 'content_layout'"), R.id.content_layout,
				"field 'content_layout'");
		// Field names and ids do not always match: maintab comes from view_maintab, main_layout
		// from mainpage_layout and mactionbar_layout_title from layout_title. The id is what must
		// exist in the layout.
		target.maintab = (MainTabView) finder.castView(
				(View) finder.findRequiredView(source, R.id.view_maintab,
						"field 'maintab'"), R.id.view_maintab, "field 'maintab'");
		// main_layout is declared as a plain View, so it skips the castView step; the activity
		// only posts runnables on it.
		target.main_layout = (View) finder.findRequiredView(source,
				R.id.mainpage_layout, "field 'main_layout'");
		target.layout_other = (LinearLayout) finder.castView((View) finder
				.findRequiredView(source, R.id.layout_other,
						"field 'layout_other'"), R.id.layout_other,
				"field 'layout_other'");
		target.frameLayout_without_actionbar = (FrameLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.frameLayout_without_actionbar,
						"field 'frameLayout_without_actionbar'"),
				R.id.frameLayout_without_actionbar,
				"field 'frameLayout_without_actionbar'");
		target.layout_actionbar = (RelativeLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.layout_actionbar, "field 'layout_actionbar'"),
				R.id.layout_actionbar, "field 'layout_actionbar'");
		target.mactionbar_back = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_back, "field 'mactionbar_back'"),
				R.id.actionbar_back, "field 'mactionbar_back'");
		// The title field is an EmojiconTextView, so the layout must declare that class for
		// actionbar_title or the cast is rejected.
		target.mactionbar_title = (EmojiconTextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_title, "field 'mactionbar_title'"),
				R.id.actionbar_title, "field 'mactionbar_title'");
		target.mactionbar_text = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_text, "field 'mactionbar_text'"),
				R.id.actionbar_text, "field 'mactionbar_text'");
		target.mactionbar_image = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_image, "field 'mactionbar_image'"),
				R.id.actionbar_image, "field 'mactionbar_image'");
		target.mactionbar_mini_logo = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_mini_logo,
						"field 'mactionbar_mini_logo'"),
				R.id.actionbar_mini_logo, "field 'mactionbar_mini_logo'");
		target.mactionbar_friend = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_friend, "field 'mactionbar_friend'"),
				R.id.actionbar_friend, "field 'mactionbar_friend'");
		target.mactionbar_lefttext = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_lefttext,
						"field 'mactionbar_lefttext'"),
				R.id.actionbar_lefttext, "field 'mactionbar_lefttext'");
		target.mactionbar_leftimage = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_leftimage,
						"field 'mactionbar_leftimage'"),
				R.id.actionbar_leftimage, "field 'mactionbar_leftimage'");
		target.mactionbar_rightimage = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_rightimage,
						"field 'mactionbar_rightimage'"),
				R.id.actionbar_rightimage, "field 'mactionbar_rightimage'");
		target.mactionbar_layout_title = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.layout_title, "field 'mactionbar_layout_title'"),
				R.id.layout_title, "field 'mactionbar_layout_title'");
		// The views from here through text_mengge_3 make up the login-award panel that the
		// activity fills from its MenggeAward data and shows or hides as a whole through
		// layout_mengge_award.
		target.layout_mengge_award = (FrameLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.layout_mengge_award,
						"field 'layout_mengge_award'"),
				R.id.layout_mengge_award, "field 'layout_mengge_award'");
		target.image_mengge_award_close = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_mengge_award_close,
						"field 'image_mengge_award_close'"),
				R.id.image_mengge_award_close, "field 'image_mengge_award_close'");
		target.image_get_mengge_award_1 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_get_mengge_award_1,
						"field 'image_get_mengge_award_1'"),
				R.id.image_get_mengge_award_1, "field 'image_get_mengge_award_1'");
		target.image_get_mengge_award_2 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_get_mengge_award_2,
						"field 'image_get_mengge_award_2'"),
				R.id.image_get_mengge_award_2, "field 'image_get_mengge_award_2'");
		target.image_get_mengge_award_3 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_get_mengge_award_3,
						"field 'image_get_mengge_award_3'"),
				R.id.image_get_mengge_award_3, "field 'image_get_mengge_award_3'");
		target.placeholder_1 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.placeholder_1, "field 'placeholder_1'"),
				R.id.placeholder_1, "field 'placeholder_1'");
		target.placeholder_2 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.placeholder_2, "field 'placeholder_2'"),
				R.id.placeholder_2, "field 'placeholder_2'");
		target.placeholder_3 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.placeholder_3, "field 'placeholder_3'"),
				R.id.placeholder_3, "field 'placeholder_3'");
		target.text_mengge_award_info = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_mengge_award_info,
						"field 'text_mengge_award_info'"),
				R.id.text_mengge_award_info, "field 'text_mengge_award_info'");
		target.button_get_mengge_award = (Button) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.button_get_mengge_award,
						"field 'button_get_mengge_award'"),
				R.id.button_get_mengge_award, "field 'button_get_mengge_award'");
		target.text_what_is_mengge = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_what_is_mengge,
						"field 'text_what_is_mengge'"),
				R.id.text_what_is_mengge, "field 'text_what_is_mengge'");
		target.image_mengge_star_2 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_mengge_star_2,
						"field 'image_mengge_star_2'"),
				R.id.image_mengge_star_2, "field 'image_mengge_star_2'");
		target.image_mengge_star_3 = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.image_mengge_star_3,
						"field 'image_mengge_star_3'"),
				R.id.image_mengge_star_3, "field 'image_mengge_star_3'");
		target.text_mengge_x_2 = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_mengge_x_2, "field 'text_mengge_x_2'"),
				R.id.text_mengge_x_2, "field 'text_mengge_x_2'");
		target.text_mengge_2 = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_mengge_2, "field 'text_mengge_2'"),
				R.id.text_mengge_2, "field 'text_mengge_2'");
		target.text_mengge_x_3 = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_mengge_x_3, "field 'text_mengge_x_3'"),
				R.id.text_mengge_x_3, "field 'text_mengge_x_3'");
		target.text_mengge_3 = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.text_mengge_3, "field 'text_mengge_3'"),
				R.id.text_mengge_3, "field 'text_mengge_3'");
		// actionbar_sj is bound last even though the activity declares it first. The order only
		// decides which fields are already set when a failing lookup stops bind.
		target.actionbar_sj = (ImageView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.actionbar_sj, "field 'actionbar_sj'"),
				R.id.actionbar_sj, "field 'actionbar_sj'");
	}

	/**
	 * Clears every reference that bind assigned, one line per field, so the target stops holding
	 * views. Listeners and other state the activity set on those views are not touched here.
	 */
	@Override
	public void unbind(T target) {
		target.content_layout = null;
		target.maintab = null;
		target.main_layout = null;
		target.layout_other = null;
		target.frameLayout_without_actionbar = null;
		target.layout_actionbar = null;
		target.mactionbar_back = null;
		target.mactionbar_title = null;
		target.mactionbar_text = null;
		target.mactionbar_image = null;
		target.mactionbar_mini_logo = null;
		target.mactionbar_friend = null;
		target.mactionbar_lefttext = null;
		target.mactionbar_leftimage = null;
		target.mactionbar_rightimage = null;
		target.mactionbar_layout_title = null;
		target.layout_mengge_award = null;
		target.image_mengge_award_close = null;
		target.image_get_mengge_award_1 = null;
		target.image_get_mengge_award_2 = null;
		target.image_get_mengge_award_3 = null;
		target.placeholder_1 = null;
		target.placeholder_2 = null;
		target.placeholder_3 = null;
		target.text_mengge_award_info = null;
		target.button_get_mengge_award = null;
		target.text_what_is_mengge = null;
		target.image_mengge_star_2 = null;
		target.image_mengge_star_3 = null;
		target.text_mengge_x_2 = null;
		target.text_mengge_2 = null;
		target.text_mengge_x_3 = null;
		target.text_mengge_3 = null;
		target.actionbar_sj = null;
	}
}
