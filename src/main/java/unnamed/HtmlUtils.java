package unnamed;

import android.text.Html;

public class HtmlUtils {

	/**
	 * Returns an HTML escaped representation of the given plain text.
	 */
	public static String escape(CharSequence text) {
		// Html.escapeHtml turns special characters into entities, e.g. "a<b" becomes "a&lt;b".
		return Html.escapeHtml(text);
	}
}
