/*
 * Static helpers that keep app settings in one private SharedPreferences file named by a string
 * resource: a first-run flag, a team id, a sound URL, a sound play flag and an app URL. Each
 * getter and setter resolves its key from a resource string and writes with commit. The sound
 * controls pair starting or stopping the Sound service with storing the URL or the play flag.
 */
package org.welsaza.football.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.welsaza.football.R;
import org.welsaza.football.app.Sound;

public class Utilities {


    /**
     * Every accessor below goes through this, so all values share one file opened in private mode.
     */
    public static SharedPreferences Myshared(Context c){
        return c.getSharedPreferences(c.getString(R.string.k_shared),Context.MODE_PRIVATE);
    }
//////////////// is First Time
    public static void Set_First_Time(Context c,boolean first_time){
        SharedPreferences shared = Myshared(c);
        // commit writes synchronously; its boolean success result is ignored here and in the other
        // setters.
        shared.edit().putBoolean(c.getString(R.string.k_isfirst_time), first_time).commit();
    }

    public static boolean is_first_time(Context c){
        SharedPreferences shared = Myshared(c);
        // Defaults to true, so a fresh install reads as first time until Set_First_Time stores
        // false.
        return shared.getBoolean(c.getString(R.string.k_isfirst_time), true);

    }

    //////////////////// Team id ///////////////////
    public static String Get_Teamid(Context c) {
        SharedPreferences shared = Myshared(c);
        // Returns "0" when no team id has been stored yet.
        return shared.getString(c.getString(R.string.k_team_id), "0");
    }



    public static void Set_Teamid(Context c, String team_id) {
        SharedPreferences shared = Myshared(c);
        shared.edit().putString(c.getString(R.string.k_team_id), team_id).commit();

    }


////////////////////// Sound url ///////////////
    public static String Get_sound_url(Context c) {
        SharedPreferences shared = Myshared(c);
        // Returns an empty string when no URL has been stored.
        return shared.getString(c.getString(R.string.k_sound_url), "");
    }

    public static void Set_sound_url(Context c, String sound_url) {
        SharedPreferences shared = Myshared(c);
        shared.edit().putString(c.getString(R.string.k_sound_url), sound_url).commit();

    }



    ///////////// is Play ////////////////////
    public static void Set_sound_isplay(Context c,boolean isplay){
        SharedPreferences shared = Myshared(c);
        shared.edit().putBoolean(c.getString(R.string.k_sound_isplay), isplay).commit();
    }

    public static boolean is_sound_isplay(Context c){
        SharedPreferences shared = Myshared(c);
        // Defaults to false, so sound reads as off until play_sound stores true.
        return shared.getBoolean(c.getString(R.string.k_sound_isplay), false);

    }


    /////////////// sound Controller ///////////////////

    public static void sound_initlaizer(Context c,String url ) {

        // Stopping first means an already running service is restarted after the new URL is
        // stored, rather than kept running.
        c.stopService(new Intent(c, Sound.class));
        Set_sound_url(c,url);
        c.startService(new Intent(c, Sound.class));

    }


    public static void play_sound(Context c){
        c.startService(new Intent(c, Sound.class));
        // The flag records the start request and is set regardless of whether the service actually
        // started.
        Set_sound_isplay(c,true);

    }

    public static void stop_sound(Context c){
        c.stopService(new Intent(c, Sound.class));
        Set_sound_isplay(c,false);

    }



/////////////////////////  App Url ////////////////////////////////

    public static String Get_app_url(Context c) {
        SharedPreferences shared = Myshared(c);
        // Uses the same "0" default as the team id when nothing is stored.
        return shared.getString(c.getString(R.string.K_app_url), "0");
    }



    public static void Set_app_url(Context c, String app_url) {
        SharedPreferences shared = Myshared(c);
        shared.edit().putString(c.getString(R.string.K_app_url), app_url).commit();

    }




}
