/*
 * Opens a single-choice dialog of genre names when the tapped view is clicked, and hands the pick
 * to GenreDialogClickListener, which writes the chosen id into SearchFragment2.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class GenreClickListener implements View.OnClickListener {
    final SearchFragment2 fragment;
    final String[] names;
    final List genres;

    GenreClickListener(SearchFragment2 searchFragment, String[] nameArray, List objectList) {
        fragment = searchFragment;
        names = nameArray;
        genres = objectList;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle("انتخاب ژانر");
        // Passing -1 leaves no row preselected; the clicked view goes along so its text can show
        // the choice.
        builder.setSingleChoiceItems(names, -1, new GenreDialogClickListener(this, view));


        builder.show();
    }
}
