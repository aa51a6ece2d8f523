/*
 * Shows an activity's state against a supplied time: a start date before it begins, an ended label
 * after it ends, and an hours:minutes:seconds count-down of the time left in between.
 * setActivityModel must be called before refreshView, which reads the model's start and end times
 * and also writes its leftTime. refreshView calls the listener once when the activity runs out.
 * Times are treated as seconds, since formatStartDate multiplies by 1000 for Date.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ActivityModel;
import co.welvonix.welvonix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;

import unnamed.CountDownSubscriber;

public class CountDownView extends LinearLayout{
    @Bind(R.id.image_count)
    ImageView image_count;
    @Bind(R.id.text_count)
    TextView text_count;
    @Bind(R.id.layout_count)
    LinearLayout layout_count;

    @Bind(R.id.text_hour)
    TextView text_hour;
    @Bind(R.id.text_minute)
    TextView text_minute;
    @Bind(R.id.text_second)
    TextView text_second;

    public Subscriber<Long> mSubscriber;
    private ActivityModel activityModel;
    private CountDownListener listener;

    private SimpleDateFormat dateFormat;

    public CountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.layout_count_down, this);
        ButterKnife.bind(this);

        // Month-day and hour-minute pattern in the default locale, used only for the
        // not-yet-started label.
        dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        mSubscriber = new CountDownSubscriber(this);
    }

    public void setActivityModel(ActivityModel model, CountDownListener listener){
        activityModel = model;
        this.listener = listener;
    }

    /**
     * timeStamp must be in the same seconds as start_time and end_time. Both boundary values fall
     * into the running branch.
     */
    public void refreshView(long timeStamp){
        if (timeStamp < activityModel.start_time){
            layout_count.setVisibility(GONE);
            text_count.setText(formatStartDate(activityModel.start_time) + "开始");
            text_count.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
            image_count.setImageResource(R.drawable.count_begin_yet);
        }else if(timeStamp > activityModel.end_time){
            layout_count.setVisibility(GONE);
            text_count.setText(R.string.activity_end);
            text_count.setTextColor(getResources().getColor(R.color.welvonix_text_light));
            image_count.setImageResource(R.drawable.count_end);
        }else{
            layout_count.setVisibility(VISIBLE);
            long count_time = activityModel.end_time - timeStamp;
            image_count.setImageResource(R.drawable.count_ing);
            text_count.setTextColor(Color.parseColor("#F99F1C"));
            text_count.setText("抢购中，还剩");

            String timeStr = formatTime(count_time);
            // formatTime always returns three colon-separated fields, so indexes 0 to 2 exist.
            String[] timeArray = timeStr.split(":");

            text_hour.setText(timeArray[0]);
            text_minute.setText(timeArray[1]);
            text_second.setText(timeArray[2]);
        }

        // A negative leftTime marks a model already reported, so the listener fires at most once
        // per model. Setting leftTime to -1 after the callback keeps later ticks from firing it
        // again.
        if(activityModel.leftTime >= 0) {
            activityModel.leftTime  = activityModel.end_time - timeStamp;
            if (activityModel.leftTime <= 0 && listener != null){
                listener.activityExpired(this);
                activityModel.leftTime = -1;
            }
        }
    }

    /**
     * Splits seconds into fields by repeated division. 3725 gives 5 seconds and leaves 62, which
     * gives 2 minutes and leaves 1 hour, returning "01:02:05". Hours are not wrapped, so 100 or
     * more hours show three digits.
     */
    private String formatTime(long remainTime){
        long second = remainTime % 60;
        remainTime /= 60;
        long minite = remainTime % 60;
        remainTime /= 60;
        long hour = remainTime;
        return padTwoDigits(hour) + ":" + padTwoDigits(minite) + ":" + padTwoDigits(second);
    }

    private String padTwoDigits(long t){
        if (t < 10){
            return "0" + t;
        }else{
            return t + "";
        }
    }

    private String formatStartDate(long timeStamp){
        return dateFormat.format(new Date(timeStamp * 1000));
    }

    public interface CountDownListener {
        void activityExpired(CountDownView view);
    }
}
