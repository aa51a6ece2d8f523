/*
 * A builder-style dialog that keeps its title, message, buttons, content, background and cancel
 * settings in fields, then builds an AlertDialog with a custom layout on the first show. The inner
 * DialogHolder does the building and replays every stored setting onto the views. Setters that
 * forward to the holder also update a dialog that is already built; the button and
 * dismiss-listener setters only store values, so they count only when the holder is created. Later
 * show calls re-show the same AlertDialog instead of building a new one.
 */
package co.welvonix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;

import unnamed.DialogFocusChangeListener;

public class MaterialDialog {
    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * False until the first show; it decides whether show builds the holder or re-shows the
     * existing dialog.
     */
    private boolean shown = false;

    private Context context;
    private AlertDialog alertDialog;
    private Button positiveButton;
    private Button negativeButton;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * -1 marks "no background override"; the button text resources use -1 the same way, while
     * titleResId and messageResId use 0 for unset.
     */
    private int backgroundRes = -1;
    private int titleResId;
    private CharSequence title;
    private int messageResId;
    private CharSequence message;
    private int positiveTextRes = -1;
    private int negativeTextRes = -1;
    private String positiveText;
    private String negativeText;
    private DialogHolder holder;
    private View customView;
    /**
     * contentView and contentLayoutRes are mutually exclusive: each setContentView overload clears
     * the other, and the holder prefers contentView when both were ever set.
     */
    private View contentView;
    private int contentLayoutRes;
    private boolean cancelable;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the holder, whose constructor creates, shows and fills the dialog;
     * later calls show the AlertDialog built then.
     */
    public void show() {
        if (!shown) {
            holder = new DialogHolder();
        } else if (!(alertDialog instanceof AlertDialog))
            alertDialog.show();
else {
    VdsAgent.showDialog(alertDialog);
}
        shown = true;
    }

    /**
     * Before the first show the view is only stored, and the holder adds it without
     * setCustomView's layout params, focus listener or child focus handling.
     */
    public MaterialDialog setView(View view) {
        customView = view;
        if (holder != null) holder.setCustomView(view);
        return this;
    }

    public  MaterialDialog setContentView(View view){
        this.contentView = view;
        this.contentLayoutRes = 0;
        if(holder!=null){
            holder.setMessageContent(this.contentView);
        }
        return  this;
    }

    /**
     * False before the first show, because alertDialog is only created by the holder.
     */
    public boolean isShowing(){
        if(alertDialog!=null){return alertDialog.isShowing();}
        return false;
    }
    public MaterialDialog setContentView(int res) {
        this.contentLayoutRes = res;
        this.contentView = null;
        if (holder != null) holder.setContentLayout(res);
        return this;
    }

    public MaterialDialog setBackgroundResource(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        if (holder != null) holder.setBackground(this.backgroundRes);
        return this;
    }


    /**
     * Stored only; they are attached to the buttons in the holder constructor.
     */
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    /**
     * Needs a prior show, since alertDialog stays null until the holder is built.
     */
    public void dismiss(){
        alertDialog.dismiss();
    }

    public MaterialDialog setTitle(int resId) {
        this.titleResId = resId;
        if (holder != null) holder.setTitle(resId);
        return this;
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        if (holder != null) holder.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        this.messageResId = resId;
        if (holder != null) holder.setMessage(resId);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        if (holder != null) holder.setMessage(message);
        return this;
    }

