/*
 * Shows a paged list of player cards, fetched as JSON arrays from one address, with a banner ad
 * above it. onCreateView asks for page 1. A pull-down resets the page counter and reloads page 1,
 * and reaching the last row asks for the next page and appends it. Get_Teams sends every request,
 * and its handler picks between replacing the list through set_list and extending it through
 * add_tolist. pagecounter and flag are shared by the scroll listener, the refresh listener and
 * that handler, so a failed page can be retried and a page that arrives after a refresh is
 * dropped.
 */
package org.welsaza.football.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.welsaza.football.R;
import org.welsaza.football.adapter.CardAdapter;
import org.welsaza.football.dialog.MyToast;
import org.welsaza.football.entites.News;
import org.welsaza.football.parsingdata.JsonParsing;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlayersFragment extends Fragment {
    /**
     * Base address ending in ?currentpage=, so create_url only has to append a page number.
     */
    String url;

    CardAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Last page number asked for; 0 before any request, so the first call to create_url yields
     * page 1.
     */
    int pagecounter = 0;
    ArrayList<News> news;
    LinearLayout loading_layout;
    LinearLayout layout_progress;
    String TAG = "TAG";
    /**
     * True while no request is in flight; Get_Teams clears it and onFinish sets it again.
     */
    boolean flag = true;

    public PlayersFragment() {
    }

    public PlayersFragment(String url) {
        // Kept as arguments, which the system hands back when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("url", url + "?currentpage=");
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Needs the arguments set by the one-argument constructor; with the empty constructor
        // getArguments() returns null.
        url = getArguments().getString("url");
        Log.i(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pull_news, container, false);
        adview(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_list);
        news = new ArrayList<News>();
        listView.setOnRefreshListener(new OnRefresh());
        loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
        layout_progress = (LinearLayout) view
                .findViewById(R.id.layout_progress);
        listView.setOnScrollListener(new OnScroll());
        // Only this first load shows the full loading layout; onRefresh does not show it again.
        show_loading(true);
        Get_Teams(create_url(), false);
        return view;
    }

    class OnRefresh implements PullToRefreshListView.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Back to 0 so create_url yields page 1, and the answer rebuilds the list instead of
            // extending it.
            pagecounter = 0;
            Get_Teams(create_url(), false);
        }

    }

    class OnScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // The end is reached when the first visible index plus the visible count equals the
            // total: 20 + 4 == 24 triggers the next page, while 18 + 4 against 24 does not.
            if (flag) {
                // The zero check skips an empty list.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)
                        && totalItemCount != 0) {
                    listView.smoothScrollToPosition(firstVisibleItem - 1);
                    flag = false;
                    String loading_url = create_url();
                    Log.e("pagecounter",pagecounter + "");
                    Log.e("hiiiiiiiiiiiiiit   ", loading_url);
                    Get_Teams(loading_url, true);
                }
            }
        }

    }

    /**
     * Counter at 4 becomes 5, and the address ends in ?currentpage=5.
     */
    String create_url() {
        pagecounter++;
        return url + pagecounter;
    }

    void show_loading(boolean bool) {
        if (bool)
            loading_layout.setVisibility(View.VISIBLE);
        else
            loading_layout.setVisibility(View.GONE);
    }

    void show_loading_adding(boolean bool) {
        if (bool)
            layout_progress.setVisibility(View.VISIBLE);
        else
            layout_progress.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter over one page, so earlier pages disappear from the list.
     */
    void set_list(JSONArray jsonarray) {
        news = new JsonParsing().GetNewsList(jsonarray);
        adapter = new CardAdapter(getActivity());
        adapter.UpdateNews(news);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the new page after the old rows and passes the whole list to the adapter made by the
     * last set_list, which must already exist.
     */
    void add_tolist(JSONArray jsonarray) {
        ArrayList<News> mnews = new JsonParsing().GetNewsList(jsonarray);
        news.addAll(news.size(), mnews);
        adapter.UpdateNews(news);
    }


    public void Get_Teams(String url_news, final boolean add_toList) {
        // No page is appended while any request runs; onFinish turns paging back on.
        flag = false;
        // Taken after create_url has raised the counter, so it equals the page this request asks
        // for.
        final int page = pagecounter;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url_news, null, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Only an append shows the footer progress; a first load or refresh leaves it
                // hidden.
                if (add_toList)
                    show_loading_adding(true);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after both success and failure, so paging always resumes and the
                // pull-to-refresh state is closed.
                flag = true;
                show_loading(false);
                show_loading_adding(false);
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // Example: an append for page 3 fails while pagecounter is still 3, so the counter
                // drops to 2 and the next scroll builds page 3 again. Had a refresh moved it to 1
                // meanwhile, the check fails and the counter stays.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed append gives its page back, so the next scroll asks for it again.
                if (add_toList && page == pagecounter)
                    pagecounter--;
                new MyToast(getActivity(), R.string.loading_fail);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("response", response.toString());

                // A refresh since this append was asked for reset the pages, so its page is stale.
                if (add_toList && page != pagecounter)
                    return;
                // An append extends the list; a first load or refresh replaces it through
                // set_list.
                if (add_toList)
                    add_tolist(response);
                else {
                    news = new JsonParsing().GetNewsList(response);
                    set_list(response);
                }
            }
        });
    }

    public void adview(View v) {

        // Create the adView
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.AD_UNIT_ID));

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.add_area);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

}
