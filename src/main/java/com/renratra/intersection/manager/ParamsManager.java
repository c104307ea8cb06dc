package com.renratra.intersection.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.manager.im.entity.BlackEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.rent.zona.baselib.network.httpbean.TResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches reference data in the background, choosing each part by a ParamsType value. initParams
 * starts one subscription per type passed, in order, and returns their Disposables so the caller
 * can cancel them. Passing a type twice starts its request twice. Bank cards are written to a
 * file, while the blacklist and city data are handed to App. Every error consumer is empty, so
 * failures are dropped without retry.
 */
public class ParamsManager {
    public enum ParamsType{
        BANKCARD,
        BLACKLIST,
        CITYDATA
    }

    /**
     * With no types, this returns an empty list.
     */
    public static List<Disposable> initParams(ParamsType... types){
        List<Disposable> disposableList = new ArrayList<>();
        for(ParamsType type : types){
            switch (type){
                case BANKCARD:
                    disposableList.add(getBankCardList());
                    break;
                case CITYDATA:
                    disposableList.add(getCityData());
                    break;
                case BLACKLIST:
                    disposableList.add(getBlackList());
                default:
                    break;
            }
        }
        return disposableList;
    }

    /**
     * Asks for the current user's cards with Integer.MAX_VALUE and 0. The JSON of response.data is
     * written to the BANK_CARD file on the main thread, since observeOn comes before subscribe.
     */
    private static Disposable getBankCardList(){
        return CommonServiceFactory
                .getsInstance()
                .fastJsonService()
                .getBankList("" +
                                App.getInstance().getUser_2().getUser_id(),
                        Integer.MAX_VALUE,
                        0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        FileDataUtils.write(App.getInstance(),
                                JSON.toJSONString(response.data), FileDataUtils.BANK_CARD);
                    }
                }, new Consumer<Throwable>() {
                    // An empty error consumer still keeps RxJava from routing the error to its
                    // global handler as an unhandled error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Queries by the current user's phone. The map step sits before observeOn, so updateBlackList
     * runs on an io thread, not the main thread.
     */
    private static Disposable getBlackList(){
        return CommonServiceFactory
                .getsInstance()
                .fastJsonService().getBlackList(App.getInstance().getUser_2().getPhone(),
                        Integer.MAX_VALUE,
                        0).
                        subscribeOn(Schedulers.io()).
                        map(new Function<TResponse<Object>, Object>() {
                    @Override
                    public Object apply(TResponse<Object> response) throws Exception {
                        // Only a successful response whose data serializes to a non-empty JSON
                        // string replaces App's blacklist.
                        if(response.isSuccess()){
                            String jsonBlack = JSON.toJSONString(response.data);
                            if(!TextUtils.isEmpty(jsonBlack)){
                                App.getInstance().updateBlackList(JSON.parseArray(jsonBlack,BlackEntity.class));
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Same pattern as getBlackList. App receives the raw JSON string of the city list from the io
     * thread, and only when the response succeeded.
     */
    private static Disposable getCityData(){
        return CommonServiceFactory.getsInstance().fastJsonService()
                .getCityList().subscribeOn(Schedulers.io()).map(new Function<TResponse<Object>, Object>() {
                    @Override
                    public Object apply(TResponse<Object> response) throws  Exception{
                        if(response.isSuccess()){
                            String jsonCity = JSON.toJSONString(response.data);
                            if(!TextUtils.isEmpty(jsonCity)){
                                App.getInstance().updateCityData(jsonCity);
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
