/*
 * Shows the terms and conditions page in a WebView on a screen hosted by HomeActivity.
 * onCreateView inflates the layout, shows the host's progress indicator, finds the WebView and
 * then configures and loads it. A WebViewClient shows the indicator again when a new page starts
 * and hides it when the page finishes or fails. The back key steps through the WebView's history
 * before the host gets it. onFragmentResume sets the shared header texts each time the fragment
 * returns.
 */
package com.sylatec.abn.moredetailes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylatec.abn.R;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;

public class TermsConditionsFragment extends CommonFragment {
	private View mFbView;

	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// OBTAIN SPECIFIED VIEW FROM INFLATER
		mFbView = inflater.inflate(R.layout.about_fragment, null);
		((CommonActivity) mContext).setCustomProgress("Loading...", false);

		// INITIALIZE VIEWS
		initViews(mFbView);
		// TO SET UP WEBVIEW
		setWebView();

		// RETURN INFLATED VIEW
		return mFbView;
	}

	/**
	 * Sets zoom, scrolling and caching, starts the load and installs the clients. It must run
	 * after initViews, because webView is only assigned there.
	 */
	private void setWebView() {
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl("https://app.company.example/terms-conditions.html");
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of reusing a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				((CommonActivity) mContext).setCustomProgress("Loading...",false);
			}

			// Returning true in every case means the WebView never navigates on its own. A tel:
			// link goes to the dialer as an ACTION_DIAL intent, which shows the number without
			// placing a call. Any other URL is loaded explicitly in this same WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// phone links open the dialer, everything else stays in the WebView
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				((CommonActivity) mContext).removeCustomProgress();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				((CommonActivity) mContext).removeCustomProgress();
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one press of back moves back one page, and the
				// matching ACTION_UP falls through to false. When there is no history, returning
				// false lets the back key reach the activity as usual.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					WebView webView = (WebView) v;
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (webView.canGoBack()) {
							webView.goBack();
							return true;
						}
						break;
					}
				}

				return false;
			}
		});

	}

	// INITIALIZE VIEWS
	private void initViews(View view) {
		webView=(WebView) view.findViewById(R.id.web);
	}

	/**
	 * Runs on every return to this fragment and overwrites header texts another screen may have
	 * set. The casts need the host to be a HomeActivity.
	 */
	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		((HomeActivity) mContext).mTxtScreenHeader
				.setText("Terms & Conditions");
		((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
		((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
	}

}
