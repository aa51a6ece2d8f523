/*
 * Lets the user choose one of three notification sounds and switch three on/off options, kept in
 * the "sound_setting" preferences and sent to the server's "updateuser" endpoint. onCreate reads
 * the saved values, preloads the three sounds into a SoundPool and builds two SimpleAdapter lists
 * whose icons reflect those values. The item listeners then call selectBell or toggleSetting with
 * the tapped row. selectBell updates the icons, previews the sound, saves the choice and posts it;
 * toggleSetting flips one 0/1 flag and posts it, leaving settingKey, settingValue and the
 * preferences editor readable through the static accessors.
 */
package co.welvonix.welvonix;

import android.content.Context;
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
import co.welvonix.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BellItemClickListener;
import unnamed.SettingItemClickListener;
import unnamed.BellUpdateHandler;
import unnamed.SettingUpdateHandler;

public class SoundSettingActivity extends BaseActivity {

    private ListView bellList;
    /**
     * 0 is dog, 1 is cat and anything else is "other", matching the row order built by
     * buildBellItems.
     */
    private int bellId;
    private SoundPool soundPool;
    private TextView hintText;
    private String bellFile;
    private int catSoundId;
    private int dogSoundId;
    private int otherSoundId;
    /**
     * Key and value of the most recent toggle, also sent as the JSON body of that request.
     */
    private String settingKey;
    private int settingValue;
    /**
     * The flags hold 0 or 1, with 1 shown as a checked icon.
     */
    private int needBell;
    private int needShake;
    private int hideText;
    private ListView settingList;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    // Accessors used by the listener and callback classes.
    public static String getSettingKey(SoundSettingActivity activity) {
        return activity.settingKey;
    }

    public static void callSelectBell(SoundSettingActivity activity, long which) {
        activity.selectBell(which);
    }

    public static int getSettingValue(SoundSettingActivity activity) {
        return activity.settingValue;
    }

    public static void callToggleSetting(SoundSettingActivity activity, long which) {
        activity.toggleSetting(which);
    }