    /**
     * Doesn't forward to the holder, so a call after the first show doesn't change the visible
     * button; the same holds for the other three button setters.
     */
    public MaterialDialog setPositiveButton(int res, View.OnClickListener listener) {
        this.positiveTextRes = res;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Null until the first show, because the holder constructor assigns both button fields.
     */
    public Button getPositiveButton(){
        return positiveButton;
    }

    public Button getNegativeButton(){
        return  negativeButton;
    }

    /**
     * If a resource and a string are both given, the holder applies the resource first and the
     * string second, so the string text is what shows.
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int res, View.OnClickListener listener) {
        this.negativeTextRes = res;
        this.negativeListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (holder != null) holder.setCancelable(this.cancelable);
        return this;
    }

    /**
     * Applied only in the holder constructor, so it must be set before the first show to take
     * effect.
     */
    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    private boolean isNullOrEmpty(String text) {
        if (text == null || text.isEmpty()) return true;
        return false;
    }
    /**
     * Measuring with 0 gives each item an unspecified size, so every item reports its natural
     * height. For example, 3 items of 48px with a 1px divider give 3 * 48 + 2 * 1 = 146px. With an
     * empty adapter the loop adds nothing and the result is minus one divider height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    // Accessors for the focus listener in unnamed
    public static Window getWindow(DialogHolder holder) {
        // Null-safe only after the holder constructor has assigned window, which happens after the
        // dialog is shown.
        return holder.window;
    }

    public static Context getContext(DialogHolder holder) {
        return holder.window.getContext();
    }

    /**
     * Built only by the first show; its constructor turns the outer class's stored settings into
     * views.
     */
    public class DialogHolder {

        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;

        /**
         * The container that setContentLayout empties and refills with an inflated layout.
         */
        private ViewGroup contentRoot;

        private DialogHolder() {
            // Showing first lets AlertDialog install its own content; the custom layout set on the
            // window below then replaces it.
            alertDialog = new AlertDialog.Builder(context).create();
            if (!(alertDialog instanceof AlertDialog))
                alertDialog.show();
else {
    VdsAgent.showDialog(alertDialog);
}
            // Clearing these flags lets the dialog's text fields receive focus and bring up the
            // soft keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            this.window = alertDialog.getWindow();
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.layout_materialdialog, null);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
            window.setContentView(layout);

            titleView = (TextView) window.findViewById(R.id.title);
            messageView = (TextView) window.findViewById(R.id.message);
            buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
            // These assign the outer class's fields, which is what makes getPositiveButton and
            // getNegativeButton non-null after the first show.
            positiveButton = (Button) buttonLayout.findViewById(R.id.btn_p);
            negativeButton = (Button) buttonLayout.findViewById(R.id.btn_n);
            contentRoot = (ViewGroup)window.findViewById(R.id.message_content_root);

            if(customView!=null){
                LinearLayout contentView = (LinearLayout)window.findViewById(R.id.contentView);
                contentView.removeAllViews();
                contentView.addView(customView);
            }
            // The resource is applied before the text, so a text title wins when both are set; the
            // title view is hidden only when neither is set.
            if (titleResId != 0) setTitle(titleResId);
            if (title != null) setTitle(title);
            if (title == null && titleResId == 0) titleView.setVisibility(View.GONE);
            if (messageResId != 0) setMessage(messageResId);
            if (message != null) setMessage(message);
            // Each button becomes visible if it has either a resource or a non-empty string, and
            // is hidden only when it has neither. On Lollipop and later its background is made
            // transparent.
            if (positiveTextRes != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextRes);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipop()) positiveButton.setBackgroundResource(android.R.color.transparent);
            }
            if (negativeTextRes != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextRes);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop())
                    negativeButton.setBackgroundResource(android.R.color.transparent);
            }
            if (!isNullOrEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipop()) positiveButton.setBackgroundResource(android.R.color.transparent);
            }
            if (!isNullOrEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop())
                    negativeButton.setBackgroundResource(android.R.color.transparent);
            }
            if (isNullOrEmpty(positiveText) && positiveTextRes == -1)
                positiveButton.setVisibility(View.GONE);
            if (isNullOrEmpty(negativeText) && negativeTextRes == -1)
                negativeButton.setVisibility(View.GONE);
            if (backgroundRes != -1) {
                LinearLayout background = (LinearLayout) window.findViewById(R.id.material_background);
                background.setBackgroundResource(backgroundRes);
            }
            // A content view takes precedence; the layout resource is used only when no view was
            // given.
            if(contentView!=null){this.setMessageContent(contentView);}
            else if(contentLayoutRes!=0){this.setContentLayout(contentLayoutRes);}

            if (dismissListener != null) {
                alertDialog.setOnDismissListener(dismissListener);
            }
            // Applied last, so every dialog gets the stored flag, which defaults to false.
            this.setCancelable(cancelable);
        }

        public void setTitle(int title) {
            titleView.setText(title);
        }

        public void setTitle(CharSequence title) {
            WelvonixLog.d("setTitle");
            titleView.setText(title);
        }

        public void setMessage(int message) {
            if (messageView != null) messageView.setText(message);
        }

        public void setMessage(CharSequence message) {
            if (messageView != null) messageView.setText(message);
        }


        /**
         * Replaces the custom content area, sizes the view to full width and wrapped height, and
         * gives it the shared focus listener. AutoCompleteTextView extends EditText, so both loops
         * match it. Focus ends on the last matching direct child: an EditText in the first loop,
         * or the last AutoCompleteTextView if the second loop finds one. Nested descendants are
         * not searched.
         */
        public void setCustomView(View view){
            LinearLayout contentView = (LinearLayout)window.findViewById(R.id.contentView);
            contentView.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnFocusChangeListener(new DialogFocusChangeListener(this));
            contentView.addView(view);

            if(view instanceof ViewGroup){
                ViewGroup container = (ViewGroup) view;
                for(int n = 0; n < container.getChildCount(); n++){
                    if(container.getChildAt(n) instanceof EditText){
                        EditText childView =(EditText) container.getChildAt(n);
                        childView.setFocusable(true);
                        childView.requestFocus();
                        childView.setFocusableInTouchMode(true);
                    }
                }

                for(int n = 0; n < container.getChildCount(); n++){

                    if(container.getChildAt(n) instanceof AutoCompleteTextView){
                        AutoCompleteTextView childView = (AutoCompleteTextView) container.getChildAt(n);
                        childView.setFocusable(true);
                        childView.requestFocus();
                        childView.setFocusableInTouchMode(true);
                    }
                }
            }
        }
        /**
         * ListView content is first resized to the summed height of its rows so it shows every
         * item inside the dialog.
         */
        public void setMessageContent(View contentView){
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            if(contentView instanceof ListView){
                setListViewHeightBasedOnChildren((ListView)contentView);
            }

            LinearLayout layout = (LinearLayout)window.findViewById(R.id.message_content_view);
            if (layout != null) layout.removeAllViews();
            if (layout != null) layout.addView(contentView);
            // After addView the layout holds only contentView, so this loop checks contentView
            // itself.
            for(int n = 0; n < (layout!=null?layout.getChildCount():0); n++){
                if(layout.getChildAt(n) instanceof AutoCompleteTextView){
                    AutoCompleteTextView childView = (AutoCompleteTextView) layout.getChildAt(n);
                    childView.setFocusable(true);
                    childView.requestFocus();
                    childView.setFocusableInTouchMode(true);
                }
            }



        }
        /**
         * Inflating with attachToRoot true adds the layout's views straight into contentRoot.
         */
        public void setContentLayout(int layoutRes){
            contentRoot.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(contentRoot.getContext());
            inflater.inflate(layoutRes,contentRoot,true);
        }
        public void setBackground(int background) {
            LinearLayout layout = (LinearLayout) window.findViewById(R.id.material_background);
            layout.setBackgroundResource(background);
        }

        /**
         * One flag controls both back-key cancel and cancel on an outside touch.
         */
        public void setCancelable(boolean cancelable) {
            alertDialog.setCanceledOnTouchOutside(cancelable);
            alertDialog.setCancelable(cancelable);
        }
    }
}
