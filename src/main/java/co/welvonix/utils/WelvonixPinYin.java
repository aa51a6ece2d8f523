package co.welvonix.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese names, for sorting lists and their index letters.
 */
public class WelvonixPinYin {

    private static WelvonixPinYin instance;

    private final Transliterator transliterator;

    private WelvonixPinYin() {
        // The compound ID first converts Han to pinyin with tone marks, then Latin-ASCII strips
        // the marks, so only plain ASCII letters remain for sorting.
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized WelvonixPinYin getInstance() {
        if (instance == null) {
            instance = new WelvonixPinYin();
        }
        return instance;
    }

    /**
     * The pinyin of a text in lower case without spaces, e.g. "北京" gives "beijing".
     */
    public synchronized String getSelling(String text) {
        if (text == null) {
            return "";
        }
        // Syllables come out separated by spaces, for example "bei jing", and are joined here.
        // Locale.US keeps lower-casing the same whatever the device locale is.
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.US);
    }

    /**
     * The upper case first letter of the pinyin, '#' when it is not a letter.
     */
    public Character getFirstLetter(String text) {
        String selling = getSelling(text);
        if (selling.length() > 0) {
            char first = Character.toUpperCase(selling.charAt(0));
            // Text that is neither Han nor Latin passes through unchanged, so the first character
            // may be a digit or another script. Null and empty text also end up at '#'.
            if (first >= 'A' && first <= 'Z') {
                return first;
            }
        }
        return '#';
    }
}
