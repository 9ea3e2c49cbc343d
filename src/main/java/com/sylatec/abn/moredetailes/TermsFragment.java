/*
 * Fetches the terms text from the server through Retrofit and shows it as HTML in one TextView.
 * onCreateView inflates the layout, binds the TextView and starts the request at once. The answer
 * arrives later in the callback, which only touches the view when the status is TRUE.
 * onFragmentResume sets the header shared with HomeActivity.
 */
package com.sylatec.abn.moredetailes;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsFragment extends CommonFragment {

	private View mFbView;
	TextView mtv_aboutus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mFbView = inflater.inflate(R.layout.aboutus_fragment, null);
		initViews(mFbView);

		loadTerms();
		return mFbView;
	}

	// initviews
	private void initViews(View view) {
		mtv_aboutus = (TextView) view.findViewById(R.id.tv_aboutus);
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		((HomeActivity) mContext).mTxtScreenHeader
				.setText("Terms & Conditions");
		((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
		((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
	}

	// loads the terms text and shows it as HTML
	private void loadTerms() {
		ApiClient.getClient().create(RequestHandler.class).requestTerms()
				.enqueue(new Callback<AboutusModel>() {
					@Override
					public void onResponse(Call<AboutusModel> call,
							Response<AboutusModel> response) {
						// A response with no body, such as an HTTP error, is sent to onFailure
						// with an exception that carries the status code, for example HTTP 404.
						if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
						String status = response.body().getStatus();
						// The status check ignores case, so both true and TRUE count as success.
						if ("TRUE".equalsIgnoreCase(status)) {
							// Each result entry replaces the text of the one before, so the view
							// ends up showing the last entry's content. With three entries only
							// the third is visible, and an empty list leaves the TextView
							// unchanged.
							for (int i = 0; i < response.body().getResult()
									.size(); i++) {
								mtv_aboutus
										.setText(Html.fromHtml(response.body()
												.getResult().get(i)
												.getContent()));
							}

						} else if ("FALSE".equalsIgnoreCase(status)) {

						}
					}

					@Override
					public void onFailure(Call<AboutusModel> call, Throwable t) {
					}
				});
	}
}
