package co.welvonix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.R;

/**
 * Emojicon TextView.
 */
public class WelvonixEmojiTextView extends TextView {

  /**
   * In pixels; without XML attributes it equals the text size at construction.
   */
  private int emojiconSize;
  private int defaultTextSize;

  /**
   * This default applies when constructed from code, since only XML attributes override it.
   */
  private boolean useSystemDefault = false;

  public WelvonixEmojiTextView(Context context) {
    super(context);
    initAttributes(null);
  }

  public WelvonixEmojiTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }

  public WelvonixEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs);
  }

  /**
   * Initialize {@link #emojiconSize} and text using attributes passed to XML.
   *
   * @param attrs TextView XML attributes
   */
  private void initAttributes(AttributeSet attrs) {
    // Captured before the attributes are read, so later text-size changes do not update it.
    defaultTextSize = (int) getTextSize();
    if (attrs == null) {
      // Set emojicon size to size of text by default
      emojiconSize = (int) getTextSize();
    } else {
      // Custom emojicons if XML attributes available
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
      emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
      useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
      a.recycle();
    }
    // Reapplies the current text so emojis are built with the sizes just read.
    setText(getText());
  }

  /**
   * Set text to display in view. Wraps {@link TextView#setText(CharSequence, BufferType)}.
   *
   * @param text Text to draw emojicons in
   * @param type Buffer type passed on to {@link TextView#setText(CharSequence, BufferType)}
   */
  @Override
  public void setText(CharSequence text, BufferType type) {
    // Empty or null text bypasses emoji parsing.
    if (!TextUtils.isEmpty(text)) {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      EmojiconHandler.addEmojis(getContext(), builder,
          emojiconSize, defaultTextSize, 0, -1, useSystemDefault);
      super.setText(builder, type);
    } else super.setText(text, type);
  }

  /**
   * Builds the same emoji spans as setText without changing this view's text.
   */
  public SpannableStringBuilder getTextBuilder(CharSequence text) {
    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
    EmojiconHandler.addEmojis(getContext(), spannable,
            emojiconSize, defaultTextSize, 0, -1, useSystemDefault);
    return spannable;
  }

  /**
   * Set size of emojicons in this view and redraw the current text.
   *
   * @param pixels Dimension of emojicon to determine width & height when drawing
   */
  public void setEmojiconSize(int pixels) {
    emojiconSize = pixels;
    // Refresh view to reflect changes
    super.setText(getText());
  }

  /**
   * Don't substitute any system emojicons in place of the font-based ones.
   *
   * @param useSystemDefault Whether or not to use system-encoded emoji
   */
  public void setUseSystemDefault(boolean useSystemDefault) {
    // Affects only text set afterwards; the current text is not redrawn.
    this.useSystemDefault = useSystemDefault;
  }
}
