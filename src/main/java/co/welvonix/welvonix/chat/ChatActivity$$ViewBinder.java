/*
 * Wires the chat screen's views into a ChatActivity: bind looks up eleven views by resource id in
 * the given source and stores each in the matching field, and unbind clears those same fields.
 * bind must run before any code reads these fields, and ChatActivity calls ButterKnife.bind in its
 * view setup.
 */
package co.welvonix.welvonix.chat;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with an error naming the field when the id is missing from the
        // layout, so every view here must exist. castView then casts the result to the field's
        // declared type, and the description string is used only in error messages.
        target.editText = finder.castView((View) finder.findRequiredView(source, R.id.edittext, "field 'editText'"), R.id.edittext, "field 'editText'");
        target.imageEmoji = finder.castView((View) finder.findRequiredView(source, R.id.image_emoji, "field 'imageEmoji'"), R.id.image_emoji, "field 'imageEmoji'");
        target.imageMore = finder.castView((View) finder.findRequiredView(source, R.id.image_more, "field 'imageMore'"), R.id.image_more, "field 'imageMore'");
        target.chooseLayout = finder.castView((View) finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'"), R.id.choose_layout, "field 'chooseLayout'");
        target.pickPhoto = finder.castView((View) finder.findRequiredView(source, R.id.pick_photo, "field 'pickPhoto'"), R.id.pick_photo, "field 'pickPhoto'");
        target.takePhoto = finder.castView((View) finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'"), R.id.take_photo, "field 'takePhoto'");
        target.choosePet = finder.castView((View) finder.findRequiredView(source, R.id.choose_pet, "field 'choosePet'"), R.id.choose_pet, "field 'choosePet'");
        target.mainLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'");
        target.send = finder.castView((View) finder.findRequiredView(source, R.id.send, "field 'send'"), R.id.send, "field 'send'");
        target.emoji_background = finder.castView((View) finder.findRequiredView(source, R.id.emoji_background, "field 'emoji_background'"), R.id.emoji_background, "field 'emoji_background'");
        target.pullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'pullToRefreshListView'"), R.id.listview, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(final T target) {

        // Setting each field to null releases the views along with the layout, and any later use
        // of a field then fails at once instead of reaching a stale view.
        target.editText = null;
        target.imageEmoji = null;
        target.imageMore = null;
        target.chooseLayout = null;
        target.pickPhoto = null;
        target.takePhoto = null;
        target.choosePet = null;
        target.mainLayout = null;
        target.send = null;
        target.emoji_background = null;
        target.pullToRefreshListView = null;
    }
}
