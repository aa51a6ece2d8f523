/*
 * A bottom bar holding a total, a mengge amount and a confirm button, all set by the caller as
 * plain text. The caller also sets the confirm button's click handler and whether it is enabled.
 * setConfirmEnable keeps the enabled flag and the background drawable in step.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ExchangeBottomView extends FrameLayout {

    @Bind(R.id.text_total)
    TextView textTotal;
    @Bind(R.id.text_mengge)
    TextView textMengge;
    @Bind(R.id.text_exchange)
    TextView textExchange;

    public ExchangeBottomView(Context context) {
        super(context);
        initView(context);
    }

    public ExchangeBottomView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExchangeBottomView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        // Because the parent is null, the layout root's own layout parameters are not applied, and
        // addView gives it this frame's defaults. Binding against root looks the ids up inside the
        // inflated tree.
        View root = inflate(context, R.layout.layout_exchange_bottom, null);
        this.addView(root);
        ButterKnife.bind(this, root);
    }

    public void setConfirmClickListener(OnClickListener clickListener) {
        textExchange.setOnClickListener(clickListener);
    }

    public void setTextTotal(String text) {
        textTotal.setText(text);
    }

    public void setTextMengge(String text) {
        textMengge.setText(text);
    }

    public void setTextExchange(String text) {
        textExchange.setText(text);
    }

    public void setConfirmEnable(boolean isEnable) {
        // A disabled view does not deliver clicks, so this also stops the confirm listener from
        // firing.
        textExchange.setEnabled(isEnable);
        if (isEnable) {
            textExchange.setBackgroundResource(R.drawable.cart_exchange_bg);
        } else {
            textExchange.setBackgroundResource(R.drawable.cart_exchange_bg_unable);
        }
    }

}
