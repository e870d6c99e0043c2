/*
 * Shows a share sheet for one News item taken from the "news" extra, with an optional local
 * "path". onClick routes each button to a method for one target. Two targets open in-app share
 * activities, and the rest send intents to one fixed package. Before those package sends,
 * checkappInstalled runs, and a missing app shows the appnotinstalled toast. A missing path is
 * stored as "", and the share methods read "" as no local image.
 */
package org.welsaza.football;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.News;
import org.welsaza.football.share.FacebookShareActivty;
import org.welsaza.football.share.TwitterShareActivty;

public class ShareActivity extends Activity implements View.OnClickListener{
	ImageView facebook,twitter,whatsapp,email,message,cancel;
	News news;
	String path;
	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent; that exception is
	 * the not-installed signal.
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
	 * Unlike the other targets, this one has no install check and always starts the in-app
	 * activity.
	 */
	void facebook(News news){				
		Intent intent=new Intent(ShareActivity.this,FacebookShareActivty.class);
		Bundle b=new Bundle();
		b.putSerializable("news", news);
		intent.putExtras(b);
		startActivity(intent);
	}
	/**
	 * The "path" key is added only when path is non-empty, so the receiver sees no key when there
	 * is no local image.
	 */
	void twitter(News news,String path){	
		if(checkappInstalled("com.twitter.android")){
			Intent intent=new Intent(ShareActivity.this,TwitterShareActivty.class);
			Bundle b=new Bundle();
			b.putSerializable("news", news);
			if(!path.equalsIgnoreCase(""))
				b.putString("path", path);
			intent.putExtras(b);
			startActivity(intent);
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	/**
	 * The string is parsed as-is into a Uri and sent as the stream of a generic image share.
	 */
	void whatsapp_image(String image){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setPackage("com.whatsapp");
		sharingIntent.setType("image/*");
		Uri screenshotUri = Uri.parse(image);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		startActivity(sharingIntent);		
		
	}
	/**
	 * The intent is still limited to one package, but it is shown through a chooser.
	 */
	void whatsapp_text(String text){		  
		  Intent waIntent = new Intent(Intent.ACTION_SEND);
		  waIntent.setType("text/plain");
		  waIntent.setPackage("com.whatsapp");
		  waIntent.putExtra(Intent.EXTRA_TEXT, text);
		  startActivity(Intent.createChooser(waIntent, "Share with"));
	}
	void whatsapp(News news){	
		if(checkappInstalled("com.whatsapp")){
			// An empty std_res means the item has no image, and an empty path means no local copy
			// of it, so only the caption is shared. Otherwise the local path is sent as an image
			// stream.
			if(news.getStd_res().equalsIgnoreCase("")||path.equalsIgnoreCase("")){
				String caption=news.getCaption();
				whatsapp_text(caption);
			}else{
				whatsapp_image(path);
			}
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	/**
	 * Body is the caption, two spaces and a newline, then the image line if there is one. Example:
	 * caption "Goal" with an empty std_res gives "Goal  \n".
	 */
	void Email(News news){
		if(checkappInstalled("com.google.android.gm")){
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.setPackage("com.google.android.gm");				
			String mbody=news.getCaption();			
			String image=news.getStd_res().equalsIgnoreCase("")?"" : "\n \n See Image "+news.getStd_res();
			mbody=mbody+"  \n"+image;			
			emailIntent.putExtra(Intent.EXTRA_TEXT,mbody);	
			startActivity(emailIntent);
		}else{
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}
	/**
	 * The SMS body is std_res when it is non-empty and the caption only otherwise, so an item with
	 * an image sends its image reference without the caption.
	 */
	void message(News news){
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		String mbody;
		if(news.getStd_res().equalsIgnoreCase("")){
			mbody=news.getCaption();
		}else{
			mbody=news.getStd_res();
		}
		
		
		sendIntent.putExtra("sms_body",mbody); 
		sendIntent.setType("vnd.android-dir/mms-sms");
		// No app handling this type throws ActivityNotFoundException, which is turned into the
		// toast.
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			new MyToast(getApplicationContext(), R.string.appnotinstalled);
		}
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     // The window feature must be requested before setContentView, or Android throws; the bar
	     // is then hidden at once.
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
		 
		 // Requires a "news" extra; with no extras at all, getExtras() returns null and this line
		 // throws.
		 news=(News) getIntent().getExtras().getSerializable("news");
		 
		 // Uses "" when no path is passed, which the share methods read as no local image.
		 path=getIntent().hasExtra("path")?getIntent().getExtras().getString("path"):"";
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facebook_button:
			 facebook(news);				
			break;
		case R.id.twitter_button:
			   twitter(news,path);				
			break;
		case R.id.whatsapp_button:
			   whatsapp(news);
			break;
		case R.id.email_button:
			Email(news);
			break;
		case R.id.message_button:
			message(news);				
			break;
		case R.id.cancel_share_button:
			this.finish();
			break;
		}
		
	}
	
	

}
