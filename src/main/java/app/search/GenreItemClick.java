/*
 * Handles a pick in the genre dialog. The chosen label goes into the tapped view, and the matching
 * genre id, parsed from its string form, goes into the fragment's genreId before the dialog
 * closes.
 */
package app.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ir.caltatro.korean.models.single_details.Genre;

class GenreItemClick implements DialogInterface.OnClickListener {
    final GenrePicker picker;
    final View view;

    GenreItemClick(GenrePicker genrePicker, View v) {
        this.picker = genrePicker;
        this.view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedText = picker.items[which];
        ((TextView) view).setText(selectedText);
        // Row 0 is the catch-all entry and stores 0; any other row n reads genres.get(n - 1), so
        // row 1 is the first genre.
        if (which != 0)
            picker.fragment.genreId = Integer.parseInt(((Genre) picker.genres.get(which - 1)).getGenreId());
        else
            picker.fragment.genreId = 0;
        dialog.dismiss();
    }
}
