/*
 * Renders a chat row for an order-card message, and the message direction decides the layout. A
 * received message shows its plain text body with a long-press listener. A sent message shows the
 * order's description, price and picture, and gets a status callback and a send-button listener.
 * The static accessors give the outside listener and callback classes the row's inherited message,
 * adapter, activity, context, position and log tag.
 */
package co.welvonix.welvonix.kefu.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.welvonix.R;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;

import unnamed.ChatRowOrderLongClickListener;
import unnamed.ChatRowOrderResendCallback;
import unnamed.ChatRowOrderResendClickListener;

public class ChatRowOrder extends ChatRow{

    /**
     * For received messages only content is filled; description, price, picture and sendButton are
     * filled only for sent ones.
     */
    TextView description;
    TextView price;
    ImageView picture;
    TextView content;
    Button sendButton;

    // Accessors used by the listener and callback classes
    public static Message getMessage(ChatRowOrder row) {
        return row.message;
    }

    public static BaseAdapter getAdapter(ChatRowOrder row) {
        return row.adapter;
    }

    public static Activity getActivity(ChatRowOrder row) {
        return row.activity;
    }

    public static Context getRowContext(ChatRowOrder row) {
        return row.context;
    }

    public static int getPosition(ChatRowOrder row) {
        return row.position;
    }

    public static String getLogTag() {
        return TAG;
    }

    public ChatRowOrder(Context context, Message message, int position,
                        BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received rows reuse the generic received-message layout and sent rows use the order-card
        // layout, so the direction decides which ids onFindViewById can find.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.em_row_sent_order, this);
    }

    @Override
    protected void onFindViewById() {
        description = (TextView) findViewById(R.id.tv_description);
        price = (TextView) findViewById(R.id.tv_price);
        picture = (ImageView) findViewById(R.id.iv_picture);
        content = (TextView) findViewById(R.id.tv_chatcontent);
        sendButton = (Button) findViewById(R.id.button_send);
    }


    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to a text body before the direction check, so the cast runs for both
        // directions.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if(message.direct() == Message.Direct.RECEIVE){
            content.setText(txtBody.getMessage());
            content.setOnLongClickListener(new ChatRowOrderLongClickListener(this));
        } else{
            // When the sent message carries no order, the card is left unfilled and neither the
            // status callback nor the send listener is attached.
            OrderInfo orderInfo = MessageHelper.getOrderInfo((message));
            if(orderInfo != null){
                description.setText(orderInfo.getDesc());
                price.setText(orderInfo.getPrice());
                String urlTmp = orderInfo.getImageUrl();
                // A null or empty URL is skipped, so no picture is set.
                if(!TextUtils.isEmpty(urlTmp)){
                    Uri uri = Uri.parse(urlTmp);
                    picture.setImageURI(uri);
                }
                // The callback is registered on the message itself, so the message's status
                // updates reach a callback object that holds this row.
                message.setMessageStatusCallback(new ChatRowOrderResendCallback(this));
                sendButton.setOnClickListener(new ChatRowOrderResendClickListener(this));
            }
        }
    }
}
