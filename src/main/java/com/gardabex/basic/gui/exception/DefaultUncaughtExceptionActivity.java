/*
 * Shows details of a crash passed in as intent extras: a message, an error, a stack trace and a
 * report text. The stack trace starts hidden, and the details button toggles it. The report button
 * opens an email chooser whose subject joins the app name and the error and whose body is the
 * report. The OK button closes the screen and ends the process.
 */
package com.gardabex.basic.gui.exception;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardabex.basic.gui.R;
import com.gardabex.basic.gui.actions.UIHelper;

public class DefaultUncaughtExceptionActivity extends Activity {
	
	/**
	 * Extra keys under which a launching caller must put the four strings; onCreate reads all of
	 * them.
	 */
	public static String STACKTRACE = "stacktrace";
	public static String MESSAGE = "message";
	public static String ERROR = "error";
	public static String REPORT = "report";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.uncaughtexceptionactivity);
		
		// The launching intent must carry extras, because getExtras returns null when there are
		// none and the reads below would then throw.
		Bundle extras = this.getIntent().getExtras();
		final String stacktrace = extras.getString(STACKTRACE);
		final String message = extras.getString(MESSAGE);
		final String error = extras.getString(ERROR);
		final String report = extras.getString(REPORT);
		
		TextView errorMessageTextView = (TextView)findViewById(R.id.errordialog_message);
		errorMessageTextView.setText(message);
		
		TextView errorTextView = (TextView)findViewById(R.id.errordialog_error);
		errorTextView.setText(error);
		

		final TextView stacktraceTextView = (TextView)findViewById(R.id.errordialog_stacktrace);
		stacktraceTextView.setVisibility(View.GONE);
		stacktraceTextView.setText(stacktrace);
		stacktraceTextView.setMovementMethod(new ScrollingMovementMethod());

        Button reportButton = (Button)findViewById(R.id.uncaught_report);
        reportButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
            	Intent i = new Intent(Intent.ACTION_SEND);
            	i.setType("text/html");
            	i.putExtra(Intent.EXTRA_EMAIL,new String[] {"support@mail.example"});

            	Resources resources = getResources();
        		// The app name is looked up by resource name at runtime, so it resolves against
        		// whichever package hosts this activity rather than a compile-time id.
        		CharSequence appName = resources.getText(resources.getIdentifier("app_name", "string", getPackageName()));

            	i.putExtra(Intent.EXTRA_SUBJECT,appName + " - " + error);
            	i.putExtra(Intent.EXTRA_TEXT,report);
            	startActivity(Intent.createChooser(i, "Send Email"));
			}
        	
        });
        
        
		Button okButton = (Button)findViewById(R.id.uncaught_ok);
		okButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Order matters: finish closes this screen, killApp runs with false, and
				// System.exit(0) then ends the process, so nothing after it runs.
				finish();
				
				UIHelper.killApp(false);
				
				System.exit(0);
			}
		});
		
		Button detailsButton = (Button)findViewById(R.id.uncaught_details);
		detailsButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (stacktraceTextView.getVisibility()==View.VISIBLE){
					stacktraceTextView.setVisibility(View.GONE);
				}
				else {
					stacktraceTextView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
    
	
}
