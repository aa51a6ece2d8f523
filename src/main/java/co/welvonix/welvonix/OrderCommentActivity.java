/*
 * Shows each product of an order passed in as JSON, lets the user pick a rating for each one, and
 * posts the ratings with an optional text comment. loadOrder decodes the "order" intent extra and
 * must run before populateProducts, which builds one row per product inside layout_comment. Each
 * row's chosen rating lives in its view tag, set through ReplyTypeClickListener. submitComment
 * walks the rows by index and shows a toast if any row is untagged; otherwise it serializes a
 * ReplyOrder with Gson and posts it.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Order;
import co.welvonix.httpmodule.Product;
import co.welvonix.httpmodule.ReplyOrder;
import co.welvonix.utils.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReplyOrderResponseHandler;
import unnamed.ReplyTypeClickListener;

public class OrderCommentActivity extends BaseActivity {

    @Bind(R.id.layout_commit)
    RelativeLayout layout_commit;

    @Bind(R.id.text_comment)
    EditText text_comment;

    @Bind(R.id.layout_comment)
    LinearLayout layout_comment;

    /**
     * Set from the intent in loadOrder; products is order.product_list, and its order matches the
     * order of the rows.
     */
    Order order;
    List<Product> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.comment);

        loadOrder();
        populateProducts();
    }

    private void loadOrder(){
        String json = this.getIntent().getStringExtra("order");
        order = decodeJson(Order.class, json);
        products = order.product_list;
    }

    private void populateProducts(){
        // Rows are added in list order, so child i of layout_comment belongs to products.get(i);
        // submitComment relies on that match.
        for (Product product : products) {
            View view = createProductView(product);
            layout_comment.addView(view);
        }
        layout_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onSubmitClick(View view){
        submitComment();
    }

    private View createProductView(Product p){
        // Inflated with no parent, so the row's root layout parameters take effect only once
        // addView attaches it.
        View view = this.getLayoutInflater().inflate(R.layout.item_product_select, null);
        ViewHolder viewHolder = new ViewHolder(view);

        // The row layout also holds count, divider and delete views; hiding them leaves the name,
        // picture, exp and the three rating choices.
        viewHolder.text_count.setVisibility(View.GONE);
        viewHolder.divide_line.setVisibility(View.GONE);
        viewHolder.image_delete.setVisibility(View.GONE);
        viewHolder.layout_count.setVisibility(View.GONE);

        viewHolder.text_name.setText(p.name);
        viewHolder.image_product.setImageURI(Uri.parse(p.pic+"/CenterSquare200x200"));
        viewHolder.text_exp.setText(getString(R.string.shopping_exp) + " " + p.welvonix_exp);

        // the chosen rating is stored as the row's tag
        ReplyTypeClickListener listener = new ReplyTypeClickListener(this, viewHolder, p);

        // One listener instance, built with this row's holder and product, serves all three rating
        // choices of the row.
        viewHolder.layout_great.setOnClickListener(listener);
        viewHolder.layout_good.setOnClickListener(listener);
        viewHolder.layout_dislike.setOnClickListener(listener);
        return view;
    }

    private void submitComment(){
        ReplyOrder replyOrder = new ReplyOrder();
        replyOrder.order_id = order.order_id;
        List<Product> ps = new ArrayList<>();
        // Stops at the first unrated row. For example, with two products and only the first rated,
        // the toast shows and nothing is sent.
        for(int i = 0;i < products.size();i ++){
            View v = layout_comment.getChildAt(i);
            Object object = v.getTag();
            if(object == null){
                Toast.makeText(context, "\u4f60\u8fd8\u6709\u672a\u8bc4\u4ef7\u7684\u5546\u54c1\u54e6", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each new Product gets only the id and the rating, not the rest of the decoded
            // product.
            Product product = new Product();
            product.product_id = products.get(i).product_id;
            // The tag must be an Integer; any other object stored there would throw
            // ClassCastException on this cast.
            product.reply_type = (Integer) object;
            ps.add(product);
        }
        replyOrder.product_list = ps;
        // The comment is optional, and an empty trimmed string is still sent.
        replyOrder.reply = text_comment.getText().toString().trim();

        String content = new Gson().toJson(replyOrder);
        showMyDialog(true);
        WelvonixHttpClient.post(mActivity, "replyorder", content, new ReplyOrderResponseHandler(this));
    }

    /**
     * Created once per row in createProductView and handed to ReplyTypeClickListener along with
     * the row; rootView keeps the inflated row view.
     */
    public class ViewHolder {
        @Bind(R.id.text_name)
        public TextView text_name;
        @Bind(R.id.image_product)
        public SimpleDraweeView image_product;
        @Bind(R.id.text_exp)
        TextView text_exp;
        @Bind(R.id.text_count)
        TextView text_count;
        @Bind(R.id.divide_line)
        View divide_line;

        @Bind(R.id.layout_great)
        public RelativeLayout layout_great;
        @Bind(R.id.text_great)
        public TextView text_great;
        @Bind(R.id.image_great)
        public ImageView image_great;

        @Bind(R.id.layout_good)
        public RelativeLayout layout_good;
        @Bind(R.id.text_good)
        public TextView text_good;
        @Bind(R.id.image_good)
        public ImageView image_good;

        @Bind(R.id.layout_dislike)
        RelativeLayout layout_dislike;
        @Bind(R.id.text_dislike)
        public TextView text_dislike;
        @Bind(R.id.image_dislike)
        public ImageView image_dislike;

        @Bind(R.id.image_delete)
        ImageView image_delete;
        @Bind(R.id.layout_count)
        LinearLayout layout_count;

        public View rootView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }
}
