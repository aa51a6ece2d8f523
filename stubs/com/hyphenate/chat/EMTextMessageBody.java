/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the body of a text
 * message. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
