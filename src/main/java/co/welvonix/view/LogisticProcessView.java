/*
 * Draws a horizontal five-step progress tracker: a row of captions above a row of point bitmaps
 * joined by connector lines. Steps up to curPosition get the highlight color and the dark point;
 * later steps get grey and the light point, with a dashed connector. setCurPosition turns a status
 * code into that position and asks for a redraw. initView precomputes pixel sizes, onMeasure fixes
 * the height and the connector's y, and onDraw spreads the five caption slots across the measured
 * width, each as wide as the first caption.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

public class LogisticProcessView extends View{
	Paint paint;
	int pointWidth;
	int pointHeight;
	int curPosition;
	int itemSpacing;
	int startX;
	int textOffset;
	int bottomPadding;
	int textHeight;
	
	int iconY;
	int lineY;
	
	
	
	Bitmap lightPoint;
	Bitmap darkPoint;
	int[] stepTextIds = new int[]{R.string.wait_for_delivery,R.string.order_checked,
			R.string.order_delivering,R.string.has_confirmed,R.string.evaluated};
	Path linePath;
	PathEffect solidEffect;
	PathEffect dashEffect;

	public LogisticProcessView(Context context) {
		super(context);
		initView(context);
	}
	
	
	public LogisticProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}



	public LogisticProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**
	 * 1000 and 2000 both give step 0. Any code not listed hides the view and leaves curPosition at
	 * its previous value, and each listed code sets VISIBLE again.
	 */
	public void setCurPosition(int statusCode) {
		switch(statusCode){
		case 1000:case 2000:
			curPosition = 0;
            setVisibility(VISIBLE);
			break;
		case 1001:
			curPosition = 1;
            setVisibility(VISIBLE);
			break;
		case 1002:
			curPosition = 2;
            setVisibility(VISIBLE);
			break;
		case 1400:
			curPosition = 3;
            setVisibility(VISIBLE);
			break;
		case 1200:
			curPosition = 4;
            setVisibility(VISIBLE);
			break;
		default:
            setVisibility(GONE);
			break;
		}
		
		invalidate();
	}
	
	void initView(Context context){
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(Utils.dp2px(context, 14));
		paint.setStrokeWidth(1);
		
		darkPoint = BitmapFactory.decodeResource(getResources(), R.drawable.logistic_point_dark);
		lightPoint = BitmapFactory.decodeResource(getResources(), R.drawable.logistic_point_light);
		pointWidth = lightPoint.getWidth();
		pointHeight = lightPoint.getHeight();
		linePath = new Path();
		
		// A zero gap draws an unbroken line, so switching between these two effects on the one
		// paint makes connectors solid or dashed (15 on, 10 off).
		solidEffect = new DashPathEffect(new float[]{10,0}, 0);
		dashEffect = new DashPathEffect(new float[]{15,10}, 0);
		
		startX = Utils.dp2px(context, 12);
		textOffset = Utils.dp2px(context, 16);
		bottomPadding = Utils.dp2px(context, 18);
		textHeight = getFontHeight(Utils.dp2px(getContext(), 14));
		// The points start 12 dp below the caption baseline, which is drawn at textHeight +
		// textOffset.
		iconY = textHeight + Utils.dp2px(getContext(), 12) + textOffset;

	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, iconY + pointHeight + bottomPadding);

        // Puts the connectors through the vertical centre of the points.
        lineY = iconY + (pointHeight/2);
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width left after 24 dp of margins and five caption slots is shared by four gaps;
		// e.g. 1080 px wide, 72 px margins at density 3 and 168 px captions give (1080 - 72 - 840)
		// / 4 = 42 px.
		itemSpacing = (getMeasuredWidth() - Utils.dp2px(getContext(),24)-(getFontWidth() * 5))/4;
		for(int i=0 ;i<stepTextIds.length ;i++){
			int color;
			if(i<=curPosition){
				color = getResources().getColor(R.color.welvonix_mengge); 
			}else{
				color = Color.parseColor("#D3CDC6");
			}
			paint.setColor(color);
			// With those numbers, step 2 starts at 36 + 2 * (168 + 42) = 456 px.
			int stepX = startX+(getFontWidth() + itemSpacing)*i;
			canvas.drawText(getText(stepTextIds[i]), stepX, textHeight + textOffset, paint);
			
			int iconX = stepX + ((getFontWidth()) - pointWidth)/2;
			if(i<=curPosition){
				canvas.drawBitmap(darkPoint, iconX, iconY, paint);
			}else{
				canvas.drawBitmap(lightPoint, iconX, iconY, paint);
			}

			if(i!=0){
				// Equals stepX - itemSpacing, the right edge of the previous slot, so the
				// connector spans the gap up to this point's left edge.
				int lineX = iconX - itemSpacing - (((getFontWidth()) - pointWidth)/2);
				linePath.reset();
				linePath.moveTo(lineX, lineY);
				linePath.lineTo(iconX, lineY);
				if(i<=curPosition){
					paint.setPathEffect(solidEffect);
				}else{
					paint.setPathEffect(dashEffect);
				}
				// Connectors stay grey whatever the step state, and the style returns to FILL so
				// the next caption and bitmap draw filled.
				paint.setColor(Color.parseColor("#D3CDC6"));
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(linePath, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		}
	}
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		return (int) Math.ceil((fontMetrics.descent - fontMetrics.top))+2;
	}
	public int getFontWidth(){
		return (int)paint.measureText(this.getText(stepTextIds[0]));
	}
	public String getText(int id) {
		return getContext().getString(id);
	}
	
}
