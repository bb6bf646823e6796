/*
 * Hosts a WebView that either renders an HTML string passed in the arguments or loads a URL, and
 * reacts to that page's console output. The progress dialog is shown as soon as the view is
 * created and hidden when HTML is set or a URL page finishes loading. For URL pages, a console
 * message of exactly "success" opens the SuccessfullyPaid dialog and "fail" pops this fragment.
 * The back key walks the WebView history before popping the fragment.
 */
package com.ralrilor.isavesmart.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ralrilor.isavesmart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class WebFragment extends Fragment {

    private WebView webView;
    private String webViewUrl;
    private KProgressHUD hud;
    private Bundle bundle;
    private static boolean isFirstTimeOpen = false;
    private ImageView logoImage;

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initView(view);
        progress();
        getDataFromBundle();
        setClickedOnBackPressed(view);
        return view;
    }
    // handle back pressed
    private void setClickedOnBackPressed(View view) {
        // The root view must be focusable and focused to receive key events, the back key
        // included.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // pressed back key on keyboard or remote control
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back first steps through page history and pops the fragment only once no history
                // is left.
                if (webView.canGoBack()){
                    webView.goBack();
                    return true;
                }else {
                    popFragmentUp();
                    return true;
                }
            }
            // Returning false lets every other key be handled normally.
            return false;
        });
    }
    // pop fragment from fragments stack
    private void popFragmentUp() {
        if (getFragmentManager()!=null)
        {
            getFragmentManager().popBackStackImmediate();
        }
    }

    // get url from bundle and check if url are web site or html and set url to it
    private void getDataFromBundle() {
        bundle = getArguments();
        if (bundle!=null) {
            // Any non-null "isFromShopDetails" value selects HTML mode, where "Url" holds markup
            // rather than an address.
            if (getArguments().getString("isFromShopDetails") != null) {
                webViewUrl = getArguments().getString("Url");
                setHTMLToWebView(webViewUrl);
            } else {
                webViewUrl = bundle.getString("Url");
                setWebView(webViewUrl , webView);
                WebChromeClient wvcc = new WebChromeClient(){

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        Log.d("LogTag", message);
                        // Alerts are logged and confirmed at once, so the page never waits on a
                        // dialog.
                        result.confirm();
                        return true;
                    }
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        Log.d("onConsoleMessage: ", consoleMessage.message());//gets the message here
                        // Only these exact strings act; any other message is just logged.
                        if (consoleMessage.message().equals("success")){
                            replaceProfileFragment();
                        }else if (consoleMessage.message().equals("fail"))
                        {
                            popFragmentUp();
                        }
                        return super.onConsoleMessage(consoleMessage);
                    }

                };
                // The chrome client is set only in URL mode, so console signals are acted on only
                // there.
                webView.setWebChromeClient(wvcc);
                webView.loadUrl("javascript:console.log(testWithNative)");
            }
        }
    }
    private void setHTMLToWebView(String html){
        // The asset page serves as base URL, so relative references in the markup resolve against
        // the assets html folder.
        webView.loadDataWithBaseURL("file:///android_asset/html/container.html",
                html, "text/html", "UTF-8", null);
        hud.dismiss();
    }

    // progress dialog
    private void progress() {
        // Unlike the other fragments, this dialog is shown as soon as it is built.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .setMaxProgress(100)
                .show();
    }
    // init view
    private void initView(View view) {
        webView = view.findViewById(R.id.web_view_fragment);
    }
    // hides progress when a page finishes; a page with an SSL error is not loaded, whichever
    // button the user taps
    public class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // Any exception while finishing is swallowed so a late callback cannot crash the
            // screen.
            try {
                super.onPageFinished(view, url);
                hud.dismiss();

            } catch (Exception ignored) {
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(getString(R.string.continues), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    // set Url to web view
    private void setWebView(String url, WebView webView) {
        // A wide viewport with overview mode and an initial scale of 1 lets the page fit the
        // screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Installs the inner client so a finished page hides the progress dialog.
        webView.setWebViewClient(new webViewClient());
        webView.loadUrl(url);
    }
    private void replaceProfileFragment() {
        final SuccessfullyPaid paid = new SuccessfullyPaid();
        if (getFragmentManager()!=null)
        {
            paid.show(getFragmentManager(),"");
        }
    }
}
