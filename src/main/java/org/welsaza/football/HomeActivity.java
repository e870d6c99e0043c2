/*
 * Shows one team's content as five swipeable pages under matching action-bar tabs, with a sliding
 * menu behind them. onCreate sets up the menu, the pager and the tabs, then reads the "team" extra
 * and calls mswitchContent. mswitchContent builds one fragment per team URL and gives the pager a
 * new adapter. Tabs and pages stay in step both ways: choosing a tab moves the pager, and a page
 * change selects the tab at the same index. The options menu is kept in a field, so the sound
 * methods work only after onCreateOptionsMenu has run.
 */
package org.welsaza.football;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.welsaza.football.entites.Team;
import org.welsaza.football.fragment.CustomSlidingMenu;
import org.welsaza.football.fragment.NewsFragment;
import org.welsaza.football.fragment.PlayersFragment;
import org.welsaza.football.fragment.StadiumFragment;
import org.welsaza.football.fragment.StandingFragment;
import org.welsaza.football.fragment.VideosFragment;
import org.welsaza.football.utilities.Utilities;

   public class HomeActivity extends BaseActivity implements ActionBar.TabListener{
	 	  
		/**
		 * Kept as a field because the page-change listener selects tabs through it.
		 */
		ActionBar actionBar;
	    AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	    ViewPager mViewPager;
	    /**
	     * Starts empty, so the first adapter shows no pages until mswitchContent installs a filled
	     * one.
	     */
	    ArrayList<Fragment> fragments;
	    /**
	     * Null until onCreateOptionsMenu runs; mswitchContent checks for that before touching the
	     * sound icon.
	     */
	    Menu menu;
	    
	    ActionBar.Tab tab_news,tab_player, tab_stauim,tab_standing,tab_video;
	  
	    /**
	     * The order of the addTab calls fixes each tab's position 0 to 4. onTabSelected uses that
	     * position as the page index, so it must match the fragment order in mswitchContent.
	     */
	    void create_tabs(){	    	
			tab_news = actionBar.newTab();
			tab_news.setText(R.string.tab_news);
			tab_news.setTabListener(this);	
			actionBar.addTab(tab_news);
		      
			tab_player = actionBar.newTab();
			tab_player.setText(R.string.tab_players);
			tab_player.setTabListener(this);	
			actionBar.addTab(tab_player);
		    
		    tab_stauim = actionBar.newTab();
			tab_stauim.setText(R.string.tab_stadium);
			tab_stauim.setTabListener(this);	
			actionBar.addTab(tab_stauim);
		      
		    tab_standing= actionBar.newTab();
			tab_standing.setText(R.string.tab_standing);
			tab_standing.setTabListener(this);	
			actionBar.addTab(tab_standing);
			
		    tab_video = actionBar.newTab();
			tab_video.setText(R.string.tab_videos);
			tab_video.setTabListener(this);	
			actionBar.addTab(tab_video);
	    }

	    public HomeActivity() {			
			super(R.string.app_name);
		}
	    
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			fragments=new ArrayList<Fragment>();
			// Both the front and behind layouts must be in place before the menu fragment is
			// placed into R.id.menu_frame.
			setContentView(R.layout.content_frame);
	        setBehindContentView(R.layout.menu_frame);
	       
	        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new CustomSlidingMenu()).commit();
			// The activity starts on page 0, where the whole screen can swipe the menu open.
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			
			mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(),fragments);
	        
			
			actionBar = getActionBar();	        
	      
	        actionBar.setHomeButtonEnabled(true);

	        
	        // Tabs appear in the action bar only in tab navigation mode.
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	        // Specify that we will be displaying tabs in the action bar.
	        
	        mViewPager = (ViewPager) findViewById(R.id.pager);
	        mViewPager.setAdapter(mAppSectionsPagerAdapter);
	        // Keeps the selected tab in step when the user swipes between pages.
	        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
	            @Override
	            public void onPageSelected(int position) {
	                actionBar.setSelectedNavigationItem(position);	
	                // the sliding menu can only be swiped open from the first page
	                switch (position) {
					case 0:
		                getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
						break;
					default:
		                getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
						break;
					}
	               
	            }
	        });
	        // Must come after mViewPager is set: adding the first tab selects it, which calls
	        // onTabSelected and so the pager.
	        create_tabs();
			
			
			// The intent must carry a serializable "team" extra; with no extras at all,
			// getExtras() returns null and this line throws.
			Team mTeam=(Team) getIntent().getExtras().getSerializable("team");
			mswitchContent(mTeam);
			
		}
		/**
		 * Each call builds a new list and adapter instead of changing the old one. The list order
		 * News, Players, Stadium, Standing, Videos matches the tab order.
		 */
		public void mswitchContent(Team mTeam){
			ArrayList<Fragment> fragments=new ArrayList<Fragment>();
			String News_url=mTeam.getNews_url();			
			NewsFragment newsFragment=new NewsFragment(News_url,mTeam.getProfile_images());

			String Players_url=mTeam.getPlayers_url();	
			PlayersFragment playersFragment=new PlayersFragment(Players_url);

			String Stadium_url=mTeam.getStadium_url();
			StadiumFragment stadiumFragment=new StadiumFragment(Stadium_url);

			String Standing_url=mTeam.getStanding_url();
			StandingFragment standingFragment=new StandingFragment(Standing_url);

			String Video_url=mTeam.getVideo_url();
			VideosFragment videosFragment=new VideosFragment(Video_url);

			fragments.add(newsFragment);
			fragments.add(playersFragment);
			fragments.add(stadiumFragment);
			fragments.add(standingFragment);
			fragments.add(videosFragment);
			String team_name=mTeam.getName();
		    String stadium_name=mTeam.getStadium_name();
		    String league_name=mTeam.getLeague_name();

			mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(),fragments);
	        mViewPager.setAdapter(mAppSectionsPagerAdapter);
	        // The new adapter starts on the first page without a page-selected call, so the
	        // first page's touch mode is set here.
	        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	        getSlidingMenu().showContent();
	        setTitle(team_name);
	        // Only the stadium and standing tabs get team-specific labels; the others keep their
	        // string resources.
	        tab_stauim.setText(stadium_name);
	        tab_standing.setText(league_name);
	        // Stores the team's music URL. If the menu already exists, playback is then stopped
	        // and the icon set to off.
	        Utilities.Set_sound_url(getApplicationContext(),mTeam.getMusic_url());	        
	        if(menu!=null)setdisable_sound();
	        actionBar.setSelectedNavigationItem(0);       
	      
		}
	
		@Override
	    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	        // A tab's position is used directly as the page index.
	        mViewPager.setCurrentItem(tab.getPosition());
	    }

	    @Override
	    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	    }

	    @Override
	    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	    }
	    
	    /**
	     * Holds the list passed in by reference and serves it by index.
	     */
	    public static class AppSectionsPagerAdapter extends FragmentStatePagerAdapter {
	    	
	    	ArrayList<Fragment> fragments;
	    	
	    	public AppSectionsPagerAdapter(FragmentManager fm,ArrayList<Fragment> f) {
	            super(fm);
	            fragments=f;
	        }

	        @Override
	        public Fragment getItem(int i) {
	            return fragments.get(i);
	        }

	        @Override
	        public int getCount() {
	            return fragments.size();
	        }

	        @Override
	        public CharSequence getPageTitle(int position) {
	            // Example: position 0 gives "Section 1".
	            return "Section " + (position + 1);
	        }
	    }
	    
	    

    	@Override
    	public boolean onOptionsItemSelected(MenuItem item) {
    	    // Home toggles the sliding menu and returns at once. The other two handled items break
    	    // out and still reach the superclass call.
    	    switch (item.getItemId()) {
    	    // Respond to the action bar's Up/Home button
    	    case android.R.id.home:
    	        toggle();
    	        return true;
    	    case R.id.playmusic:
    	    	sound_controller();
    	    	break;
    	    case R.id.more_button:
    	    	startActivity(new Intent(getApplicationContext(),MoreOptionsActivity.class));
    	    	break;
    	    }
    	    return super.onOptionsItemSelected(item);
    	}
    	@Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.main, menu);
            this.menu=menu;
            return true;
        }
        /**
         * Assumes the music item is the first item of R.menu.main.
         */
        void setactive_sound(){
        	menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.music_on));
        	Utilities.play_sound(getApplicationContext());
        }
        void setdisable_sound(){
        	menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.music_off));
        	Utilities.stop_sound(getApplicationContext());
        }
        /**
         * Flips playback: if sound is playing it is stopped and the icon set to off, otherwise it
         * is started and set to on.
         */
        void sound_controller(){
        	if(Utilities.is_sound_isplay(getApplicationContext()))setdisable_sound();
        	else setactive_sound();
        }
}
