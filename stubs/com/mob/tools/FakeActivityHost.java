/* Stand-in host shell Activity that runs a FakeActivity. */
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FakeActivityHost extends Activity {
	static final String EXTRA_ID = "fake_activity_id";
	private FakeActivity fake;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fake = FakeActivity.take(getIntent().getStringExtra(EXTRA_ID));
		if (fake == null) {
			finish();
			return;
		}
		fake.activity = this;
		fake.onCreate();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fake != null) {
			fake.onActivityResult(requestCode, resultCode, data);
		}
	}
}
