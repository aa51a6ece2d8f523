/*
 * Lets the user place pet labels over the photo found at Utils.getImagePath. Each MarkPet decoded
 * from the JSON argument becomes a draggable label inside petContainer. Pets already marked are
 * placed from their stored fractional position; the others get a random spot inside their own
 * vertical band. Every placement and every touch release saves the position back as a fraction of
 * the screen width. A short tap flips direction between 0 and 1, which changes the arrow shown and
 * the side from which position_x is measured. The titlebar_button_right click returns the edited
 * list as JSON through setResult, while the done button only finishes.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.MarkPet;
import co.welvonix.httpmodule.MarkPetList;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;
import co.welvonix.view.SquareImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.PetDragState;
import unnamed.PetTouchListenerFactory;

public class MarkPetFragment extends BaseFragment implements View.OnClickListener {

    private SquareImageView photoView;
    private RelativeLayout petContainer;
    private TextView doneButton;

    private View rootView;
    private List<MarkPet> pets;

    private PetDragState dragState;
    private boolean showModify;

    private long touchDownTime;

    private int screenWidth;
    /**
     * Extra horizontal inset of 15% of the screen width beyond 640 px, never negative; a 1080 px
     * screen gives (1080 - 640) * 0.15 = 66. It narrows the drag limit on one side, depending on
     * direction.
     */
    int offsetX = 0;

    public static MarkPetFragment newInstance(String jsonString, boolean isShowModify) {
        MarkPetFragment markPetFragment = new MarkPetFragment();

        Bundle args = new Bundle();
        args.putString("mark_pet_list", jsonString);
        args.putBoolean("isShowModify", isShowModify);
        markPetFragment.setArguments(args);
        return markPetFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mark_pet, container, false);
        String jsonString = getArguments().getString("mark_pet_list");
        showModify = getArguments().getBoolean("isShowModify");

        pets = decodeJson(MarkPetList.class, jsonString).petList;

        screenWidth = Utils.getScreenWidth(context);
        bindViews(rootView);
        String path = Utils.getImagePath(context);
        mActivity.loadSquarePhoto("file://" + path, photoView);

        addPetViews();

        return rootView;
    }

    private void bindViews(View view) {
        mActivity.setActionBarText(R.string.menu_all);

        photoView = (SquareImageView) view.findViewById(R.id.iv_photo);
        petContainer = (RelativeLayout) view.findViewById(R.id.photo_pet_layout_container);
        doneButton = (TextView) view.findViewById(R.id.tv_mark_pet_done);

        if (showModify) {
            doneButton.setOnClickListener(this);
        } else {
            doneButton.setVisibility(View.GONE);
        }
        ((BaseActivity) mActivity).actionbar_text.setOnClickListener(this);
    }

    private void addPetViews() {
        // The loop index is both the pet's list index and the number of its vertical band in
        // createPetView.
        if (pets.size() > 0) {
            for(int i = 0; i < pets.size(); i++) {
                View petView = createPetView(pets.get(i), i);
                petContainer.addView(petView);
            }
        }
    }

    private View createPetView(MarkPet mPet, int i) {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.photo_pet_item, petContainer, false);
        ImageView ivPetLeft = (ImageView)rootView.findViewById(R.id.iv_pet_direction_left);
        ImageView ivPetRight = (ImageView)rootView.findViewById(R.id.iv_pet_direction_right);
        SimpleDraweeView petAvatar = (SimpleDraweeView)rootView.findViewById(R.id.user_avatar);
        EmojiconTextView petName = (EmojiconTextView)rootView.findViewById(R.id.pet_name);
        TextView species = (TextView)rootView.findViewById(R.id.species);
        petAvatar.setImageURI(Uri.parse(mPet.pet.pic + "/CenterSquare60x60"));
        String displayName = mPet.pet.name;
        // Names longer than 6 characters show their first 4 characters plus "...". Species text
        // longer than 5 characters is cut the same way to 3 characters.
        if (mPet.pet.name.length() > 6) {
            displayName = mPet.pet.name.substring(0, 4) + "...";
        }
        petName.setText(displayName);
        int gender = mPet.pet.gender;
        String displaySpecies = Utils.getWelvonixSpecies(mPet.pet.species);
        if (displaySpecies.length() > 5) {
            displaySpecies = displaySpecies.substring(0, 3) + "...";
            species.setText(displaySpecies);
        } else {
            species.setText(displaySpecies);
        }
        Utils.setPetGenderColor(gender, species, context);

        // The measured text widths, plus 51 dp for the fixed parts, make up the label width used
        // for the right limit and for right-side positions.
        float nameSize = Utils.getTextSize(petName, displayName);
        float speicesSize = Utils.getTextSize(species, displaySpecies);

        offsetX = (int)((Utils.getScreenWidth(context) - 640) * 0.15F);
        if (offsetX < 0){
            offsetX = 0;
        }

        // The negative 10 dp lets a label start 10 dp past the left and top edges. The same 10 dp
        // is added back in savePosition, so stored fractions refer to a point 10 dp inside the
        // label.
        int padWidth = -Utils.dp2px(context, (float)10);
        int padHeight = -Utils.dp2px(context, (float)10);

        // 控件总宽度
        float totalWidth = nameSize + Utils.dp2px(context, (float)51) + speicesSize;
        // 控件总高度
        float totalHeight = Utils.dp2px(context, (float)24);

        // 横向拖动的左右边界
        int leftLimit = padWidth;
        // X may go up to the screen width minus the label width minus 10 dp. The vertical bound,
        // maxWidth, uses the screen width as the vertical extent too: screen width minus label
        // height minus 10 dp.
        int rightLimit = Utils.getScreenWidth(context) - (int)totalWidth - Utils.dp2px(context, (float)10);

        // 纵向拖动的下边界
        int maxWidth = Utils.getScreenWidth(context) - (int)totalHeight - Utils.dp2px(context, (float)10);

        // Stored positions are restored by inverting savePosition. With direction 0, screenWidth
        // 1080, position_x 0.5 and 10 dp = 30 px, X = 540 - 30 = 510. With direction 1, X is
        // measured back from the right edge, which also subtracts totalWidth.
        if(pets.get(i).isMarked) {
            MarkPet mPetAtI = pets.get(i);

            if(pets.get(i).direction == 0){
                rootView.setX((float)(mPetAtI.position_x * screenWidth - Utils.dp2px(context, (float)10)));
            }else{
                rootView.setX((float)(screenWidth - totalWidth - mPetAtI.position_x * screenWidth - Utils.dp2px(context, (float)10)));
            }
            rootView.setY((float)(mPetAtI.position_y*screenWidth - Utils.dp2px(context, (float)10)));
        } else {
            // X is random within the horizontal limits shrunk by 32 dp on each side. The vertical
            // range is split into pets.size() equal bands and pet i is placed randomly inside band
            // i. For example, 900 px and 3 pets give 300 px bands, and pet 1's band starts 300 px
            // below pet 0's.
            int margin2 = Utils.dp2px(context, (float)32);
            int marginRight = randomInRange(leftLimit + margin2, rightLimit - margin2);

            // 用于随机上下margin的可随机空间大小
            int averageSize = (maxWidth - margin2 - padHeight - margin2);
            int marginTop = padHeight + margin2 + (averageSize / pets.size()) * i;
            int marginBottom = marginTop + (averageSize / pets.size());

            int margeY = randomInRange(marginTop, (int)(marginBottom - totalHeight));
            rootView.setX(marginRight);
            rootView.setY(margeY);

            // The random spot is saved at once, so the returned list carries positions even for
            // labels that were never dragged.
            savePosition(rootView, i, totalWidth);
        }
        // Marking after placement means a later return to this screen restores these positions
        // instead of choosing new random ones.
        pets.get(i).isMarked = true;

        updateDirectionIcon(ivPetLeft, ivPetRight,  i);

        rootView.setOnTouchListener(
            PetTouchListenerFactory.create(this, i, padWidth, rightLimit, rootView, padHeight, maxWidth,
                ivPetLeft, ivPetRight, totalWidth)
        );
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Handles one touch event on label i. The static overload takes the same values that
     * createPetView passes to PetTouchListenerFactory, plus the touched view and the event, and
     * always returns true.
     */
    private boolean onPetTouch(
        int i,
        int padWidth,
        int rightLimit,
        View rootView,
        int padHeight,
        int maxWidth,
        ImageView ivPetLeft,
        ImageView ivPetRight,
        float totalWidth,
        View view,
        MotionEvent motionEvent)
    {
        // The direction is read once per event. Both tap branches below test this local copy, so
        // after the first branch sets the stored direction to 0, the second branch does not flip
        // it back.
        int direction = pets.get(i).direction;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down time and the down* coordinates stay fixed for tap detection, while
                // start* is moved on every MOVE to give incremental deltas.
                touchDownTime = System.currentTimeMillis();
                // bringToFront makes the touched label draw over the others while it is dragged.
                view.bringToFront();
                petContainer.invalidate();
                dragState = new PetDragState(this);
                dragState.startRawX = motionEvent.getRawX();
                dragState.startRawY = motionEvent.getRawY();
                dragState.downRawX = motionEvent.getRawX();
                dragState.downRawY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used so that the delta does not change as the label
                // itself moves.
                float deltaX = motionEvent.getRawX() - dragState.startRawX;
                float deltaY = motionEvent.getRawY() - dragState.startRawY;

                float x = rootView.getX() + deltaX;
                float y = rootView.getY() + deltaY;

                // 纵向限制在边界内
                float yTemp = (rootView.getY() + deltaY) < padHeight ? padHeight : y;
                // Y is clamped to the range from padHeight to maxWidth.
                float maxYTemp = ((rootView.getY() + deltaY) > maxWidth) ? maxWidth : yTemp;
                float adjustedY = maxYTemp;

                float xTemp = rootView.getX() + deltaX;
                float adjustedX = 0;

                boolean horizontalAdjustDone = false;
                // One side's limit is narrowed by offsetX: direction 0 lowers rightLimit,
                // otherwise padWidth is raised. These are parameter copies, so the narrowing is
                // recomputed on each MOVE rather than adding up.
                if (direction == 0) {
                    rightLimit = (int)rightLimit - offsetX;
                    horizontalAdjustDone = true;
                }

                if (!horizontalAdjustDone) {
                    padWidth = (int)padWidth + offsetX;
                }

                // X is clamped to the narrowed limits, with the right limit checked last.
                adjustedX = xTemp < padWidth ? padWidth : x;
                adjustedX = (rootView.getX() + deltaX) > rightLimit ? rightLimit : adjustedX;

                rootView.setX(adjustedX);
                rootView.setY(adjustedY);

                // The start point is reset so that the next MOVE measures only the new movement.
                dragState.startRawX = motionEvent.getRawX();
                dragState.startRawY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                long touchUpTime = System.currentTimeMillis();
                dragState.endRawX = motionEvent.getRawX();
                dragState.endRawY = motionEvent.getRawY();

                // A tap is a release within 500 ms that moved less than 5 px on each axis from the
                // down point. A tap flips the direction and pushes the label inside the new side's
                // narrowed limit.
                if (touchUpTime - touchDownTime < 500
                    && Math.abs(dragState.endRawX - dragState.downRawX) < 5
                    && Math.abs(dragState.endRawY - dragState.downRawY) < 5) {
                    if (direction == 1) {
                        pets.get(i).direction = 0;
                        int rightLimitFinal = rightLimit - offsetX;
                        if(rootView.getX() > rightLimitFinal){
                            rootView.setX(rightLimitFinal);
                            petContainer.invalidate();
                        }
                    }
                    if (direction == 0) {
                        pets.get(i).direction = 1;
                        int padWidthFinal = padWidth + offsetX;
                        if (rootView.getX() < padWidthFinal){
                            rootView.setX(padWidthFinal);
                            petContainer.invalidate();
                        }
                    }
                    updateDirectionIcon(ivPetLeft, ivPetRight, i);
                }
                // The position is saved after every release, whether it was a tap or a drag.
                savePosition(rootView, i, totalWidth);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Direction 0 shows the left arrow and 1 the right one; any other value leaves both icons as
     * they are.
     */
    private void updateDirectionIcon(ImageView ivPetLeft, ImageView ivPetRight, int i) {
        int direction = pets.get(i).direction;
        if(direction == 0){
            ivPetLeft.setVisibility(View.VISIBLE);
            ivPetRight.setVisibility(View.GONE);
        }
        if(direction == 1){
            ivPetLeft.setVisibility(View.GONE);
            ivPetRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverse of the placement in createPetView. For direction 0 with X = 510, 10 dp = 30 px and
     * screenWidth 1080, the result is (510 + 30) / 1080 = 0.5. position_y is also divided by the
     * screen width.
     */
    private void savePosition(View rootView, int i, float totalWidth) {
        if (pets.get(i).direction == 0) {
            pets.get(i).position_x = (rootView.getX() + Utils.dp2px(context, (float) 10)) / (float) screenWidth;
        } else {
            pets.get(i).position_x = (screenWidth - totalWidth - rootView.getX() - Utils.dp2px(context, (float) 10)) / (float) screenWidth;
        }
        pets.get(i).position_y = (rootView.getY() + Utils.dp2px(context, (float) 10)) / (float) screenWidth;
    }

    /**
     * Both ends are included: Math.random() * (max - min + 1) truncates to 0 through max - min, so
     * min 10 and max 12 give 10, 11 or 12.
     */
    private int randomInRange(int min, int max) {
        return (int) (min + Math.random() * (max - min + 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mark_pet_done:
                mActivity.finish();
                break;
            case R.id.titlebar_button_right:
                // Serializes the current pets, with their updated positions, directions and marked
                // flags, under the same extra key the screen received them with.
                MarkPetList markPetList = new MarkPetList(pets);
                String json = new Gson().toJson(markPetList);
                Intent data = new Intent();
                data.putExtra("mark_pet_list", json);
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
                break;
        }
    }

    public static boolean onPetTouch(MarkPetFragment fragment, int i, int padWidth, int rightLimit, View rootView,
            int padHeight, int maxWidth, ImageView ivPetLeft, ImageView ivPetRight, float totalWidth, View view,
            MotionEvent motionEvent) {
        return fragment.onPetTouch(i, padWidth, rightLimit, rootView, padHeight, maxWidth, ivPetLeft, ivPetRight,
                totalWidth, view, motionEvent);
    }
}
