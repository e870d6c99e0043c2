/*
 * Shows a one-row list built from the terms_and_conditions string; a tap on any row opens
 * TermsAndConditionsActivity.
 */
package org.welsaza.football;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * More options: its one entry opens the terms and conditions.
 */
public class MoreOptionsActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.terms_and_conditions) }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position and id go unchecked, which is right only while the list keeps its single entry.
		startActivity(new Intent(this, TermsAndConditionsActivity.class));
	}
}
