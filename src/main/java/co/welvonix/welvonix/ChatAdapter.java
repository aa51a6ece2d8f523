/*
 * Feeds a chat ListView with one row per ChatInfo, picking one of sixteen left or right row kinds
 * from each message's type and handing the row building to a ChatBase made by ChatFactory. Message
 * text is split into colored plain spans and clickable link spans. A link tap either resends the
 * message or, for other messages, opens the single link in a web view or shows a popup menu of all
 * links plus a cancel entry. Images, pet portraits and avatars load through the shared ImageLoader
 * singleton, using per-kind DisplayImageOptions built once in the constructor.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.welvonix.httpmodule.ChatInfo;
import co.welvonix.listeners.ChatImageLoadListener;
import co.welvonix.listeners.ChatPetImageLoadListener;
import co.welvonix.listeners.ChatPetLoadListener;
import co.welvonix.listeners.ChatProductImageLoadListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ChatBase;
import co.welvonix.utils.ChatFactory;
import co.welvonix.utils.ClickableText;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ClickableTextListener;
import unnamed.PopupItemClickListener;
import unnamed.TextLongClickHelper;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Even values are left-hand rows and odd values are right-hand rows. getView picks the side by
	 * type % 2, so each pair must keep that parity.
	 */
	public static final int LEFT_TEXT = 0;
	public static final int RIGHT_TEXT = 1;
	public static final int LEFT_IMAGE = 2;
	public static final int RIGHT_IMAGE = 3;
	public static final int LEFT_PET = 4;
	public static final int RIGHT_PET = 5;
	public static final int LEFT_PETIMAGE = 6;
	public static final int RIGHT_PETIMAGE = 7;
	public static final int LEFT_POST = 8;
	public static final int RIGHT_POST = 9;
	public static final int LEFT_ARTICLE = 10;
	public static final int RIGHT_ARTICLE = 11;
	public static final int LEFT_PRODUCT = 12;
	public static final int RIGHT_PRODUCT = 13;
	public static final int LEFT_UNKNOWN = 14;
	public static final int RIGHT_UNKNOWN = 15;

	public static final boolean NOT_SEND = false;
	public static final boolean SEND = !NOT_SEND;

	private List<ChatInfo> chatInfos;
	private Context context;
	private BaseActivity activity;
	private ChatFactory chatFactory;

	/**
	 * Holds the last text view passed to textViewShowUrl, createColoredSpan or handleLinkClick.
	 * handleLinkClick reads the links back from this view's displayed text.
	 */
	private EmojiconTextView currentTextView = null;
	/**
	 * Holds the links offered in the open popup menu, keyed by start offset. showLinkMenu sets it
	 * and getLinks reads it.
	 */
	private LinkedHashMap<Integer, String> links;

	private DisplayImageOptions textImageOptions, imageOptions, avatarOptions,
			petImageOptions;

	private WelvonixPopupWindow popupWindow;
	private View.OnClickListener popupItemClickListener = new PopupItemClickListener(
			this);
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public static WelvonixPopupWindow getPopupWindow(ChatAdapter adapter) {
		return adapter.popupWindow;
	}

	public static String addHttpPrefix(ChatAdapter adapter, String s) {
		return adapter.prefixHttp(s);
	}

	public static LinkedHashMap<Integer, String> getLinks(ChatAdapter adapter) {
		return adapter.links;
	}

	public static BaseActivity getActivity(ChatAdapter adapter) {
		return adapter.activity;
	}

	public ChatAdapter(BaseActivity activity, List<ChatInfo> chatInfos) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.chatInfos = chatInfos;
		chatFactory = new ChatFactory();
		initImageOptions();
	}

	/**
	 * textImageOptions and petImageOptions set no placeholder drawables. imageOptions and
	 * avatarOptions show a default drawable while loading, for an empty URI and on failure.
	 */
	private void initImageOptions() {
		textImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.profile_image_default)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Avatar
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.profile_image_default)
				.showImageForEmptyUri(R.drawable.profile_image_default)
				.showImageOnFail(R.drawable.profile_image_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Pet
		petImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	@Override
	public int getCount() {
		return chatInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return chatInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ChatInfo chatInfo = chatInfos.get(position);
		ChatBase chatHolder;
		// prevTime is the previous message's createTime, or -1 for the first row, so the row
		// builder gets its predecessor's time.
		double prevTime = -1;
		if (position > 0) {
			prevTime = chatInfos.get(position - 1).createTime;
		}
		// A new ChatBase is made for every row, and convertView is passed on to it.
		chatHolder = chatFactory.createChatBase(activity, this, type);
		return (type % 2 == 0) ? chatHolder.getChatLeftView(chatInfo,
				convertView, parent, prevTime, position) : chatHolder
				.getChatRightView(chatInfo, convertView, parent, prevTime,
						position);
	}

	public void resendText(View v, int position) {
		((ChatActivity) activity).resend(v, position);
	}

	/**
	 * Menu entries are the link texts in map order, with the cancel label appended last. So an
	 * entry index below links.size() matches the link at that place in the map.
	 */
	private void showLinkMenu(LinkedHashMap<Integer, String> linkMap) {
		links = new LinkedHashMap<Integer, String>();
		this.links = linkMap;
		LinkedList<String> linkContents = new LinkedList<String>();
		for (int position : links.keySet()) {
			linkContents.add(links.get(position));
		}
		linkContents.add(activity.getResources().getString(
				R.string.cancel_button));
		popupWindow = new WelvonixPopupWindow(activity, linkContents,
				popupItemClickListener);
		popupWindow.showPopupWindow();
	}

	/**
	 * Rebuilds the text view from sendInfo.content by alternating colored plain spans and link
	 * spans. Example: content "see a.com now" with linkMap {4: "a.com"} appends "see " (0 to 4),
	 * then the link. It sets linkLength to 5 and lastPosition to 4, and the tail check 9 < 13
	 * appends " now". The substring steps need the keys to be start offsets in increasing order
	 * that do not overlap.
	 */
	public void textViewShowUrl(final EmojiconTextView textView,
			final ChatInfo sendInfo, final int completed, final View view,
			final int position) {
		textView.setText("");
		final LinkedHashMap<Integer, String> linkMap = Utils
				.getLinksFromText(sendInfo.content);
		currentTextView = textView;
		// isSend is true only when sendInfo.isSend equals 2. Link spans built with it resend the
		// message instead of opening the link.
		final boolean isSend = sendInfo.isSend == 2 ? true
				: false;
		if (linkMap.size() > 0) {
			boolean firstFlag = true;
			int lastPosition = 0;
			int linkLength = 0;
			for (int start : linkMap.keySet()) {
				if (firstFlag) {
					firstFlag = false;
					if (start > 0) {
						textView.append(createColoredSpan(
								sendInfo.content.substring(0, start),
								completed, textView));
					}
					String linkString = linkMap.get(start);
					textView.append(createLinkSpan(linkString, textView, isSend,
							view, position));
					linkLength = linkString.length();
				} else {
					textView.append(createColoredSpan(sendInfo.content
							.substring(lastPosition + linkLength, start),
							completed, textView));
					String linkString = linkMap.get(start);
					textView.append(createLinkSpan(linkString, textView, isSend,
							view, position));
					linkLength = linkString.length();
				}
				lastPosition = start;
			}
			if (lastPosition + linkLength < sendInfo.content.length()) {
				textView.append(createColoredSpan(sendInfo.content.substring(
						lastPosition + linkLength, sendInfo.content.length()),
						completed, textView));
			}
			// ClickableText spans receive taps only with LinkMovementMethod set. The plain-text
			// branch does not set it.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			textView.setText(sendInfo.content);
		}
		textView.setOnLongClickListener(TextLongClickHelper.create());
	}

	/**
	 * Turns the whole string into one ClickableText span in R.color.blue. Its listener is built
	 * from the adapter, isSend, the row view, the position and the text view.
	 */
	private SpannableStringBuilder createLinkSpan(String string,
			EmojiconTextView textView, boolean isSend, View view, int position) {
		SpannableStringBuilder builder = new SpannableStringBuilder(string);
		int length = builder.length();
		builder.setSpan(
				new ClickableText(context, R.color.blue, 0,
						ClickableTextListener.create(this, isSend, view, position,
								textView)), 0, length,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	private void handleLinkClick(boolean isSend, View view, int position,
			EmojiconTextView textView, View v) {
		if (isSend) {
			resendText(view, position);
		} else {
			currentTextView = textView;
			LinkedHashMap<Integer, String> links = Utils
					.getLinksFromText(currentTextView.getText().toString());
			if (links.size() == 1) {
				for (int start : links.keySet()) {
					String link = links.get(start);
					if (!Utils.isUrlText(link)) {
						link = prefixHttp(link);
					}
					ActivityUtils.startWelvonixWebViewActivity(link, "", activity);
				}
			} else {
				showLinkMenu(links);
			}
		}
	}

	private String prefixHttp(String s) {
		return "http://" + s;
	}

	/**
	 * A sendFlag of 1 colors the text lb_text and 0 colors it sb_text; any other value returns it
	 * uncolored. The inclusive spans also color text inserted at either edge.
	 */
	private SpannableStringBuilder createColoredSpan(String string, int sendFlag, EmojiconTextView textView) {
		currentTextView = textView;
		SpannableStringBuilder builder = new SpannableStringBuilder(string);
		int length = builder.length();
		if (sendFlag == 1) {
			builder.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(
							R.color.lb_text)), 0, length,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (sendFlag == 0) {
			builder.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(
							R.color.sb_text)), 0, length,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return builder;
	}

	/**
	 * A null URL loads nothing. Otherwise the 88x88 centered-square variant is requested by
	 * appending a path suffix to the URL, while the listener gets the unmodified URL.
	 */
	public void loadPet(String imageUrl, ImageView imageView, boolean isMine) {
		if (imageUrl != null) {
			ChatPetLoadListener listener = new ChatPetLoadListener(imageUrl,
					isMine, imageView, this);
			String newUrl = imageUrl + "/CenterSquare88x88";
			imageLoader.displayImage(newUrl, imageView, textImageOptions,
					listener);
		}
	}

	/**
	 * A null or empty URL is skipped, so no load starts for this view.
	 */
	public void loadImage(String imageUrl, ImageView imageView, int position,
			boolean sendFlag) {
		if (!TextUtils.isEmpty(imageUrl)) {
			ChatImageLoadListener listener = new ChatImageLoadListener(
					activity, this, imageView, imageUrl, position, sendFlag);
			imageLoader.displayImage(imageUrl, imageView, imageOptions,
					listener);
		}
	}

	/**
	 * There is no URL check here; avatarOptions shows the default profile image for an empty URI
	 * or a failure.
	 */
	public void loadPostAvatar(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, avatarOptions);
	}

	public void loadPetimage(String imageUrl, ImageView imageView,
			View progressBar, String title, int position, boolean isMine) {
		if (!TextUtils.isEmpty(imageUrl)) {
			ChatPetImageLoadListener listener = new ChatPetImageLoadListener(
					activity, this, imageView, progressBar, imageUrl, title,
					position, isMine);
			imageLoader.displayImage(imageUrl, imageView, petImageOptions,
					listener);
		}
	}

	/**
	 * Requests the 200x200 centered-square variant and passes the unmodified URL to the listener.
	 */
	public void loadProductImage(String imageUrl, ImageView imageView,
			View progressBar, String title, int position, boolean isMine) {
		if (!TextUtils.isEmpty(imageUrl)) {
			ChatProductImageLoadListener listener = new ChatProductImageLoadListener(
					activity, this, imageView, imageUrl, progressBar, position,
					title, isMine);
			String url = imageUrl + "/CenterSquare200x200";
			imageLoader
					.displayImage(url, imageView, imageOptions, listener);
		}
	}

	/**
	 * Types 15 and above are reported as LEFT_UNKNOWN (14), so getView builds them as left rows.
	 * Every returned value must stay below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = chatInfos.get(position).type;
		if (type >= 15) {
			type = LEFT_UNKNOWN;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return; here those are the constants 0
		// through 15.
		return 16;
	}

	public static void dispatchLinkClick(ChatAdapter adapter, boolean isSend,
			View view, int position, EmojiconTextView textView, View v) {
		adapter.handleLinkClick(isSend, view, position, textView, v);
	}

	public static boolean onTextLongClick(View view) {
		return isViewValid(view);
	}

	private static boolean isViewValid(View view) {
		return true;
	}

}
