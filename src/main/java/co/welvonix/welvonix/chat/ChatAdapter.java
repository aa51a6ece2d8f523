/*
 * Feeds chat messages to a list using twenty view types, where even types are left bubbles and odd
 * types right bubbles, and hands each row to a ChatBase produced by ChatFactory for that type. For
 * text it splits the content into plain spans and clickable link spans; a link tap either resends
 * an unsent message, opens a single link in the in-app web view, or shows a popup menu of links.
 * Public loaders display images, pets, articles and avatars, and attach click listeners only when
 * isSend is true. Static access methods give listener classes elsewhere reach to its private state
 * and actions.
 */
package co.welvonix.welvonix.chat;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ChatBase;
import co.welvonix.utils.ChatFactory;
import co.welvonix.utils.ClickableText;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ChatLongClickListener2;
import unnamed.EmojiClickListener;
import unnamed.ChatItemActionListener;
import unnamed.ChatItemDetailListener;
import unnamed.ChatItemMenuListener;
import unnamed.ChatPopupMenuClickListener;

public class ChatAdapter extends BaseAdapter {
	public static final boolean SEND = true;
	public static final boolean NOT_SEND = false;
	private List<ChatInfo> chatInfos;
	private BaseActivity activity;
	private Context context;
	/**
	 * Types come in pairs, so type % 2 == 0 means a left bubble and an odd type a right bubble;
	 * getView relies on this parity.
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
	public static final int LEFT_RED_ENVELOPE = 14;
	public static final int RIGHT_RED_ENVELOPE = 15;
    public static final int LEFT_ACTIVITY_TOPIC = 16;
    public static final int RIGHT_ACTIVITY_TOPIC = 17;
	public static final int LEFT_UNKNOWN = 18;
	public static final int RIGHT_UNKNOWN = 19;

	private EmojiconTextView currentTextView;
	private ChatFactory chatFactory;
	private WelvonixPopupWindow popupWindow;
	/**
	 * Links of the last popup menu, keyed by start offset in the text, exposed through getLinkMap.
	 */
	private LinkedHashMap<Integer, String> linkMap;
	private View.OnClickListener popupClickListener = new ChatPopupMenuClickListener(this);

	// 供外部监听器访问
	public static WelvonixPopupWindow getPopupWindow(ChatAdapter adapter) {
		return adapter.popupWindow;
	}

	public static String addHttpPrefix(ChatAdapter adapter, String url) {
		return adapter.addHttpPrefix(url);
	}

	public static LinkedHashMap<Integer, String> getLinkMap(ChatAdapter adapter) {
		return adapter.linkMap;
	}

	public static BaseActivity getActivity(ChatAdapter adapter) {
		return adapter.activity;
	}

