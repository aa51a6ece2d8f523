/*
 * Lists the user's pets from the application-wide list and finishes as soon as the screen is
 * touched outside that list. onCreate reads an int "id" extra into filterId, wires the back button
 * and item clicks, and sets up a PetAdapter. initImageLoader builds rounded, cached display
 * options with a default pet image for loading, empty and failed URIs.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import unnamed.BackClickListener;
import unnamed.PetItemClickListener;
import unnamed.PetAdapter;

public class MatingFilterPetActivity extends Activity{
	
	private ListView petListView;
	private ImageView backButton;
	private int filterId;
	
	private WelvonixApplication app;
	private Activity activity;
	private List<NewPet> pets;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	
	private PetAdapter petAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mating_filter_pet);
		
		petListView = (ListView)findViewById(R.id.activity_mating_filter_pet_list);
		backButton = (ImageView)findViewById(R.id.activity_mating_filter_pet_back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Defaults to 0 when the Intent has no "id" extra.
		filterId = getIntent().getIntExtra("id", 0);
		
		activity = this;
		app = (WelvonixApplication)getApplication();
		// The list shows the app's shared pet list from WelvonixApplication rather than a copy
		// fetched for this screen.
		pets = app.getMyPets();
	
		// Runs before the adapter is created so imageLoader and imageOptions are set when rows are
		// built.
		initImageLoader();
		
		petListView.setOnItemClickListener(new PetItemClickListener(this));
		petAdapter = new PetAdapter(this);
		petListView.setAdapter(petAdapter);

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){//触摸事件

	    if(ev.getAction() == MotionEvent.ACTION_DOWN){//触摸屏幕
	    		    		    	

	    	// A press outside the list closes the screen, but the event is still passed to super.
	    	if(!Utils.isInView(petListView, ev.getRawX(), ev.getRawY())){//点击其他区域
	    	
	    		this.finish();
	    		
	    	}

	    }
	  
	    return super.dispatchTouchEvent(ev);
	}

	private void initImageLoader(){
		
		imageLoader = ImageLoader.getInstance();

		// The corner radius is 4 dp, converted to pixels for RoundedBitmapDisplayer.
		int height = Utils.dp2px(activity, 4.0F);
		
		imageOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(height))
			.showImageOnLoading(R.drawable.default_dog).showImageForEmptyUri(R.drawable.default_dog).showImageOnFail(R.drawable.default_dog)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
	}
	
}
