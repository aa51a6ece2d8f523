/*
 * Caches tag data in SharedPreferences. The full tag JSON is stored under key "TagResponse" in
 * file "tag", and a flat id-to-name map in file "tagname". Readers decode the stored JSON on each
 * call and substitute an empty section list when decoding yields null, so callers of the getters
 * get a non-null response. saveTagResponse and saveTagName are separate writes; the name map is
 * filled only by saveTagName.
 */
package co.welvonix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.Topic;

import java.util.ArrayList;

public class TagUtils {
    /**
     * Returns an empty string when no name was saved for the id.
     */
    public static String getTagName(Context context, String tagId){
        SharedPreferences pref = context.getSharedPreferences("tagname",Context.MODE_PRIVATE);
        String name = pref.getString(tagId,"");
        return name;
    }

    public static TagResponse getTagResponse(Context context) {
        SharedPreferences pref = context.getSharedPreferences("tag", Context.MODE_PRIVATE);
        String jsonStr = pref.getString("TagResponse","");
        TagResponse tagResponse = Utils.decodeJson(TagResponse.class, jsonStr);
        if(tagResponse==null){
            tagResponse = new TagResponse();
            tagResponse.tag_sections = new ArrayList<>();
        }
        return tagResponse;
    }

    /**
     * Drops sections that are hidden themselves or whose tags are all hidden. A section with no
     * tags keeps isHideAllTag true and is also dropped.
     */
    public static TagResponse getTagResponseExceptHide(Context context) {
        SharedPreferences pref = context.getSharedPreferences("tag", Context.MODE_PRIVATE);
        String jsonStr = pref.getString("TagResponse","");
        TagResponse tagResponse = Utils.decodeJson(TagResponse.class,jsonStr);
        if (tagResponse==null){
            tagResponse = new TagResponse();
            tagResponse.tag_sections = new ArrayList<>();
        } else {
            for (int i = 0; i < tagResponse.tag_sections.size(); i++) {
                TagResponse.TagSection tagSection = tagResponse.tag_sections.get(i);
                boolean isHideAllTag = true;
                for (int j = 0; j < tagSection.tags.size(); j++) {
                    if(tagSection.tags.get(j).isHide == false){
                        isHideAllTag = false;
                        break;
                    }
                }
                if(tagSection.isHide || isHideAllTag){
                    tagResponse.tag_sections.remove(i);
                    // Stepping i back after a removal makes the loop re-check the element that
                    // shifted into slot i, which would otherwise be skipped.
                    --i;
                }
            }
        }
        return tagResponse;
    }

    /**
     * Searches sections in order and returns the first tag whose id equals the given id, or null
     * when none matches or there are no sections.
     */
    public static Topic getTagInfoFromlocal(Context context, String id) {
        TagResponse topicResponse = getTagResponse(context);
        if(topicResponse != null && topicResponse.tag_sections != null && topicResponse.tag_sections.size() > 0) {
            for(int i = 0; i < topicResponse.tag_sections.size(); i++) {
                for(int j = 0; j < topicResponse.tag_sections.get(i).tags.size(); j++) {
                    if(topicResponse.tag_sections.get(i).tags.get(j).id.equals(id)){
                        return topicResponse.tag_sections.get(i).tags.get(j);
                    }
                }
            }
        }
        return null;
    }

    public static void saveTagResponse(Context context,String jsonStr){
        SharedPreferences pref = context.getSharedPreferences("tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("TagResponse",jsonStr);
        // Storing new JSON also clears the isNeedTagUpdate flag in the same commit.
        editor.putBoolean("isNeedTagUpdate",false);
        editor.apply();
    }

    /**
     * Section ids and tag ids share one key space. If an id repeats, the last put in this loop
     * decides the stored name.
     */
    public static void saveTagName(Context context, TagResponse tagResponse){
        SharedPreferences pref = context.getSharedPreferences("tagname",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < tagResponse.tag_sections.size(); i++) {
            TagResponse.TagSection tagSection = tagResponse.tag_sections.get(i);
            editor.putString(tagSection.id, tagSection.name);
            for(int j = 0; j < tagSection.tags.size(); j++){
                Topic topic = tagSection.tags.get(j);
                editor.putString(topic.id, topic.name);
            }
        }
        editor.apply();
    }
}
