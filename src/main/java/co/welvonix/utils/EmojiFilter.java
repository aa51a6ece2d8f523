/*
 * Detects and strips UTF-16 code units that isValidChar rejects, which include both halves of
 * every surrogate pair, so emoji and other supplementary characters are removed one unit at a
 * time. containsEmoji looks for the first rejected unit, and filterEmoji uses it as a quick check
 * before it copies the units it keeps.
 */
package co.welvonix.utils;

import android.text.TextUtils;

public class EmojiFilter
{
    /**
     * Returns false for null or empty text; otherwise it stops at the first rejected unit, so
     * control characters such as 0x1 also count as emoji here.
     */
    public static boolean containsEmoji(String text)
    {
        boolean ret = false;
        if (!TextUtils.isEmpty(text))
        {
            int length = text.length();
            for (int i = 0; i < length; i++)
            {
                char codePoint = text.charAt(i);
                if (!isValidChar(codePoint))
                {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 判断字符是否为普通字符：UTF-16代理项（U+D800到U+DFFF）以及U+FFFE、U+FFFF不算普通字符，
     * 表情符号由代理对组成，因此会被识别出来。
     **/
    private static boolean isValidChar(char c)
    {
        return (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD) || ((c >= 0x20) && (c <= 0xD7FF)) || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    /**
     * Null input, and input with nothing to drop, come back as the same reference; for example
     * "a", a surrogate pair, then "b" yields "ab".
     */
    public static String filterEmoji(String text)
    {
        String result = text;
        if (containsEmoji(text))
        {
            int length = text.length();
            StringBuilder contentBuffer = null;

            for (int i = 0; i < length; i++)
            {
                char codePoint = text.charAt(i);
                if (isValidChar(codePoint))
                {
                    if (null == contentBuffer)
                    {
                        contentBuffer = new StringBuilder(text.length());
                    }
                    contentBuffer.append(codePoint);
                }
            }

            // A null buffer means every unit was dropped; result then becomes an empty string.
            if (null == contentBuffer || contentBuffer.length() != length)
            {
                result = null == contentBuffer ? "" : contentBuffer.toString();
            }
        }
        return result;
    }

}
