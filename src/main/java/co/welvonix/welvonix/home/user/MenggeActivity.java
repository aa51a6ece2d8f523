/*
 * Shows a level summary built from the intent extras level, exp and cost_exp: total exp, what
 * remains after cost_exp, the current and next level with their thresholds and a drawn progress
 * bar, and seven rows of thresholds. onCreate binds the views, reads the extras and turns level
 * into a 0-based index, then calls showMyMengge and addDetailItems, which both read those fields.
 * Thresholds come from Constants.EXPS through formatExp, and level images from
 * Utils.getMenggeImage with 1-based numbers.
 */
package co.welvonix.welvonix.home.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;
import co.welvonix.utils.Utils;

import unnamed.MenggeClickListener;

/**
 * Mengge detail.
 */
public class MenggeActivity extends BaseActivity {

    private RelativeLayout myMenggeLayout;
    private LinearLayout detailLayout;

    private RelativeLayout exchangeLayout;

    /** 总萌格. */
    private TextView totalText;
    /** 剩余萌格. */
    private TextView nowText;

    /**
     * After onCreate, a 0-based index into Constants.EXPS; exp is the total and costExp the amount
     * spent, both 0 when the extra is absent.
     */
    private int level;
    private int exp;
    private int costExp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mengge);
        setActionBarTitle(R.string.exp_title);
        totalText = (TextView) findViewById(R.id.text_mengge_total);
        nowText = (TextView) findViewById(R.id.text_mengge_now);
        myMenggeLayout = (RelativeLayout) findViewById(R.id.layout_mymengge);
        detailLayout = (LinearLayout) findViewById(R.id.layout_mengge_detail);
        exchangeLayout = (RelativeLayout) findViewById(R.id.layout_exchange);
        exchangeLayout.setOnClickListener(MenggeClickListener.create(this));
        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);
        exp = intent.getIntExtra("exp", 0);
        costExp = intent.getIntExtra("cost_exp", 0);
        // The intent carries a 1-based level; from here on level is a 0-based index into
        // Constants.EXPS, and a missing extra gives -1, which showMyMengge clamps to 0.
        level -= 1;
        showMyMengge();
        addDetailItems();
    }
    /**
     * Ignores the anchor view and opens the main page at index 3.
     */
    private void onExchangeClick(View anchor) {
        ActivityUtils.startMainPageActivityToIndex(mActivity, 3);
    }

    private void showMyMengge() {
        totalText.setText(String.valueOf(exp));
        // Remaining exp is floored at zero, so exp 500 with cost_exp 800 shows "0" rather than
        // "-300".
        int left = exp - costExp;
        if (left <= 0) {
            left = 0;
        }
        nowText.setText(left + "");
        // Clamped to 0..EXPS.length - 2 so currentLevel + 1 is still a valid EXPS index for the
        // right-hand threshold; past the top level the row keeps showing the last two thresholds.
        int currentLevel = level >= 0 ? level : 0;
        if (currentLevel > Constants.EXPS.length - 2) {
            currentLevel = Constants.EXPS.length - 2;
        }
        ImageView levelleft = (ImageView) myMenggeLayout.findViewById(R.id.image_mengge_0);
        ImageView levelright = (ImageView) myMenggeLayout.findViewById(R.id.image_mengge_1);
        TextView lefttext = (TextView) myMenggeLayout.findViewById(R.id.text_mengge_detail_0);
        TextView rightText = (TextView) myMenggeLayout.findViewById(R.id.text_mengge_detail_1);
        ImageView detailImage = (ImageView) myMenggeLayout.findViewById(R.id.image_mengge_detail);
        // Images use 1-based numbers, so index currentLevel shows image currentLevel + 1 and the
        // next level shows currentLevel + 2.
        levelleft.setImageResource(Utils.getMenggeImage(currentLevel + 1));
        levelright.setImageResource(Utils.getMenggeImage(currentLevel + 2));
        String leftStr = formatExp(currentLevel);
        if (leftStr.equals("1")) {
            leftStr = "0";
        }
        lefttext.setText(leftStr);
        String rightStr = formatExp(currentLevel + 1);
        rightText.setText(rightStr);
        // The bar is the screen width minus 34dp wide and 5dp high; progress is exp above the
        // current threshold out of the gap to the next one, both from Utils.getExp.
        Bitmap mengbitmap = drawProgressBitmap(Utils.getScreenWidth(context) - Utils.dp2px(context, 34), Utils.dp2px(context, 5), exp - Utils.getExp(currentLevel), Utils.getExp(currentLevel + 1) - Utils.getExp(currentLevel));
        detailImage.setImageBitmap(mengbitmap);
    }

    /**
     * Clearing first keeps a repeated call from appending duplicate rows; seven rows of three
     * cover indexes 0 to 20, and formatExp gives "0" past the end of EXPS.
     */
    private void addDetailItems() {
        detailLayout.removeAllViews();
        for (int i = 0; i < 7; i++) {
            View v = createDetailItem(i);
            detailLayout.addView(v);
        }
    }

    /**
     * Inflating with detailLayout as parent but unattached gives the view LinearLayout params, so
     * the cast holds; the first row gets a 19dp top margin, later ones 24dp.
     */
    private View createDetailItem(int line) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.layout_mengge, detailLayout, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        int topMargin = Utils.dp2px(context, 24);
        if (line == 0) {
            topMargin = Utils.dp2px(context, 19);
        }
        lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
        v.setLayoutParams(lp);
        bindDetailItem(v, line);
        return v;
    }

    private void bindDetailItem(View v, int line) {
        int index = line * 3;
        ImageView image0 = (ImageView) v.findViewById(R.id.image_mengge_0);
        ImageView image1 = (ImageView) v.findViewById(R.id.image_mengge_1);
        ImageView image2 = (ImageView) v.findViewById(R.id.image_mengge_2);
        TextView text1 = (TextView) v.findViewById(R.id.text_mengge_detail_0);
        TextView text2 = (TextView) v.findViewById(R.id.text_mengge_detail_1);
        TextView text3 = (TextView) v.findViewById(R.id.text_mengge_detail_2);
        image0.setImageResource(Utils.getMenggeImage(index + 1));
        image1.setImageResource(Utils.getMenggeImage(index + 2));
        image2.setImageResource(Utils.getMenggeImage(index + 3));

        String exp = formatExp(index);
        if (exp.equals("1")) {
            exp = "0";
        }
        text1.setText(exp);

        exp = formatExp(index + 1);
        text2.setText(exp);

        exp = formatExp(index + 2);
        text3.setText(exp);
    }
    // Formats the level threshold with thousands separators
    private String formatExp(int index) {
        // An index past the end of EXPS, or a zero threshold, returns "0" before the loop.
        int exp = 0;
        if (index < Constants.EXPS.length) {
            exp = Constants.EXPS[index];
        }
        if (exp == 0) {
            return "0";
        }
        String text = "";
        // Takes three digits per pass from the low end: 1005 gives k=5, then ",005", then k=1 for
        // "1,005"; 1234567 gives "1,234,567".
        while (exp != 0) {
            int k = exp % 1000;
            exp = exp / 1000;
            text = k + text;
            // Inner groups are zero-padded to three digits; the leading group keeps its natural
            // width.
            if (exp != 0) {
                if (k < 10) {
                    text = ",00" + text;
                } else if (k < 100) {
                    text = ",0" + text;
                } else {
                    text = "," + text;
                }
            }
        }
        return text;
    }
    // Draws the progress bar toward the next level
    private Bitmap drawProgressBitmap(final int width, final int height, final int current, final int max) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.welvonix_orange));
        // At zero or below the bitmap stays transparent. Above max, the bar fills the full width;
        // this also covers a max of 0, so the division only runs when 0 < current <= max. Example:
        // width 1000, current 30, max 120 draws 250 px.
        if (current > 0) {
            int realCurrent = width;
            if (current <= max) {
                realCurrent = (int)((width * current * 1.0) / max);
            }
            canvas.drawRoundRect(new RectF(0, 0, realCurrent, height), Utils.dp2px(context, 1), Utils.dp2px(context, 1), paint);
        }
        return bitmap;
    }

    /**
     * Static route into the private onExchangeClick for code outside the class.
     */
    public static void dispatchExchangeClick(MenggeActivity activity, View v) {
        activity.onExchangeClick(v);
    }
}
