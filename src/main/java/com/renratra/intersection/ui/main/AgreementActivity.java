/*
 * Activity that shows an agreement or privacy text in a WebView. launch passes either a type or a
 * URL in the Intent. onCreate binds the views and titles the bar from the type: 1, which is also
 * the default, gives user agreement, and any other value gives privacy policy. It then calls init,
 * which configures the WebView and requests the content for the type on an IO thread. On the main
 * thread the content is trimmed to its body, relative image paths are rewritten, and the result is
 * rendered as wrapped HTML. Back presses walk the WebView history before closing, and onDestroy
 * tears the WebView down.
 */
package com.renratra.intersection.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.utils.HtmlUtil;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * H5容器
 *
 */
public class AgreementActivity extends BaseActivity

{


    public ProgressBar progressBar;
    public WebView wv;


    private String url;

    /**
     * Content type sent to the server and used to pick the title; it is read from the "type"
     * extra, with 1 as the default.
     */
    private int mType;
    public static void launch(Context context,int type)
    {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * Puts only a "url" extra, so mType falls back to 1 in onCreate, and the user agreement title
     * and content type are used.
     */
    public static void launch(Context context,String url)
    {
        Intent intent = new Intent(context,AgreementActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before init, which uses wv and progressBar as assigned by this binding.
        ButterKnife.bind(this);
        AppTitleBar bar = (AppTitleBar) findViewById(R.id.titlebar);
        bar.setBackListener(new OnBackStackListener()
        {
            @Override
            public boolean onBackStack()
            {
                finish();

                return false;
            }
        });
        mType = getIntent().getIntExtra("type",1);
        bar.setTitle(mType == 1?"用户协议":"隐私政策");
        init();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_h5;
    }

    private void init()
    {
        url = getIntent().getStringExtra("url");

        wv.requestFocusFromTouch();

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheEnabled(false);
        // 安卓5.0以上加载http父页面中的https子页面中会被屏蔽，需要单独开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wv.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                try
                {
                    // At 100 or more the bar is hidden. Below that it is made visible if needed
                    // and set to the current value, so a reload after completion shows it again.
                    if (newProgress >= 100)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (progressBar.getVisibility() != View.VISIBLE)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                }
                catch (Exception e)
                {
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {

            }
        });


        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // http and https links load inside this WebView and are reported as handled; any
                // other scheme goes to the default handling.
                if (isLink(url))
                {
                    // 加载新的连接
                    wv.loadUrl(url);

                    return true;
                }
                else
                {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error)
            {
                // Cancelling makes the WebView abort any load whose certificate check fails
                // instead of proceeding.
                handler.cancel();
            }
        });
        showLoadingIndicator();
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getContent(mType+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TResponse<Object>>()
        {
            @Override
            public void accept(TResponse<Object> stringTResponse) throws Exception
            {

                hideLoadingIndicator();
                if (stringTResponse.isSuccess())
                {
                    // data is an untyped Object, so it is serialized back to JSON text and parsed
                    // again to read the content field by name.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(stringTResponse.data));
                    String content = jsonObject.getString("content");

                    if (content.contains("<body>"))
                    {
                        // Keeps the text from the opening body tag up to, but not including, the
                        // closing one. For "<html><body><p>a</p></body></html>" the result is
                        // "<body><p>a</p>".
                        int startIndex = content.indexOf("<body>");
                        int endIndex = content.indexOf("</body>");
                        content = content.substring(startIndex, endIndex);
                    }

                    // Image sources that start with a slash get a fixed host prefixed, so
                    // root-relative paths resolve independently of the base URL given below.
                    content = content.replaceAll("src=\"/", "src=\"" + "http://www.app.example/" + "/");
                    // The wrapped HTML gets the white color resource value and CSS that forces
                    // 16px text, a 1.5em line height and color #363647 on paragraphs, spans and
                    // every other element.
                    wv.loadDataWithBaseURL("https://static.niuyan.com", HtmlUtil.wrapHtml(content, ContextCompat.getColor(AgreementActivity.this, R.color.white), "p{line-height:1.5em;font-size:16px !important;color:#363647 !important} span{line-height:1.5em;font-size:16px !important;color:#363647 !important} *{color:#363647 !important}", "line-height:1.5em; font-size:16px !important;"), "text/html; charset=utf-8", "utf-8", null);
                }
                else
                {
                    // A non-success response shows the server message as a short toast and leaves
                    // the WebView empty.
                    ToastUtil.getInstance()._short(AgreementActivity.this, stringTResponse.msg);
                }
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideLoadingIndicator();
                        ToastUtil.getInstance()._short(AgreementActivity.this,getString(R.string.network_error));
                    }
                });
            }
        }));
    }


    @Override
    public void onBackPressed()
    {
        // Navigates back through the WebView's history while any remains; only after that does the
        // activity handle back itself.
        if (null != wv && wv.canGoBack())
        {
            wv.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Tear-down order: stop loading first, then clear cache and history, then destroy. wv
        // cannot be used after destroy, so super.onDestroy comes last.
        wv.stopLoading();
        wv.removeAllViews();
        wv.clearCache(true);
        wv.clearHistory();
        wv.destroy();
        super.onDestroy();
    }

    /**
     * 是否是合法的连接
     */
    public static boolean isLink(String url)
    {
        boolean link = false;
        if (!TextUtils.isEmpty(url)
                && (url.startsWith("http://") || url.startsWith("https://")))
        {
            link = true;
        }
        return link;
    }


}
