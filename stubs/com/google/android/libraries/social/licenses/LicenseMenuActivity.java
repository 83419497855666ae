// Stand-in for the maker's licences screen (outside code): lists the licences of the libraries the
// app ships, one line each, from the app's raw resource third_party_licenses.
package com.google.android.libraries.social.licenses;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LicenseMenuActivity extends ListActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
    List<String> licenses = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        getResources().openRawResource(id), StandardCharsets.UTF_8))) {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        if (!line.isEmpty()) {
          licenses.add(line);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the licences", e);
    }
    setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, licenses));
  }
}
