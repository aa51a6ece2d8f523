/*
 * Shows one review row per product of an order and sends the ratings to the server. onCreate binds
 * the layout, decodes the order from the intent and adds a row for each product to layout_comment,
 * in product order. CommentOptionClickListener keeps each row's rating as an Integer tag on the
 * row view (0, 1 or 2), and the rating starts at 0 because the first option is clicked in code.
 * When the commit area is tapped, submitComments reads the rows back by index and pairs each with
 * the product at the same index. It fills any blank text with a default for the rating and posts
 * the result as JSON.
 */
package co.welvonix.welvonix.home.mall.order;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ReplyOrder;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderCommentClickListener;
import unnamed.OrderCommentResultHandler;

/**
 * 评价订单
 *
 */

public class OrderCommentActivity extends BaseActivity {

    /**
     * Products of the order in their JSON order; row i of layout_comment is built from element i
     * and read back against it.
     */
    List<Product> products;
    Order order;

    @Bind(R.id.layout_commit)
    RelativeLayout layout_commit;
    @Bind(R.id.layout_comment)
    LinearLayout layout_comment;
    @Bind(R.id.image_success)
    public SimpleDraweeView image_success;
    @Bind(R.id.layout_success)
    public FrameLayout layout_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.comment_order);
        readOrder();
        initCommentItems();
    }

    /**
     * Expects an "order" extra holding the order as JSON. products is taken straight from its
     * product_list, which initCommentItems then iterates.
     */
    private void readOrder() {
        String jsonOrder = getIntent().getStringExtra("order");
        order = decodeJson(Order.class, jsonOrder);
        products = order.product_list;
    }

    private void initCommentItems() {
        for (Product product : products) {
            View productView = createCommentItem(product);
            layout_comment.addView(productView);
        }
        // The commit listener comes from a helper outside this class, and handleCommitClick gives
        // such helpers a static way to reach the private onCommitClick.
        layout_commit.setOnClickListener(OrderCommentClickListener.create(this));
    }

    /**
     * 评价订单
     */
    private void onCommitClick(View v) {
        submitComments();
    }

    private View createCommentItem(Product product) {
        // The row is inflated with no parent, so it is not attached until initCommentItems adds it
        // to layout_comment.
        View itemView = getLayoutInflater().inflate(R.layout.list_order_comment, null);
        ViewHolder holder = new ViewHolder(itemView);

        // The shared row layout also holds quantity and delete controls. They are hidden here and
        // the spec name is shown instead.
        holder.text_count.setVisibility(View.GONE);
        holder.image_delete.setVisibility(View.GONE);
        holder.layout_count.setVisibility(View.GONE);
        holder.text_species.setVisibility(View.VISIBLE);
        holder.text_species.setText(product.spec_name);

        holder.text_name.setText(product.name);
        // The image URL is the product's pic with "/CenterSquare200x200" appended to it.
        holder.image_product.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
        // Order type 0 shows the price as a welvonix_exp amount with the star icon; every other type
        // shows a yuan price.
        if (order.order_type == 0) {
            holder.image_menggestar.setVisibility(View.VISIBLE);
            holder.text_price.setText(getString(R.string.profile_mengge) + " " + product.welvonix_exp);
        } else {
            holder.image_menggestar.setVisibility(View.GONE);
            holder.text_price.setText("￥" + product.price);
        }

        // One listener instance serves all three options of this row and keeps a reference to the
        // row's holder and product.
        CommentOptionClickListener optionlistener = new CommentOptionClickListener(holder, product);
        holder.layout_great.setOnClickListener(optionlistener);
        holder.layout_good.setOnClickListener(optionlistener);
        holder.layout_dislike.setOnClickListener(optionlistener);

        // 默认选择 “推荐”
        optionlistener.onClick(holder.layout_great);

        return itemView;
    }

    /**
     * Holds the views of one review row. ButterKnife.bind fills the fields in the constructor, and
     * itemView is kept because the rating tag is stored on it.
     */
    public class ViewHolder {

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Bind(R.id.text_name)
        TextView text_name;
        @Bind(R.id.image_product)
        SimpleDraweeView image_product;
        @Bind(R.id.text_price)
        TextView text_price;
        @Bind(R.id.text_count)
        TextView text_count;
        @Bind(R.id.image_delete)
        ImageView image_delete;
        @Bind(R.id.layout_count)
        LinearLayout layout_count;
        @Bind(R.id.text_species)
        TextView text_species;
        @Bind(R.id.layout_great)
        LinearLayout layout_great;
        @Bind(R.id.text_great)
        TextView text_great;
        @Bind(R.id.image_great)
        ImageView image_great;
        @Bind(R.id.layout_good)
        LinearLayout layout_good;
        @Bind(R.id.text_good)
        TextView text_good;
        @Bind(R.id.image_good)
        ImageView image_good;
        @Bind(R.id.layout_dislike)
        LinearLayout layout_dislike;
        @Bind(R.id.text_dislike)
        TextView text_dislike;
        @Bind(R.id.image_dislike)
        ImageView image_dislike;
        @Bind(R.id.image_menggestar)
        ImageView image_menggestar;
        @Bind(R.id.text_comment)
        EditText text_comment;

        View itemView;

    }

    /**
     * Handles taps on a row's three rating options. It greys all three, then highlights the tapped
     * one in yellow with its checked icon. It records the rating index on the row view and updates
     * the comment hint.
     */
    class CommentOptionClickListener implements View.OnClickListener {

        Product product;
        ViewHolder holder;

        public CommentOptionClickListener(ViewHolder holder, Product product) {
            this.product = product;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            resetOptionColors();
            int yellow = Color.parseColor("#FEB431");
            int position = 0;
            // Views are matched by identity. Any view that is neither layout_great nor layout_good
            // counts as the dislike option, so position always ends as 0, 1 or 2.
            if (v == holder.layout_great) {
                holder.text_great.setTextColor(yellow);
                holder.image_great.setImageResource(R.drawable.comment_great_checked);
                position = 0;
            } else if (v == holder.layout_good) {
                holder.text_good.setTextColor(yellow);
                holder.image_good.setImageResource(R.drawable.comment_good_checked);
                position = 1;
            } else {
                holder.text_dislike.setTextColor(yellow);
                holder.image_dislike.setImageResource(R.drawable.comment_dislike_checked);
                position = 2;
            }
            // The tag is the only place the rating is stored; submitComments reads it back and
            // casts it to Integer as reply_type.
            holder.itemView.setTag(position);
            // The hint shows the same default text that submitComments sends when the comment box
            // is left blank for this rating.
            holder.text_comment.setHint(Utils.getDefaultComment(context, position));
        }

        private void resetOptionColors() {
            // All three options are reset first, so exactly one stays highlighted after each tap.
            int grey = OrderCommentActivity.this.getResources().getColor(R.color.welvonix_text_light);
            holder.text_great.setTextColor(grey);
            holder.text_good.setTextColor(grey);
            holder.text_dislike.setTextColor(grey);
            holder.image_great.setImageResource(R.drawable.comment_great_normal);
            holder.image_good.setImageResource(R.drawable.comment_good_normal);
            holder.image_dislike.setImageResource(R.drawable.comment_dislike_normal);
        }

    }

    /**
     * Static bridge that lets code outside the class trigger the private commit handler of a given
     * activity.
     */
    public static void handleCommitClick(OrderCommentActivity activity, View v) {
        activity.onCommitClick(v);
    }

    private void submitComments() {
        ReplyOrder myOrder = new ReplyOrder();
        myOrder.order_id = order.order_id;
        List<Product> list = new ArrayList<>();
        Product item = null;
        // This loop relies on layout_comment holding exactly the rows added in initCommentItems,
        // in product order, so child i belongs to products.get(i).
        for (int i = 0; i < products.size(); i++) {
            View itemView = layout_comment.getChildAt(i);
            Object objTag = itemView.getTag();
            // A row without a tag stops the whole submission with a toast, and nothing is sent;
            // items already built for earlier rows are discarded.
            if (objTag == null) {
                String alertMsg = "你还有未评价的商品哦";
                Toast toast = Toast.makeText(context, alertMsg, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            EditText text_comment = (EditText) itemView.findViewById(R.id.text_comment);
            String content = text_comment.getText().toString().trim();
            int reply_type = (Integer) objTag;
            // For example, a row rated 1 with only spaces typed trims to empty, so its reply
            // becomes getDefaultComment(context, 1).
            if (TextUtils.isEmpty(content))
                content = Utils.getDefaultComment(context, reply_type);
            // A fresh Product is filled with only the id, spec, rating and reply text, rather than
            // reusing the order's own product object.
            item = new Product();
            item.product_id = products.get(i).product_id;
            item.spec_id = products.get(i).spec_id;
            item.reply_type = reply_type;
            item.reply = content;
            list.add(item);
        }
        myOrder.product_list = list;
        Gson gson = new Gson();
        String params = gson.toJson(myOrder);
        // The dialog is shown before the request, and the outcome is handed to
        // OrderCommentResultHandler along with this activity.
        showMyDialog(true);
        WelvonixHttpClient.post(mActivity, "replyorder", params, new OrderCommentResultHandler(this));
    }

}
