package unnamed;

import android.view.View;

import co.welvonix.utils.TopicViewUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that forwards the upload type, the tag's name, id and category and its section's
 * name, all fixed at creation.
 */
public class TopicTagClickListener implements View.OnClickListener{
    final TopicViewUtil topicViewUtil;
    final int tagId;
    final String tagName;
    final String tagType;
    final String tagExtraA;
    final String tagExtraB;

    public TopicTagClickListener(TopicViewUtil topicViewUtil,int tagId,String tagName,String tagType,String tagExtraA,String tagExtraB){
        this.topicViewUtil = topicViewUtil;
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
        this.tagExtraA = tagExtraA;
        this.tagExtraB = tagExtraB;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The values are those given to the constructor, not read from the clicked view.
        TopicViewUtil.forwardTagSelected(topicViewUtil,tagId,tagName,tagType,tagExtraA,tagExtraB);
    }
}
