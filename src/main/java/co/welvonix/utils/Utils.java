/*
 * Static helpers used across the app's screens: Gson decoding that reports failures, input checks,
 * pixel, date and price formatting, province, city and species lookups, cache and storage paths,
 * upload file names, notifications, login state, and the dispatch of app events. The methods keep
 * no state of their own apart from the constant tables at the end, which the static block fills
 * once when the class loads. The login helpers read and clear the shared cookie store and the
 * application's user data. handleJson maps a numeric event type onto a screen launch, a share
 * popup, a clipboard copy or a Taobao call, and closes the caller afterwards when asked.
 */
package co.welvonix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.BannerInfo;
import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewRadarPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.httpmodule.bean.TaobaoCallback;
import co.welvonix.httpmodule.bean.UserAddress;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.service.HeartBeatService;

import com.alibaba.sdk.android.trade.model.TradeResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.collection.GrowingIO;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Cookie;

import unnamed.ActivityLinkClickListener;
import unnamed.ItemDetailTaobaoHandler;
import unnamed.OrderTaobaoHandler;
import unnamed.PostTextClickListener;
import unnamed.ShareOptionClickListener;
import unnamed.ViewRunnable;
import unnamed.WebPageTaobaoHandler;

/**
 * Helpers shared by every screen: json, text checks, sizes, dates, files, the city and species
 * tables, notifications, login state and the dispatch of app events (handleJson).
 */
public class Utils {

    /**
     * The same id is used to create the channel on Android O and later and to build every
     * notification, so the two must match.
     */
    private static final String NOTIFICATION_CHANNEL = "welvonix";
    // Orders at or above this amount ship free.
    private static final double FREE_SHIPMENT_PRICE = 99;
    /**
     * Flat fee charged whenever the free-shipment conditions are not all met.
     */
    private static final double SHIPMENT_PRICE = 10;
    // Provinces the shop does not ship to free of charge.
    private static final String[] NOT_FREE_SHIPPING = {"新疆", "西藏", "青海", "内蒙古", "宁夏", "甘肃",
            "台湾", "香港", "澳门", "海外"};

    //////////////////////////////////
    //
    // json
    //
    //////////////////////////////////

    /**
     * Gson decoding; null when the json is malformed (the error is reported).
     */
    public static <T> T decodeJson(Class<T> cls, String json) {
        // Stays null when decoding throws, so callers must check the result. Only
        // JsonSyntaxException is caught, and any other exception reaches the caller.
        T result = null;
        try {
            result = new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            // The class name and the raw json go into the report, so the failing payload can be
            // seen next to the stack trace.
            reportErrorToBugly("json decode " + cls.getName() + " failed : \n"
                    + getExceptionString(e) + "\n" + json);
        }
        return result;
    }

    //////////////////////////////////
    //
    // strings and checks
    //
    //////////////////////////////////

    public static boolean isStringNotNull(String str) {
        // True for any non-null string of length one or more, so a string of only spaces counts as
        // present.
        return !TextUtils.isEmpty(str);
    }

    public static boolean isStringNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isCollectionNotNull(List<?> list) {
        // Null and empty lists are treated alike.
        return list != null && !list.isEmpty();
    }

