/*
 * Lets the user pick one of three notification sounds and switch three notification options on or
 * off. Each choice is kept in the "sound_setting" preferences, which SettingActivity also reads,
 * and is posted to "updateuser". onCreate loads the stored values, builds two lists whose icons
 * reflect them, and attaches click listeners that reach selectBell and toggleSetting through the
 * static helpers. A SoundPool preloads the three clips so a pick can be played back at once, and
 * it is released in onDestroy. prefKey and settingValue keep the last toggle so they can be read
 * through the static getters after it.
 */
package co.welvonix.welvonix.home.user.setting;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SoundSettingItemClickListener;
import unnamed.SoundSettingVolumeClickListener;
import unnamed.SoundSettingEmptyCallback;
import unnamed.SoundSettingSaveCallback;

public class SoundSettingActivity extends BaseActivity {

    private SharedPreferences prefs;
    /**
     * One editor, created in onCreate and reused for every write; apply commits whatever edits are
     * pending on it.
     */
    private SharedPreferences.Editor prefsEditor;
    private ListView soundChoose, soundSetting;
    private TextView chooseLabel;

    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load and passed to play.
     */
    private int catSoundId, dogSoundId, otherSoundId;

    /**
     * The file name for the chosen sound; it is both stored under "bell" and sent to the server.
     */
    private String bellFile;
    private int bellId;
    /**
     * Each of these is 0 or 1 and is flipped with 1 - x. When nothing is stored, need_bell
     * defaults to 1 and the other two to 0.
     */
    private int needBell, needShake, hideText;
    /**
     * Hold the key and new value of the most recent toggle, exposed through getPrefKey and
     * getSettingValue.
     */
    private String prefKey;
    private int settingValue;

    public static String getPrefKey(SoundSettingActivity activity) {
        return activity.prefKey;
    }

    public static void invokeSelectBell(SoundSettingActivity activity, long id) {
        activity.selectBell(id);
    }

    public static int getSettingValue(SoundSettingActivity activity) {
        return activity.settingValue;
    }

    public static void invokeToggleSetting(SoundSettingActivity activity, long id) {
        activity.toggleSetting(id);
    }

    public static SharedPreferences.Editor getPrefsEditor(SoundSettingActivity activity) {
        return activity.prefsEditor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_sound_setting);
        setActionBarTitle(R.string.sound_setting);
        
        prefs = getSharedPreferences("sound_setting", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        soundChoose = (ListView)findViewById(R.id.sound_choose);
        soundSetting = (ListView)findViewById(R.id.sound_setting);
        chooseLabel = (TextView)findViewById(R.id.text_sound_choose);

        // At most two sounds can play at once, on the notification stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 5);
        catSoundId = soundPool.load(this, R.raw.cat, 1);
        dogSoundId = soundPool.load(this, R.raw.dog, 1);
        otherSoundId = soundPool.load(this, R.raw.other, 1);

        bellId = prefs.getInt("bell_id", 0);
        needBell = prefs.getInt("need_bell", 1);
        needShake = prefs.getInt("need_shake", 0);
        hideText = prefs.getInt("hide_text", 0);

        SimpleAdapter soundList = new SimpleAdapter(this, buildSoundItems(), R.layout.list_sound_choose,
                new String[]{"title", "image"}, new int[]{R.id.title, R.id.image});
        soundChoose.setAdapter(soundList);

        SimpleAdapter settingList = new SimpleAdapter(this, buildSettingItems(), R.layout.list_sound_setting,
                new String[]{"title", "image"}, new int[]{R.id.title, R.id.image});
        soundSetting.setAdapter(settingList);

        soundChoose.setOnItemClickListener(new SoundSettingItemClickListener(SoundSettingActivity.this));
        soundSetting.setOnItemClickListener(new SoundSettingVolumeClickListener(SoundSettingActivity.this));
    }

