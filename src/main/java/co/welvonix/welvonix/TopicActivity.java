/*
 * Hosts TopicFragment full-screen under the topics title. It adds the fragment by tag only when
 * the fragment manager has none, so a recreated activity keeps its restored fragment instead of
 * stacking a second one.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class TopicActivity extends BaseActivity 
{
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);

    setActionBarTitle(R.string.title_topics);

    if (getSupportFragmentManager().findFragmentByTag("TopicFragment") == null) 
    {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(android.R.id.content, TopicFragment.newInstance(), "TopicFragment");
      transaction.commit();
    }
  }
}
