/*
 * Shows the mating profile of one pet, decoded from the "petJson" intent extra, and lets the
 * viewer open the owner's profile or share the pet to Weibo or WeChat. onCreate checks whether the
 * pet is in the current user's pet list, binds and fills the static views, requests the mating
 * details by pet_id, and starts two background image loaders. Helper classes in the unnamed
 * package read and write this activity's private state through the static accessors below. Share
 * text is built here, and the Weibo path picks a composed image or a watermark URL from the two
 * bitmap-ready flags.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Mating;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import unnamed.PetImageDownloader;
import unnamed.UserImageDownloader;
import unnamed.ShareClickListener2;
import unnamed.MatingInfoResponseHandler;
import unnamed.ShareItemClickListener;
import unnamed.MatingDialogClickListener;
import unnamed.PetLayoutClickListener2;
import unnamed.MatingLoadTask;

public class PetMatingDetailActivity extends BaseActivity
{
	private EmojiconTextView color;
	private EmojiconTextView weight;
	private ScrollView scrollView;
	private NewPet pet;
	private ImageView petImage;
	private ImageView userImage;
	private EmojiconTextView petName;
	private TextView petAge;
	private TextView species;
	private LinearLayout genderLayout;
	private RelativeLayout petLayout;
	private Mating mating;
	private TextView phone;
	private TextView visitTime;
	private EmojiconTextView description;
	private LinearLayout matingLayout;
	private ImageView matingIcon;
	private TextView matingStatus;
	private boolean isMyPet;
	/**
	 * WeChat thumbnail passed to shareWechatWebpage; stays null from onCreate until a helper calls
	 * setShareBitmap.
	 */
	private Bitmap shareBitmap;
	private SelectSharePopupWindow sharePopup;
	private boolean wechatShareFlag;

	private View.OnClickListener petClickListener = new PetLayoutClickListener2(this);
	private View.OnClickListener shareClickListener = new ShareItemClickListener(this);
    private WelvonixDialogClickListener dialogListener = new MatingDialogClickListener(this);
	private boolean shareRequested;
	/**
	 * shareToWeibo builds a combined image only when this flag and partnerBitmapReady are both
	 * true.
	 */
	private boolean petBitmapReady;
	private boolean partnerBitmapReady;
	private Bitmap petBitmap;
	private Bitmap partnerBitmap;

	// Accessors used by the helper classes in the unnamed package
	public static Bitmap setPetBitmap(PetMatingDetailActivity activity, Bitmap bitmap)
	{
		activity.petBitmap = bitmap;
		return bitmap;
	}

	public static Mating setMating(PetMatingDetailActivity activity, Mating mating)
	{
		activity.mating = mating;
		return mating;
	}

	public static NewPet getPet(PetMatingDetailActivity activity)
	{
		return activity.pet;
	}

	public static boolean setPetBitmapReady(PetMatingDetailActivity activity, boolean ready)
	{
		activity.petBitmapReady = ready;
		return ready;
	}

	public static Bitmap getPetBitmap(PetMatingDetailActivity activity)
	{
		return activity.petBitmap;
	}

	public static Bitmap setPartnerBitmap(PetMatingDetailActivity activity, Bitmap bitmap)
	{
		activity.partnerBitmap = bitmap;
		return bitmap;
	}

	public static boolean setPartnerBitmapReady(PetMatingDetailActivity activity, boolean ready)
	{
		activity.partnerBitmapReady = ready;
		return ready;
	}

	public static Bitmap getPartnerBitmap(PetMatingDetailActivity activity)
	{
		return activity.partnerBitmap;
	}

	public static Bitmap setShareBitmap(PetMatingDetailActivity activity, Bitmap bitmap)
	{
		activity.shareBitmap = bitmap;
		return bitmap;
	}

	public static boolean setWechatShareFlag(PetMatingDetailActivity activity, boolean flag)
	{
		activity.wechatShareFlag = flag;
		return flag;
	}

	public static void showSharePopupWindow(PetMatingDetailActivity activity)
	{
		activity.showSharePopupWindow();
	}

	public static boolean setShareRequested(PetMatingDetailActivity activity, boolean requested)
	{
		activity.shareRequested = requested;
		return requested;
	}

	public static boolean isShareRequested(PetMatingDetailActivity activity)
	{
		return activity.shareRequested;
	}

	public static void shareToWechat(PetMatingDetailActivity activity)
	{
		activity.shareToWechat();
	}

	public static void fillMatingViews(PetMatingDetailActivity activity)
	{
		activity.fillMatingViews();
	}

	public static WelvonixDialogClickListener getDialogListener(PetMatingDetailActivity activity)
	{
		return activity.dialogListener;
	}

	public static void shareToWeibo(PetMatingDetailActivity activity)
	{
		activity.shareToWeibo();
	}

	public static Bitmap getShareBitmap(PetMatingDetailActivity activity)
	{
		return activity.shareBitmap;
	}

	public static boolean isMyPet(PetMatingDetailActivity activity)
	{
		return activity.isMyPet;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_mating_detail);
        setActionBarImage(R.drawable.sharethick);
        
        // Starting with both flags false makes any early Weibo share use the watermark URL instead
        // of bitmaps that are not loaded yet.
        petBitmapReady = false;
        partnerBitmapReady = false;
        shareRequested = false;
        shareBitmap = null;
        
        Intent intent = getIntent();
        String petJson = intent.getStringExtra("petJson");
        
        mLog("petJson = " + petJson);

        pet = decodeJson(NewPet.class, petJson);
        
        // An undecodable extra is reported with its raw JSON and the page closes; the return is
        // needed because every later step dereferences pet.
        if(pet == null)
        {
        	reportLogToUmeng("PetMatingDetailActivity:" + petJson);
        	finish();
        	return;
        }
        		
        setActionBarTitle(pet.name);
        isMyPet = false;
        
        // Linear scan by pet_id; isMyPet must be settled here because setupViews reads it to
        // choose the button icon and label.
        List<NewPet> myPets = getWelvonixApplication().getMyPets();
        for(int i = 0; i < myPets.size(); i++)
        	{
        		NewPet tmpPet = myPets.get(i);
        		if(tmpPet.pet_id.equals(pet.pet_id))
						{
							isMyPet = true;
							break;
        		}
        	}

        // An empty Mating exists before the request below, so fillMatingViews has an object to
        // read whenever it is called.
        mating = new Mating();
        bindViews();
        setupViews();
        loadMatingInfo();
        new MatingLoadTask(PetMatingDetailActivity.this).executeOnExecutor(WelvonixExecutor.getExecutor());
        
        // Both downloads run on their own threads alongside the HTTP request and the executor
        // task, so the ready flags can become true in either order.
        Thread petImageThread = new Thread(new PetImageDownloader(PetMatingDetailActivity.this));
        petImageThread.start();
        Thread partnerImageThread = new Thread(new UserImageDownloader(PetMatingDetailActivity.this));
        partnerImageThread.start();
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Only the pet's owner triggers a reload when returning to the page, keeping the details
		// current after the owner changes them.
		if(pet.uid.equals(getMyInfo().uid)){
			loadMatingInfo();
		}
		
	}
	
	
	private void bindViews()
	{
		petImage = (ImageView) findViewById(R.id.petImage);
		userImage = (ImageView) findViewById(R.id.userImage);
		petName = (EmojiconTextView) findViewById(R.id.petName);
		petAge = (TextView) findViewById(R.id.petAge);
		species = (TextView) findViewById(R.id.species);
		genderLayout = (LinearLayout) findViewById(R.id.genderLayout);
		petLayout = (RelativeLayout) findViewById(R.id.petLayout);
		phone = (TextView) findViewById(R.id.ownerPhone);
		visitTime = (TextView) findViewById(R.id.visitTime);
		description = (EmojiconTextView) findViewById(R.id.description);
		matingLayout = (LinearLayout) findViewById(R.id.matingLayout);
		matingIcon = (ImageView) findViewById(R.id.matingIcon);
		matingStatus = (TextView) findViewById(R.id.matingStatus);
		color = (EmojiconTextView) findViewById(R.id.color);
		weight = (EmojiconTextView) findViewById(R.id.weight);
		scrollView = (ScrollView) findViewById(R.id.outerScrollView);	
	}
	
	private void setupViews()
	{
		// matingLayout and petLayout share one listener, so both areas start the same action.
		matingLayout.setOnClickListener(petClickListener);
		matingLayout.setBackgroundResource(R.drawable.corner_orange_full);
		// The owner sees one icon and label, and any other viewer sees the other, both set from
		// isMyPet.
		if (isMyPet)
		{
			matingIcon.setImageResource(R.drawable.wando);
			matingStatus.setText(R.string.znxx_unwando);
		} else
		{
			matingIcon.setImageResource(R.drawable.mating_white);
			matingStatus.setText(R.string.znxx_getwando);
		}
		
		setActionBarImage(R.drawable.sharethick);
    	// The share button is wired here after the action bar image is set again.
    	actionbar_image.setOnClickListener(new ShareClickListener2(this));
                
        bindPetInfo();
		loadPersonImage(pet.user_pic, userImage);
		// Tapping the owner's avatar opens that owner's profile via pet.uid.
		userImage.setOnClickListener(view -> openUserProfile(view));
	}
	
	 private void openUserProfile(View view) 
	    {
	    	ActivityUtils.startUserProfileActivity(mActivity, pet.uid);
	    	
		}
	
	private void bindPetInfo()
    {
        petName.setText(pet.name);
		petAge.setText(Utils.getAgeText(pet.age));
		genderLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
		species.setText(Utils.getWelvonixSpecies(pet.species));
		loadPetImage(pet.pic, petImage);
		petLayout.setOnClickListener(petClickListener);
    }
    
	/**
	 * Opens a GET connection with a 5000 ms connect timeout and returns the body only for status
	 * 200; other statuses return null, while HttpURLConnection throws IOException from
	 * getInputStream for error statuses of 400 and above.
	 */
	public byte[] getImage(String path) throws IOException {        
        URL url = new URL(path);          
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;      
    }
	 
	 /**
	  * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte body is read as
	  * 1024, 1024 and 452 bytes. Both streams are closed before the array is returned.
	  */
	 public static byte[] readStream(InputStream inStream) throws IOException {  
	        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024];  
	        int len = 0;  
	        while ((len = inStream.read(buffer)) != -1) {  
	            outStream.write(buffer, 0, len);  
	        }  
	        outStream.close();  
	        inStream.close();  
	        return outStream.toByteArray();  
	    }  
    
	private void loadMatingInfo()
	{	
		// The loading dialog is shown before the "matingpetinfo" request, whose handler receives
		// this activity.
		showMyDialog(R.string.progress_loading, true);
		RequestParams params = new RequestParams();
        params.put("pet_id", pet.pet_id);
        
        WelvonixHttpClient.get(mActivity, "matingpetinfo", params, new MatingInfoResponseHandler(PetMatingDetailActivity.this));       
	}
    
    /**
     * Each fill method reads only the current mating and writes one separate view, so their order
     * does not matter.
     */
    private void fillMatingViews()
	{
		fillDescription();
		fillPhone();
		fillVisitTime();
		fillWeight();
		fillColor();
	}
	
	private void fillDescription()
	{
		// When Utils.isStringNotNull rejects the description, the shared placeholder string is
		// shown instead.
		if(Utils.isStringNotNull(mating.mating_description))
			description.setText(mating.mating_description);
		else
			description.setText(R.string.meiyou);
	}
	
	
	
	private void showSharePopupWindow()
    {
		sharePopup = new SelectSharePopupWindow(mActivity, shareClickListener, false, false);
		sharePopup.showPopupWindow();
    }
	
	private void shareToWeibo()
	{
		// Weibo text is a hashtag, the pet name, a gender phrase and a link; gender 0 selects the
		// first phrase and any other value the second.
		String shareText = "#遛遛相亲# " + pet.name;
		
		if(pet.gender == 0)
			shareText += "：如此白富美，还不抬回家做媳妇？";
		else
			shareText += "：如此高富帅，还不抢回家做女婿？";
		
		// Appends the share base URL plus "/mating?pet_id=" and the pet id, so pet 42 links to the
		// base URL followed by "/mating?pet_id=42".
		shareText += Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
		
		
		
		// With both downloads done, BitmapUtils composes one image from the pet and partner
		// bitmaps; otherwise "/WaterMark" is appended to the pet picture URL and that URL is
		// shared.
		if (petBitmapReady && partnerBitmapReady)
		{
			Bitmap bitmap = BitmapUtils.getShareBitmap(mActivity, petBitmap, partnerBitmap, pet);
			ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, shareText, null);
		} else
		{
			String url = pet.pic + "/WaterMark";
			ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, url, shareText, null);
		}
	}
	
	private void shareToWechat()
	{	
		// WeChat shares the same mating link as a web page, with the gender phrase as the
		// description and shareBitmap as the thumbnail.
		String url = Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
		
		String desc = pet.name;
		
		if(pet.gender == 0)
			desc += "：如此白富美，还不抬回家做媳妇？";
		else
			desc += "：如此高富帅，还不抢回家做女婿？";
		
		String title = "萌物求脱单";
	    ShareUtil.getInstance(mActivity).shareWechatWebpage(url, title, desc, shareBitmap, 6, wechatShareFlag);
	}

	private void fillColor()
	{
		if(Utils.isStringNotNull(mating.color))
			color.setText(mating.color);
		else
			color.setText(R.string.meiyou);
	}
	
	private void fillWeight()
	{
		// A weight of 0 counts as not provided and shows the placeholder.
		if(mating.weight == 0)
			weight.setText(R.string.meiyou);
		else
			weight.setText(String.valueOf(mating.weight));
	}
	
	
	private void fillVisitTime()
	{
		// visit_start and visit_end are indexes into Constants.ADOPT_TIME; start 2 and end 5 give
		// ADOPT_TIME[2] + "~" + ADOPT_TIME[5], and an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		visitTime.setText(Constants.ADOPT_TIME[mating.visit_start] + "~" + Constants.ADOPT_TIME[mating.visit_end]);
	}
	
	private void fillPhone()
	{
		// open_phone 0 hides the number behind a placeholder string; any other value shows
		// phoneid.
		if (mating.open_phone == 0)
			phone.setText(R.string.baomi);
		else
			phone.setText(mating.phoneid);
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

       // For request code 26 the page closes only if this pet is still in the user's pet list with
       // need_mating 0; if the pet is not found, the page stays open.
       if(requestCode == 26)
       {
    	   List<NewPet> myPets = getWelvonixApplication().getMyPets();
           for(int i = 0; i < myPets.size(); i++) {
               NewPet tmpPet = myPets.get(i);
               if(tmpPet.pet_id.equals(pet.pet_id))
               { 
                   if(tmpPet.need_mating == 0) 
                       finish();   
               }
           }
           
    }

    
}

}
