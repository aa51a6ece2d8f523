/*
 * Polls the server's userstatus endpoint in a loop on the IntentService worker thread, sleeping
 * between rounds. Each successful reply is decoded and broadcast locally to the HeartBeatReceiver
 * action with the raw JSON. A normal reply may also start the sticker or tag download services and
 * lengthen the wait. Statuses -2, -3, -4 and -6 clear the session and end the loop. onDestroy
 * stops the loop through a shared flag that is checked at the top of each round.
 */
package co.welvonix.welvonix;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.welvonix.httpmodule.HeartBeatResponse;
import co.welvonix.httpmodule.StikerResponse;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

import com.loopj.android.http.HttpGet;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class HeartBeatService extends IntentService{
	
	/**
	 * Wait between polls in seconds. It is reset to 30 each round and only ever raised by the
	 * server's interval_time, so a reply of 10 still waits 30 s while a reply of 60 waits 60 s.
	 */
	private int intervalSeconds;
	/**
	 * Set by onDestroy and read at the top of each round, so the loop ends at the next round
	 * rather than in the middle of a request.
	 */
	private boolean stopped = false;

	public HeartBeatService(){
		super("HeartBeatService");
	}
	
	@Override
	public void onDestroy(){
		stopped = true;
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		stopped = false;
		
		while (true){
			
			if (stopped) break;
			
			intervalSeconds = 30;
			
			// Declared outside the try so the IllegalArgumentException handler can report it; it
			// stays empty if the failure happens before the address is built.
			String url = "";
			try {
				DefaultHttpClient client = new DefaultHttpClient();
		    	// The client is new each round, but the cookie store is loopj's persistent store,
		    	// so session cookies carry over between rounds and are what the clear() calls
		    	// below drop.
		    	PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
		    	client.setCookieStore(myCookieStore);
				
				url = WelvonixApplication.getDefaultHost(this) + "userstatus?json=1" + Utils.getUrlSuffix(this);
				URI uri = new URI(url);
				HttpGet get = new HttpGet();
				get.setURI(uri);
				HttpResponse rep = client.execute(get);
				HttpEntity entity = rep.getEntity();
				if (rep.getStatusLine().getStatusCode() == 200){
					String jsonData = EntityUtils.toString(entity);
					// An empty 200 body waits one interval and skips decoding; continue bypasses
					// the sleep at the bottom, so the round waits only once.
					if (jsonData == null || TextUtils.isEmpty(jsonData)){
						Thread.sleep(intervalSeconds * 1000);
						continue;
					}

					HeartBeatResponse response = Utils.decodeJson(HeartBeatResponse.class, jsonData);
					
					WelvonixLog.d("heartbeat : " + jsonData);

					if (response != null) {
						// These four statuses end the service: cookies are cleared, the JSON is
						// broadcast, and return leaves the loop for good; -4 also clears the
						// stored access token.
						switch(response.response_status){
							case -2 :
								myCookieStore.clear();
								broadcastHeartBeat(jsonData);
								return;
							case -3 :
								myCookieStore.clear();
								broadcastHeartBeat(jsonData);
								return;
							case -4:
								myCookieStore.clear();
								AccessTokenKeeper.clear(getApplicationContext());
								broadcastHeartBeat(jsonData);
								return;
							case -6:
								myCookieStore.clear();
								broadcastHeartBeat(jsonData);
								return;
							default:
								checkStickerVersion(response.sticker_version);
								checkTagVersion(response.tags_version);
								if (response.interval_time > intervalSeconds)
									intervalSeconds = response.interval_time;
								
								// Same action and extra as broadcastHeartBeat, so receivers get
								// one intent shape for normal and terminal replies and must tell
								// them apart from the JSON.
								Intent heartBeatIntent = new Intent();
								heartBeatIntent.setAction("co.welvonix.utils.BaseActivity.HeartBeatReceiver");
								heartBeatIntent.putExtra("heart_beat_json", jsonData);
								LocalBroadcastManager.getInstance(this).sendBroadcast(heartBeatIntent);
								
								break;
						}
					}

				}// if 200 end
				// Also reached for non-200 replies and null decode results, which are otherwise
				// ignored.
				Thread.sleep(intervalSeconds * 1000);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				pauseAfterError();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// Logs the attempted address and sends it to Umeng's error reporting.
				WelvonixLog.d("HeartBeatService : IllegalArgumentException\n" + url);
				MobclickAgent.reportError(this, "HeartBeatService : IllegalArgumentException\n" + url);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
		}// while end
		
	}
	
	/**
	 * Starts a sticker download when no StikerResponse JSON is cached, when the cached version is
	 * lower than the server's, or when the downloaded flag is false. For example, cached 3 against
	 * server 4 starts it, while cached 4 against server 4 with the flag set does not.
	 */
	private void checkStickerVersion(int current_version) {
		SharedPreferences preference = getSharedPreferences("stiker",0);
		String json = preference.getString("StikerResponse", "");
		boolean downloaded= preference.getBoolean("isStikerDownloaded", false);
		if (json == null || TextUtils.isEmpty(json)){
			startStickerService();
		}else{
			StikerResponse response = Utils.decodeJson(StikerResponse.class, json);
			if (response.version < current_version || !downloaded ){
				startStickerService();
			}
		}
	}
	
	private void checkTagVersion(int current_version){
		// Equal or higher local tag versions do nothing.
		if (TagUtils.getTagResponse(this).version < current_version){
			WelvonixLog.d("HeartBeatService need download tag");
			startTagService();
		}
	}

	private void startStickerService(){
		Intent sticker_service = new Intent(this, WelvonixStikerService.class);
		startService(sticker_service);
	}

	private void startTagService(){
		Intent tag_service = new Intent(this, WelvonixTagService.class);
		startService(tag_service);
	}
	
	private void broadcastHeartBeat(String json){
		Intent intent = new Intent();
		intent.setAction("co.welvonix.utils.BaseActivity.HeartBeatReceiver");
		intent.putExtra("heart_beat_json", json);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Waits one interval after an I/O error; an interrupt is printed and swallowed, so the loop
	 * goes on.
	 */
	private void pauseAfterError(){
		try {
			Thread.sleep(intervalSeconds * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	

}
