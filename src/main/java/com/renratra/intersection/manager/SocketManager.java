/*
 * Sends the app's feed, location and user-list requests to the server over HTTP and turns each
 * reply into bus events for the UI. Every public send method passes through setMessageWithHttp,
 * which sends empty strings for unused text and for any number given as -1. That method feeds each
 * reply back to onGetMessage as JSON text. An "init" reply supplies the client id that binding
 * needs, and a "bind" reply then triggers the user-list request plus location, dynamic and plaza
 * sends.
 */
package com.renratra.intersection.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.rent.zona.baselib.network.httpbean.TResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SocketManager {


    private static SocketManager mInstance;
    /**
     * Client id taken from an "init" message. Until it is set, sendBind sends nothing, and every
     * request carries whatever value it holds, null included.
     */
    private String mClientId;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static SocketManager getInstance() {
        if (mInstance == null) {
            synchronized (SocketManager.class) {
                mInstance = new SocketManager();
            }
        }
        return mInstance;
    }

    /**
     * Builds a JSON object by hand from the current user and any supplied filters, then posts it
     * as a WS_SEND_MSG bus event instead of calling the server. Every value, numbers included, is
     * written as a quoted string, and the longitude goes under the key "lnt".
     */
    private void sendMessage(String type, String lng, String lat, String sex
            , int ageMin, int ageMax, int sort, int distance) {
        StringBuilder stringBuilder = new StringBuilder("{");
        stringBuilder.append("\"type\":\"");
        stringBuilder.append(type);
        stringBuilder.append("\",\"user_id\":\"");
        stringBuilder.append(App.getInstance().getUser_2().getUser_id());
        stringBuilder.append("\",");
        stringBuilder.append("\"nickname\":\"");
        stringBuilder.append(App.getInstance().getUser_2().getNickname());
        stringBuilder.append("\"");
        // Empty text and -1 numbers leave their keys out entirely; for example, sex "" and ageMin
        // 18 add only ,"age_min":"18".
        if (!TextUtils.isEmpty(lng)) {
            stringBuilder.append(",\"lnt\":\"");
            stringBuilder.append(lng);
            stringBuilder.append("\"");
        }
        if (!TextUtils.isEmpty(lat)) {
            stringBuilder.append(",\"lat\":\"");
            stringBuilder.append(lat);
            stringBuilder.append("\"");
        }
        if (!TextUtils.isEmpty(sex)) {
            stringBuilder.append(",\"sex\":\"");
            stringBuilder.append(sex);
            stringBuilder.append("\"");
        }
        if (ageMin != -1) {
            stringBuilder.append(",\"age_min\":\"");
            stringBuilder.append(ageMin);
            stringBuilder.append("\"");
        }
        if (ageMax != -1) {
            stringBuilder.append(",\"age_max\":\"");
            stringBuilder.append(ageMax);
            stringBuilder.append("\"");
        }
        if (sort != -1) {
            stringBuilder.append(",\"sort\":\"");
            stringBuilder.append(sort);
            stringBuilder.append("\"");
        }
        if (distance != -1) {
            stringBuilder.append(",\"distance\":\"");
            stringBuilder.append(distance);
            stringBuilder.append("\"");
        }
        stringBuilder.append("}");


        AppBus.post(new AppEvent(AppEventType.WS_SEND_MSG, stringBuilder.toString()));

    }

    /**
     * The dynamic feed needs no location or filters, so all optional fields are blank.
     */
    public void sendDynamic() {
        setMessageWithHttp("dynamic", "", "", ""
                , -1, -1, -1, -1);
    }

    /**
     * For example, ageMin 18, ageMax 30, sort -1 and distance 5 reach the server as "18", "30", ""
     * and "5".
     */
    public void sendFound(String lng, String lat, String sex
            , int ageMin, int ageMax, int sort, int distance) {
        setMessageWithHttp("userList", lng, lat, sex, ageMin, ageMax, sort, distance);
    }

    /**
     * Sends coordinates only after the location manager reports success; otherwise nothing is
     * sent.
     */
    public void sendLocation() {
        if (MyLocationManager.getInstance().isLocationSuccess()) {
            setMessageWithHttp("location", "" + MyLocationManager.getInstance().getLocation().getLongitude()
                    , "" + MyLocationManager.getInstance().getLocation().getLatitude(), "", -1, -1, -1, -1);

        }
    }

    public void sendPlaza(String lng, String lat) {
        setMessageWithHttp("plaza", lng, lat, "", -1, -1, -1, -1);
    }

    /**
     * Binding needs a client id from an earlier "init" reply, so it is skipped while none is
     * stored.
     */
    public void sendBind() {
        if (TextUtils.isEmpty(mClientId))
            return;
        setMessageWithHttp("bind", "", "", "", -1, -1, -1, -1);
    }

    /**
     * The network call runs on the io scheduler, and with no observeOn the reply consumer runs on
     * that thread too.
     */
    private void setMessageWithHttp(String type, String lng, String lat, String sex
            , int ageMin, int ageMax, int sort, int distance) {
        UserEntity userEntity = App.getInstance().getUser_2();
        CommonServiceFactory.getsInstance().fastJsonService()
                .socket("" + userEntity.getUser_id(),
                        type,
                        mClientId,
                        lng,
                        lat,
                        sex,
                        ageMin == -1 ? "" : "" + ageMin,
                        ageMax == -1 ? "" : "" + ageMax,
                        sort == -1 ? "" : "" + sort,
                        distance == -1 ? "" : "" + distance,
                        userEntity.getNickname())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> objectTResponse) throws Exception {
                        // The typed response is turned back into JSON text so onGetMessage parses
                        // it like any other message.
                        onGetMessage(JSON.toJSONString(objectTResponse));
                        // A bind reply starts the session: the UI is asked for a user-list
                        // request, then location, dynamic and plaza are sent with the current
                        // coordinates.
                        if ("bind".equals(objectTResponse.type)) {
                            AppBus.post(new AppEvent(AppEventType.WS_MSG_USER_LIST_REQUESt));
                            sendLocation();
                            sendDynamic();
                            sendPlaza("" + MyLocationManager.getInstance().getLocation().getLongitude()
                                    , "" + MyLocationManager.getInstance().getLocation().getLatitude());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    /**
     * Parses one server message and routes it by its "type" field; anything failing the checks
     * below is dropped without an event.
     */
    public void onGetMessage(String data) {
        JSONObject rawObject = JSON.parseObject(data);

        String status = rawObject.getString("status");
        String type = rawObject.getString("type");

        // "init" is handled before the status check, so it needs no status "y"; it stores the
        // client id and binds at once.
        if ("init".equals(type)) {
            String clientId = rawObject.getString("client_id");
            if (TextUtils.isEmpty(clientId))
                return;
            mClientId = clientId;
            sendBind();
            return;
        }
        // Every other message needs status exactly "y".
        if (TextUtils.isEmpty(status) || !status.equals("y"))
            return;

        String sub_data = rawObject.getString("data");

        // With no top-level type, the type may sit inside the "data" object. Only a nested
        // "handshake" produces an event, and unparsable data is ignored.
        if (TextUtils.isEmpty(type)) {
            JSONObject checkJO = null;
            try {
                checkJO = JSON.parseObject(sub_data);
            } catch (Exception ex) {
            }
            if (checkJO == null)
                return;
            if ("handshake".equals(checkJO.getString("type"))) {
                AppBus.post(new AppEvent(AppEventType.WS_HNADSHAKE));
            }

            return;
        }
        // Typed messages with empty data produce no event, handshake included.
        if (TextUtils.isEmpty(sub_data))
            return;

        // Unknown types reach default and are ignored.
        switch (type) {
            case "handshake":
                AppBus.post(new AppEvent(AppEventType.WS_HNADSHAKE));
                break;
            case "userList":
                AppBus.post(new AppEvent(AppEventType.WS_MSG_USER_LIST, sub_data));

                break;
            case "dynamic":
                AppBus.post(AppEventType.WS_MSG_DYNAMIC, sub_data);

                break;
            case "plaza":
                AppBus.post(new AppEvent(AppEventType.WS_MSG_PLAZA, sub_data));
                break;
            default:
                break;
        }


    }

}