    @Override
    protected void onDestroy() {
        // The pool is released before super.onDestroy and its field is nulled afterwards.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    /**
     * id is the list position: 0 is dog, 1 is cat, anything else is other. This must match the row
     * order built in buildSoundItems.
     */
    private void selectBell(long id) {
        ImageView dogImage, catImage, otherImage;
        bellId = (int) id;

        // The three rows are read by child position 0, 1 and 2, in the same order that
        // buildSoundItems adds them.
        dogImage = (ImageView) soundChoose.getChildAt(0).findViewById(R.id.image);
        catImage = (ImageView) soundChoose.getChildAt(1).findViewById(R.id.image);
        otherImage = (ImageView) soundChoose.getChildAt(2).findViewById(R.id.image);

        if (bellId == 0) {
            bellFile = "dog.wav";
            dogImage.setImageResource(R.drawable.dog_sound_highlight);
            catImage.setImageResource(R.drawable.cat_sound);
            otherImage.setImageResource(R.drawable.others_sound);
            soundPool.play(dogSoundId, 1, 1, 0, 0, 1);
        } else if (bellId == 1) {
            bellFile = "cat.wav";
            dogImage.setImageResource(R.drawable.dog_sound);
            catImage.setImageResource(R.drawable.cat_sound_highlight);
            otherImage.setImageResource(R.drawable.others_sound);
            soundPool.play(catSoundId, 1, 1, 0, 0, 1);
        } else {
            bellFile = "other.wav";
            dogImage.setImageResource(R.drawable.dog_sound);
            catImage.setImageResource(R.drawable.cat_sound);
            otherImage.setImageResource(R.drawable.others_sound_highlight);
            soundPool.play(otherSoundId, 1, 1, 0, 0, 1);
        }

        JSONObject params = new JSONObject();
        try {
            params.put("bell", bellFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the file name and the position are stored; SettingActivity reads bell_id to label
        // its sound row.
        prefsEditor.putString("bell", bellFile);
        prefsEditor.putInt("bell_id", bellId);
        prefsEditor.apply();

        // Preferences are already applied before this request, so the local choice stands whatever
        // the server replies.
        WelvonixHttpClient.post(mActivity, "updateuser", params.toString(), new SoundSettingEmptyCallback(SoundSettingActivity.this));
    }

    /**
     * id is the row position in buildSettingItems order: 0 is sound, 1 is vibration, anything else
     * is hide text. For example, with needBell at 1, tapping row 0 sets it to 0, shows the close
     * icon, hides the sound picker and posts {"need_bell":0}. This method itself writes nothing to
     * preferences.
     */
    private void toggleSetting(long id) {
        ImageView needImage, vibrateImage, hideImage;
        bellId = (int) id;

        needImage = (ImageView) soundSetting.getChildAt(0).findViewById(R.id.image);
        vibrateImage = (ImageView) soundSetting.getChildAt(1).findViewById(R.id.image);
        hideImage = (ImageView) soundSetting.getChildAt(2).findViewById(R.id.image);

        if (bellId == 0) {
            prefKey = "need_bell";
            needBell = 1 - needBell;
            needImage.setImageResource(needBell == 0 ? R.drawable.close : R.drawable.open);
            settingValue = needBell;

            // With sound off, the picker and its label are hidden; turning sound back on shows
            // them again.
            if (needBell == 0) {
                chooseLabel.setVisibility(View.GONE);
                soundChoose.setVisibility(View.GONE);
            } else {
                chooseLabel.setVisibility(View.VISIBLE);
                soundChoose.setVisibility(View.VISIBLE);
            }

        } else if (bellId == 1) {
            prefKey = "need_shake";
            needShake = 1 - needShake;
            vibrateImage.setImageResource(needShake == 0 ? R.drawable.close : R.drawable.open);
            settingValue = needShake;
        } else {
            prefKey = "hide_text";
            hideText = 1 - hideText;
            hideImage.setImageResource(hideText == 0 ? R.drawable.close : R.drawable.open);
            settingValue = hideText;
        }

        JSONObject params = new JSONObject();
        try {
            params.put(prefKey, settingValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WelvonixHttpClient.post(mActivity, "updateuser", params.toString(), new SoundSettingSaveCallback(SoundSettingActivity.this));
    }

    /**
     * Rows are added in the order dog, cat, other, which selectBell's positions rely on. Only the
     * row matching bellId gets the highlight icon, so a stored bell_id other than 0, 1 or 2 leaves
     * all three plain.
     */
    private List<Map<String, Object>> buildSoundItems() {
        List<Map<String, Object>> sounds = new ArrayList<Map<String, Object>>();

        if (bellId == 0) {
            sounds.add(buildItem(R.string.sound_dog, R.drawable.dog_sound_highlight));
        } else {
            sounds.add(buildItem(R.string.sound_dog, R.drawable.dog_sound));
        }

        if (bellId == 1) {
            sounds.add(buildItem(R.string.sound_cat, R.drawable.cat_sound_highlight));
        } else {
            sounds.add(buildItem(R.string.sound_cat, R.drawable.cat_sound));
        }

        if (bellId == 2) {
            sounds.add(buildItem(R.string.sound_other, R.drawable.others_sound_highlight));
        } else {
            sounds.add(buildItem(R.string.sound_other, R.drawable.others_sound));
        }

        return sounds;
    }

    /**
     * Row order is sound, vibration, hide text, matching toggleSetting's positions. Each icon is
     * open for 1 and close for any other value.
     */
    private List<Map<String, Object>> buildSettingItems() {
        List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();

        actions.add(buildItem(R.string.sound_notify, needBell == 1 ? R.drawable.open : R.drawable.close));
        actions.add(buildItem(R.string.vibrate_notify, needShake == 1 ? R.drawable.open : R.drawable.close));
        actions.add(buildItem(R.string.notify_hide, hideText == 1 ? R.drawable.open : R.drawable.close));

        return actions;
    }

    /**
     * The keys "title" and "image" must match the from-array given to each SimpleAdapter. The
     * image is stored as a resource id, which the adapter sets on the ImageView.
     */
    private Map<String, Object> buildItem(int titleId, int imageId) {
        Map<String, Object> item;
        String title = getResources().getString(titleId);

        item = new HashMap<String, Object>();
        item.put("title", title);
        item.put("image", imageId);

        return item;
    }
}
