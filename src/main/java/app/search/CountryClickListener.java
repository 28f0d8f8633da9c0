/*
 * Opens a single-choice dialog of country names when the tapped view is clicked, and hands the
 * pick to CountryDialogClickListener, which writes the chosen id into SearchFragment2.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class CountryClickListener implements View.OnClickListener {
    final SearchFragment2 fragment;
    final String[] names;
    final List countries;

    CountryClickListener(SearchFragment2 searchFragment, String[] nameArray, List objectList) {
        fragment = searchFragment;
        names = nameArray;
        countries = objectList;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle("انتخاب کشور");
        // Passing -1 leaves no row preselected; the clicked view goes along so its text can show
        // the choice.
        builder.setSingleChoiceItems(names, -1, new CountryDialogClickListener(this, view));
        builder.show();
    }
}
