/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the body of a text
 * message. No message is made here (see Message), so none has one. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    public String getMessage() {
        return null;
    }
}
