/*
 * Shows the same six-button share sheet for a video, read from the string extras "vid_caption" and
 * "vid_vid". The Facebook button forwards the whole incoming extras bundle to an in-app activity.
 * The twitter, WhatsApp and email buttons each send one plain text, vid_vid then two spaces then
 * vid_caption, to a single package through a chooser. Each of those three first checks that the
 * package is installed. Cancel closes the screen.
 */
package org.welsaza.football;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.share.FacebookVideoShareActivty;

public class ShareVideoActivity  extends Activity implements View.OnClickListener{
	/**
	 * Set once in onCreate; getString leaves a missing key as null, which string concatenation
	 * prints as the text "null".
	 */
	String vid_caption,vid_vid;
	ImageView facebook,twitter,whatsapp,email,message,cancel;
	/**
	 * A missing package makes getPackageInfo throw, and that exception is the false result.
	 */
	public Boolean checkappInstalled(String pkgName){
	    PackageManager pm=getPackageManager();
	    boolean installed =false;
	    try {
	       pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
	       installed =true;
	       } catch (PackageManager.NameNotFoundException e) {
	        installed =false;
	       }
	    return installed;
	    }
	/**
	 * Passes the received extras on unchanged and, unlike the other targets, has no install check.
	 */
	void facebook(){				
		Intent intent=new Intent(ShareVideoActivity.this,FacebookVideoShareActivty.class);
		Bundle b=getIntent().getExtras();
		
		intent.putExtras(b);
		startActivity(intent);
	}
	/**
	 * Example: vid_vid "abc" with caption "Final" shares "abc  Final".
	 */
	void twitter(){	
		if(checkappInstalled("com.twitter.android")){
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setPackage("com.twitter.android");
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, vid_vid+"  "+vid_caption);
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	
	void whatsapp(){
		if(checkappInstalled("com.whatsapp")){
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setPackage("com.whatsapp");
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, vid_vid+"  "+vid_caption);
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
		
		
	}
	
	void Email(){
		if(checkappInstalled("com.google.android.gm")){
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setPackage("com.google.android.gm");
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, vid_vid+"  "+vid_caption);
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	/**
	 * A device with no messaging app for the SMS type gets the not-installed toast. The SMS body
	 * holds vid_vid only, without the caption.
	 */
	void message(){
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body",vid_vid); 
		sendIntent.setType("vnd.android-dir/mms-sms");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // The window feature must be requested before setContentView, or Android throws.
	     getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
	     getActionBar().hide();
	     setContentView(R.layout.activity_share);
				 
		 facebook=(ImageView) findViewById(R.id.facebook_button);
		 twitter=(ImageView) findViewById(R.id.twitter_button);
		 whatsapp=(ImageView) findViewById(R.id.whatsapp_button);
		 email=(ImageView) findViewById(R.id.email_button);
		 message=(ImageView) findViewById(R.id.message_button);
		 cancel=(ImageView) findViewById(R.id.cancel_share_button);
		 facebook.setOnClickListener(this);	     
		 twitter.setOnClickListener(this);	     
		 whatsapp.setOnClickListener(this);
		 email.setOnClickListener(this);
		 message.setOnClickListener(this);
		 cancel.setOnClickListener(this);
		 
		 
		 // The intent must carry extras, or getExtras() returns null and the next line throws.
		 Bundle b=getIntent().getExtras();
		 vid_caption=b.getString("vid_caption");			 
		 vid_vid=b.getString("vid_vid");

			 
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facebook_button:
			facebook();				
			break;
		case R.id.twitter_button:
			twitter();				
			break;
		case R.id.whatsapp_button:
			whatsapp();
			break;
		case R.id.email_button:
			Email();
			break;
		case R.id.message_button:
			message();				
			break;
		case R.id.cancel_share_button:
			this.finish();
			break;
		}
		
	}

}
