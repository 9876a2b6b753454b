// Stand-in for Google Mobile Ads' AdActivity (the SDK's full-screen ad activity): a plain Activity.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
