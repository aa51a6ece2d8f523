/*
 * Shows one order's details and lets the user act on it according to its status. onCreate inflates
 * the layout, binds views, reads the order id and an isFromOrder flag from the intent, wires the
 * listeners and starts an HTTP GET for the order, whose response handler is built with this
 * activity. Status changes made in child activities come back through onActivityResult, which
 * updates the order's status in memory and redraws the action buttons through updateButtons. The
 * logistics panel is expanded and collapsed by animation, tracked by two shared flags,
 * logisticsExpanded and logisticsAnimating.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Order;
import co.welvonix.httpmodule.Product;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixScrollViewWithListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;

import unnamed.ScrollChangedListener;
import unnamed.TelClickListener;
import unnamed.BackClickListener2;
import unnamed.ProductClickListener;
import unnamed.ConfirmClickListener4;
import unnamed.CommentClickListener;
import unnamed.CancelClickListener;
import unnamed.ButtonClickListener;
import unnamed.CollapseAnimationListener;
import unnamed.ExpandAnimationListener;
import unnamed.OrderResponseHandler;

public class OrderDetailActivity extends BaseActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Extras
    ///////////////////////////////////////////////////////////////////////////
    String orderId;
    /**
     * Comes from the isFromOrder extra and defaults to false; when true, both the back key and the
     * action-bar back button go through the onBackPressed branch that finishes this screen and
     * starts the order list.
     */
    boolean fromOrder;

    ///////////////////////////////////////////////////////////////////////////
    // Data
    ///////////////////////////////////////////////////////////////////////////
    public Order order;
    /**
     * logisticsExpanded holds the panel's target state and flips as soon as an animation starts,
     * not when it ends; logisticsAnimating is set to true at that same moment.
     */
    public boolean logisticsExpanded;
    public boolean logisticsAnimating;

    ///////////////////////////////////////////////////////////////////////////
    // Views
    ///////////////////////////////////////////////////////////////////////////
    @Bind(R.id.image_logistics)
    ImageView image_logistics;
    @Bind(R.id.image_arrow)
    public ImageView image_arrow;
    @Bind(R.id.text_address)
    public TextView text_address;
    @Bind(R.id.text_acceptor)
    public TextView text_acceptor;
    @Bind(R.id.text_count)
    public TextView text_count;
    @Bind(R.id.text_order_id)
    public TextView text_order_id;
    @Bind(R.id.text_create_time)
    public TextView text_create_time;
    @Bind(R.id.text_send_time)
    public TextView text_send_time;
    @Bind(R.id.text_status)
    public TextView text_status;
    @Bind(R.id.text_payment)
    public TextView text_payment;
    @Bind(R.id.layout_products)
    public LinearLayout layout_products;
    @Bind(R.id.text_logistics_now)
    public TextView text_logistics_now;
    @Bind(R.id.layout_logistics_info)
    public LinearLayout layout_logistics_info;
    @Bind(R.id.scroll_main)
    WelvonixScrollViewWithListener scroll_main;
    @Bind(R.id.scroll_logistics)
    public WelvonixScrollViewWithListener scroll_logistics;
    @Bind(R.id.layout_logistics)
    public RelativeLayout layout_logistics;
    @Bind(R.id.text_btn)
    TextView text_btn;
    @Bind(R.id.text_tel)
    TextView text_tel;

    private View.OnClickListener clickListener = new ButtonClickListener(this);


    ///////////////////////////////////////////////////////////////////////////
    // Constructs
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of these steps matters: the layout must be set before binding, or every
        // required lookup fails; extras must be read before bindListeners, which checks fromOrder,
        // and before loadOrder, which sends orderId.
        setContentView( R.layout.activity_order_detail );
        ButterKnife.bind( this );

        setActionBarTitle( getString( R.string.title_order_detail ) );

        readIntentExtras();
        bindListeners();
        loadOrder();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Any result other than RESULT_OK is ignored. Request code 46 sets the status to 3 and 47
        // sets it to 4; both then refresh the status text and the buttons locally, without loading
        // the order from the server again.
        if( resultCode == RESULT_OK ){
            switch( requestCode ){
                case 46:
                    order.order_status = 3;
                    text_status.setText( Utils.getOrderStatusString( context, order.order_status ) );
                    updateButtons( order );
                    break;
                case 47:
                    order.order_status = 4;
                    text_status.setText( Utils.getOrderStatusString( context, order.order_status ) );
                    updateButtons( order );
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the order list is started, so this detail screen does not stay
        // in the back stack behind it.
        if( fromOrder ){
            finish();
            ActivityUtils.startMyOrderActivityFromOrder( mActivity );
        }else{
            super.onBackPressed();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Setups
    ///////////////////////////////////////////////////////////////////////////

    private void readIntentExtras() {
        orderId = getIntent().getStringExtra( "order_id" );
        fromOrder = getIntent().getBooleanExtra( "isFromOrder", false );
    }

    private void bindListeners() {
        image_logistics.setVisibility( View.VISIBLE );
        image_arrow.setVisibility( View.VISIBLE );
        scroll_main.setOnScrollChangedListener( ScrollChangedListener.create( this ) );
        text_tel.setOnClickListener( TelClickListener.create( this ) );

        // The action-bar back button only gets its own listener when fromOrder is true; otherwise
        // it keeps whatever BaseActivity set up.
        if( fromOrder ){
            actionbar_back.setOnClickListener( BackClickListener2.create( this ) );
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    private void collapseIfExpanded() {
        // Collapses only when the panel is open and no animation is running, so a call made during
        // an expand leaves that expand to finish.
        if( logisticsExpanded && !logisticsAnimating ){
            collapseLogistics();
        }
    }

    private void callCustomerService( View v ) {
        ActivityUtils.startSystemPhoneCall( mActivity,
                order.customer_service_phone );
    }

    private void goBack( View v ) {
        onBackPressed();
    }

    private void collapseLogistics() {
        // A second call while the panel is already collapsing or collapsed returns here and does
        // not start another animation.
        if( !logisticsExpanded ) return;

        CollapseAnimationListener listener =
                new CollapseAnimationListener( this );
        // Animates the logistics layout over 200 ms toward a height of 70 dp, converted to pixels
        // by Utils.dp2px; expandLogistics uses 204 dp for the open height.
        AnimationUtil.collapse( layout_logistics, listener,
                200L, Utils.dp2px( context, 70.0F ) );
        // The flags are updated after the animation has started but before rotateArrow, which
        // reads logisticsExpanded to choose the rotation; if the order were swapped, the arrow
        // would turn the wrong way.
        logisticsAnimating = true;
        logisticsExpanded = false;

        rotateArrow();
    }

    private void expandLogistics() {
        if( logisticsExpanded ) return;

        ExpandAnimationListener listener =
                new ExpandAnimationListener( this );
        AnimationUtil.expand( layout_logistics, listener,
                200L, Utils.dp2px( context, 204.0F ) );
        logisticsAnimating = true;
        logisticsExpanded = true;

        rotateArrow();
    }

    private void rotateArrow() {
        // Builds a 200 ms half-turn animation whose direction follows logisticsExpanded: after a
        // collapse it is called with false, and after an expand with true.
        image_arrow.startAnimation( AnimationUtil.getHalfRotateAnim( null,
                200L, logisticsExpanded ) );
    }

    private void loadOrder() {
        RequestParams params = new RequestParams();
        params.put( "order_id", orderId );

        // The dialog is shown before the request is sent.
        showMyDialog( true );

        // Sends a GET to the "order" endpoint with order_id as its only parameter; the reply goes
        // to an OrderResponseHandler that holds this activity.
        WelvonixHttpClient.get( mActivity, "order", params,
                new OrderResponseHandler( this ) );
    }

    private View createProductView( LinearLayout layout, Product product, boolean isLast ) {
        // Inflates a cart row with attachToRoot set to false, so layout only supplies the layout
        // parameters and the caller must add the returned view itself; the trash icon and size
        // section of the cart row are hidden below and the count is shown.
        View view = getLayoutInflater().inflate(R.layout.item_cart, layout, false);
        SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.image_product);
        TextView textName = (TextView) view.findViewById(R.id.text_name);
        TextView textExp = (TextView) view.findViewById(R.id.text_exp);
        TextView textCount = (TextView) view.findViewById(R.id.text_count);
        View helper = view.findViewById(R.id.view_right_indent);
        LinearLayout layoutSize = (LinearLayout) view.findViewById(R.id.layout_size);
        ImageView image_trash = (ImageView) view.findViewById(R.id.image_trash);

        image_trash.setVisibility(View.GONE);
        layoutSize.setVisibility(View.GONE);
        textCount.setVisibility(View.VISIBLE);

        // The image address is the product's pic string with "/CenterSquare200x200" appended; for
        // example, a pic of "p1" becomes "p1/CenterSquare200x200".
        pic.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
        textName.setText(product.name);
        textExp.setText(getString(R.string.label_experience_value) + " " + product.welvonix_exp);
        // For example, a count of 3 gives the text "x 3"; the experience line is the label text,
        // one space, then welvonix_exp.
        textCount.setText(String.format("x %s", product.count));
        // INVISIBLE keeps the spacer's room in the row while GONE removes it, so only the last row
        // keeps that extra space at its right.
        if (isLast) {
            helper.setVisibility(View.INVISIBLE);
        } else {
            helper.setVisibility(View.GONE);
        }

        view.setOnClickListener( ProductClickListener.create(this, product) );

        return view;
    }

    private void openProduct( Product product, View view ) {
        ActivityUtils.startProductActivity( mActivity, product.product_id, false );
    }

    private void updateButtons( Order order ) {
        // Each handled status sets the visibility of both text_btn and actionbar_text, so
        // switching from one status to another overwrites what the earlier one showed. Status 0
        // shows the bottom button with a confirm listener; 1 hides it and turns the action-bar
        // text into a comment action for this order; 2 shows the bottom button with a different
        // background and a cancel listener. A status outside 0 to 5 changes nothing.
        switch( order.order_status ){
            case 0:
                text_btn.setVisibility( View.VISIBLE );
                text_btn.setText( 2131100026 );
                text_btn.setOnClickListener( ConfirmClickListener4.create( this ) );
                actionbar_text.setVisibility( View.GONE );
                break;
            case 1:
                text_btn.setVisibility( View.GONE );
                actionbar_text.setVisibility( View.VISIBLE );
                actionbar_text.setText( R.string.comment );
                actionbar_text.setOnClickListener(
                        CommentClickListener.create( this, order ) );
                break;
            case 2:
                text_btn.setVisibility( View.VISIBLE );
                text_btn.setBackgroundResource(
                        R.drawable.orange_corner_btn_selected );
                text_btn.setText( 2131100024 );
                text_btn.setOnClickListener(
                        CancelClickListener.create( this, order ) );
                actionbar_text.setVisibility( View.GONE );
                break;
            case 3:
            case 4:
            case 5:
                // Statuses 3, 4 and 5 leave no action: both the bottom button and the action-bar
                // text are hidden. Statuses 3 and 4 are the values onActivityResult writes.
                text_btn.setVisibility( View.GONE );
                actionbar_text.setVisibility( View.GONE );
                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Nav
    ///////////////////////////////////////////////////////////////////////////

    private void startOrderConfirm( View v ) {
        ActivityUtils.startOrderConfirmDialogActivity( mActivity );
    }

    private void startCancelOrder( Order order, View v ) {
        // Started for a result with only the order id; the comment screen below is given the whole
        // Order object instead.
        ActivityUtils.startCancelOrderActivityForResult( mActivity,
                order.order_id );
    }

    private void startOrderComment( Order order, View v ) {
        ActivityUtils.startOrderCommentActivityForResult( mActivity, order );
    }


}
