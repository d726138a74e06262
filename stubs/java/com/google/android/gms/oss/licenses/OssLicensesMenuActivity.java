// Stand-in for Google Play services OSS licenses, which no registry serves: an Activity that shows a
// list titled "Open source licenses" with no entries (the licence metadata the real plugin
// generates at build time does not exist here).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
        setContentView(list);
    }
}
