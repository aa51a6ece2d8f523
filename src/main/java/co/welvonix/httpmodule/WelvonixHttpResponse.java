/*
 * Parses a JSON string into the given class with a fresh Gson; malformed JSON is logged and yields
 * null.
 */
package co.welvonix.httpmodule;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WelvonixHttpResponse {

	public static <T> T getInfo(Class<T> base, String responseString) {
		Gson gson = new Gson();
		T result = null;
		try {
			result = gson.fromJson(responseString, base);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

}
