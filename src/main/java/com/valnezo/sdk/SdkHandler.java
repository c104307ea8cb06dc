/*
 * Runs the SDK's work as messages on one BaseHandler. Static methods wrap each request (user
 * change, event, config, whitelist, association, sticker search, gif list, report) in a message
 * whose what-code selects a branch of handleMessage. Every branch except 102 and 103 first calls
 * ensureClient, so the client is built lazily from the static app key and secret and given the
 * current session. Config loading loops: message 206 carries the shared configLoader, whose
 * ConfigCallback schedules the next 206. setup loads the native codec, initializes the stores and
 * restores the last saved config the first time the handler prepares.
 */
package com.valnezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.valnezo.core.ValnezoClient;
import com.valnezo.core.UserInfo;
import com.valnezo.core.service.AssociationCallback;
import com.valnezo.core.service.ConfigStore;
import com.valnezo.core.service.GifListHandler;
import com.valnezo.core.service.ReportEvent;
import com.valnezo.core.service.StoreLoadCallback;
import com.valnezo.core.service.handler.BaseHandler;
import com.valnezo.core.service.model.association.AssociationConfig;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.core.util.UiThread;
import com.valnezo.util.JsonBuilder;
import com.valnezo.util.PreferenceStore;
import com.valnezo.sdk.callback.event.DefaultSdkListener;
import com.valnezo.sdk.callback.event.SdkListener;
import com.valnezo.sdk.constant.DTGender;
import com.valnezo.sdk.convert.StickerConverter;
import com.valnezo.sdk.listener.GifListListener;
import com.valnezo.sdk.listener.SendListener;
import com.valnezo.sdk.model.request.AssociationRequest;
import com.valnezo.sdk.model.request.AssociationTrigger;
import com.valnezo.sdk.model.request.ConfigRequest;
import com.valnezo.sdk.model.request.EventRequest;
import com.valnezo.sdk.model.request.StickerQuery;
import com.valnezo.sdk.model.request.StickerRequest;
import com.valnezo.sdk.model.request.WhitelistRequest;
import com.valnezo.sdk.state.StateListener;
import com.valnezo.sdk.state.StateManager;
import com.valnezo.sdk.storage.FileCache;
import com.valnezo.sdk.storage.LocalCache;
import com.valnezo.sdk.storage.LocalStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkHandler extends BaseHandler
{
    /**
     * Read by ensureClient when it builds the client, so the credentials must be set before the
     * first message that needs a client runs.
     */
    public static String appKey;
    public static String appSecret;

    /**
     * setup passes this to every store and cache it initializes, so it must be set before
     * onPrepare first runs.
     */
    static Context context;
    /**
     * Created on demand by ensureClient and cleared by message 102; only handleMessage and
     * ensureClient touch it.
     */
    private ValnezoClient client;
    private FileCache fileCache;
    /**
     * The current user, replaced on every setUser and pushed into the client by each ensureClient
     * call; it is null until setUser is called.
     */
    private static UserInfo session;
    public static final SdkHandler INSTANCE = new SdkHandler();
    /**
     * Starts as a DefaultSdkListener; getCallback returns whatever is held here.
     */
    static SdkListener callback = new DefaultSdkListener();

    /**
     * Set at the end of setup, so later onPrepare calls skip loading and restoring.
     */
    private static boolean initialized = false;

    static void setUser(String userId, String userName, DTGender gender, String address, String email, String phone, JSONObject b2c)
    {
        // The session is replaced before the messages below are queued, so message 103 and message
        // 101 both see the new user.
        session = new UserInfo(userId, userName, DTGender.toGender(gender), address, email, phone, b2c);

        INSTANCE.handler.sendEmptyMessage(103);

        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("user_id", session.getUserId());
        params.put("user_name", session.getUserName());
        // Gender is optional; the key is omitted when getGender returns null.
        if (session.getGender() != null) {
            params.put("gender", session.getGender().getValue());
        }
        trackEvent("developerSetUser", params);

        // Message 101 only runs ensureClient, which builds the client if needed and gives it the
        // new session.
        INSTANCE.handler.sendEmptyMessage(101);

        // A user change also triggers a fresh config request, in addition to any refresh already
        // queued.
        requestConfig();
    }

    public static void postEvent(String key, JSONObject info)
    {
        // Queued as message 104, where the client posts the event on the handler's thread.
        INSTANCE.handler.obtainMessage(104, new EventRequest(key, info)).sendToTarget();
    }

    public static void trackEvent(String key, Map<?, ?> info)
    {
       // Converts the map with JSONObject's map constructor, then queues it through postEvent.
       postEvent(key, new JSONObject(info));
    }

    public static void sendLocation(double latitude, double longitude)
    {    	
       // Location is sent as a report event through message 204, not as a named event.
       reportEvent(new LocationEvent(latitude, longitude));
    }
    
    public static void sendAdLog(String activityId, String action, String scene, String query, String adSessionId)
    {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("promotion_id", activityId);
        // The timestamp is the current epoch milliseconds written as a string. The keyword and ad
        // session id keys are added only when they are not null.
        info.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        info.put("action", action);
        info.put("scene", scene);
        if(query != null){
        	info.put("keyword", query);
        }
        if(adSessionId != null){
        	info.put("ad_session_id", adSessionId);
        }
        trackEvent("adlog", info);
    }

	private static void requestConfig()
	{
		// Both this method and requestConfigDelayed post the same shared configLoader object as
		// message 206.
		INSTANCE.handler.obtainMessage(206,
				configLoader).sendToTarget();
	}

	static void requestConfigDelayed(long delayMillis) {
		// ConfigCallback uses this to loop; for example, 10 * 1000L after a failure queues the
		// next 206 ten seconds later.
		INSTANCE.handler.sendMessageDelayed(
				INSTANCE.handler
						.obtainMessage(206,
								configLoader), delayMillis);
	}

    public static void triggerWhitelist(AssociationTrigger payload, boolean turnedOn, int type, boolean pluralType, AssociationCallback callback)
    {
        // With text present and a single type, the whitelist loads first via message 201, and
        // ReadyCallback queues the association only once it is ready. With no text or a plural
        // type, the association is queued directly. For example, noText false and pluralType false
        // takes the 201 route.
        if (!payload.noText && !pluralType) {
            INSTANCE.handler.obtainMessage(201, new WhitelistRequest(payload.text, new ReadyCallback(payload, turnedOn, type, callback))).sendToTarget();
        } else {
            INSTANCE.handler.obtainMessage(205, new AssociationRequest(payload.noText, payload.text, turnedOn, payload.extra, type, callback)).sendToTarget();
        }
       
        JsonBuilder jb = new JsonBuilder();
        jb.putInt("turned_on", pluralType ? 1 : 0);
        // The trigger event is posted on both routes, after the request has been queued.
        postEvent("whitelistTrigger", jb.json);
    }

    public static void loadGifList(GifListListener callback)
    {
        // Queued as message 202; that branch loads the gif list only when the message object is
        // not null.
        INSTANCE.handler.obtainMessage(202, new GifListRequest(callback)).sendToTarget();
    }


    public static void searchStickers(String query, StoreLoadCallback callback)
    {
        // Type 0 marks a search by query and fetchStickers uses type 1 for keywords. Both go
        // through message 203 to ConfigStore.loadStickers wrapped in a ForwardingCallback.
        INSTANCE.handler.obtainMessage(203, new StickerRequest(0, query, callback)).sendToTarget();
    }

    public static void fetchStickers(String keywords, StoreLoadCallback callback)
    {
        INSTANCE.handler.obtainMessage(203, new StickerRequest(1, keywords, callback)).sendToTarget();
    }

    /**
     * Set through setListener and read by sendGifMessage; null means no send notification is made.
     */
    private SendListener listener;

    static void setListener(SendListener l)
    {
        INSTANCE.listener = l;
    }

    public static void sendGifMessage(boolean isTrending,
                               String queryKeyword,
                               final int page,
                               final int index,
                               final StickerStats gifItem)
    {
        SendListener l = INSTANCE.listener;
        // The listener is notified with the converted sticker before the send is logged.
        if (l != null) l.onSend(StickerConverter.convert(gifItem.getSessionId(), gifItem));

        HashMap<String, Object> params = new HashMap<String, Object>(5);
        params.put("session_id", gifItem.getSessionId());
        // q is "trending" for trending items, otherwise the keyword, or an empty string when the
        // keyword is null.
        queryKeyword = isTrending
                ? "trending"
                : queryKeyword != null ? queryKeyword : "";
        params.put("q", queryKeyword);
        params.put("p", page);
        // The size key carries the item's index; p carries the page.
        params.put("size", index);
        params.put("gif_id", gifItem.getId());
        // Ad items are logged as sendTmpAdGif and all others as sendGif.
        trackEvent(gifItem.isAd() ? "sendTmpAdGif" : "sendGif", params);
    }

    static void release()
    {
        // Message 102 releases the client and clears it, so the next message needing a client
        // builds a fresh one.
        INSTANCE.handler.sendEmptyMessage(102);
    }

    public static SdkListener getCallback(){
        return callback;
    }


    @Override
    protected int onPrepare()
    {
    	// setup runs only while initialized is false; the method returns 0 in every case.
    	if (!initialized) {
    		setup();
    	}

        return 0;
    }

    @Override
    protected String getThreadName(int id)
    {
        return null;
    }

    public static void reportEvent(ReportEvent ev)
    {
    	// Queued as message 204, whose branch hands the event to the client service's report.
    	INSTANCE.handler.obtainMessage(204, ev).sendToTarget();
    }

    /**
     * Keeps the registered StateListeners; getListener looks one up by activity.
     */
    private static final StateManager stateManager = new StateManager();

    public static void addListener(StateListener listener) {
        stateManager.add(listener);
    }

    public static void removeListener(StateListener listener) {
        stateManager.remove(listener);
    }

    public static StateListener getListener(Activity a) {
        return stateManager.find(a);
    }

    private void setup()
    {
        // The native codec library is loaded before any store is initialized.
        System.loadLibrary("ValnezoSDKCodec");
        LocalStore.init(context);
        ValnezoClient.init(context);
        LocalCache.init(context);
        fileCache = new FileCache(context);

        // 恢复上次的配置信息
        if (ConfigStore.getConfig() == null) {
            PreferenceStore sp = PreferenceStore.getInstance();
            String configText = sp.getString(PreferenceStore.PrefKey.CONFIG_TEXT, null);
            if (configText != null) {
                try {
                    JSONObject jo = new JSONObject(configText);
                    ConfigStore.setConfig(new AssociationConfig(jo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set last, so if anything above throws, the next onPrepare retries the whole setup.
        initialized = true;
    }

    /**
     * The single shared config request, whose ConfigCallback reschedules config loading after each
     * attempt.
     */
    private static ConfigRequest configLoader = new ConfigRequest(new ConfigCallback());

    @Override
	protected void handleMessage(int tid, Message msg) {
		// Each branch casts msg.obj to the type its posting method put in, so a what-code and its
		// object type must stay paired. tid is not used.
		switch (msg.what) {
		case 101:
			ensureClient();
			break;

		case 102:
			if (client != null) {
				client.release();
				client = null;
			}
			break;

		case 103:
			// Uses the file cache that setup created on INSTANCE.
			INSTANCE.fileCache.refresh();
			break;

		case 204:
			ensureClient();
			client.getService().report((ReportEvent) msg.obj);
			break;

		case 104: {
			ensureClient();
			EventRequest post = (EventRequest) msg.obj;
			client.postEvent(post.name, post.data);
		}
			break;

		case 206: {
			ensureClient();
			ConfigRequest fc = (ConfigRequest) msg.obj;
			// The request is wrapped in a ConfigRequestCallback together with this handler.
			ConfigStore.requestConfig(client.getService(), new ConfigRequestCallback(this,
					fc));
		}
			break;

		case 201: {
			ensureClient();
			WhitelistRequest l = (WhitelistRequest) msg.obj;
			client.getWhitelistApi().load(l.text, l.listener);
		}
			break;

		case 205: {
			ensureClient();
			AssociationRequest v = (AssociationRequest) msg.obj;
			// noText selects ConfigStore.associate, which takes no text; otherwise associateText
			// receives the text as well.
			if (v.noText) {
				ConfigStore.associate(client.getService(),
						v.extra, v.type, v.turnedOn, v.callback);
			} else {
				ConfigStore.associateText(client.getService(),
						v.text, v.extra, v.type, v.turnedOn, v.callback);
			}
		}
			break;

		case 202: {
			ensureClient();
			GifListHandler m = (GifListHandler) msg.obj;
			// A null message object skips the load.
			if (m != null) (client.getGifApi()).load(new GifListCallback(this, m));
		}
			break;

		case 203: {
			ensureClient();
			StickerRequest q = (StickerRequest) msg.obj;
			ConfigStore.loadStickers(client.getService(),
					q.type, q.query, new ForwardingCallback(this, q));
		}
			break;

		case 200: {
			ensureClient();
			StickerQuery arg = (StickerQuery) msg.obj;
			// Trending queries load by page and size, while others search by keyword. Each result
			// callback stamps a session id onto the returned stickers.
			if (arg.trending)
				(client.getStickerApi()).loadTrending(arg.page, arg.size, new TrendingResultCallback(
						this, arg));
			else
				(client.getStickerApi()).search(arg.keyword, arg.page, arg.size,
						new SearchResultCallback(this, arg));
		}
			break;
		}
	}

    /**
     * Creates the client lazily and hands it the current session, so a later setUser reaches an
     * existing client too; a missing user only posts a warning to the main thread and the client
     * is still built.
     */
    private void ensureClient()
    {
    	if (client == null) {
    		if (session == null) {
    			UiThread.handler.post(new UserNotSetWarning(this));
    		}
    		client = new ValnezoClient(appKey, appSecret);
    	}
    	client.setUser(session);
    }
}
