/*
 * Gives out one shared factory that lazily builds two CommonService proxies: one from
 * ServiceFactory.forService and one from getJSONService. Each proxy is cached in its own field, so
 * repeated calls return the same object.
 */
package com.renratra.intersection.net;

import com.rent.zona.baselib.network.ServiceFactory;

/**
  * 类描述: 公共Serviece 单例工厂
  */
public class CommonServiceFactory {

    private static CommonServiceFactory sInstance;

    private CommonService mCommonService;
    private CommonService mFastJsonService;

    private CommonServiceFactory() {
    }

    /**
     * Callers reach both proxies only through this instance, and each proxy field is filled on its
     * first use.
     */
    public static CommonServiceFactory getsInstance() {
        if (sInstance == null) {
            synchronized (CommonServiceFactory.class) {
                sInstance = new CommonServiceFactory();
            }
        }
        return sInstance;
    }

    public CommonService commonService() {
        if (mCommonService == null) {
            mCommonService = ServiceFactory.getInstance().forService(CommonService.class);
        }
        return mCommonService;
    }

    public CommonService fastJsonService() {
        if (mFastJsonService == null) {
            mFastJsonService = ServiceFactory.getInstance().getJSONService(CommonService.class);
        }
        return mFastJsonService;
    }


}
