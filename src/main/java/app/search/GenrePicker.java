/*
 * Shows the genre labels in a single-choice dialog on the fragment's activity, with nothing
 * preselected. Each pick goes to a GenreItemClick bound to this picker and the tapped view.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class GenrePicker implements View.OnClickListener {
    final SearchFragment fragment;
    final String[] items;
    final List genres;

    GenrePicker(SearchFragment fragment, String[] items, List genres) {
        this.fragment = fragment;
        this.items = items;
        this.genres = genres;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
        builder.setTitle("انتخاب ژانر");
        builder.setSingleChoiceItems(items, -1, new GenreItemClick(this, v));
        builder.show();

    }
}