    public static SharedPreferences.Editor getPrefsEditor(SoundSettingActivity activity) {
        return activity.prefsEditor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_setting);
        setActionBarTitle(R.string.sound_setting_title);
        prefs = getSharedPreferences("sound_setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bellList = (ListView) findViewById(R.id.sound_bell_list);
        settingList = (ListView) findViewById(R.id.sound_setting_list);
        hintText = (TextView) findViewById(R.id.sound_bell_hint);
        // Plays at most two sounds at once, on the notification stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 5);
        // load returns the sample ids that play uses later; loading here lets a preview play on
        // tap.
        catSoundId = soundPool.load(this, R.raw.cat, 1);
        dogSoundId = soundPool.load(this, R.raw.dog, 1);
        otherSoundId = soundPool.load(this, R.raw.other, 1);
        // Defaults when nothing is saved: dog bell, bell on, shake off, text shown.
        bellId = prefs.getInt("bell_id", 0);
        needBell = prefs.getInt("need_bell", 1);
        needShake = prefs.getInt("need_shake", 0);
        hideText = prefs.getInt("hide_text", 0);
        // The "title" and "image" keys of each row map are bound to R.id.option and R.id.image.
        SimpleAdapter bellAdapter = new SimpleAdapter(this, 
                buildBellItems(),
                R.layout.sound_item, new String[] { "title", "image" },
                new int[] { R.id.option, R.id.image });
        bellList.setAdapter(bellAdapter);
        SimpleAdapter settingAdapter = new SimpleAdapter(this, 
                buildSettingItems(),
                R.layout.sound_setting_item, new String[] { "title", "image" },
                new int[] { R.id.option, R.id.image });
        settingList.setAdapter(settingAdapter);
        bellList.setOnItemClickListener(new BellItemClickListener(this));
        settingList.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded samples; the null check and reset keep a second release from
        // happening.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }
    
    private void selectBell(long which) {
        // which is the tapped row position; any value other than 0 or 1 selects "other".
        bellId = (int) which;
        // Reads the list's first three child views, so all three rows must be laid out.
        ImageView dog = (ImageView) bellList.getChildAt(0).findViewById(R.id.image);
        ImageView cat = (ImageView) bellList.getChildAt(1).findViewById(R.id.image);
        ImageView other = (ImageView) bellList.getChildAt(2).findViewById(R.id.image);
        if (bellId == 0) {
            bellFile = "dog.wav";
            dog.setImageResource(R.drawable.dog_selected);
            cat.setImageResource(R.drawable.cat);
            other.setImageResource(R.drawable.other);
            // Plays the sample once: full left and right volume, priority 0, no loop, normal rate.
            soundPool.play(dogSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else if (bellId == 1) {
            bellFile = "cat.wav";
            dog.setImageResource(R.drawable.dog);
            cat.setImageResource(R.drawable.cat_selected);
            other.setImageResource(R.drawable.other);
            soundPool.play(catSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else {
            bellFile = "other.wav";
            dog.setImageResource(R.drawable.dog);
            cat.setImageResource(R.drawable.cat);
            other.setImageResource(R.drawable.other_selected);
            soundPool.play(otherSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("bell", bellFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved locally before the request, so the choice is kept whatever the server replies.
        prefsEditor.putString("bell", bellFile);
        prefsEditor.putInt("bell_id", bellId);
        prefsEditor.apply();
        WelvonixHttpClient.post(mActivity, "updateuser", json.toString(),
                new BellUpdateHandler(this));
    }
    
    private void toggleSetting(long which) {
        bellId = (int) which;
        ImageView needBellView = (ImageView) settingList.getChildAt(0).findViewById(R.id.image);
        ImageView needShakeView = (ImageView) settingList.getChildAt(1).findViewById(R.id.image);
        ImageView hiddenTextView = (ImageView) settingList.getChildAt(2).findViewById(R.id.image);
        if (bellId == 0) {
            settingKey = "need_bell";
            // 1 - x flips the flag: 1 becomes 0 and 0 becomes 1.
            needBell = 1 - needBell;
            needBellView.setImageResource((needBell == 0) ? R.drawable.uncheck_small : R.drawable.check_small);
            settingValue = needBell;
            // With the bell off, the sound chooser and its hint are hidden; turning it back on
            // shows them again.
            if (needBell == 0) {
                hintText.setVisibility(View.GONE);
                bellList.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                bellList.setVisibility(View.VISIBLE);
            }
        } else if (bellId == 1) {
            settingKey = "need_shake";
            needShake = 1 - needShake;
            needShakeView.setImageResource((needShake == 0) ? R.drawable.uncheck_small : R.drawable.check_small);
            settingValue = needShake;
        } else {
            settingKey = "hide_text";
            hideText = 1 - hideText;
            hiddenTextView.setImageResource((hideText == 0) ? R.drawable.uncheck_small : R.drawable.check_small);
            settingValue = hideText;
        }
        // For example, switching shake on sends {"need_shake":1}; this method writes no
        // preferences itself.
        JSONObject json = new JSONObject();
        try {
            json.put(settingKey, settingValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WelvonixHttpClient.post(mActivity, "updateuser", json.toString(),
                new SettingUpdateHandler(this));
    }

    private List<Map<String, Object>> buildBellItems() {
        List<Map<String, Object>> bells = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = null;
        // Only the row matching the saved bellId gets the selected icon; an id outside 0 to 2
        // leaves all three plain.
        if (bellId == 0) {
            item = buildItem(R.string.dog, R.drawable.dog_selected);
        } else {
            item = buildItem(R.string.dog, R.drawable.dog);
        }
        bells.add(item);
        if (bellId == 1) {
            item = buildItem(R.string.cat, R.drawable.cat_selected);
        } else {
            item = buildItem(R.string.cat, R.drawable.cat);
        }
        bells.add(item);
        if (bellId == 2) {
            item = buildItem(R.string.other, R.drawable.other_selected);
        } else {
            item = buildItem(R.string.other, R.drawable.other);
        }
        bells.add(item);
        return bells;
    }

    private List<Map<String, Object>> buildSettingItems() {
        List<Map<String, Object>> settings = new ArrayList<Map<String, Object>>();
        settings.add(buildItem(R.string.need_bell, (needBell == 1) ? R.drawable.check_small : R.drawable.uncheck_small));
        settings.add(buildItem(R.string.need_shake, (needShake == 1) ? R.drawable.check_small : R.drawable.uncheck_small));
        settings.add(buildItem(R.string.hide_text, (hideText == 1) ? R.drawable.check_small : R.drawable.uncheck_small));
        return settings;
    }

    /**
     * Resolves the string resource now and stores the image as a resource id, the form the
     * adapters bind to ImageView.
     */
    private Map<String, Object> buildItem(int stringId, int imageId) {
        String title = getResources().getString(stringId);
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("title", title);
        item.put("image", imageId);
        return item;
    }
}
