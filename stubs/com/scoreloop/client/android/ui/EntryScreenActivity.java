// Stand-in for Scoreloop's entry screen: a plain activity.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class EntryScreenActivity extends Activity {
}
