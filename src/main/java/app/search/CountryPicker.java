/*
 * Opens a single-choice country dialog on the fragment's activity when its view is tapped, with no
 * row preselected. Each pick goes to a CountryItemClick bound to this picker and the tapped view,
 * which writes the label and countryId.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class CountryPicker implements View.OnClickListener {
    final SearchFragment fragment;
    final String[] items;
    final List countries;

    CountryPicker(SearchFragment fragment, String[] items, List countries) {
        this.fragment = fragment;
        this.items = items;
        this.countries = countries;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
        builder.setTitle("انتخاب کشور");
        builder.setSingleChoiceItems(items, -1, new CountryItemClick(this, v));
        builder.show();

    }
}
