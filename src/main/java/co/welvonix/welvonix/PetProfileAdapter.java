/*
 * Feeds a ListView for a pet's profile: row 0 is one cached header bound from the NewPet, the
 * middle rows each show three photos from photoList, and an optional last row holds a
 * RefreshViewFooter for loading more. Callers push data in through setPet, addListPhoto,
 * addPhotoArray, setIsMyPet and setNoMorePetPhoto, and each of these calls notifyDataSetChanged so
 * the list rebuilds. isMyPet shifts every photo index by one to make room for an add-photo cell,
 * and it turns header rows that have no data into add actions. Click listeners are constructed
 * with this adapter, and the static accessors expose its private activity, pet, flag and lists to
 * code outside the class.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AdoptAddClickListener;
import unnamed.AdoptClickListener;
import unnamed.AvatarClickListener2;
import unnamed.BrandAddClickListener;
import unnamed.BrandClickListener;
import unnamed.LeftPhotoClickListener;
import unnamed.MatingAddClickListener;
import unnamed.MatingClickListener;
import unnamed.MiddlePhotoClickListener;
import unnamed.OwnerEditClickListener;
import unnamed.PetHeaderClickListener;
import unnamed.PhotoRowHolder;
import unnamed.RightPhotoClickListener;

public class PetProfileAdapter extends BaseAdapter {
	/**
	 * When true, the grid starts with an add-photo cell, and header rows without data show an add
	 * action instead of being hidden.
	 */
	private boolean isMyPet = false;
	/**
	 * When false, getCount adds a trailing footer row and getItemViewType reports that last
	 * position as type 0.
	 */
	private boolean noMorePetPhoto = false;
	private Context context;
	private BaseActivity activity;
	/**
	 * Inflated on the first request for position 0 and reused for every later header bind,
	 * whatever convertView is passed in.
	 */
	private View petHeaderView;
	private NewPet pet;
	private RefreshViewFooter footerView;
	/**
	 * Posts in display order; the grid cell for post i is i, or i+1 when isMyPet.
	 */
	private LinkedList<NewPost> photoList;
	/**
	 * post_id values appended by addPhotoArray are kept apart from photoList, so each clear method
	 * empties only its own list.
	 */
	private ArrayList<String> photoIds;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public static BaseActivity getActivity(PetProfileAdapter adapter) {
		return adapter.activity;
	}

	public static NewPet getPet(PetProfileAdapter adapter) {
		return adapter.pet;
	}

	public static boolean isMyPet(PetProfileAdapter adapter) {
		return adapter.isMyPet;
	}

	public static ArrayList getPhotoIds(PetProfileAdapter adapter) {
		return adapter.photoIds;
	}

	public static LinkedList getPhotoList(PetProfileAdapter adapter) {
		return adapter.photoList;
	}

	public PetProfileAdapter(BaseActivity activity) {
		this.activity = activity;
		// The application context is used only for the screen width of the footer; the activity
		// itself is kept for inflation and image loading.
		this.context = activity.getApplicationContext();
		this.pet = null;
		this.imageLoader = ImageLoader.getInstance();
		this.photoList = new LinkedList<NewPost>();
		this.photoIds = new ArrayList<String>();
		// Must run after this.activity is set, because the corner radius is converted from dp with
		// it.
		buildImageOptions();
	}

	public void addListPhoto(List<NewPost> list) {
		this.photoList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void clearListPhoto() {
		this.photoList.clear();
		this.notifyDataSetChanged();
	}

	public void clearPhotoArray() {
		this.photoIds.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Only post_id is copied from each post; the posts themselves are not added to photoList.
	 */
	public void addPhotoArray(List<NewPost> list) {
		for (int i = 0; i < list.size(); i++) {
			photoIds.add(list.get(i).post_id);
		}
		this.notifyDataSetChanged();
	}

	public void setPet(NewPet pet) {
		this.pet = pet;
		this.notifyDataSetChanged();
	}

	private void buildImageOptions() {
		// A 4dp corner radius converted to pixels for RoundedBitmapDisplayer; pet_default stands
		// in while loading, for an empty URI and on failure.
		int crop = Utils.dp2px(activity, 4.0F);
		imageOptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(crop))
				.showImageOnLoading(R.drawable.pet_default)
				.showImageForEmptyUri(R.drawable.pet_default)
				.showImageOnFail(R.drawable.pet_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public int getFooterViewStatus() {
		// Returns 0 until getView has created the footer.
		return footerView != null ? footerView.getStatus() : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the footer, 1 the header, 2 a photo row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// 显示footerview
		if (!noMorePetPhoto && position == getCount() - 1) {
			return 0;
		}
		// 显示proheaderview
		if (position == 0) {
			return 1;
		}
		return 2;
	}

	public void setIsMyPet(boolean isMyPet) {
		this.isMyPet = isMyPet;
		notifyDataSetChanged();
	}

	public void setNoMorePetPhoto(boolean noMorePetPhoto) {
		this.noMorePetPhoto = noMorePetPhoto;
		notifyDataSetChanged();
	}

	public boolean getNoMorePetPhoto() {
		return noMorePetPhoto;
	}

	/**
	 * The status is dropped if the footer has not been created yet, but the list is notified
	 * either way.
	 */
	public void setFooterViewStatus(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Worked example: 7 posts with isMyPet gives 8 cells, and 8 % 3 != 0 gives 3 rows. Adding
		// 1 footer while more photos may come and 1 header gives 5: position 0 is the header, 1-3
		// are rows and 4 is the footer. With no posts, not my pet and noMorePetPhoto set, only the
		// header remains.
		int count = photoList.size();
		if (isMyPet) {
			count++;
		}
		// Rounds the cell count up to whole rows of three; bindMiddlePhoto and bindRightPhoto pad
		// a partial last row.
		if (count % 3 == 0) {
			count = count / 3;
		} else {
			count = count / 3 + 1;
		}
		if (!noMorePetPhoto) {
			count++;
		}
		// 加上头部
		count++;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound straight from the adapter's fields, so no item object is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convert = null;
		// 头部视图
		if (position == 0) {
			if (petHeaderView == null) {
				petHeaderView = activity.getLayoutInflater().inflate(
						R.layout.pet_profile_header, parent, false);
			}
			convert = petHeaderView;
			if (pet == null) {
				return convert;
			}
			bindPetHeader();
			return convert;
		}
		// 加载更多
		if (getItemViewType(position) == 0) {
			if (footerView == null) {
				footerView = new RefreshViewFooter(parent.getContext());
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						Utils.getScreenWidth(context),
						AbsListView.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(params);
			}
			if (noMorePetPhoto || photoList.size() < 24) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
				setFooterViewStatus(1);
			}
			convert = footerView;
			return convert;
		}
		PhotoRowHolder holder;
		// A footer handed back as convertView is not a photo row, so a fresh row is inflated and
		// its six views are cached in a PhotoRowHolder tag.
		if (convertView == null || convertView == footerView) {
			convert = activity.getLayoutInflater().inflate(
					R.layout.pet_profile_row, parent, false);
			holder = new PhotoRowHolder(this);
			assert convert != null;
			holder.leftPhoto = (SimpleDraweeView) convert
					.findViewById(R.id.left_img);
			holder.middlePhoto = (SimpleDraweeView) convert
					.findViewById(R.id.middle_img);
			holder.rightPhoto = (SimpleDraweeView) convert
					.findViewById(R.id.right_img);
			holder.leftIcon = (ImageView) convert
					.findViewById(R.id.img_left_icon);
			holder.middleIcon = (ImageView) convert
					.findViewById(R.id.img_mid_icon);
			holder.rightIcon = (ImageView) convert
					.findViewById(R.id.img_right_icon);
			convert.setTag(holder);
		} else {
			convert = convertView;
			holder = (PhotoRowHolder) convert.getTag();
		}

		// Each binder derives its own post index from the row position; bindLeftPhoto shows the
		// mapping.
		bindLeftPhoto(holder, position);
		bindMiddlePhoto(holder, position);
		bindRightPhoto(holder, position);
		return convert;
	}

	/**
	 * Needs a non-null pet; getView calls it only after that check.
	 */
	private void bindPetHeader() {
		ImageView headerImg = (ImageView) petHeaderView
				.findViewById(R.id.pet_avatar);
		EmojiconTextView petNameTxt = (EmojiconTextView) petHeaderView
				.findViewById(R.id.pet_name_age);
		TextView age_txt = (TextView) petHeaderView.findViewById(R.id.age_txt);
		TextView type_txt = (TextView) petHeaderView
				.findViewById(R.id.type_txt);
		LinearLayout layoutGentar = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_gentar);
		bindAvatar();
		bindBrandRow();
		bindMatingRow();
		bindAdoptRow();

		// The owner's picture goes into pet_avatar through the activity, while bindAvatar fills
		// img_pet_avatar with the pet's own picture; each appends a fixed size suffix to the
		// stored URL.
		activity.loadPersonImage(pet.user_pic + "/CenterSquare90x90", headerImg);
		petNameTxt.setText(pet.name);

		bindDescription();

		age_txt.setText(Utils.getAgeText(pet.age));
		type_txt.setText(Utils.getWelvonixSpecies(pet.species));
		layoutGentar.setBackgroundResource(Utils
				.getPetGenderImage(pet.gender));

		// Runs after the avatar load and may hide the pet_avatar view that was just filled.
		bindOwnerRow();

		headerImg.setOnClickListener(new PetHeaderClickListener(this));
	}

	private void bindAvatar() {
		ImageView avatarView = (ImageView) petHeaderView
				.findViewById(R.id.img_pet_avatar);
		imageLoader.displayImage(pet.pic + "/CenterSquare138x138", avatarView,
				imageOptions);
		avatarView.setOnClickListener(new AvatarClickListener2(this));
	}

	private void bindBrandRow() {
		LinearLayout layoutBrand = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_brand);
		TextView tvBrandName = (TextView) petHeaderView
				.findViewById(R.id.tv_brand_name);
		TextView tvBrandAction = (TextView) petHeaderView
				.findViewById(R.id.tv_brand_action);
		ImageView imgBrandGoto = (ImageView) petHeaderView
				.findViewById(R.id.img_brand_goto);
		View divideBrand = petHeaderView.findViewById(R.id.divide_brand);

		// There are three states. With a brand name, the name is shown with a find action.
		// Otherwise the owner sees an empty name with an add action. For anyone else, the row and
		// its divider are hidden.
		if (pet.brand_name != null && !TextUtils.isEmpty(pet.brand_name)) {
			tvBrandName.setText(pet.brand_name);
			tvBrandAction.setText(R.string.find_popular);
			imgBrandGoto.setVisibility(View.VISIBLE);
			layoutBrand.setOnClickListener(new BrandClickListener(this));
		} else if (isMyPet) {
			tvBrandName.setText("");
			tvBrandAction.setText(R.string.add);
			imgBrandGoto.setVisibility(View.VISIBLE);
			layoutBrand.setOnClickListener(new BrandAddClickListener(this));
		} else {
			layoutBrand.setVisibility(View.GONE);
			divideBrand.setVisibility(View.GONE);
		}
	}

	private void bindMatingRow() {
		LinearLayout layoutMating = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_mating);
		TextView tvMatingName = (TextView) petHeaderView
				.findViewById(R.id.tv_mating_name);
		TextView tvMatingAction = (TextView) petHeaderView
				.findViewById(R.id.tv_mating_action);
		ImageView imgMatingGoto = (ImageView) petHeaderView
				.findViewById(R.id.img_mating_goto);
		View divideMating = petHeaderView.findViewById(R.id.divide_mating);

		// Follows the same three-state pattern as the brand row, keyed on need_mating == 1; any
		// other value falls through to add or hide.
		if (pet.need_mating == 1) {
			tvMatingName.setText("正在求脱单");
			tvMatingAction.setText(R.string.find_popular);
			imgMatingGoto.setVisibility(View.VISIBLE);
			layoutMating.setOnClickListener(new MatingClickListener(this));
		} else if (isMyPet) {
			tvMatingName.setText("");
			tvMatingAction.setText(R.string.add);
			imgMatingGoto.setVisibility(View.VISIBLE);
			layoutMating.setOnClickListener(new MatingAddClickListener(this));
		} else {
			layoutMating.setVisibility(View.GONE);
			divideMating.setVisibility(View.GONE);
		}
	}

	private void bindAdoptRow() {
		LinearLayout layoutAdopt = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_adopt);
		TextView tvAdoptName = (TextView) petHeaderView
				.findViewById(R.id.tv_adopt_name);
		TextView tvAdoptAction = (TextView) petHeaderView
				.findViewById(R.id.tv_adopt_action);
		ImageView imgAdoptGoto = (ImageView) petHeaderView
				.findViewById(R.id.img_adopt_goto);
		View divideAdopt = petHeaderView.findViewById(R.id.divide_adopt);

		// need_adopt == 1 shows the adoption request; otherwise it behaves like the mating row.
		if (pet.need_adopt == 1) {
			tvAdoptName.setText("正在求领养");
			tvAdoptAction.setText(R.string.find_popular);
			imgAdoptGoto.setVisibility(View.VISIBLE);
			layoutAdopt.setOnClickListener(new AdoptClickListener(this));
		} else if (isMyPet) {
			tvAdoptName.setText("");
			tvAdoptAction.setText(R.string.add);
			imgAdoptGoto.setVisibility(View.VISIBLE);
			layoutAdopt.setOnClickListener(new AdoptAddClickListener(this));
		} else {
			layoutAdopt.setVisibility(View.GONE);
			divideAdopt.setVisibility(View.GONE);
		}
	}

	private void bindDescription() {
		// 添加描述
		LinearLayout asy_desc_txt_layout = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_desc);
		EmojiconTextView asy_desc_txt = (EmojiconTextView) petHeaderView
				.findViewById(R.id.txt_desc);
		// A null or empty description hides the whole layout; the else branch restores visibility
		// because the header view is reused across binds.
		if (pet.description == null || TextUtils.isEmpty(pet.description)) {
			asy_desc_txt_layout.setVisibility(View.GONE);
		} else {
			asy_desc_txt_layout.setVisibility(View.VISIBLE);
			asy_desc_txt.setText(pet.description);
		}
	}

	private void bindOwnerRow() {
		LinearLayout owner_layout = (LinearLayout) petHeaderView
				.findViewById(R.id.layout_owner);
		// This is the same pet_avatar view as headerImg in bindPetHeader.
		ImageView owner_arrow = (ImageView) petHeaderView
				.findViewById(R.id.pet_avatar);
		// Ownership is decided here by comparing uid with the signed-in user's, not by isMyPet;
		// pet.uid must be non-null because equals is called on it.
		if (pet.uid.equals(activity.getMyInfo().uid)) {
			owner_layout.setVisibility(View.VISIBLE);
			owner_arrow.setVisibility(View.GONE);
			// 点击事件
			owner_layout.setOnClickListener(new OwnerEditClickListener(this));
		} else {
			owner_layout.setVisibility(View.GONE);
			owner_arrow.setVisibility(View.VISIBLE);
		}
	}

	private void bindLeftPhoto(PhotoRowHolder holder, int position) {
		// Row p holds cells 3p-3, 3p-2 and 3p-1, since row 0 is the header; isMyPet shifts each
		// down by one so that cell 0 becomes the add button. Example with isMyPet: row 1 gives -1
		// (add photo), 0 and 1; row 2 gives 2, 3 and 4.
		int leftPosition = position * 3 - 3;
		if (isMyPet) {
			leftPosition -= 1;
		}
		if (isMyPet && leftPosition == -1) {
			Uri addPhotoUri = Uri
					.parse("res://co.welvonix.welvonix/" + R.drawable.add_photo);
			holder.leftPhoto.setImageURI(addPhotoUri);
		} else if (leftPosition >= 0 && leftPosition < photoList.size()) {
			Uri photoUri = Uri.parse(photoList.get(leftPosition).pic + "/CenterSquare200x200");
			holder.leftPhoto.setImageURI(photoUri);
		} else {
			// 位置越界，记录数据
			String tempJson = new Gson().toJson(photoList);
			activity.reportLogToUmeng("PetProfileAdapter : leftPosition = " + leftPosition + "\n" + "listPhoto = " + tempJson);
		}
		// Set in every branch, so the add cell gets a listener with index -1.
		holder.leftPhoto
				.setOnClickListener(new LeftPhotoClickListener(this, leftPosition));
	}

	private void bindMiddlePhoto(PhotoRowHolder holder, int position) {
		int middlePosition = position * 3 - 2;
		if (isMyPet) {
			middlePosition -= 1;
		}
		// No lower bound check is made here, because with the header at row 0 this index is at
		// least 0. Past the end, the cell goes INVISIBLE rather than GONE so it still occupies its
		// space, and its listener is cleared so a recycled row keeps no stale index.
		if (middlePosition < photoList.size()) {
			holder.middlePhoto.setVisibility(View.VISIBLE);
			Uri photoUri = Uri.parse(photoList.get(middlePosition).pic + "/CenterSquare200x200");
			holder.middlePhoto.setImageURI(photoUri);
			holder.middlePhoto
					.setOnClickListener(new MiddlePhotoClickListener(this, middlePosition));
		} else {
			holder.middlePhoto.setVisibility(View.INVISIBLE);
			holder.middlePhoto.setOnClickListener(null);
		}
	}

	private void bindRightPhoto(PhotoRowHolder holder, int position) {
		int rightPosition = position * 3 - 1;
		if (isMyPet) {
			rightPosition -= 1;
		}
		// Works like the middle cell. For example, with 4 posts and no isMyPet, row 2 has left 3
		// while middle 4 and right 5 are hidden.
		if (rightPosition < photoList.size()) {
			holder.rightPhoto.setVisibility(View.VISIBLE);
			Uri photoUri = Uri.parse(photoList.get(rightPosition).pic + "/CenterSquare200x200");
			holder.rightPhoto.setImageURI(photoUri);
			holder.rightPhoto
					.setOnClickListener(new RightPhotoClickListener(this, rightPosition));
		} else {
			holder.rightPhoto.setVisibility(View.INVISIBLE);
			holder.rightPhoto.setOnClickListener(null);
		}
	}
}
