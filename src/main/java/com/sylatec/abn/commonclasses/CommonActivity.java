/*
 * Base activity that shows and removes one custom progress dialog through the framework's
 * managed-dialog calls, and relaxes the main thread's StrictMode policy when it is created.
 * setCustomProgress stores the message and the cancel flag, then calls showDialog, which triggers
 * onCreateDialog; onCreateDialog reads those two fields to build the dialog. removeCustomProgress
 * discards that dialog.
 */
package com.sylatec.abn.commonclasses;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.sylatec.abn.R;

public class CommonActivity extends AppCompatActivity {
	private String progressMessage;
	private final int DIALOG_PROGRESS = 1 ;
	private boolean isProgressBarCancelable =true;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Allow network access on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
		    // permitAll turns off every thread-policy check, so disk reads and writes on the main
		    // thread are not flagged either.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		}
	}
	
	
	
	public void setCustomProgress(String Message, boolean setProgressbarCancelable) {
		try {
			this.progressMessage = Message;
			this.isProgressBarCancelable = setProgressbarCancelable;
			// The framework calls onCreateDialog only when no dialog is cached for this id. A
			// second call without removeCustomProgress in between therefore shows the old dialog,
			// with its old text and old cancel setting.
			showDialog(DIALOG_PROGRESS);
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch (id) {
	        // Any other id returns null.
	        case DIALOG_PROGRESS : {
	        		dialog = new Dialog(this);
	        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        		dialog.setContentView(R.layout.custom_dialog);
	                TextView tvMessage = (TextView)dialog.findViewById(R.id.progress_text);
	                tvMessage.setText(progressMessage);
	                dialog.setCancelable(isProgressBarCancelable);
	                dialog.setCanceledOnTouchOutside(isProgressBarCancelable);
	    			break;
	        }
        }

        return dialog;
    }
	
	public void removeCustomProgress() {
		// removeDialog drops the cached instance, so the next setCustomProgress builds a fresh
		// dialog from the current field values.
		this.removeDialog(DIALOG_PROGRESS);
	}
}
