/*
 * Shows a ranked list of users that can be switched between a weekly board from the weekrank
 * endpoint and an all-time board from rank. The action bar's two middle tabs set rankMode and call
 * switchRankMode, which restyles the tabs, clears the list and reloads. When the request succeeds,
 * one row view is built per user and appended to listLayout. A row tap opens that user's home
 * page, and the info icon opens HotBoardInfoActivity.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.RankResponse;
import co.welvonix.httpmodule.RankUser;
import co.welvonix.httpmodule.WeekRankResponse;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rockerhieu.emojicon.EmojiconTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HotBoardActivity extends BaseActivity {
	/**
	 * Holds the last all-time list; weekly results are drawn without being stored.
	 */
	private ArrayList<RankUser> rankUsers;

	/**
	 * Values for rankMode. The field, read at load and render time, decides both the endpoint and
	 * how each row is labelled.
	 */
	public static final int WEEK = 0;
	public static final int ALL = 1;
	private int rankMode;
	private ImageView headerImage;
	private LinearLayout listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_layout);

		setActionBarMiddleLeftText(R.string.rank_tab_week);
		setActionBarMiddleRightText(R.string.rank_tab_all);
		setActionBarImage(R.drawable.info_icon);

		headerImage = (ImageView) findViewById(R.id.item_image);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);

		// Starts on the weekly board without calling switchRankMode, so tab styling and the header
		// image come from the layout until a tab is tapped.
		rankMode = WEEK;

		actionbar_middle_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a tab reloads even when it is already active, clearing and refetching
				// the list.
				rankMode = WEEK;
				switchRankMode();
			}
		});
		actionbar_middle_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rankMode = ALL;
				switchRankMode();
			}
		});
		actionbar_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(mActivity,HotBoardInfoActivity.class));
			}
		});
		loadRank(rankMode);
	}

	/**
	 * Fetches the board for the current rankMode and appends rows in response order, so index i is
	 * the rank position, with 0 as first place. switchRankMode empties listLayout before calling
	 * this, because rows are only appended. onFailure does nothing, so a failed load leaves the
	 * list empty.
	 */
	private void loadRank(int modeIndex) {
		if (rankMode == WEEK) {
			WelvonixHttpClient.get(mActivity, "weekrank", null, new TextHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					WeekRankResponse weekResponse = Utils.decodeJson(WeekRankResponse.class, content);
					for (int i = 0; i < weekResponse.data.size(); i++) {
						listLayout.addView(createRankItemView(weekResponse.data.get(i), i));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				}
			});
		} else {
			WelvonixHttpClient.get(mActivity, "rank", null, new TextHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					RankResponse rankResponse = Utils.decodeJson(RankResponse.class, content);
					rankUsers = rankResponse.data;

					for (int i = 0; i < rankUsers.size(); i++) {
						RankUser user = rankUsers.get(i);
						listLayout.addView(createRankItemView(user, i));
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				}
			});
		}
	}

	/**
	 * Gives the active tab green text on its box and the other white text, swaps the header image,
	 * empties the list, then reloads for the new mode.
	 */
	private void switchRankMode() {
		if (rankMode == ALL) {
			headerImage.setImageResource(R.drawable.all_rank);
			actionbar_middle_right.setBackgroundResource(R.drawable.text_button_box);
			actionbar_middle_right.setTextColor(getResources().getColor(R.color.middle_bar_green));
			actionbar_middle_left.setBackgroundResource(R.drawable.text_button_box_no_right);
			actionbar_middle_left.setTextColor(getResources().getColor(android.R.color.white));

			listLayout.removeAllViews();

			loadRank(rankMode);
		} else {
			headerImage.setImageResource(R.drawable.week_rank);
			actionbar_middle_left.setBackgroundResource(R.drawable.text_button_box_no_left);
			actionbar_middle_left.setTextColor(getResources().getColor(R.color.middle_bar_green));
			actionbar_middle_right.setBackgroundResource(R.drawable.text_button_box_empty);
			actionbar_middle_right.setTextColor(getResources().getColor(android.R.color.white));

			listLayout.removeAllViews();

			loadRank(rankMode);
		}
	}

	private View createRankItemView(final RankUser user, int position) {
		// Inflated with listLayout as parent but not attached, so the row gets that parent's
		// layout params while the caller does the addView.
		View view = mActivity.getLayoutInflater().inflate(R.layout.rank_item_layout, listLayout, false);

		// A row tap starts FragmentCreateSingleActivity with PersonHomeFragment's class name, the
		// user's name as Title and the uid.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, FragmentCreateSingleActivity.class);
				Bundle b = new Bundle();
				b.putString("Title", user.name);
				b.putString("Fragment", PersonHomeFragment.class.getName());
				b.putString("uid", user.uid);
				b.putInt("position", 2);
				i.putExtras(b);
				startActivity(i);
			}
		});

		ImageView avatarImage = (ImageView) view.findViewById(R.id.avatar_image);
		ImageView genderImage = (ImageView) view.findViewById(R.id.gender_image);
		ImageView petPic1 = (ImageView) view.findViewById(R.id.petPic1);
		ImageView petPic2 = (ImageView) view.findViewById(R.id.petPic2);
		ImageView petPic3 = (ImageView) view.findViewById(R.id.petPic3);
		ImageView expImage = (ImageView) view.findViewById(R.id.exp_image);
		EmojiconTextView nameText = (EmojiconTextView) view.findViewById(R.id.name_text);
		TextView hisGainText = (TextView) view.findViewById(R.id.his_gain);
		ImageView itemImage = (ImageView) view.findViewById(R.id.item_image);
		TextView itemNumText = (TextView) view.findViewById(R.id.item_num);

		genderImage.setImageResource(Utils.getGenderImage(user.gender));
		bindPetImages(user, petPic1, petPic2, petPic3);
		// Limits the name to 140 dp, converted to pixels for the screen's density.
		nameText.setMaxWidth(Utils.dp2px(context, 140));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nameText.setTypeface(null, Typeface.BOLD);
		nameText.setText(user.name);
		WelvonixViewUtil.getInstance().setExpLayout(user.level, expImage);

		// Positions 0 to 2 get medal images and their own text colours, and their number is
		// hidden. From position 3 on, the medal is hidden and the shown number is position + 1, so
		// position 4 reads 5. Weekly mode shows week_exp; all-time mode shows exp.
		if (rankMode == WEEK) {
			if (position == 0) {
				itemImage.setImageResource(R.drawable.rank_1);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f85c2d\">" + "本周获得:" + user.week_exp + "萌格" + "</font>"));
			} else if (position == 1) {
				itemImage.setImageResource(R.drawable.rank_2);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f8892d\">" + "本周获得:" + user.week_exp + "萌格" + "</font>"));
			} else if (position == 2) {
				itemImage.setImageResource(R.drawable.rank_3);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f8b62d\">" + "本周获得:" + user.week_exp + "萌格" + "</font>"));
			} else {
				itemImage.setVisibility(View.GONE);
				itemNumText.setText(String.valueOf(position + 1));
				hisGainText.setText(Html.fromHtml("<font color=\"#5b4b47\">" + "本周获得:" + user.week_exp + "萌格" + "</font>"));
			}
		} else {
			if (position == 0) {
				itemImage.setImageResource(R.drawable.rank_1);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f85c2d\">" + "萌格:" + user.exp + "</font>"));
			} else if (position == 1) {
				itemImage.setImageResource(R.drawable.rank_2);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f8892d\">" + "萌格:" + user.exp + "</font>"));
			} else if (position == 2) {
				itemImage.setImageResource(R.drawable.rank_3);
				itemNumText.setVisibility(View.GONE);
				hisGainText.setText(Html.fromHtml("<font color=\"#f8b62d\">" + "萌格:" + user.exp + "</font>"));
			} else {
				itemImage.setVisibility(View.GONE);
				itemNumText.setText(String.valueOf(position + 1));
				hisGainText.setText(Html.fromHtml("<font color=\"#5b4b47\">" + "萌格:" + user.exp + "</font>"));
			}
		}

		// The avatar address gets a fixed size suffix before loading.
		loadPersonImage(user.pic + "/CenterSquare90x90", avatarImage);
		return view;
	}

	/**
	 * Shows up to three pet images and hides the unused views. With more than three only the first
	 * three appear; with none, all three views are gone.
	 */
	private void bindPetImages(final RankUser user, ImageView iv1, ImageView iv2, ImageView iv3) {
		if (user.pet_pic.size() == 0) {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
		} else if (user.pet_pic.size() == 1) {
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);

			loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", iv1);
		} else if (user.pet_pic.size() == 2) {
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.GONE);

			loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", iv1);
			loadPetImage(user.pet_pic.get(1) + "/CenterSquare46x46", iv2);
		} else {
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);

			loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", iv1);
			loadPetImage(user.pet_pic.get(1) + "/CenterSquare46x46", iv2);
			loadPetImage(user.pet_pic.get(2) + "/CenterSquare46x46", iv3);
		}
	}
}
