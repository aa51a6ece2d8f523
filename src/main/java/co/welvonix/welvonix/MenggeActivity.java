/*
 * Shows the user's experience, the experience left after costExp, a progress bar toward the next
 * level, and a fixed table of level icons with their experience thresholds. onCreate reads level,
 * exp and cost_exp from the intent and turns level into a zero-based index. It then draws the
 * progress bar and the seven-row table once. Threshold text comes from formatExp over
 * Constants.EXPS, and the bar is a bitmap painted by createProgressBitmap.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;
import co.welvonix.utils.Utils;

import unnamed.UpgradeButtonClickListener;

/**
 * 显示经验值与等级列表的页面。
 */
public class MenggeActivity extends BaseActivity {

	private TextView expView;
	private TextView remainExpView;
	private RelativeLayout levelBar;
	private LinearLayout levelListLayout;
	/**
	 * Amount subtracted from exp for the remaining-exp label; a result below zero is shown as 0.
	 */
	private int costExp;
	private RelativeLayout upgradeButton;
	/**
	 * Zero-based after onCreate decrements the intent value. A missing extra becomes -1, which
	 * updateProgress clamps to 0.
	 */
	private int level;
	private int exp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mengge);
		setActionBarTitle(R.string.app_name);

		// 绑定视图
		expView = (TextView) findViewById(R.id.exp);
		remainExpView = (TextView) findViewById(R.id.remain_exp);
		levelBar = (RelativeLayout) findViewById(R.id.level_layout);
		levelListLayout = (LinearLayout) findViewById(R.id.level_list);
		upgradeButton = (RelativeLayout) findViewById(R.id.upgrade_button);
		upgradeButton.setOnClickListener(UpgradeButtonClickListener
				.create(this));

		// 获取数据
		Intent intent = getIntent();
		level = intent.getIntExtra("level", 0);
		exp = intent.getIntExtra("exp", 0);
		costExp = intent.getIntExtra("cost_exp", 0);
		// The intent level is one-based, so the index into the thresholds is one less.
		level--;

		// 设置界面
		updateProgress();
		populateLevels();
	}

	/**
	 * Static entry point to the private goToMainPage for callers outside the class.
	 */
	public static void handleGoToMainPage(MenggeActivity activity, View view) {
		activity.goToMainPage(view);
	}

	/**
	 * 回到主页
	 */
	private void goToMainPage(View view) {
		// Opens the main page at index 3.
		ActivityUtils.startMainPageActivityToIndex(mActivity, 3);
	}

	/**
	 * 顶部进度条
	 */
	private void updateProgress() {

		expView.setText(String.valueOf(exp));
		remainExpView.setText("" + (exp - costExp > 0 ? exp - costExp : 0));

		int currentLevel = level;
		// Clamped to the range 0 to EXPS.length-2, so both currentLevel and currentLevel+1 index a
		// threshold.
		if (currentLevel < 0) {
			currentLevel = 0;
		}
		if (currentLevel > Constants.EXPS.length - 2) {
			currentLevel = Constants.EXPS.length - 2;
		}

		ImageView currentMenggeImageView = (ImageView) levelBar
				.findViewById(R.id.image_left);
		ImageView nextMenggeImageView = (ImageView) levelBar
				.findViewById(R.id.image_middle);
		TextView currentMenggeText = (TextView) levelBar
				.findViewById(R.id.text_left);
		TextView nextMenggeText = (TextView) levelBar
				.findViewById(R.id.text_middle);
		ImageView progressView = (ImageView) levelBar
				.findViewById(R.id.progress);

		// Images are one-based, so index currentLevel shows image currentLevel+1 and the next
		// level shows image currentLevel+2.
		currentMenggeImageView.setImageResource(Utils
				.getMenggeImage(currentLevel + 1));
		nextMenggeImageView.setImageResource(Utils
				.getMenggeImage(currentLevel + 2));

		String currentExpFormat = formatExp(currentLevel);
		// A first threshold formatted as "1" is shown as 0, as in the level table.
		if (currentExpFormat.equals("1")) {
			currentExpFormat = "0";
		}
		currentMenggeText.setText(currentExpFormat);
		nextMenggeText.setText(formatExp(currentLevel + 1));

		// The bar spans the screen width less 34dp and is 5dp tall. Its progress is the experience
		// past the current threshold over the gap to the next threshold.
		progressView.setImageBitmap(createProgressBitmap(
				Utils.getScreenWidth(context) - Utils.dp2px(context, 34),
				Utils.dp2px(context, 5),
				exp - Utils.getExp(currentLevel),
				Utils.getExp(currentLevel + 1) - Utils.getExp(currentLevel)));
	}

	/**
	 * 填充等级列表，共 7 行。
	 */
	private void populateLevels() {
		// Cleared first, so a repeated call does not append a second set of rows.
		levelListLayout.removeAllViews();
		// Seven rows of three levels each cover level indices 0 to 20.
		for (int i = 0; i < 7; i++) {
			View view = this.createLevelRow(i);
			levelListLayout.addView(view);
		}
	}

	/**
	 * 创建列表的一项
	 * 
	 * @param i
	 *            项目索引，从 0 开始。
	 */
	private View createLevelRow(int i) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.mengge_level_bar,
				levelListLayout, false);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		// Rows get a 24dp top margin, except the first row, which gets 19dp.
		int paddingTop = Utils.dp2px(context, 24);
		if (i == 0) {
			paddingTop = Utils.dp2px(context, 19);
		}
		params.setMargins(params.leftMargin, paddingTop, params.rightMargin,
				params.bottomMargin);
		view.setLayoutParams(params);
		bindLevelRow(view, i);
		return view;
	}

	/**
	 * 设置列表中的一项，每行显示三个等级。
	 * 
	 * @param level
	 *            行索引，从 0 开始。
	 */
	private void bindLevelRow(View view, int level) {

		ImageView leftView = (ImageView) view.findViewById(R.id.image_left);
		ImageView middleView = (ImageView) view
				.findViewById(R.id.image_middle);
		ImageView rightView = (ImageView) view.findViewById(R.id.image_right);

		TextView leftText = (TextView) view.findViewById(R.id.text_left);
		TextView middleText = (TextView) view.findViewById(R.id.text_middle);
		TextView rightText = (TextView) view.findViewById(R.id.text_right);

		// The row index becomes the row's first level index. For example, row 2 covers indices 6,
		// 7 and 8 and shows images 7, 8 and 9.
		level *= 3;
		leftView.setImageResource(Utils.getMenggeImage(level + 1));
		middleView.setImageResource(Utils.getMenggeImage(level + 2));
		rightView.setImageResource(Utils.getMenggeImage(level + 3));

		String leftTextStr = formatExp(level);
		if (leftTextStr.equals("1")) {
			leftTextStr = "0";
		}
		leftText.setText(leftTextStr);
		middleText.setText(formatExp(level + 1));
		rightText.setText(formatExp(level + 2));
	}

	/**
	 * 把 Constants.EXPS[level] 格式化为带千分位的字符串，例如 2000 => 2,000，
	 * 1000000 => 1,000,000；越界时返回 "0"。
	 */
	private String formatExp(int level) {
		int exp = 0;
		// An index past the end of the array leaves exp at 0, so the result is "0".
		if (level < Constants.EXPS.length) {
			exp = Constants.EXPS[level];
		}
		String ret = "0";
		int left;
		// Builds three-digit groups from the right and pads every group except the top one with
		// zeros. For 1002003, group 3 becomes ",003", then group 2 gives ",002,003", and the
		// leading 1 gives "1,002,003" with no comma.
		if (exp != 0) {
			ret = "";
			while (true) {
				if (exp == 0) {
					break;
				}
				left = exp % 1000;
				exp = exp / 1000;
				ret = left + ret;
				if (exp != 0) {
					if (left < 10) {
						ret = ",00" + ret;
					} else if (left < 100) {
						ret = ",0" + ret;
					} else {
						ret = "," + ret;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 生成进度条位图。
	 * 
	 * @param totalWidth
	 *            进度条宽度
	 * @param height
	 *            进度条高度
	 * @param currentExp
	 *            当前等级已获得的经验值
	 * @param levelExp
	 *            本等级所需经验值
	 */
	private Bitmap createProgressBitmap(int totalWidth, int height,
			int currentExp, int levelExp) {

		Bitmap bitmap = Bitmap.createBitmap(totalWidth, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.mengge_progress_bar));
		// Progress of zero or less leaves the bitmap transparent, and progress beyond levelExp
		// fills the whole width.
		if (currentExp > 0) {
			int x;
			if (currentExp > levelExp) { // 进度条填满
				x = totalWidth;
			} else {
				// The fill is proportional: width 1000, currentExp 250 and levelExp 1000 give x =
				// 250.
				x = (int) (totalWidth * currentExp * 1.0 / levelExp);
			}

			// The filled part runs from the left edge and is drawn with 1dp rounded corners.
			canvas.drawRoundRect(new RectF(0, 0, x, height),
					Utils.dp2px(context, 1), Utils.dp2px(context, 1), paint);
		}
		return bitmap;
	}
}