    public static boolean isCollectionNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A name is 1 to 16 characters after trimming.
     */
    public static boolean checkName(String name) {
        if (name == null) {
            return false;
        }
        // Spaces at either end are not counted. For example, "  ab  " has length 2, and a name of
        // only spaces fails.
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhoneNum(String phoneNum) {
        // matches checks the whole string, so "13800000000" passes while a leading "+86" or spaces
        // fail.
        return phoneNum != null && phoneNum.matches("1\\d{10}");
    }

    /**
     * A password is 6 to 16 characters.
     */
    public static boolean checkPhonePwd(String password) {
        // Only the length is checked, counted in UTF-16 chars, with no rule on which characters
        // are used.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /**
     * A validate code is 4 to 6 digits.
     */
    public static boolean checkValidateCode(String code) {
        // Digits only, with a length of 4, 5 or 6.
        return code != null && code.matches("\\d{4,6}");
    }

    public static boolean checkPostCode(String postCode) {
        // Exactly six digits.
        return postCode != null && postCode.matches("\\d{6}");
    }

    /**
     * A resident id card number: 15 digits (old cards), or 17 digits and a check character
     * computed by GB 11643.
     */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        // A 15-digit number is accepted without any checksum.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // The first 17 digits are multiplied by these weights and summed, and sum % 11 indexes
        // checks. For example, a sum of 200 gives 200 % 11 = 2, so the last character must be X or
        // x.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // toUpperCase lets a lowercase x match the 'X' entry.
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    public static boolean isUrlText(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * The links in a text by their start index, in order.
     */
    public static LinkedHashMap<Integer, String> getLinksFromText(String text) {
        LinkedHashMap<Integer, String> links = new LinkedHashMap<Integer, String>();
        if (text == null) {
            return links;
        }
        // Patterns.WEB_URL also matches text without a scheme, so this can return links that
        // isUrlText would reject.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            // Keys are start offsets, and matches never overlap, so no entry is overwritten and
            // the insertion order is the order in the text.
            links.put(matcher.start(), matcher.group());
        }
        return links;
    }

    public static String md5(String text) {
        try {
            // The digest is hex-encoded two characters per byte, giving a 32-character lowercase
            // string. The same input always gives the same name, which the path helpers below rely
            // on.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this exception is not expected
            // to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static String getExceptionString(Exception e) {
        StringWriter writer = new StringWriter();
        // The whole stack trace, including causes, is collected into a string for error reports.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    //////////////////////////////////
    //
    // posts
    //
    //////////////////////////////////

    /**
     * Radar items in a post list carry a post_id starting with "radar".
     */
    public static boolean isRadarPost(String postId) {
        return postId != null && postId.startsWith("radar");
    }

    public static boolean isRepost(NewPost post) {
        // A post with a root_post_id counts as a repost. Null posts and empty ids do not.
        return post != null && isStringNotNull(post.root_post_id);
    }

    /**
     * A reply's text: "回复 @name：" (the name opens that user) before the content when it
     * answers someone. Tapping the text calls onPostClick.
     */
    public static void setCommentText(BaseActivity activity, EmojiconTextView textView, NewPost post, NewReply reply, boolean isPostDetail) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The "回复 @name：" prefix is added only when both the receiver id and the name are
        // non-empty. Otherwise only the content is shown.
        if (isStringNotNull(reply.receiver_id) && isStringNotNull(reply.receiver_name)) {
            builder.append("回复 ");
            int start = builder.length();
            builder.append("@").append(reply.receiver_name);
            // The span covers only "@" and the name, from start to the current length. The "回复 "
            // before it and the "：" after it stay plain text.
            builder.setSpan(getClickableUserSpan(activity, reply.receiver_id), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("：");
        }
        // Null content leaves just the prefix, or nothing at all.
        if (reply.content != null) {
            builder.append(reply.content);
        }
        textView.setText(builder);
        textView.setOnClickListener(PostTextClickListener.create(post, isPostDetail, activity, textView));
    }

    /**
     * A tap on a reply's text outside its links; isPostDetail is true where the post itself is shown, so
     * nothing more opens, else the post's detail opens.
     */
    public static void onPostClick(NewPost post, boolean isPostDetail, BaseActivity activity, EmojiconTextView textView, View v) {
        // A tap on a link span leaves a selection; the span has handled it.
        if (textView.getSelectionStart() != -1 || textView.getSelectionEnd() != -1) {
            return;
        }
        // Inside the detail screen the post is already shown, so nothing opens.
        if (isPostDetail) {
            return;
        }
        // Radar items open the radar detail using radar_id. Every other post opens the photo
        // detail using post_id.
        if (isRadarPost(post.post_id)) {
            ActivityUtils.startNewPetRadarDetailActivity(activity, post.radar_id, false, false);
        } else {
            ActivityUtils.startPhotoDetailActivity(activity, post.post_id, 2);
        }
    }

    /**
     * A span that opens the profile of the user uid.
     */
    public static Object getClickableUserSpan(BaseActivity activity, String uid) {
        // The span is drawn in the app's orange colour, looked up from the activity's resources.
        return new UserSpan(ActivityLinkClickListener.create(activity, uid),
                activity.getResources().getColor(R.color.welvonix_orange));
    }

    public static void onUserSpanClick(BaseActivity activity, String uid, View v) {
        ActivityUtils.startUserProfileActivity(activity, uid);
    }

    /**
     * The radar's author line: its author's name.
     */
    public static void setRadarNameText(EmojiconTextView textView, NewRadarPost radarPost) {
        // An empty line is shown when the radar has no user.
        textView.setText(radarPost.user != null ? radarPost.user.name : "");
    }

    /**
     * Gives a name line the app's name colour.
     */
    public static void setTextColor(EmojiconTextView textView) {
        textView.setTextColor(textView.getResources().getColor(R.color.welvonix_text_dark));
    }

    public static void setPetGenderColor(int gender, TextView textView, Context context) {
        // Gender 1 is shown in blue, and every other value, including unknown ones, in red.
        if (gender == 1) {
            textView.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
        }
    }

    /**
     * Width of text in the view's font.
     */
    public static float getTextSize(TextView textView, String text) {
        // Returns a width in pixels, despite the method's name.
        return textView.getPaint().measureText(text);
    }

    //////////////////////////////////
    //
    // sizes, views and keyboard
    //
    //////////////////////////////////

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity includes the user's font size setting, so sp sizes grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system defines no status_bar_height dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the theme's complex dimension to pixels. The result is 0 when the theme
            // lacks actionBarSize.
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Whether the raw screen point lies inside the view.
     */
    public static boolean isInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both edges count as inside, and the bounds are in screen coordinates, matching
        // MotionEvent raw positions.
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }

    /**
     * The row view of an adapter position, also when it is scrolled out of sight.
     */
    public static View getViewByPosition(int position, ListView listView) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = firstPosition + listView.getChildCount() - 1;
        // A position outside the visible range gets a new view built by the adapter without a
        // recycled view, and that view is not attached to the list.
        if (position < firstPosition || position > lastPosition) {
            return listView.getAdapter().getView(position, null, listView);
        }
        // Visible rows are found by their offset from the first visible one. For example, with
        // first visible 10, position 12 is child 2.
        return listView.getChildAt(position - firstPosition);
    }

    /**
     * Long clicks given to this are swallowed.
     */
    public static boolean consumeLongClick(View v) {
        // Returning true marks the long click as handled, so no other long-click action runs.
        return true;
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the given field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Opens the keyboard once the view can take focus.
     */
    public static void openKeyboard(EditText editText) {
        // Posting with a 200 ms delay gives the view time to be laid out and focused before the
        // keyboard is asked for.
        editText.postDelayed(ViewRunnable.create(editText), 200);
    }

    public static void focusAndShowKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyBoard(BaseActivity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyBoard(BaseActivity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    //////////////////////////////////
    //
    // dates and prices
    //
    //////////////////////////////////

    /**
     * "刚刚", "5分钟前", "3小时前", "昨天", "4天前", then the date.
     */
    public static String timestampToTimelineTime(long timestamp) {
        // The difference is taken from the current time. A timestamp in the future gives a
        // negative diff, which falls below a minute and shows "刚刚".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 24 * 60 * 60 * 1000L) {
            return recentTime(diff);
        }
        // Counts whole 24-hour spans, not calendar days. For example, 30 hours ago gives days 1
        // and "昨天", and 10 days ago in the same year gives "MM-dd".
        long days = diff / (24 * 60 * 60 * 1000L);
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return formatTime(timestamp, isThisYear(timestamp) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * Like the timeline time, but older posts show day and minute.
     */
    public static String timestampToNewPostTime2(long timestamp) {
        // Under a day it uses the same relative texts as the timeline. Beyond that it shows the
        // date with hours and minutes, and the year only for other years.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 24 * 60 * 60 * 1000L) {
            return recentTime(diff);
        }
        return formatTime(timestamp, isThisYear(timestamp) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * "刚刚", "5分钟前" or "3小时前", for a time less than a day ago.
     */
    private static String recentTime(long diff) {
        // Integer division truncates, so 119 seconds shows "1分钟前" and 5.9 hours shows "5小时前".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        return diff / (60 * 60 * 1000L) + "小时前";
    }

    public static String timestampToDetailTime(long timestamp) {
        return formatTime(timestamp, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else the full date.
     */
    public static String timestampToChatTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // Day-of-year difference inside the same year only. 31 December seen on 1 January
            // falls to the full-date branch, and a future time gives a negative diff and "MM-dd
            // HH:mm".
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return formatTime(timestamp, "HH:mm");
            }
            if (dayDiff == 1) {
                return "昨天 " + formatTime(timestamp, "HH:mm");
            }
            return formatTime(timestamp, "MM-dd HH:mm");
        }
        return formatTime(timestamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time in seconds (as text) as "yyyy-MM-dd HH:mm"; text that is not a number stays as it is.
     */
    public static CharSequence getDateString(String seconds) {
        return getDateString(seconds, "yyyy-MM-dd HH:mm");
    }

    public static CharSequence getDateString(String seconds, String format) {
        try {
            // The input is seconds and may have a fraction. For example, "1500000000.5" becomes
            // 1500000000500 ms. Null or non-numeric text is returned as given.
            return formatTime((long) (Double.parseDouble(seconds) * 1000), format);
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * A countdown in seconds as "HH:mm:ss", with "N天" before it when a day or more is left.
     */
    public static CharSequence getTimeRange(long seconds) {
        // Negative values are treated as zero, so an expired countdown shows "00:00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 90061 s gives 1 day, 1 hour, 1 minute and 1 second, which is "1天01:01:01".
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + time : time;
    }

    private static String formatTime(long timestamp, String format) {
        // A new SimpleDateFormat is created on each call, since one instance must not be shared
        // between threads. The text uses the default time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timestamp));
    }

    private static boolean isThisYear(long timestamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        return time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Rounds a price to two decimals.
     */
    public static double formatPrice(double price) {
        return formatPrice(price, 2);
    }

    public static double formatPrice(double price, int scale) {
        // BigDecimal rounds half up at scale decimals, and the result is converted back to double.
        // For example, 12.3456 with scale 2 gives 12.35.
        return new BigDecimal(price).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Money for a cart line at time (seconds): the offer price inside the offer window, else the
     * normal price, times the count.
     */
    public static double getProductPrice(Product product, long time) {
        // Price type 2 uses price, and any other type uses activity_price. The result is
        // multiplied by count.
        double price = product.getPriceType(time) == 2 ? product.price : product.activity_price;
        return price * product.count;
    }

    /**
     * Mengge (experience) a cart line costs at time: only offers of type 2 take mengge, inside
     * their window.
     */
    public static int getProductMgPrice(Product product, long time) {
        // Only price type 0 costs mengge, as activity_exp per item times count. Every other type
        // costs 0.
        if (product.getPriceType(time) == 0) {
            return product.activity_exp * product.count;
        }
        return 0;
    }

    /**
     * Shipment is free from FREE_SHIPMENT_PRICE on, in the provinces that ship free.
     */
    public static double getShipmentPrice(UserAddress address, double price) {
        // All three conditions must hold. For example, 120 to 广东 ships free, 98 to 广东 pays 10, 120
        // to 新疆 pays 10, and a null address always pays.
        if (address != null && isFreeShipping(address.province) && price >= FREE_SHIPMENT_PRICE) {
            return 0;
        }
        return SHIPMENT_PRICE;
    }

    public static boolean isFreeShipping(String province) {
        // A null province never ships free.
        if (province == null) {
            return false;
        }
        for (String name : NOT_FREE_SHIPPING) {
            if (province.contains(name)) {
                return false;
            }
        }
        return true;
    }

    public static CharSequence getFullAddress(ShippingAddress address) {
        UserAddress userAddress = address.user_address;
        // The parts are joined with no separators between them.
        StringBuilder builder = new StringBuilder();
        if (userAddress != null) {
            appendNotNull(builder, userAddress.province);
            // the city of a municipality repeats the province
            if (userAddress.city != null && !userAddress.city.equals(userAddress.province)) {
                builder.append(userAddress.city);
            }
            // A null part is skipped rather than printed as "null".
            appendNotNull(builder, userAddress.country);
            appendNotNull(builder, userAddress.detail);
        }
        return builder.toString();
    }

    private static void appendNotNull(StringBuilder builder, String text) {
        if (text != null) {
            builder.append(text);
        }
    }

    /**
     * The comment sent when none is written: 0 great, 1 good, 2 dislike.
     */
    public static String getDefaultComment(Context context, int replyType) {
        String[] comments = context.getResources().getStringArray(R.array.default_comment);
        // A type outside the array falls back to entry 0.
        if (replyType < 0 || replyType >= comments.length) {
            replyType = 0;
        }
        return comments[replyType];
    }

    //////////////////////////////////
    //
    // cities, species, ages, levels
    //
    //////////////////////////////////

    /**
     * Province index in Constants.PROVINCES of a city code (province id * 100 + city number).
     */
    public static int getWelvonixProvinceId(int cityCode) {
        // The province id is the code divided by 100, whose position in PROVINCE_ID is returned.
        // For example, 1103 gives id 11. An unknown id also gives 0, the same as the first
        // province.
        int provinceId = cityCode / 100;
        for (int i = 0; i < Constants.PROVINCE_ID.length; i++) {
            if (Constants.PROVINCE_ID[i] == provinceId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * City index in Constants.CITIES of a city code; 0 for a whole province.
     */
    public static int getWelvonixCityId(int cityCode) {
        // The last two digits, minus one, give the city index. For example, 1103 gives index 2,
        // and 1100 gives -1 and so 0. A code past the end also gives 0, the same as the first
        // city.
        int cityIndex = cityCode % 100 - 1;
        String[] cities = Constants.CITIES[getWelvonixProvinceId(cityCode)];
        if (cityIndex < 0 || cityIndex >= cities.length) {
            return 0;
        }
        return cityIndex;
    }

    public static String getWelvonixProvince(int cityCode) {
        // The "" for an unknown province is what the two methods below test for.
        int provinceId = cityCode / 100;
        for (int i = 0; i < Constants.PROVINCE_ID.length; i++) {
            if (Constants.PROVINCE_ID[i] == provinceId) {
                return Constants.PROVINCES[i];
            }
        }
        return "";
    }

    /**
     * The city's name, or the province's for a whole province.
     */
    public static CharSequence getWelvonixCity(int cityCode) {
        String province = getWelvonixProvince(cityCode);
        if (province.length() == 0) {
            return "";
        }
        // A city number of 00 or one out of range shows just the province name.
        int cityIndex = cityCode % 100 - 1;
        String[] cities = Constants.CITIES[getWelvonixProvinceId(cityCode)];
        if (cityIndex < 0 || cityIndex >= cities.length) {
            return province;
        }
        return cities[cityIndex];
    }

    /**
     * "省 市", only the province for a whole province, "" for an unknown code.
     */
    public static String getWelvonixProvinceAndCity(int cityCode) {
        String province = getWelvonixProvince(cityCode);
        if (province.length() == 0) {
            return "";
        }
        int cityIndex = cityCode % 100 - 1;
        String[] cities = Constants.CITIES[getWelvonixProvinceId(cityCode)];
        if (cityIndex < 0 || cityIndex >= cities.length) {
            return province;
        }
        // The province and city are separated by a single space.
        return province + " " + cities[cityIndex];
    }

    public static CharSequence cityIdToCity(int cityCode) {
        return getWelvonixProvinceAndCity(cityCode);
    }

    /**
     * The name of a species id (1000s dogs, 2000s cats, 3000s rabbits, 4000s rodents, 9000s
     * others; x000 is the whole kind).
     */
    public static String getWelvonixSpecies(int species) {
        // Ids missing from SPECIES give "" instead of null.
        String name = SPECIES.get(species);
        return name == null ? "" : name;
    }

    /**
     * Text of a pet age index (Constants.AGES); -1 and unknown indexes are the last entry.
     */
    public static String getPetAge(int age) {
        // The last entry is returned for negative ages and for any index at or past the last one,
        // so the last entry is reached only this way.
        if (age < 0 || age >= Constants.AGES.length - 1) {
            return Constants.AGES[Constants.AGES.length - 1];
        }
        return Constants.AGES[age];
    }

    public static CharSequence getAgeText(int age) {
        return getPetAge(age);
    }

    /**
     * Experience at which level index (0 is level 1) starts.
     */
    public static int getExp(int level) {
        if (level < 0) {
            return 0;
        }
        // Levels past the table keep the highest threshold, and negative levels give 0.
        if (level >= Constants.EXPS.length) {
            return Constants.EXPS[Constants.EXPS.length - 1];
        }
        return Constants.EXPS[level];
    }

    /**
     * Badge of a mengge level: grey for none, then bronze, silver, gold and diamond by fives.
     */
    public static int getMenggeImage(int level) {
        // For example, level 3 is bronze, 7 silver, 15 gold and 16 or more diamond. Zero or below
        // is grey.
        if (level <= 0) {
            return R.drawable.mengge_gray;
        }
        if (level <= 5) {
            return R.drawable.ic_level_bronze;
        }
        if (level <= 10) {
            return R.drawable.ic_level_silver;
        }
        if (level <= 15) {
            return R.drawable.ic_level_gold;
        }
        return R.drawable.ic_level_diamond;
    }

    /**
     * 1 male, else female.
     */
    public static int getGenderImage(int gender) {
        // Only gender 1 is male, and every other value is female.
        return gender == 1 ? R.drawable.male : R.drawable.female;
    }

    public static int getPetGenderImage(int gender) {
        return gender == 1 ? R.drawable.shape_pet_gender_male : R.drawable.shape_pet_gender_female;
    }

    /**
     * Follow button: 0 not followed, 1 followed (both ways when the user is also a fan).
     */
    public static int getFollowImage(int status, int isFan) {
        // isFan only matters when status is 1, where it chooses between the mutual and the one-way
        // followed image.
        if (status == 1) {
            return isFan == 1 ? R.drawable.button_follow_each : R.drawable.button_followed;
        }
        return R.drawable.button_follow;
    }

    public static int getProfileFollowImage(int status, int isFan) {
        if (status == 1) {
            return isFan == 1 ? R.drawable.profile_follow_each : R.drawable.profile_followed;
        }
        return R.drawable.profile_follow;
    }

    /**
     * Image of one digit of a welvonix id, drawn on share pictures.
     */
    public static int getWelvonixIdImage(long digit) {
        // The digit is used directly as an index into the table, which has entries for 0 through
        // 9.
        return WELVONIX_ID_IMAGES[(int) digit];
    }

    public static CharSequence getProductCategoryName(String category) {
        // Calling equals on the constant makes a null category fall to "全部商品" instead of throwing.
        if ("dog".equals(category)) {
            return "狗狗用品";
        }
        if ("cat".equals(category)) {
            return "猫咪用品";
        }
        return "全部商品";
    }

    public static int getProductCategoryResId(String category) {
        if ("dog".equals(category)) {
            return R.drawable.dog;
        }
        if ("cat".equals(category)) {
            return R.drawable.cat;
        }
        return R.drawable.species_other;
    }

    //////////////////////////////////
    //
    // files and bitmaps
    //
    //////////////////////////////////

    private static String getCacheFolderPath(Context context) {
        // Falls back to the internal cache when external storage is unavailable and
        // getExternalCacheDir returns null.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    private static String getFolderPath(String parent, String name) {
        File folder = new File(parent, name);
        if (!folder.exists()) {
            // The folder is created on every call if it is missing, so the returned path can be
            // used straight away.
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /**
     * The working image of the photo screens (camera, crop, avatar).
     */
    public static String getImagePath(Context context) {
        // The name never changes, so each new working photo replaces the previous one.
        return getCacheFolderPath(context) + File.separator + "welvonix_image.png";
    }

    public static String getCustomImagePath(Context context, String name) {
        return getFolderPath(getCacheFolderPath(context), "custom") + File.separator + name;
    }

    public static String getPath(Context context, String name) {
        return getFolderPath(context.getFilesDir().getPath(), "share") + File.separator + name;
    }

    public static String getShareImagePath(Context context) {
        return getPath(context, "share_image.png");
    }

    public static void deleteShareBitmap(Context context) {
        // Empties the share folder but keeps the folder itself.
        deleteAllFile(getFolderPath(context.getFilesDir().getPath(), "share"));
    }

    public static String getAdFolderPath(Context context) {
        return getFolderPath(context.getFilesDir().getPath(), "ad");
    }

    public static String getAdPath(Context context, String url) {
        // Naming by the url's md5 gives each url exactly one file, without an extension, so the
        // same ad is not stored twice.
        return getAdFolderPath(context) + File.separator + md5(url);
    }

    public static String getStikerFolderPath(Context context) {
        return getFolderPath(context.getFilesDir().getPath(), "stiker");
    }

    public static String getStikerPath(Context context, String url) {
        return getStikerFolderPath(context) + File.separator + md5(url);
    }

    public static String getCopyImageFolderPath(Context context) {
        return getFolderPath(getCacheFolderPath(context), "copy");
    }

    public static String getCopyImagePath(Context context, String imagePath) {
        // Keyed by the md5 of the source path, so copying the same image again writes to the same
        // file.
        return getCopyImageFolderPath(context) + File.separator + md5(imagePath) + ".png";
    }

    public static String getArticleFolderPath(Context context) {
        return getFolderPath(context.getFilesDir().getPath(), "article");
    }

    /**
     * A new file in the article folder for each picked picture.
     */
    public static String getArticlePath(Context context) {
        // Named by the current time in milliseconds, so each picked picture gets its own file in
        // the article folder.
        return getArticleFolderPath(context) + File.separator + System.currentTimeMillis() + ".png";
    }

    public static String getRadarImagePath(Context context, String name) {
        return getFolderPath(getCacheFolderPath(context), "radar") + File.separator + name;
    }

    public static void clearRadarImage(BaseActivity activity) {
        deleteAllFile(getFolderPath(getCacheFolderPath(activity), "radar"));
    }

    /**
     * Deletes the saved article draft and its pictures.
     */
    public static void cleanArticleDraft(Context context) {
        // Removes only the article_json key from the "article" preferences, then empties the
        // folder of draft pictures.
        context.getSharedPreferences("article", Context.MODE_PRIVATE).edit().remove("article_json").apply();
        deleteAllFile(getArticleFolderPath(context));
    }

    /**
     * Forgets what the upload screen kept for the next post: its location and working image.
     */
    public static void cleanUploadphotoData(Context context) {
        // Clears the whole "selectedLocation" preferences file, not just one key.
        context.getSharedPreferences("selectedLocation", Context.MODE_PRIVATE).edit().clear().apply();
        new File(getImagePath(context)).delete();
    }

    /**
     * Deletes every file in a folder (not the folder).
     */
    public static void deleteAllFile(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        // listFiles returns null when the path is missing or is not a folder, and then there is
        // nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first, because File.delete does not remove a folder that
                // still has files in it.
                deleteAllFile(file.getPath());
            }
            file.delete();
        }
    }

    public static boolean savePNG(Bitmap bitmap, String path) {
        return savePNG(bitmap, path, 100);
    }

    /**
     * Writes a bitmap as PNG; the quality is passed to compress, which PNG ignores.
     */
    public static boolean savePNG(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created before the stream opens.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails. The finally block closes the stream on
            // every path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void refreshSystemAlbum(Context context, String fileName) {
        // Asks the media scanner to index the new file so gallery apps can see it. No callback is
        // used.
        MediaScannerConnection.scanFile(context, new String[]{fileName}, null, null);
    }

    /**
     * The user's profile background loaded from url (off the main thread). When the url is only
     * the avatar (isAvatar), it is blurred to serve as background.
     */
    public static Bitmap getUserImageBackground(Context context, String url, boolean isAvatar) {
        // A null bitmap is returned as it is, and non-avatar images are used without blurring.
        Bitmap bitmap = WelvonixHttpClient.loadImageSync(url);
        if (bitmap == null || !isAvatar) {
            return bitmap;
        }
        // The avatar is blurred with radius 20 so it can fill the background.
        return Blur.fastblur(context, bitmap, 20);
    }

    /**
     * The camera picture size with the most pixels.
     */
    public static Camera.Size getOptimalPictureSize(List<Camera.Size> sizes) {
        Camera.Size optimal = null;
        for (Camera.Size size : sizes) {
            // Compares pixel counts. For example, 1920×1080 beats 1280×960. An empty list gives
            // null.
            if (optimal == null || size.width * size.height > optimal.width * optimal.height) {
                optimal = size;
            }
        }
        return optimal;
    }

    public static boolean checkCamera(Context context) {
        // Reports whether the device declares a camera feature at all.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean checkFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Goes through every camera until one faces the front.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    //////////////////////////////////
    //
    // upload names (Qiniu keys)
    //
    //////////////////////////////////

    public static String getUserAvatarName(Context context) {
        // Names follow prefix_uid_milliseconds.png. This overload uses "avatar_" and the signed-in
        // uid, while the one below uses "photo_" and a given uid.
        return "avatar_" + getUidForName() + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getUserAvatarName(String uid) {
        return "photo_" + uid + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getPetAvatarName(Context context) {
        return "pet_" + getUidForName() + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getBackgroundImageName(Context context) {
        return "background_" + getUidForName() + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getArticleName(String uid) {
        return "article_" + uid + "_" + System.currentTimeMillis() + ".png";
    }

    public static String getWebImageName(BaseActivity activity) {
        return "web_" + activity.getMyUid() + "_" + System.currentTimeMillis() + ".png";
    }

    /**
     * A chat picture from myUid to userId.
     */
    public static String getImageName(String myUid, String userId) {
        // Both ends of the chat are in the name, followed by the time in milliseconds.
        return "chat_" + myUid + "_" + userId + "_" + System.currentTimeMillis() + ".png";
    }

    /**
     * The signed-in user's uid for a file name, or "guest" before registration.
     */
    private static String getUidForName() {
        // "guest" is used both when there is no user info and when the stored uid is empty.
        String myUid = WelvonixApplication.hasUserInfo() ? WelvonixApplication.getMyInfo().uid : null;
        return isStringNotNull(myUid) ? myUid : "guest";
    }

    //////////////////////////////////
    //
    // pending choices of the upload screens
    //
    //////////////////////////////////

    public static void savePreviewPets(Context context, String petListJson) {
        // Both pending choices are stored in the same "preview_pets" preferences file, under
        // different keys.
        context.getSharedPreferences("preview_pets", Context.MODE_PRIVATE).edit()
                .putString("pet_list", petListJson).apply();
    }

    public static void savePetViewPosition(Context context, String positionJson) {
        context.getSharedPreferences("preview_pets", Context.MODE_PRIVATE).edit()
                .putString("pet_view_position", positionJson).apply();
    }

    //////////////////////////////////
    //
    // app and device
    //
    //////////////////////////////////

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package cannot be found, which a real version code never is.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The channel (meta-data UMENG_CHANNEL of the manifest), else the build flavor.
     */
    public static String getQudao(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // toString is used because the manifest stores a numeric-looking meta-data value as a
            // number, not a String.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return info.metaData.get("UMENG_CHANNEL").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the meta-data is missing or the lookup fails.
        return co.welvonix.welvonix.BuildConfig.FLAVOR;
    }

    /**
     * Query sent with every API call: "?platform=android&version=<name>&channel=<channel>".
     */
    public static String getUrlSuffix(Context context) {
        try {
            // Both values are URL-encoded, so spaces or "&" in the version name or channel do not
            // break the query.
            return "?platform=android&version=" + URLEncoder.encode(getVersionName(context), "UTF-8")
                    + "&channel=" + URLEncoder.encode(getQudao(context), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base url of shared pages (no trailing slash).
     */
    public static String getShareUrl() {
        String host = WelvonixApplication.getDefaultHost();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getSharePostUrl() {
        return getShareUrl();
    }

    /**
     * The device's IPv4 address, for payment requests.
     */
    public static String getPsdnIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address in enumeration order. IPv6 addresses are
            // skipped.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Dividing by 1048576 gives whole MiB, rounded down.
        return "free:" + runtime.freeMemory() / 1048576 + "M total:" + runtime.totalMemory() / 1048576
                + "M max:" + runtime.maxMemory() / 1048576 + "M";
    }

    public static boolean isWeChatInstalled(Context context) {
        // Builds an API object on each call just to ask whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }

    public static void reportErrorToBugly(String message) {
        reportErrorToBugly(new Throwable(message));
    }

    public static void reportErrorToBugly(Throwable throwable) {
        // The error is logged locally before it is posted to Bugly as a caught exception, so it
        // also shows in the device log.
        WelvonixLog.d("bugly", throwable.toString());
        CrashReport.postCatchedException(throwable);
    }

    public static void reportEventToUmeng(String event) {
        // Uses the application context, so it can be called without an activity.
        MobclickAgent.onEvent(WelvonixApplication.getContext(), event);
    }

    /**
     * Lets analytics see which banners the pager shows.
     */
    public static void trackAd(AutoScrollViewPager pager, List<BannerInfo> banners) {
        List<String> names = new ArrayList<String>();
        for (BannerInfo banner : banners) {
            // Banner names are passed in the same order as the list.
            names.add(banner.name);
        }
        GrowingIO.getInstance().trackBanner(pager, names);
    }

    //////////////////////////////////
    //
    // notifications
    //
    //////////////////////////////////

    /**
     * Shows notification notifyType (1 fans, 2 likes, 3 messages, 4 comments, 6 mentions,
     * 7 system messages, 8 reposts); tapping it opens the main page with that type. Only the
     * first of a round (counts 0) rings.
     */
    public static void showNotification(Context context, int notifyType, String text, String payload, int counts) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call from Android O on. Creating a channel with an existing id does
            // not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainPageActivity.class);
        intent.putExtra("notifyType", notifyType);
        intent.putExtra("payload", payload);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // notifyType is used as the request code, so each type keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the newest payload into it, and FLAG_IMMUTABLE is required on
        // newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Only counts 0 gets the default sound, vibration and lights. Later notifications of the
        // round update silently.
        if (counts == 0) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // The notification id is notifyType, so a new one of the same type replaces the one shown,
        // and cancelNotification removes it by the same id.
        manager.notify(notifyType, builder.build());
    }

    public static void cancelNotification(Context context, int notifyType) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyType);
    }

    //////////////////////////////////
    //
    // login
    //
    //////////////////////////////////

    /**
     * The value of the login cookie "llid", "" when not logged in.
     */
    public static String getLlid() {
        for (Cookie cookie : PersistentCookieStore.getCookies()) {
            // The first cookie named "llid" wins. With no such cookie, "" is returned.
            if ("llid".equals(cookie.name())) {
                return cookie.value();
            }
        }
        return "";
    }

    /**
     * Whether a stored chat row belongs to the signed-in account.
     */
    public static boolean isMyTable(BaseActivity activity, String hostUid) {
        // A null hostUid never matches.
        return hostUid != null && hostUid.equals(activity.getMyUid());
    }

    /**
     * Forgets the login (cookies, user, Weibo token), stops the heartbeat and clears the
     * notifications.
     */
    public static void logout(BaseActivity activity) {
        PersistentCookieStore.clear();
        activity.getWelvonixApplication().setMyInfo(null);
        // myPets is reset to an empty list, not null.
        activity.getWelvonixApplication().setMyPets(new ArrayList<NewPet>());
        AccessTokenKeeper.clear(activity);
        activity.stopService(new Intent(activity, HeartBeatService.class));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification the app has posted, not only message types.
        manager.cancelAll();
    }

    /**
     * A copy of a cookie for another domain (for the web views).
     */
    public static Cookie getNewCookie(Cookie cookie, String domain) {
        // Every field except the domain is copied. Setting the domain through domain() lets the
        // copy match subdomains as well.
        Cookie.Builder builder = new Cookie.Builder()
                .name(cookie.name())
                .value(cookie.value())
                .expiresAt(cookie.expiresAt())
                .domain(domain)
                .path(cookie.path());
        if (cookie.secure()) {
            builder.secure();
        }
        if (cookie.httpOnly()) {
            builder.httpOnly();
        }
        return builder.build();
    }

    public static String getDomain(String url) {
        // Returns null when the url has no host part.
        return Uri.parse(url).getHost();
    }

    //////////////////////////////////
    //
    // taobao
    //
    //////////////////////////////////

    /**
     * Keeps the paid orders of a Taobao trade in files/taobaocallback and sends them to the server
     * ("sellcallback"); the file goes once the server has them, else the main page sends it again.
     */
    public static void sendTaobaoTradeResult(BaseActivity activity, TradeResult result) {
        TaobaoCallback callback = new TaobaoCallback();
        callback.paySuccessOrders = result.paySuccessOrders;
        // Only paySuccessOrders is kept. The json is handed to SaveTaobaoCallbackTask on the app's
        // executor, off the main thread.
        new SaveTaobaoCallbackTask(activity, new Gson().toJson(callback))
                .executeOnExecutor(WelvonixExecutor.getExecutor());
    }

    public static void deleteTaobaoCallback(File callback) {
        // The result of delete is not checked.
        callback.delete();
    }

    //////////////////////////////////
    //
    // app events
    //
    //////////////////////////////////

    /**
     * Opens what an app event (from a banner, scan, push, web page or system message) names.
     * type: 1 web page (web_url, web_title), 2 user (user_id), 3 pet (pet_id), 4 post (post_id),
     * 5 pet radar (post_id = radar id), 6 topic tag (tag_id, tag_category_id), 7 topic category
     * (tag_category_id), 8 chat (user_id, user_name, user_pic), 9 product (product_id),
     * 10 product topic, 11 buying topic, 12 mengge topic (product_activity_id), 13 order (order_id),
     * 14 red envelopes, 15 mengge level (level, exp, cost_exp), 16 share (wx_ and wb_ fields,
     * link, title, description, thumbUrl), 17 copy text (copy_text), 18 Taobao item (open_id,
     * item_type), 19 Taobao page (taobao_url), 20 Taobao orders (order_items), 21 a main page tab
     * (item_type). isFinish closes the calling screen afterwards (the scanner).
     */
    public static void handleJson(BaseActivity activity, JsonInfo json, int type, boolean isFinish) {
        // A null event is ignored, and the calling screen stays open.
        if (json == null) {
            return;
        }
        switch (type) {
            case 1:
                ActivityUtils.startWelvonixWebViewActivity(json.web_url, json.web_title, activity);
                break;
            case 2:
                ActivityUtils.startUserProfileActivity(activity, json.user_id);
                break;
            case 3:
                ActivityUtils.startPetProfileActivity(activity, json.pet_id);
                break;
            case 4:
                ActivityUtils.startPhotoDetailActivity(activity, json.post_id, 2);
                break;
            case 5:
                // For type 5, post_id carries the radar id.
                ActivityUtils.startNewPetRadarDetailActivity(activity, json.post_id, false, false);
                break;
            case 6:
                ActivityUtils.startTagPostActivityWithTagId(activity, json.tag_id, json.tag_category_id);
                break;
            case 7:
                ActivityUtils.startTagPostActivityWithCategoryId(activity, json.tag_category_id);
                break;
            case 8:
                ActivityUtils.startChatActivity(activity, json.user_id, json.user_pic, json.user_name);
                break;
            case 9:
                ActivityUtils.startProductActivity(activity, json.product_id, false);
                break;
            case 10:
                ActivityUtils.startProductListActivityWithNormalTopicId(activity, json.product_activity_id);
                break;
            case 11:
                ActivityUtils.startProductListActivityWithBuyTopicId(activity, json.product_activity_id);
                break;
            case 12:
                ActivityUtils.startProductListActivityWithMenggeTopicId(activity, json.product_activity_id);
                break;
            case 13:
                ActivityUtils.startOrderDetailActivity(activity, json.order_id, false, false);
                break;
            case 14:
                ActivityUtils.startRedEnvelopActivity(activity);
                break;
            case 15:
                ActivityUtils.startMenggeActivity(activity, json.level, json.exp, json.cost_exp);
                break;
            case 16:
                showSharePopup(activity, json);
                break;
            case 17:
                copyText(activity, "welvonix", json.copy_text);
                // The toast confirms the copy, and the label "welvonix" is only the clip's
                // description.
                Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
                break;
            case 18:
                // Types 18 to 20 all go through the Taobao helper, each with its own handler built
                // on the same json.
                WelvonixTaobaoHelper.getInstance().openTaobao(activity, new ItemDetailTaobaoHandler(activity, json));
                break;
            case 19:
                WelvonixTaobaoHelper.getInstance().openTaobao(activity, new WebPageTaobaoHandler(activity, json));
                break;
            case 20:
                WelvonixTaobaoHelper.getInstance().openTaobao(activity, new OrderTaobaoHandler(activity, json));
                break;
            case 21:
                ActivityUtils.startMainPageActivityToIndex(activity, json.item_type);
                break;
            default:
                // Returns before the isFinish check, so an unknown type leaves the calling screen
                // open.
                WelvonixLog.d("handleJson : unknown type " + type);
                return;
        }
        if (isFinish) {
            // The screen is finished after the new screen or popup has been started.
            activity.finish();
        }
    }

    /**
     * Asks where to share: Weibo, WeChat or WeChat moments.
     */
    private static void showSharePopup(BaseActivity activity, JsonInfo json) {
        // The list order is the order in which the options appear in the popup.
        LinkedList<String> options = new LinkedList<String>();
        options.add(activity.getString(R.string.weibo));
        options.add(activity.getString(R.string.wechat));
        options.add(activity.getString(R.string.timeline));
        WelvonixPopupWindow popupWindow = new WelvonixPopupWindow(activity, options,
                new ShareOptionClickListener(activity, json));
        popupWindow.showPopupWindow();
    }

    /**
     * Shares an app event to Weibo: its text, with its picture when it has one.
     */
    public static void handleWeiboShare(BaseActivity activity, JsonInfo json) {
        // Shares the image url together with the text when wb_img is present. Otherwise it shares
        // the text alone.
        if (isStringNotNull(json.wb_img)) {
            ShareUtil.getInstance(activity).shareWeiboImageUrl(activity, json.wb_img, json.wb_text, null);
        } else {
            ShareUtil.getInstance(activity).shareWeiboText(activity, json.wb_text, null);
        }
    }

    /**
     * Span of a user name that opens the user; drawn in the given colour without underline.
     */
    private static class UserSpan extends ClickableSpan {
        /**
         * The listener passed in handles the click, and the colour is applied in updateDrawState.
         */
        private final View.OnClickListener listener;
        private final int color;

        UserSpan(View.OnClickListener listener, int color) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(android.text.TextPaint ds) {
            ds.setColor(color);
            // The underline is turned off, so the name looks like coloured text rather than a
            // link.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Indexed by the digit itself, so the order must stay 0 to 9.
     */
    private static final int[] WELVONIX_ID_IMAGES = {
            R.drawable.share_id_0, R.drawable.share_id_1, R.drawable.share_id_2, R.drawable.share_id_3,
            R.drawable.share_id_4, R.drawable.share_id_5, R.drawable.share_id_6, R.drawable.share_id_7,
            R.drawable.share_id_8, R.drawable.share_id_9};

    /**
     * Filled once in the static block below and only read afterwards.
     */
    private static final Map<Integer, String> SPECIES = new HashMap<Integer, String>();

    static {
        // Species 0 maps to "", the same result as an unknown id.
        SPECIES.put(0, "");
        SPECIES.put(1000, "全部狗狗");
        String[] dogs = {"金毛寻回犬", "拉布拉多", "哈士奇", "萨摩耶", "阿拉斯加雪橇犬", "泰迪", "贵宾犬",
                "比熊", "博美", "吉娃娃", "约克夏", "马尔济斯", "西施犬", "京巴", "巴哥", "法国斗牛犬",
                "英国斗牛犬", "柯基", "柴犬", "秋田犬", "边境牧羊犬", "德国牧羊犬", "喜乐蒂牧羊犬",
                "古代牧羊犬", "苏格兰牧羊犬", "比格犬", "腊肠犬", "雪纳瑞", "西高地白梗", "杰克罗素梗",
                "贝灵顿梗", "牛头梗", "斯塔福梗", "比特犬", "罗威纳", "杜宾犬", "大丹犬", "圣伯纳",
                "纽芬兰犬", "伯恩山犬", "藏獒", "松狮", "沙皮", "中华田园犬", "可卡犬", "史宾格犬",
                "蝴蝶犬", "迷你杜宾", "意大利灵缇", "惠比特犬", "灵缇", "阿富汗猎犬", "大白熊",
                "拳师犬", "斑点狗", "巴吉度猎犬", "寻血猎犬", "魏玛猎犬", "猎狐梗", "昆明犬",
                "卡斯罗", "高加索犬", "中亚牧羊犬", "骑士查理王猎犬", "日本狐狸犬", "银狐犬",
                "西藏梗", "拉萨犬", "澳大利亚牧羊犬", "葡萄牙水犬"};
        for (int i = 0; i < dogs.length; i++) {
            // Ids are given in array order from 1001. For example, dogs[0] is 1001. Adding at the
            // end keeps existing ids, but inserting in the middle shifts every later id.
            SPECIES.put(1001 + i, dogs[i]);
        }
        // 1998 and 1999 are set outside the numbered run, so the dog list must stay under 997
        // entries or it would overwrite them.
        SPECIES.put(1998, "串串狗");
        SPECIES.put(1999, "其他狗狗");
        SPECIES.put(2000, "全部猫咪");
        String[] cats = {"英国短毛猫", "美国短毛猫", "苏格兰折耳猫", "波斯猫", "暹罗猫", "布偶猫",
                "缅因猫", "异国短毛猫", "俄罗斯蓝猫", "孟加拉豹猫", "阿比西尼亚猫", "挪威森林猫",
                "伯曼猫", "土耳其安哥拉猫", "土耳其梵猫", "喜马拉雅猫", "德文卷毛猫", "柯尼斯卷毛猫",
                "斯芬克斯猫", "曼基康猫", "美国卷耳猫", "东方短毛猫", "新加坡猫", "孟买猫",
                "埃及猫", "索马里猫", "西伯利亚猫", "狸花猫", "橘猫", "三花猫", "奶牛猫"};
        for (int i = 0; i < cats.length; i++) {
            // Cats are numbered from 2001 the same way, so only adding at the end keeps existing
            // ids.
            SPECIES.put(2001 + i, cats[i]);
        }
        SPECIES.put(2998, "中华田园猫");
        SPECIES.put(2999, "其他猫咪");
        SPECIES.put(3000, "全部兔兔");
        String[] rabbits = {"荷兰垂耳兔", "迷你垂耳兔", "法国垂耳兔", "英国垂耳兔", "荷兰侏儒兔",
                "狮子兔", "泽西长毛兔", "安哥拉兔", "猫猫兔", "喜马拉雅兔", "雷克斯兔", "新西兰兔",
                "海棠兔", "熊猫兔", "中国白兔"};
        for (int i = 0; i < rabbits.length; i++) {
            // Rabbits are numbered from 3001, and the list must stay below 3999.
            SPECIES.put(3001 + i, rabbits[i]);
        }
        SPECIES.put(3999, "其他兔兔");
        SPECIES.put(4000, "全部鼠类");
        String[] rodents = {"金丝熊", "三线仓鼠", "一线仓鼠", "老公公仓鼠", "银狐仓鼠", "龙猫",
                "荷兰猪", "花枝鼠"};
        for (int i = 0; i < rodents.length; i++) {
            // Rodents are numbered from 4001, and the list must stay below 4999.
            SPECIES.put(4001 + i, rodents[i]);
        }
        SPECIES.put(4999, "其他鼠类");
        SPECIES.put(9000, "全部其他");
        // The other pets are set by hand. 9003 and 9004 have no entry, so they give "".
        SPECIES.put(9001, "乌龟");
        SPECIES.put(9002, "观赏鱼");
        SPECIES.put(9005, "鸟类");
        SPECIES.put(9006, "爬行类");
        SPECIES.put(9007, "两栖类");
        SPECIES.put(9999, "其他宠物");
    }
}
