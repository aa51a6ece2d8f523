/*
 * Builds the image filters offered in the app: getFilterList supplies display names paired with
 * integer type codes, and createFilterForType turns a chosen code into a GPUImageFilter. Most
 * codes map to a LiuliuImageFilter whose second input is a drawable decoded from app resources,
 * and the bulldog code maps to a LiuliuImageGreyFilter that takes no bitmap. The nested listener
 * interface declares a single callback that receives a GPUImageFilter.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import co.welvonix.welvonix.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.LiuliuImageFilter;
import jp.co.cyberagent.android.gpuimage.LiuliuImageGreyFilter;

public class GPUImageFilterTools{

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(final GPUImageFilter filter);
	}
	
//	@formatter:off
    public static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<Integer> filters = new LinkedList<Integer>();

	    public void addFilter(final String name, final int filter) {
	        this.names.add(name);
	        this.filters.add(filter);
	    }
	}
	
	/**
	 * Type codes run from 1 to 16. They are the values stored in FilterList and switched on in
	 * createFilterForType, so a new code needs both a list entry and a case.
	 */
	public static final int Filter_Type_NORMAL = 1;
	public static final int Filter_Type_PUG = 2;
	public static final int Filter_Type_CORGI = 3;
	public static final int Filter_Type_HUSKY = 4;
	public static final int Filter_Type_RAGDOLL = 5;
	public static final int Filter_Type_EXOTIC = 6;
	public static final int Filter_Type_COCKER = 7;
	public static final int Filter_Type_SAMOYED = 8;
	public static final int Filter_Type_MALTES = 9;
	public static final int Filter_Type_ALASKAN = 10;	
	public static final int Filter_Type_LABRADOR = 11;
	public static final int Filter_Type_POODLE = 12;
	public static final int Filter_Type_PERSIAN = 13;
	public static final int Filter_Type_SIAMESE = 14;
	public static final int Filter_Type_PIKACHU = 15;
	public static final int Filter_Type_BULLDOG = 16;
//	@formatter:on

	public static FilterList getFilterList() {
		// Entries are appended in display order, so each name's position equals its code minus
		// one; for example "Pug" sits at index 1 with code 2.
		final FilterList filters = new FilterList();
//		@formatter:off
		filters.addFilter("原图", Filter_Type_NORMAL);
		filters.addFilter("Pug", Filter_Type_PUG);
        filters.addFilter("Corgi", Filter_Type_CORGI);
        filters.addFilter("Husky", Filter_Type_HUSKY);
        filters.addFilter("Ragdoll", Filter_Type_RAGDOLL);
        filters.addFilter("Eeotic", Filter_Type_EXOTIC);
        filters.addFilter("Cocker", Filter_Type_COCKER);
        filters.addFilter("Samoyed", Filter_Type_SAMOYED);
        filters.addFilter("Maltes", Filter_Type_MALTES);
        filters.addFilter("Alaskan", Filter_Type_ALASKAN);
        filters.addFilter("Labrador", Filter_Type_LABRADOR);
        filters.addFilter("Poodle", Filter_Type_POODLE);
        filters.addFilter("Persian", Filter_Type_PERSIAN);
        filters.addFilter("Siamese", Filter_Type_SIAMESE);
        filters.addFilter("Pikachu", Filter_Type_PIKACHU);
        filters.addFilter("Bulldog", Filter_Type_BULLDOG);
//		@formatter:on
		return filters;
	}

	/**
	 * Any code without a case here, such as 0 or 17, falls to default and throws
	 * IllegalStateException instead of returning null. The bitmap cases can still return null when
	 * decoding fails.
	 */
	public static GPUImageFilter createFilterForType(final Context context, final int type) {
		switch (type) {
		case Filter_Type_PUG:
			return createBitmapFilter(context, R.drawable.pug);
		case Filter_Type_CORGI:
            return createBitmapFilter(context, R.drawable.corgi);
		case Filter_Type_HUSKY:
            return createBitmapFilter(context, R.drawable.husky);
		case Filter_Type_RAGDOLL:
            return createBitmapFilter(context, R.drawable.ragdoll);
		case Filter_Type_EXOTIC:
            return createBitmapFilter(context, R.drawable.exotic);
		case Filter_Type_COCKER:
            return createBitmapFilter(context, R.drawable.cocker);
		case Filter_Type_SAMOYED:
            return createBitmapFilter(context, R.drawable.samoyed);
		case Filter_Type_MALTES:
            return createBitmapFilter(context, R.drawable.maltes);
		case Filter_Type_ALASKAN:
            return createBitmapFilter(context, R.drawable.alaskan);
		case Filter_Type_LABRADOR:
            return createBitmapFilter(context, R.drawable.labrador);
		case Filter_Type_POODLE:
            return createBitmapFilter(context, R.drawable.poodle);
		case Filter_Type_PERSIAN:
            return createBitmapFilter(context, R.drawable.persian);
		case Filter_Type_SIAMESE:
            return createBitmapFilter(context, R.drawable.siamese);
		case Filter_Type_PIKACHU:
            return createBitmapFilter(context, R.drawable.pikachu);
		case Filter_Type_BULLDOG:
            // This is the only case that builds a grey filter with no overlay bitmap instead of
            // going through createBitmapFilter.
            return new LiuliuImageGreyFilter();
		default:
			throw new IllegalStateException("No filter of that type!");
		}

	}

    /**
     * Creates the two-input filter and sets the decoded resource as its second texture. Any
     * exception during decoding or setup is printed and the result becomes null, so callers must
     * handle a null filter.
     */
    private static GPUImageFilter createBitmapFilter(final Context context, final int resourceId) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = new LiuliuImageFilter();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId));
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

}
