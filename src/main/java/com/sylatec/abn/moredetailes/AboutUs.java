/*
 * Activity that asks the server for the about page once, in onCreate, and shows the first result
 * item's HTML content as styled text.
 */
package com.sylatec.abn.moredetailes;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.requesthandler.RequestHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the about text from the server, rendered from HTML.
 */
public class AboutUs extends CommonActivity {

    private TextView mTxtAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_fragment);
        mTxtAboutUs = (TextView) findViewById(R.id.tv_aboutus);
        ApiClient.getClient().create(RequestHandler.class).requestAboutUs()
                .enqueue(new Callback<AboutusModel>() {
                    @Override
                    public void onResponse(Call<AboutusModel> call, Response<AboutusModel> response) {
                        // Text is shown only when the status is "TRUE" in any case and the result
                        // list has at least one item. Otherwise the text view keeps what the
                        // layout gave it.
                        if ("TRUE".equalsIgnoreCase(response.body().getStatus())
                                && !response.body().getResult().isEmpty()) {
                            // Html.fromHtml turns the markup into styled text; only the first
                            // result item is used.
                            mTxtAboutUs.setText(Html.fromHtml(response.body().getResult().get(0).getContent()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AboutusModel> call, Throwable t) {
                        // On failure, the exception's message is shown in place of the page text.
                        mTxtAboutUs.setText(t.getMessage());
                    }
                });
    }
}
