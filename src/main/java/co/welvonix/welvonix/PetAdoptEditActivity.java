/*
 * Lets the user view and edit a pet's adoption details: age, deworming, vaccines, neutering,
 * disease, description, phone visibility and visit time. The edit_type extra selects the mode. In
 * mode 1 the pet comes from JSON, background loaders start, and the adoption record is fetched
 * from the server and saved with an "updatepet" POST. In mode 0 a blank pet is built, the record
 * is optionally decoded from JSON, and the result is returned to the caller as JSON. Picker
 * screens report back through onActivityResult, which updates adopt and redraws one row. Helper
 * listeners, tasks and response handlers reach private state only through the static accessor
 * methods.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.Adopt;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import unnamed.PetAdoptTask;
import unnamed.PetAdoptRefreshTask;
import unnamed.AdoptInfoResponseHandler2;
import unnamed.ShareClickListener;
import unnamed.ShareDialogClickListener;
import unnamed.ViewClickListener;
import unnamed.UpdatePetResponseHandler;
import unnamed.LoadPetAsyncTask;

public class PetAdoptEditActivity extends BaseActivity {

	/**
	 * Read once in onCreate and then checked by setupViews, loadData and saveAdopt; only the value
	 * 1 turns on server loading and saving, and 0 returns the result to the caller.
	 */
	private int editType;
	
	/**
	 * Adoption record behind every row; each show* method reads it, onActivityResult writes picker
	 * results into it, and saveAdopt serialises it with Gson.
	 */
	private Adopt adopt;
	private NewPet pet;
	
	/**
	 * Passed to the WeChat share call to choose its target; it is set only through setTimeline by
	 * a helper.
	 */
	private boolean isTimeline;
	/**
	 * The Weibo share composes an image from both photos only when photoReady and photo2Ready are
	 * both true; until then it shares an image URL.
	 */
	private Bitmap photoBitmap;
	private boolean photoReady;
	private Bitmap photoBitmap2;
	private boolean photo2Ready;
	private ImageView phoneToggle;
	private ImageView descArrow;
	private TextView diseaseText;
	/**
	 * Cleared in onCreate and afterwards read and written only through the static accessors used
	 * by helper classes.
	 */
	private boolean dataLoaded;
	private SelectSharePopupWindow sharePopup;
	/**
	 * Thumbnail for the WeChat share; it stays null until a helper calls setShareImage.
	 */
	private Bitmap shareImage;
	private LinearLayout adoptSwitchLayout;
	private ImageView adoptSwitchIcon;
	private LinearLayout adoptSection;
	private LinearLayout ageLayout;
	private TextView ageText;
	private LinearLayout wormLayout;
	private TextView wormText;
	private LinearLayout vaccineLayout;
	private TextView vaccineText;
	private LinearLayout neuterLayoutInner;
	private TextView neuterText;
	private LinearLayout diseaseLayout;
	private LinearLayout timeLayout;
	private TextView timeHintText;
	private TextView visitTimeText;
	private LinearLayout phoneLayout;
	private TextView phoneText;
	private LinearLayout descLayout;
	private EmojiconEditText descEdit;
	private LinearLayout shareLayout;
	private ImageView shareIcon;
	private TextView shareText;
	private ScrollView scrollView;
	private ImageView ageArrow;
	private ImageView wormArrow;
	private ImageView vaccineArrow;
	private ImageView neuterArrow;
	private ImageView diseaseArrow;
	private TextView vaccineHint;
	private TextView wormHint;
	private TextView diseaseHint;
	/**
	 * All three listeners receive this activity, so they can call back through the static
	 * accessors below.
	 */
	private View.OnClickListener sharePopupListener = new ShareClickListener(
			this);
	private WelvonixDialogClickListener shareDialogListener = new ShareDialogClickListener(
			this);
	private View.OnClickListener viewClickListener = new ViewClickListener(
			this);

	/**
	 * Static accessors give the helper classes access to private fields; each setter stores the
	 * value and returns it unchanged so it can be used inline.
	 */
	public static Bitmap setPhotoBitmap(PetAdoptEditActivity activity, Bitmap bitmap)
	{
		activity.photoBitmap = bitmap;
		return bitmap;
	}

	public static Adopt setAdopt(PetAdoptEditActivity activity, Adopt adopt)
	{
		activity.adopt = adopt;
		return adopt;
	}

	public static NewPet getPet(PetAdoptEditActivity activity)
	{
		return activity.pet;
	}

	public static boolean setPhotoReady(PetAdoptEditActivity activity, boolean ready)
	{
		activity.photoReady = ready;
		return ready;
	}

	public static Bitmap getPhotoBitmap(PetAdoptEditActivity activity)
	{
		return activity.photoBitmap;
	}

	public static Bitmap setPhotoBitmap2(PetAdoptEditActivity activity, Bitmap bitmap)
	{
		activity.photoBitmap2 = bitmap;
		return bitmap;
	}

	public static boolean setPhoto2Ready(PetAdoptEditActivity activity, boolean ready)
	{
		activity.photo2Ready = ready;
		return ready;
	}

	public static Bitmap getPhotoBitmap2(PetAdoptEditActivity activity)
	{
		return activity.photoBitmap2;
	}

	public static Bitmap setShareImage(PetAdoptEditActivity activity, Bitmap image)
	{
		activity.shareImage = image;
		return image;
	}

	public static boolean setTimeline(PetAdoptEditActivity activity, boolean timeline)
	{
		activity.isTimeline = timeline;
		return timeline;
	}

	public static boolean isDataLoaded(PetAdoptEditActivity activity)
	{
		return activity.dataLoaded;
	}

	public static boolean setDataLoaded(PetAdoptEditActivity activity, boolean loaded)
	{
		activity.dataLoaded = loaded;
		return loaded;
	}

	/**
	 * The call* methods forward to private methods, so helpers can trigger sharing, redraws and
	 * saving.
	 */
	public static void callShareToWechat(PetAdoptEditActivity activity)
	{
		activity.shareToWechat();
	}

	public static void callShowAdoptInfo(PetAdoptEditActivity activity)
	{
		activity.showAdoptInfo();
	}

	public static WelvonixDialogClickListener getShareDialogListener(PetAdoptEditActivity activity)
	{
		return activity.shareDialogListener;
	}

	public static void callShareToWeibo(PetAdoptEditActivity activity)
	{
		activity.shareToWeibo();
	}

	public static Bitmap getShareImage(PetAdoptEditActivity activity)
	{
		return activity.shareImage;
	}

	public static Adopt getAdopt(PetAdoptEditActivity activity)
	{
		return activity.adopt;
	}

	public static void callShowAdoptSwitch(PetAdoptEditActivity activity)
	{
		activity.showAdoptSwitch();
	}

	public static void callShowPhone(PetAdoptEditActivity activity)
	{
		activity.showPhone();
	}

	public static void callSaveAdopt(PetAdoptEditActivity activity)
	{
		activity.saveAdopt();
	}

	public static EmojiconEditText getDescEdit(PetAdoptEditActivity activity)
	{
		return activity.descEdit;
	}

	public static void callShowSharePopup(PetAdoptEditActivity activity)
	{
		activity.showSharePopup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_foster_edit);
		// Both ready flags start false, so a Weibo share made before the photos arrive falls back
		// to the watermarked image URL.
		dataLoaded = false;
		shareImage = null;
		photoReady = false;
		photo2Ready = false;
		
		Intent in = getIntent();
		
		// A missing extra defaults to 0, so an intent without edit_type is treated as new-pet
		// entry.
		editType = in.getIntExtra("edit_type", 0);
		// 1: editing an existing pet, 0: filling in adoption info for a new pet
		if(editType == 1)
		{
			// The record starts blank here and is filled later by the adoptpetinfo request in
			// loadData when the pet is already up for adoption.
			pet = decodeJson(NewPet.class, in.getStringExtra("petJson"));
			setActionBarTitle(pet.name);
			adopt = new Adopt();
		}
		else if(editType == 0)
		{
			pet = new NewPet();
			String adoptString = in.getStringExtra("adoptJson");
			// A missing or empty adoptJson gives a blank Adopt instead of a decode attempt.
			if(Utils.isStringNotNull(adoptString))
				adopt = decodeJson(Adopt.class, adoptString);
			else
				adopt = new Adopt();
			// A missing species extra gives 0; 0 / 1000 is 0, so the species-specific rows only
			// recolour their hints.
			pet.species = in.getIntExtra("species", 0);
			setActionBarTitle(R.string.adopt_new);
		}
		// The order matters: setupViews and loadData dereference the view fields that bindViews
		// fills, and setupViews reads pet.need_adopt.
		bindViews();
		setupViews();
		loadData();

		if(editType == 1)
		{
			// In edit mode one loader runs on the shared executor and two more run on plain
			// threads, concurrently with the UI being drawn.
			new LoadPetAsyncTask(this).executeOnExecutor(
					WelvonixExecutor.getExecutor());
			new Thread(new PetAdoptTask(this)).start();
			new Thread(new PetAdoptRefreshTask(this)).start();
		}
	}

	/**
	 * Fills every view field from activity_pet_foster_edit; any id missing from that layout leaves
	 * a null field that later calls dereference.
	 */
	private void bindViews()
	{
		adoptSwitchLayout = (LinearLayout)findViewById(R.id.mp_adopt_switch_layout);
		adoptSwitchIcon = (ImageView)findViewById(R.id.mp_adopt_switch_icon);
		adoptSection = (LinearLayout)findViewById(R.id.mp_adopt_section);
		ageLayout = (LinearLayout)findViewById(R.id.mp_age_layout);
		ageText = (TextView)findViewById(R.id.mp_age_text);
		ageArrow = (ImageView)findViewById(R.id.mp_age_arrow);
		wormLayout = (LinearLayout)findViewById(R.id.mp_zaochong_layout);
		wormText = (TextView)findViewById(R.id.mp_zaochong_text);
		this.wormArrow = (ImageView)this.findViewById(R.id.mp_zaochong_arrow);
		vaccineLayout = (LinearLayout)findViewById(R.id.mp_vaccine_layout);
		vaccineText = (TextView)findViewById(R.id.mp_vaccine_text);
		this.vaccineArrow = (ImageView)this.findViewById(R.id.mp_vaccine_arrow);
		neuterLayoutInner = (LinearLayout)findViewById(R.id.mp_neuter_layout);
		neuterText = (TextView)findViewById(R.id.mp_neuter_text);
		this.neuterArrow = (ImageView)this.findViewById(R.id.mp_neuter_arrow);
		diseaseLayout = (LinearLayout)findViewById(R.id.mp_disease_layout);
		diseaseText = (TextView)findViewById(R.id.mp_disease_text);
		this.diseaseArrow = (ImageView)this.findViewById(R.id.mp_disease_arrow);
		timeLayout = (LinearLayout)findViewById(R.id.mp_time_layout);
		timeHintText = (TextView)findViewById(R.id.mp_time_hint);
		phoneText = (TextView)findViewById(R.id.mp_detail_phone_num);
		phoneToggle = (ImageView)this.findViewById(R.id.mp_detail_phone_toggle);
		this.phoneLayout = (LinearLayout)this.findViewById(R.id.mp_phone_layout);
		visitTimeText = (TextView)findViewById(R.id.mp_call_time);
		this.descArrow = (ImageView)this.findViewById(R.id.mp_desc_arrow);
		descLayout = (LinearLayout)findViewById(R.id.mp_desc_layout);
		descEdit = (EmojiconEditText)findViewById(R.id.mp_detail_desc_edit);
		shareLayout = (LinearLayout)findViewById(R.id.mp_share_layout);
		shareIcon = (ImageView)findViewById(R.id.mp_share_icon);
		shareText = (TextView)findViewById(R.id.mp_share_desc);
		scrollView = (ScrollView)findViewById(R.id.mp_scrollview);
		this.vaccineHint = (TextView)this.findViewById(R.id.mp_vaccine_note);
		this.wormHint = (TextView)this.findViewById(R.id.mp_zaochong_note);
		this.diseaseHint = (TextView)this.findViewById(R.id.mp_disease_note);
		
	}
	
	private void setupViews()
	{
		// Arrows and the phone toggle are made visible so that every row looks tappable in this
		// screen.
		adoptSwitchLayout.setVisibility(View.VISIBLE);
		ageArrow.setVisibility(View.VISIBLE);
		wormArrow.setVisibility(View.VISIBLE);
		vaccineArrow.setVisibility(View.VISIBLE);
		neuterArrow.setVisibility(View.VISIBLE);
		diseaseArrow.setVisibility(View.VISIBLE);
		descArrow.setVisibility(View.VISIBLE);
		phoneToggle.setVisibility(View.VISIBLE);
		shareLayout.setBackgroundResource(2130837622);
		shareIcon.setImageResource(2130837693);
		shareText.setText(2131099990);
		if(editType == 0)
		{
			// The action bar image is hidden only for new-pet entry.
			hideActionBarImage();
		}
		timeHintText.setText(2131100203);
		
		// Every tappable row shares one listener.
		adoptSwitchLayout.setOnClickListener(this.viewClickListener);
		ageLayout.setOnClickListener(viewClickListener);
		wormLayout.setOnClickListener(viewClickListener);
		vaccineLayout.setOnClickListener(viewClickListener);
		neuterLayoutInner.setOnClickListener(this.viewClickListener);
		diseaseLayout.setOnClickListener(this.viewClickListener);
		timeLayout.setOnClickListener(this.viewClickListener);
		phoneLayout.setOnClickListener(this.viewClickListener);
		shareLayout.setOnClickListener(this.viewClickListener);
		descLayout.setOnClickListener(this.viewClickListener);
		
		// The initial switch state comes from pet.need_adopt; later redraws in showAdoptSwitch use
		// adopt.need_adopt.
		if(pet.need_adopt == 1)
		{
			adoptSection.setVisibility(View.VISIBLE);
			adoptSwitchIcon.setImageResource(2130839538);
		}
		else
		{
			adoptSection.setVisibility(View.GONE);
			adoptSwitchIcon.setImageResource(2130837670);
		}
	}

	/**
	 * Downloads a URL with a 5-second connect timeout and returns the body bytes, or null when the
	 * response code is anything but 200.
	 */
	public byte[] getImage(String path) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		InputStream inputStream = connection.getInputStream();
		return connection.getResponseCode() == 200 ? readStream(inputStream) : null;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; for
	 * example, 2500 bytes arrive as reads of 1024, 1024 and 452.
	 */
	public static byte[] readStream(InputStream stream) throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while(true)
		{
			int read = stream.read(buffer);
			if(read == -1)
			{
				break;
			}
			outputStream.write(buffer, 0, read);
		}
		outputStream.close();
		stream.close();
		return outputStream.toByteArray();
	}

    private void loadData()
    {
    	// A pet not up for adoption, or a new pet, is drawn straight from the local record without
    	// a request.
    	if(pet.need_adopt == 0)
    	{
    		showAdoptInfo();
    	}
    	else if(editType == 0)
    	{
    		showAdoptInfo();
    	}
    	else
    	{
    		// the pet is already up for adoption: fetch its current adoption info first
    		showMyDialog(2131100191, true);
    		RequestParams params = new RequestParams();
    		params.put("pet_id", pet.pet_id);
    		// The response handler receives this activity so it can store the fetched record and
    		// redraw through the accessors.
    		WelvonixHttpClient.get(mActivity, "adoptpetinfo", params, new AdoptInfoResponseHandler2(this));
    	}
    }

    /**
     * Redraws every row from adopt; it runs once from loadData and again through callShowAdoptInfo
     * after fetched data arrives.
     */
    private void showAdoptInfo()
    {
    	showAdoptSwitch();
    	showAge();
    	showWorm();
    	showVaccine();
    	showNeuter();
    	showDisease();
    	showDescription();
    	showPhone();
    	showVisitTime();
    }

    private void showDescription()
    {
    	// When the description fails Utils.isStringNotNull, the field is cleared so that no
    	// earlier text stays behind.
    	if(Utils.isStringNotNull(adopt.master_description))
    	{
    		this.descEdit.setText(adopt.master_description);
    	}
    	else
    	{
    		this.descEdit.setText("");
    	}
    }

    private void showAge()
    {
    	// Gender 0 uses the female age table and any other value uses the male table. An age_range
    	// outside the table falls back to entry 0; for example, 7 with a four-entry table shows
    	// entry 0.
    	if(pet.gender == 0)
    	{
    		if(adopt.age_range >= 0 && adopt.age_range < Constants.ADOPT_AGES_FEMALE.length)
    		{
    			this.ageText.setText(Constants.ADOPT_AGES_FEMALE[adopt.age_range]);
    		}
    		else
    		{
    			this.ageText.setText(Constants.ADOPT_AGES_FEMALE[0]);
    		}
    	}
    	else if(adopt.age_range >= 0 && adopt.age_range < Constants.ADOPT_AGES_MALE.length)
    	{
    		this.ageText.setText(Constants.ADOPT_AGES_MALE[adopt.age_range]);
    	}
    	else
    	{
    		this.ageText.setText(Constants.ADOPT_AGES_MALE[0]);
    	}
    }

    // species codes are grouped by thousands: 1 dog, 2 cat, 3 rabbit
    private void showWorm()
    {
    	List<Integer> expellingWorm = adopt.expelling_worm;
    	// For example, species 2015 gives 2015 / 1000 = 2 and selects the cat table; an unknown
    	// group leaves the text unchanged and only recolours the hint.
    	if(pet.species / 1000 == 1)
    	{
    		this.wormText.setText(joinSelection(expellingWorm, Constants.ADOPT_DOG_WORM));
    	}
    	else if(pet.species / 1000 == 2)
    	{
    		this.wormText.setText(joinSelection(expellingWorm, Constants.ADOPT_CAT_WORM));
    	}
    	else if(pet.species / 1000 == 3)
    	{
    		this.wormText.setText(joinSelection(expellingWorm, Constants.ADOPT_RABBIT_WORM));
    	}
    	else
    	{
    		this.wormHint.setTextColor(getResources().getColor(2131427420));
    	}
    }

    private void showSharePopup()
    {
    	// A new popup is built on each call, and its buttons go to sharePopupListener.
    	sharePopup = new SelectSharePopupWindow(mActivity, sharePopupListener, false, false);
    	sharePopup.showPopupWindow();
    }

    private void shareToWeibo()
    {
    	String text = "#\u905b\u905b\u9886\u517b# " + pet.name
    			+ "\uff1a\u5982\u6b64\u53ef\u7231\u7684\u5b9d\u8d1d\u8fd8\u4e0d\u8d76\u7d27\u9886\u56de\u5bb6\uff1f";
    	String content = text + Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
    	// The composite image needs both bitmaps; otherwise the pet's picture URL with
    	// "/WaterMark" appended is shared instead.
    	if(photoReady && photo2Ready)
    	{
    		Bitmap shareBitmap = BitmapUtils.getShareBitmap(mActivity, photoBitmap, photoBitmap2, pet);
    		ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, shareBitmap, content, null);
    	}
    	else
    	{
    		String imageUrl = pet.pic + "/WaterMark";
    		ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, imageUrl, content, null);
    	}
    }

    private void shareToWechat()
    {
    	// Shares a web page link built from the share URL and pet_id, with shareImage as its
    	// thumbnail (null if none has been set); isTimeline picks the target.
    	String url = Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
    	String description = pet.name
    			+ "\uff1a\u5982\u6b64\u53ef\u7231\u7684\u5b9d\u8d1d\u8fd8\u4e0d\u8d76\u7d27\u9886\u56de\u5bb6\uff1f";
    	ShareUtil.getInstance(mActivity).shareWechatWebpage(url, "\u840c\u7269\u6c42\u9886\u517b", description, shareImage, 5, isTimeline);
    }

    private void showVaccine()
    {
    	List<Integer> vaccine = adopt.vaccine;
    	// Only dog and cat groups have vaccine tables; rabbits and every other species only get
    	// the hint recoloured.
    	if(pet.species / 1000 == 1)
    	{
    		this.vaccineText.setText(joinSelection(vaccine, Constants.ADOPT_DOG_VACCINUM));
    	}
    	else if(pet.species / 1000 == 2)
    	{
    		this.vaccineText.setText(joinSelection(vaccine, Constants.ADOPT_CAT_VACCINUM));
    	}
    	else
    	{
    		this.vaccineHint.setTextColor(getResources().getColor(2131427420));
    	}
    }

    private void showNeuter()
    {
    	// Only 0 selects the first text; any other neuter value shows the second.
    	if(adopt.neuter == 0)
    	{
    		this.neuterText.setText(2131100170);
    	}
    	else
    	{
    		this.neuterText.setText(2131100400);
    	}
    }

    private void showDisease()
    {
    	// Only dog and cat groups are drawn. When joinSelection returns its empty-selection
    	// string, a different fixed text is shown in its place.
    	if(pet.species / 1000 != 1 && pet.species / 1000 != 2)
    	{
    		this.diseaseHint.setTextColor(getResources().getColor(2131427420));
    	}
    	else
    	{
    		String diseases = joinSelection(adopt.disease, Constants.ADOPT_ILLNESS);
    		String text = diseases.equals("\u5426") ? "\u5065\u5eb7\u6ca1\u75c5" : diseases;
    		this.diseaseText.setText(text);
    	}
    }

    private void showVisitTime()
    {
    	// Both values index ADOPT_TIME directly; the picker handling in onActivityResult only
    	// stores pairs with start not after end.
    	visitTimeText.setText(Constants.ADOPT_TIME[adopt.visit_start] + "~" + Constants.ADOPT_TIME[adopt.visit_end]);
    }

    // joins the names of the selected entries; the last three digits of each entry index into names
    private String joinSelection(List<Integer> list, String[] names)
    {
    	String result = "";
    	// For example, [2003, 2001] with a five-entry table gives indices 3 and 1, so names[3] and
    	// names[1] are joined in list order.
    	for(int i = 0; i < list.size(); i++)
    	{
    		// A negative entry keeps its sign under % (for example, -5 % 1000 = -5), so it fails
    		// the range check and is skipped, like an index past the end.
    		int index = list.get(i).intValue() % 1000;
    		result = index >= 0 && index < names.length ? result + names[index] + "\uff0c " : result;
    	}
    	// When nothing matched, the fixed empty-selection string is returned; otherwise the
    	// trailing two-character separator is removed.
    	return result.equals("") ? "\u5426" : result.substring(0, result.length() - 2);
    }

    private void showPhone()
    {
    	// 0 hides the number and shows the off icon; any other value shows the signed-in user's
    	// phoneid from getMyInfo.
    	if(adopt.open_phone == 0)
    	{
    		phoneToggle.setImageResource(2130837670);
    		this.phoneText.setText("");
    	}
    	else
    	{
    		phoneToggle.setImageResource(2130839538);
    		this.phoneText.setText(getMyInfo().phoneid);
    	}
    }

    private void showAdoptSwitch()
    {
    	// Same drawing as in setupViews, but driven by the adoption record, so toggling the switch
    	// is reflected here.
    	if(adopt.need_adopt == 1)
    	{
    		adoptSection.setVisibility(View.VISIBLE);
    		adoptSwitchIcon.setImageResource(2130839538);
    	}
    	else
    	{
    		adoptSection.setVisibility(View.GONE);
    		adoptSwitchIcon.setImageResource(2130837670);
    	}
    }

    private void saveAdopt()
    {
    	// The description and pet_id are copied into adopt before serialising, because picker
    	// results are stored immediately but typed text is not.
    	adopt.master_description = descEdit.getText().toString();
    	adopt.pet_id = pet.pet_id;
    	String json = new Gson().toJson(adopt);
    	mLog("json = " + json);
    	mLog("edit_type = " + editType);
    	// New-pet mode hands the JSON back in the "json" extra with RESULT_OK and closes; edit
    	// mode shows a dialog and posts the JSON to updatepet, and the handler receives this
    	// activity.
    	if(editType == 0)
    	{
    		Intent returnIntent = new Intent();
    		returnIntent.putExtra("json", json);
    		setResult(RESULT_OK, returnIntent);
    		finish();
    	}
    	else
    	{
    		showMyDialog("\u6b63\u5728\u66f4\u65b0\u5ba0\u7269\u8d44\u6599", false);
    		WelvonixHttpClient.post(mActivity, "updatepet", json, new UpdatePetResponseHandler(this));
    	}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, which leaves adopt unchanged.
		if(resultCode == RESULT_OK)
		{
			// result of a selection screen
			if(requestCode == 23)
			{
				int dataId = data.getIntExtra("dataId", 0);
				int[] dataArray = data.getIntArrayExtra("dataArray");
				// A missing type defaults to 7, which writes dataId into neuter. Types 0 and 1
				// both set the age, 2 to 4 all set deworming, 5 and 6 set vaccines, and 8 sets
				// diseases; each case redraws only its own row.
				switch(data.getIntExtra("select_data_type", 7))
				{
					case 0:
					case 1:
						adopt.age_range = dataId;
						showAge();
						break;
					case 2:
						adopt.expelling_worm = toList(dataArray);
						showWorm();
						break;
					case 3:
						adopt.expelling_worm = toList(dataArray);
						showWorm();
						break;
					case 4:
						adopt.expelling_worm = toList(dataArray);
						showWorm();
						break;
					case 5:
						adopt.vaccine = toList(dataArray);
						showVaccine();
						break;
					case 6:
						adopt.vaccine = toList(dataArray);
						showVaccine();
						break;
					case 7:
						adopt.neuter = dataId;
						showNeuter();
						break;
					case 8:
						adopt.disease = toList(dataArray);
						showDisease();
						break;
					default:
						break;
				}
			}
			// result of the visit time range picker
			if(requestCode == 24)
			{
				int startTime = data.getIntExtra("start_time", 0);
				int endTime = data.getIntExtra("end_time", 0);
				// A start after the end is rejected with a toast and the previous range is kept;
				// an equal start and end is accepted.
				if(startTime > endTime)
				{
					Toast.makeText(context, 2131100339, Toast.LENGTH_SHORT).show();
				}
				else
				{
					adopt.visit_start = startTime;
					adopt.visit_end = endTime;
					showVisitTime();
				}
			}
		}
	}

	/**
	 * Boxes each value into a new LinkedList in array order; an empty array gives an empty list,
	 * which joinSelection shows as its empty-selection string.
	 */
	private List<Integer> toList(int[] values)
	{
		List<Integer> list = new LinkedList<>();
		for(int i = 0; i < values.length; i++)
		{
			list.add(Integer.valueOf(values[i]));
		}
		return list;
	}

}
