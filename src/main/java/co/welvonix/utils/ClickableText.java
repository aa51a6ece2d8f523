/*
 * A text span that colours its text from a resource id and hands clicks to an optional listener,
 * after reporting them to the GrowingIO VdsAgent. release drops the listener so that later clicks
 * do nothing.
 */
package co.welvonix.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ClickableText extends ClickableSpan implements View.OnClickListener {
    private View.OnClickListener listener;
    private Context context;
    private int colorId;
    private int underlined;

    /**
     * Sets underlined to 1, which updateDrawState treats as no underline.
     */
    public ClickableText(Context context, int textColorId, View.OnClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.colorId = textColorId;
        this.underlined = 1;
    }

    public ClickableText(Context context, int textColorId, int underlined, View.OnClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.colorId = textColorId;
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        ds.setColor(context.getResources().getColor(this.colorId));
        // Only the value 0 turns underlining on; 1 or any other value leaves the text plain.
        if (underlined == 0) {
            ds.setUnderlineText(true);
        } else {
            ds.setUnderlineText(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }

    public void release() {
        this.listener = null;
    }
}
