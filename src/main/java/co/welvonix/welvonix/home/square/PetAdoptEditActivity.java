/*
 * Edits the adoption details of a pet, then either returns them to the caller or uploads them.
 * onCreate reads edit_type from the intent. Type 0 builds a new pet and starts from any adoptJson
 * given. Type 1 decodes petJson and starts from an empty Adopt that loadAdoptInfo may fill from
 * the server. Each update* method draws one Adopt field into its row, and onActivityResult writes
 * picker results back into adopt and redraws that row; the static accessors let the separate
 * listener and handler classes read and replace adopt and trigger refresh, sharing and submit.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Adopt;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.PetAdoptEditBindDialogListener;
import unnamed.PetAdoptEditClickListener;
import unnamed.PetAdoptEditInfoHandler;
import unnamed.PetAdoptEditShareClickListener;
import unnamed.PetAdoptEditUpdateHandler;

public class PetAdoptEditActivity extends PetBaseActivity {

	// views
	private LinearLayout switchLayout, editLayout;
	private ImageView switchImage;
	private LinearLayout ageLayout;
	private LinearLayout wormLayout;
	private LinearLayout vaccineLayout;
	private LinearLayout sterilizationLayout;
	private LinearLayout illnessLayout;
	private LinearLayout phoneLayout;
	private LinearLayout timeLayout;
	private LinearLayout masterLayout;
	private ImageView ageArrow, wormArrow, vaccineArrow, sterilizationArrow, illnessArrow;
	private ImageView phoneSwitch, adoptTimeArrow;
	private TextView ageText, wormText, vaccineText, sterilizationText, illnessText, publicPhoneText, phoneText,
			adoptTimeText;
	private EmojiconEditText masterText;
	private LinearLayout commitLayout;
	private ImageView commitImage;
	private TextView commitText;
	private ScrollView mainScroll;
	private TextView vaccineTitle, wormTitle, illnessTitle;
	
	// data
	private int editType;	// 0: new pet; 1: edit my pet
	/**
	 * Form state that the listeners and handlers reach through getAdopt and setAdopt; submit
	 * serializes it whole with Gson.
	 */
	private Adopt adopt;
	
	// listeners
	private View.OnClickListener shareListener = new PetAdoptEditShareClickListener(this);
	/**
	 * editListener is attached to every editable row in initEditViews, and dialogListener is
	 * handed out through getDialogListener.
	 */
	private WelvonixDialogClickListener dialogListener = new PetAdoptEditBindDialogListener(this);
	private View.OnClickListener editListener = new PetAdoptEditClickListener(this);

	/**
	 * 以下静态方法供外部监听器和回调调用
	 */
	public static Adopt setAdopt(PetAdoptEditActivity activity, Adopt adopt) {
		activity.adopt = adopt;
		return adopt;
	}

	public static void refresh(PetAdoptEditActivity activity) {
		activity.refresh();
	}

	public static void loadAdoptInfo(PetAdoptEditActivity activity) {
		activity.loadAdoptInfo();
	}

	public static WelvonixDialogClickListener getDialogListener(PetAdoptEditActivity activity) {
		return activity.dialogListener;
	}

	public static void share(PetAdoptEditActivity activity) {
		activity.shareWeibo();
	}

	public static Adopt getAdopt(PetAdoptEditActivity activity) {
		return activity.adopt;
	}

	public static void updateEditVisibilityFor(PetAdoptEditActivity activity) {
		activity.updateEditVisibility();
	}

	public static void updatePhoneSwitchFor(PetAdoptEditActivity activity) {
		activity.updatePhoneSwitch();
	}

	public static void submitFor(PetAdoptEditActivity activity) {
		activity.submit();
	}

	public static EmojiconEditText getMasterText(PetAdoptEditActivity activity) {
		return activity.masterText;
	}

	public static void showSharePopupFor(PetAdoptEditActivity activity) {
		activity.showSharePopup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_adopt_edit);
		// Share and download flags start cleared, so shareWeibo uses the image URL until both
		// background downloads succeed.
		this.isShareWechat = false;
		this.wechatBitmap = null;
		isAvatarLoaded = false;
		isPetImageLoaded = false;
		Intent intent = getIntent();
		// A missing extra gives 0, the new-pet mode.
		editType = intent.getIntExtra("edit_type", 0);
		// Edit mode starts with an empty Adopt; when the pet is up for adoption, loadAdoptInfo
		// fills it from the server.
		if (editType == 1) {
			String json = intent.getStringExtra("petJson");
			this.pet = decodeJson(NewPet.class, json);
			this.setActionBarTitle(pet.name);
			this.adopt = new Adopt();
		} else if (editType == 0) {
			this.pet = new NewPet();
			String json = intent.getStringExtra("adoptJson");
			if (Utils.isStringNotNull(json)) {
				this.adopt = decodeJson(Adopt.class, json);
			} else {
				this.adopt = new Adopt();
			}
			// The species code carries its group in the thousands, which the update methods read
			// as species / 1000; a missing extra gives 0, which matches no group.
			pet.species = intent.getIntExtra("species", 0);
			this.setActionBarTitle(R.string.adopt);
		}
		// Order matters: views must be found before initEditViews sets them up, and both must run
		// before loadAdoptInfo updates the text views.
		initViews();
		initEditViews();
		loadAdoptInfo();
		// Share images are downloaded only in edit mode; in new-pet mode the loaded flags and
		// wechatBitmap stay unset.
		if (editType == 1) {
			rxSavePetPic();
			rxLoadUserAndPetImage();
		}
	}

	/**
	 * 获取界面上的各个控件
	 */
	private void initViews() {
		switchLayout = (LinearLayout) this.findViewById(R.id.layout_switch);
		switchImage = (ImageView) this.findViewById(R.id.image_switch);
		editLayout = (LinearLayout) this.findViewById(R.id.layout_edit);
		ageLayout = (LinearLayout) this.findViewById(R.id.layout_age);
		ageText = (TextView) this.findViewById(R.id.text_age);
		ageArrow = (ImageView) this.findViewById(R.id.image_arrow_age);
		wormLayout = (LinearLayout) this.findViewById(R.id.layout_worm);
		wormText = (TextView) this.findViewById(R.id.text_worm);
		wormArrow = (ImageView) this.findViewById(R.id.image_arrow_worm);
		vaccineLayout = (LinearLayout) this.findViewById(R.id.layout_vaccinum);
		vaccineText = (TextView) this.findViewById(R.id.text_vaccinum);
		vaccineArrow = (ImageView) this.findViewById(R.id.image_arrow_vaccinum);
		sterilizationLayout = (LinearLayout) this.findViewById(R.id.layout_sterilization);
		sterilizationText = (TextView) this.findViewById(R.id.text_sterilization);
		sterilizationArrow = (ImageView) this.findViewById(R.id.image_arrow_sterilization);
		illnessLayout = (LinearLayout) this.findViewById(R.id.layout_illness);
		illnessText = (TextView) this.findViewById(R.id.text_illness);
		illnessArrow = (ImageView) this.findViewById(R.id.image_arrow_illness);
		phoneLayout = (LinearLayout) this.findViewById(R.id.layout_phonenum);
		publicPhoneText = (TextView) this.findViewById(R.id.text_public_phonenum);
		phoneText = (TextView) this.findViewById(R.id.text_phonenum);
		phoneSwitch = (ImageView) this.findViewById(R.id.image_phonenum_switch);
		timeLayout = (LinearLayout) this.findViewById(R.id.layout_time);
		adoptTimeText = (TextView) this.findViewById(R.id.text_adopt_time);
		adoptTimeArrow = (ImageView) this.findViewById(R.id.image_arrow_adopt_time);
		masterLayout = (LinearLayout) this.findViewById(R.id.layout_master);
		masterText = (EmojiconEditText) this.findViewById(R.id.text_master);
		commitLayout = (LinearLayout) this.findViewById(R.id.layout_commit);
		commitImage = (ImageView) this.findViewById(R.id.image_commit);
		commitText = (TextView) this.findViewById(R.id.text_commit);
		mainScroll = (ScrollView) this.findViewById(R.id.layout_main);
		vaccineTitle = (TextView) this.findViewById(R.id.text_vaccinum_title);
		wormTitle = (TextView) this.findViewById(R.id.text_worm_title);
		illnessTitle = (TextView) this.findViewById(R.id.text_illness_title);
	}

	/**
	 * 初始化界面控件和动作栏
	 */
	private void initEditViews() {
		// views
		switchLayout.setVisibility(View.VISIBLE);
		ageArrow.setVisibility(View.VISIBLE);
		wormArrow.setVisibility(View.VISIBLE);
		vaccineArrow.setVisibility(View.VISIBLE);
		sterilizationArrow.setVisibility(View.VISIBLE);
		illnessArrow.setVisibility(View.VISIBLE);
		adoptTimeArrow.setVisibility(View.VISIBLE);
		phoneSwitch.setVisibility(View.VISIBLE);
		commitLayout.setBackgroundResource(R.drawable.button_light_green);
		commitImage.setImageResource(R.drawable.confirm);
		commitText.setText(R.string.confirm);
		if (this.editType == 0) {
			hideActionBarImage();
		}
		publicPhoneText.setText(R.string.phonenum_public);
		
		// listeners
		switchLayout.setOnClickListener(editListener);
		ageLayout.setOnClickListener(editListener);
		wormLayout.setOnClickListener(editListener);
		vaccineLayout.setOnClickListener(editListener);
		sterilizationLayout.setOnClickListener(editListener);
		illnessLayout.setOnClickListener(editListener);
		phoneLayout.setOnClickListener(editListener);
		timeLayout.setOnClickListener(editListener);
		commitLayout.setOnClickListener(editListener);
		masterLayout.setOnClickListener(editListener);
		
		// data
		if (pet.need_adopt == 1) {
			// This initial state follows pet.need_adopt; refresh later redraws it from
			// adopt.need_adopt.
			editLayout.setVisibility(View.VISIBLE);
			switchImage.setImageResource(R.drawable.open);
		} else {
			editLayout.setVisibility(View.GONE);
			switchImage.setImageResource(R.drawable.close);
		}
	}

	/**
	 * 编辑已有宠物时从网络获取领养资料，否则直接更新控件
	 */
	private void loadAdoptInfo() {
		// A new pet, or one not marked for adoption, has nothing to fetch, so the rows are drawn
		// at once from the current adopt.
		if (pet.need_adopt == 0 || editType == 0) {
			refresh();
		} else {
			// A progress dialog is shown and adoptpetinfo is requested for this pet_id;
			// PetAdoptEditInfoHandler receives the reply, and no row is redrawn in this branch.
			showMyDialog(R.string.pet_loading, true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pet_id", pet.pet_id);
			WelvonixHttpClient.get(mActivity, "adoptpetinfo", params, new PetAdoptEditInfoHandler(this));
		}
	}

	/**
	 * 更新各种控件状态
	 */
	private void refresh() {
		// Redraws every row from adopt and pet; needed after adopt is replaced.
		this.updateEditVisibility();
		this.updateAgeText();
		this.updateWormText();
		this.updateVaccineText();
		this.updateNeuterText();
		this.updateIllnessText();
		this.updateMasterText();
		this.updatePhoneSwitch();
		this.updateTimeText();
	}
	
	/**
	 * 显示主人说明
	 */
	private void updateMasterText() {
		// When the description fails Utils.isStringNotNull the field is cleared, so text from an
		// earlier Adopt is not left behind.
		if (Utils.isStringNotNull(adopt.master_description)) {
			masterText.setText(adopt.master_description);
		} else {
			masterText.setText("");
		}
	}

	/**
	 * 按性别显示年龄段
	 */
	private void updateAgeText() {
		// Gender 0 reads the female age table and any other value the male one; an age_range
		// outside the table, such as -1, shows entry 0 instead of throwing.
		if (pet.gender == 0) {
			if (adopt.age_range < 0 || adopt.age_range >= Constants.ADOPT_AGES_FEMALE.length) {
				ageText.setText(Constants.ADOPT_AGES_FEMALE[0]);
			} else {
				ageText.setText(Constants.ADOPT_AGES_FEMALE[adopt.age_range]);
			}
		} else {
			if (adopt.age_range < 0 || adopt.age_range >= Constants.ADOPT_AGES_MALE.length) {
				ageText.setText(Constants.ADOPT_AGES_MALE[0]);
			} else {
				ageText.setText(Constants.ADOPT_AGES_MALE[adopt.age_range]);
			}
		}
	}

	/**
	 * 按物种显示驱虫情况
	 */
	private void updateWormText() {
		List<Integer> list = adopt.expelling_worm;
		// The group picks the label table: species 1003 gives 1003 / 1000 = 1 and the
		// ADOPT_DOG_WORM labels. For a group outside 1 to 3 only the title is dimmed, and wormText
		// keeps whatever it showed before.
		if (pet.species / 1000 == 1) {
			wormText.setText(formatSelection(list, Constants.ADOPT_DOG_WORM));
		} else if (pet.species / 1000 == 2) {
			wormText.setText(formatSelection(list, Constants.ADOPT_CAT_WORM));
		} else if (pet.species / 1000 == 3) {
			wormText.setText(formatSelection(list, Constants.ADOPT_RABBIT_WORM));
		} else {
			wormTitle.setTextColor(getResources().getColor(R.color.welvonix_text_light));
		}
	}

	/**
	 * 显示分享菜单
	 */
	private void showSharePopup() {
		menuWindow = new SelectSharePopupWindow(mActivity, shareListener, false, false);
		menuWindow.showPopupWindow();
	}
	
	/**
	 * 分享至微博，图片已下载时分享合成图，否则分享图片链接
	 */
	private void shareWeibo() {
		String content = "#萌宠领养# "+pet.name+"：如此可爱的宝贝还不赶紧领回家？";
		String url = content + Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
		// The composed image needs both bitmaps, and the flags are set only when a download
		// returned one, so a failed download leads to sharing the pet image URL instead.
		if (isAvatarLoaded && isPetImageLoaded) {
			Bitmap bitmap = BitmapUtils.getShareBitmap(mActivity, userBitmap, petBitmap, pet);
			ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, url, null);
		} else {
			String photoUri = pet.pic + "/WaterMark";	// pet pic WaterMark
			ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, photoUri, url, null);
		}
	}
	
	/**
	 * 分享至微信
	 */
	@Override
	public void shareWechat() {
		// Also runs from loadWechatBitmap on the io thread when a share was requested before the
		// thumbnail arrived; wechatBitmap is null until rxSavePetPic finishes, and stays null in
		// new-pet mode.
		String url = Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
		String title = "萌物求领养";
		String description = pet.name +"：如此可爱的宝贝还不赶紧领回家？";
		ShareUtil.getInstance(mActivity).shareWechatWebpage(url, title, description, wechatBitmap, 
				5, isTimeLine);
	}

	/**
	 * 按物种显示疫苗情况
	 */
	private void updateVaccineText() {
		// vaccinum
		List<Integer> list = adopt.vaccine;
		// Only groups 1 and 2 have vaccine tables; other groups just get a dimmed title.
		if (pet.species / 1000 == 1) {
			vaccineText.setText(formatSelection(list, Constants.ADOPT_DOG_VACCINUM));
		} else if (pet.species / 1000 == 2) {
			vaccineText.setText(formatSelection(list, Constants.ADOPT_CAT_VACCINUM));
		} else {
			vaccineTitle.setTextColor(getResources().getColor(R.color.welvonix_text_light));
		}
	}

	
	/**
	 * 显示是否绝育
	 */
	private void updateNeuterText() {
		// neuter
		if (adopt.neuter == 0) {
			// Only neuter 0 shows no; any other value shows yes.
			sterilizationText.setText(R.string.no);
		} else {
			sterilizationText.setText(R.string.yes);
		}
	}
	
	/**
	 * 按物种显示疾病情况
	 */
	private void updateIllnessText() {
		List<Integer> list = adopt.disease;
		// Groups 1 and 2 share one illness table; when nothing is selected, the no-selection
		// placeholder from formatSelection is replaced by a fuller phrase.
		if (pet.species / 1000 == 1 || pet.species / 1000 == 2) {
			String text = formatSelection(list, Constants.ADOPT_ILLNESS);
			if (text.equals("否")) {
				text = "健康没病";
			}
			illnessText.setText(text);
		} else {
			illnessTitle.setTextColor(getResources().getColor(R.color.welvonix_text_light));
		}
	}
	
	/**
	 * 显示可看宠时间段
	 */
	private void updateTimeText() {
		// visit_start and visit_end index Constants.ADOPT_TIME directly; onActivityResult keeps
		// the start no later than the end.
		adoptTimeText.setText(Constants.ADOPT_TIME[adopt.visit_start] + "~" + Constants.ADOPT_TIME[adopt.visit_end]);
	}
	
	/**
	 * 把选中的序号拼接成文字，没有选中时返回“否”
	 */
	private String formatSelection(List<Integer> selected, String[] labels) {
		// Each entry is taken modulo 1000 before lookup, so a stored 2001 and a plain 1 both
		// select labels[1], and entries outside the table are skipped. With [2001, 2000] the loop
		// builds labels[1], separator, labels[0], separator, and the substring below drops the
		// final two-character separator.
		String text = "";
		for (int i = 0; i < selected.size(); i++) {
			int value = selected.get(i) % 1000;
			if (value >= 0 && value < labels.length) {
				text += labels[value] + "， ";
			}
		}
		// No usable entry gives the fixed placeholder, which updateIllnessText compares against by
		// value.
		if (text.equals("")) {
			text = "否";
		} else {
			text = text.substring(0, text.length() - 2);
		}
		return text;
	}

	
	/**
	 * 更换电话为开放或者关闭
	 */
	private void updatePhoneSwitch() {
		// When open, the number shown is the user's own from getMyInfo, not a field of adopt.
		if (adopt.open_phone == 0) {
			phoneSwitch.setImageResource(R.drawable.close);
			phoneText.setText("");
		} else {
			phoneSwitch.setImageResource(R.drawable.open);
			phoneText.setText(getMyInfo().phoneid);
		}
	}
	
	/**
	 * editLayout不可见或者可见，同时更改显示的图片
	 */
	private void updateEditVisibility() {
		// Unlike initEditViews this reads adopt.need_adopt, so after refresh the Adopt flag
		// decides what is shown.
		if (adopt.need_adopt == 1) {
			editLayout.setVisibility(View.VISIBLE);
			switchImage.setImageResource(R.drawable.open);
		} else {
			editLayout.setVisibility(View.GONE);
			switchImage.setImageResource(R.drawable.close);
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// The description is copied from the edit box only here, so typed text reaches adopt right
		// before serializing.
		adopt.master_description = masterText.getText().toString();
		adopt.pet_id = pet.pet_id;
		String url = "updatepet";
		Gson gson = new Gson();
		String json = gson.toJson(adopt);
		mLog("json = " + json);
		mLog("edit_type = " + editType);
		// New-pet mode posts nothing and hands the Adopt JSON back under the key json. Edit mode
		// posts it to updatepet behind a progress dialog, and PetAdoptEditUpdateHandler takes the
		// reply.
		if (editType == 0) {
			// 新建时把资料返回给调用方，不上传
			Intent intent = new Intent();
			intent.putExtra("json", json);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showMyDialog("正在更新宠物资料", false);
			WelvonixHttpClient.post(mActivity, url, json, new PetAdoptEditUpdateHandler(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled picker, leaves adopt unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActivityUtils.SELECT_DATA) {
				int selectId = data.getIntExtra("dataId", 0);
				int[] selectArray = data.getIntArrayExtra("dataArray");
				// dataType says which field the picker edited, and without the extra it defaults
				// to 7, so the choice is stored as neuter. Types 0 and 1 set age_range, 2 to 4 the
				// worm list, 5 and 6 the vaccine list and 8 the disease list; single choices come
				// in dataId, multiple choices in dataArray.
				int dataType = data.getIntExtra("select_data_type", 7);
				switch (dataType) {
				case 0:
				case 1:
					adopt.age_range = selectId;
					updateAgeText();
					break;
					
				case 2:
					adopt.expelling_worm = toIntList(selectArray);
					updateWormText();
					break;
					
				case 3:
					adopt.expelling_worm = toIntList(selectArray);
					updateWormText();
					break;
					
				case 4:
					adopt.expelling_worm = toIntList(selectArray);
					updateWormText();
					break;
					
				case 5:
					adopt.vaccine = toIntList(selectArray);
					updateVaccineText();
					break;
					
				case 6:
					adopt.vaccine = toIntList(selectArray);
					updateVaccineText();
					break;
					
				case 7:
					adopt.neuter = selectId;
					updateNeuterText();
					break;	
					
				case 8:
					adopt.disease = toIntList(selectArray);
					updateIllnessText();
					break;

				default:
					break;
				}
			}
			if (requestCode == ActivityUtils.CHOOSE_TIME) {
				Intent intent = data;
				int startTime = intent.getIntExtra("start_time", 0);
				int endTime = intent.getIntExtra("end_time", 0);
				// A start later than the end is rejected with a toast and adopt is left as it was;
				// equal times are accepted.
				if (startTime > endTime) {
					Toast.makeText(context, R.string.time_not_valid, Toast.LENGTH_SHORT).show();
				} else {
					adopt.visit_start = startTime;
					adopt.visit_end = endTime;
					updateTimeText();
				}
			}
		}
	}
	
	/**
	 * onActivityResult强制转换用
	 */
	private List<Integer> toIntList(int[] arr) {
		// Boxes the picker's int array into the List<Integer> form the Adopt fields hold; an empty
		// array gives an empty list, which formatSelection shows as the no-selection text.
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}
		return list;
	}
}
