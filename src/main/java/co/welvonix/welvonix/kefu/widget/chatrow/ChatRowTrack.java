/*
 * Renders a chat row for a visitor-track message. It follows the order row's pattern but has no
 * send button and no status callback. A received message shows its text body with a long-press
 * listener. A sent message shows the track's description, price and picture. Two static accessors
 * expose the inherited activity and position to the long-click listener class.
 */
package co.welvonix.welvonix.kefu.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.welvonix.R;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.VisitorTrack;

import unnamed.ChatRowTrackLongClickListener;

public class ChatRowTrack extends ChatRow{

    TextView description;
    TextView price;
    ImageView picture;
    TextView content;

    // Accessors used by the listener classes
    public static Activity getActivity(ChatRowTrack row) {
        return row.activity;
    }

    public static int getPosition(ChatRowTrack row) {
        return row.position;
    }

    public ChatRowTrack(Context context, Message message, int position,
                        BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
       // Inflation happens only when the message carries a visitor track; otherwise no layout is
       // added to this row.
       if(MessageHelper.getVisitorTrack(message) != null){
           inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.ease_row_received_message : R.layout.em_row_sent_track, this);
       }
    }

    @Override
    protected void onFindViewById() {
        description = (TextView) findViewById(R.id.tv_description);
        price = (TextView) findViewById(R.id.tv_price);
        picture = (ImageView) findViewById(R.id.iv_picture);
        content = (TextView) findViewById(R.id.tv_chatcontent);
    }


    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if(message.direct() == Message.Direct.RECEIVE){
            content.setText(txtBody.getMessage());
            content.setOnLongClickListener(new ChatRowTrackLongClickListener(this));
        } else{
            // The track is looked up again here rather than kept from onInflatView; a null track
            // leaves the sent card unfilled.
            VisitorTrack visitorTrack = MessageHelper.getVisitorTrack(message);
            if(visitorTrack != null){
                description.setText(visitorTrack.getDesc());
                price.setText(visitorTrack.getPrice());
                String urlTmp = visitorTrack.getImageUrl();
                // A null or empty image URL is skipped, so no picture is set.
                if(!TextUtils.isEmpty(urlTmp)){
                    Uri uri = Uri.parse(urlTmp);
                    picture.setImageURI(uri);
                }
            }
        }
    }
}
