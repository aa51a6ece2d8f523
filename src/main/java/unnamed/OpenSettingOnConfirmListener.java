/*
 * Dialog listener that opens the settings screen on confirm, starting it from the activity behind
 * the host's pet profile adapter; cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

class OpenSettingOnConfirmListener implements WelvonixDialogClickListener {

    final PetAdoptEditClickListener2 host;

    OpenSettingOnConfirmListener(PetAdoptEditClickListener2 host) {
        this.host = host;
    }

    @Override
    public void onConfirmClick(int type) {
        // The type argument is ignored, so every confirm click takes this same path.
        ActivityUtils.startActivity(
            PetProfileAdapter.getActivity(host.adapter),
            SettingActivity.class
        );
    }

    /**
     * Cancelling takes no action here.
     */
    @Override
    public void onCancelClick(int type) {
    }

}