	public ChatAdapter(BaseActivity activity, List<ChatInfo> chatInfos) {
		this.activity = activity;
		context = activity.getApplicationContext();
		this.chatInfos = chatInfos;
		chatFactory = new ChatFactory();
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
	public int getViewTypeCount() {
		// Must exceed every value getItemViewType returns; the clamp there turns any type from 19
		// upward into 18.
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		int type = chatInfos.get(position).type;
		// Types 19 and above, RIGHT_UNKNOWN included, map to LEFT_UNKNOWN: a message of type 25
		// gets view type 18 and is drawn as a left bubble.
		if (type >= 19) {
			return LEFT_UNKNOWN;
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		ChatInfo chatInfo = chatInfos.get(position);
		// -1 marks the first row, which has no previous message; otherwise the previous message's
		// createTime is passed to the row builder.
		double prevTime = -1;
		if (position > 0) {
			prevTime = chatInfos.get(position - 1).createTime;
		}
		// A ChatBase is obtained on each call for the row's type, and the type's parity picks the
		// left or right builder.
		ChatBase chatBase = chatFactory.createChatBase(activity, this, itemViewType);
		return itemViewType % 2 == 0 ? chatBase.getChatLeftView(chatInfo, convertView, parent, prevTime, position) : 
						chatBase.getChatRightView(chatInfo, convertView, parent, prevTime, position);
	}

	public void resendText(final View v, final int position) {
		((ChatActivity) activity).resend(v, position);
	}

	// 弹出链接选择菜单
	private void showLinkMenu(LinkedHashMap<Integer, String> linkMap) {
		// The map passed in becomes linkMap; menu titles follow its insertion order, with the
		// cancel string always last.
		this.linkMap = new LinkedHashMap<Integer, String>(); 
		this.linkMap = linkMap;
		LinkedList<String> titles = new LinkedList<String>();
		for (Integer index : this.linkMap.keySet()) {
			titles.add(this.linkMap.get(index));
		}
		titles.add(activity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(activity, titles, popupClickListener);
		popupWindow.showPopupWindow();
	}

	/**
	 * textview 设置超链接使用
	 */
	public void textViewShowUrl(EmojiconTextView textView, ChatInfo chatInfo, int type, final View v, final int position) {
        textView.setText("");
        String content = chatInfo.content;
		// 先将string中的链接取出来
		LinkedHashMap<Integer, String> map = Utils.getLinksFromText(content);
		currentTextView = textView;
		boolean isSend = false;
		// isSend equal to 2 makes every link in this bubble a resend trigger instead of a browser
		// link.
		if (chatInfo.isSend == 2) {
			// resend
			isSend = true;
		}
		// Appends plain text before the first link, each link, the gap from the previous link's
		// end (index + len) to the next key, and finally the tail. For "see abc.com now" with {4:
		// "abc.com"}: "see " is appended, then the link, then the tail from offset 11, " now".
		if (map.size() > 0) {
			int index = 0, len = 0;
			boolean isFirst = true;
			for (Integer key : map.keySet()) {
				if (isFirst) {
					isFirst = false;
					index = key;
					// 将index到key的string append进去
					if (index > 0) {
						textView.append(buildTextSpan(content.substring(0, index), type, textView));
					}
					// 填补好text以后再append link text
					String url = map.get(key);
					textView.append(buildLinkText(url, textView, isSend, v, position));
					index = key;
					len = url.length();
				} else {
					textView.append(buildTextSpan(content.substring(index + len, key), type, textView));
					String url = map.get(key);
					textView.append(buildLinkText(url, textView, isSend, v, position));
					index = key;
					len = url.length();
				}
			}
			// 需要继续填充链接后面的post的内容
			if (index + len < content.length()) {
				textView.append(buildTextSpan(content.substring(index + len, content.length()), type, textView));
			}
			// LinkMovementMethod is what lets the ClickableText spans receive taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());	
		} else {
			textView.setText(content);
		}	
		textView.setOnLongClickListener(ChatLongClickListener2.getInstance());
	}

	/**
	 * Always returns true, so isClickable reports every view as clickable.
	 */
	private static boolean checkClickable(View view) {
		return true;
	}

	/**
	 *  不在text上设置监听，在每个链接里面设置
	 */
	private SpannableStringBuilder buildLinkText(final String linkString, final EmojiconTextView textView, final boolean isSend, final View v, final int position) {
		// The whole link becomes one span coloured chat_text_url, whose click goes to the listener
		// built by EmojiClickListener.create with this bubble's send state, view and position.
		SpannableStringBuilder sb = new SpannableStringBuilder(linkString);
		int len = sb.length();
		sb.setSpan(new ClickableText(context, R.color.chat_text_url, 0, EmojiClickListener.create(this, isSend, v, position, textView)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private void handleLinkClick(boolean isSend, View v, int position, EmojiconTextView textView, View view) {
		if (isSend) {
			// resend
			resendText(v, position);
		} else {
			currentTextView = textView;
			LinkedHashMap<Integer, String> map = Utils.getLinksFromText(currentTextView.getText().toString());
			if (map.size() == 1) {
				for (Integer key : map.keySet()) {
					String url = map.get(key);
					if (!Utils.isUrlText(url)) {
						url = addHttpPrefix(url);
					}
					ActivityUtils.startWelvonixWebViewActivity(url, "", activity);
				}
			} else {
				showLinkMenu(map);
			}
		}
	}
	

	private String addHttpPrefix(String url) {
		return "http://" + url;
	}

	/**
	 *  build 出链接之前的text
	 */
	private SpannableStringBuilder buildTextSpan(String text, int type, EmojiconTextView textView) {
		// Type 1 gets the welvonix_text_dark colour and type 0 white; any other type leaves the
		// text without a colour span.
		currentTextView = textView;
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		int len = sb.length();
		if (type == 1) {
			sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.welvonix_text_dark)), 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if (type == 0) {
			sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return sb;
	}

	/**
	 * The suffix "/CenterSquare88x88" is appended to the URL before display; a null URL leaves the
	 * view untouched.
	 */
	public void loadPet(String srcUrl, SimpleDraweeView imageView, boolean isSend) {
		if(srcUrl != null){
			BitmapUtils.displayImageTapRetry(imageView, srcUrl + "/CenterSquare88x88");
		}
	}

	/**
	 * Nothing loads for an empty URL; the click listener carrying the url is added only when
	 * isSend is true.
	 */
	public void loadImage(final String url, SimpleDraweeView imageView, int type, boolean isSend) {
		if(!TextUtils.isEmpty(url)){
			BitmapUtils.displayChatImage(imageView, url, 150);
			if(isSend){
				imageView.setOnClickListener(ChatItemActionListener.create(this, url));
			}
		}
	}

    private void openUploadPhotoDetail(String url, View view) {
        ActivityUtils.startUploadPhotoDetailActivity(activity, url);
    }

	public void loadPostAvatar(String avatarUrl, SimpleDraweeView postAvatar) {
		postAvatar.setImageURI(Uri.parse(avatarUrl));
	}

	/**
	 * The listener goes on the surrounding view rather than the image and carries toUrl, not the
	 * image url.
	 */
	public void loadPetimage(String url, SimpleDraweeView petImage, View view, String toUrl, int type, boolean isSend) {
		if (!TextUtils.isEmpty(url)) {
			BitmapUtils.displayChatImage(petImage, url, 200);
			if (isSend) {
				view.setOnClickListener(ChatItemDetailListener.create(this, toUrl));
			}
		}
	}

	private void openPhotoDetail(String url, View view) {
		ActivityUtils.startPhotoDetailActivity(activity, url, 2);
	}

	/**
	 * Same pattern as loadPetimage, but with the banner display and ChatItemMenuListener.
	 */
	public void loadArticleimage(String url, SimpleDraweeView articleImage, View view, String toUrl, int type, boolean isSend) {
		if (!TextUtils.isEmpty(url)) {
			BitmapUtils.displayBannerImage(articleImage, url);
			if (isSend) {
				view.setOnClickListener(ChatItemMenuListener.create(this, toUrl));
			}
		}
	}

	private void openPhotoDetailView(String url, View view) {
		ActivityUtils.startPhotoDetailActivity(activity, url, 2);
	}

	/**
	 * Static forwarders let listener classes outside this adapter run its private actions.
	 */
	public static void openUploadPhotoDetail(ChatAdapter adapter, String url, View view) {
		adapter.openUploadPhotoDetail(url, view);
	}

	public static void handleLinkClick(ChatAdapter adapter, boolean isSend, View v, int position, EmojiconTextView textView, View view) {
		adapter.handleLinkClick(isSend, v, position, textView, view);
	}

	public static boolean isClickable(View view) {
		return checkClickable(view);
	}

	public static void openPhotoDetail(ChatAdapter adapter, String url, View view) {
		adapter.openPhotoDetail(url, view);
	}

	public static void openPhotoDetailView(ChatAdapter adapter, String url, View view) {
		adapter.openPhotoDetailView(url, view);
	}

}
