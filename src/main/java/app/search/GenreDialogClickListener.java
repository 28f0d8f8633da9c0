/*
 * Applies a pick from the genre dialog: it puts the row's name into the tapped view and the
 * matching id into SearchFragment2.genreId, then closes the dialog.
 */
package app.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ir.caltatro.korean.models.single_details.Genre;

class GenreDialogClickListener implements DialogInterface.OnClickListener {
    final GenreClickListener outer;
    final View view;

    GenreDialogClickListener(GenreClickListener clickListener, View viewParam) {
        outer = clickListener;
        view = viewParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) view).setText(outer.names[which]);

        // Row 0 is the all-genres entry placed before the list, so row n maps to genres[n-1].
        // Picking row 2 reads genres.get(1), and row 0 clears the filter to 0.
        if (which != 0) {
            outer.fragment.genreId = Integer.parseInt(((Genre) outer.genres.get(which - 1)).getGenreId());
        } else {
            outer.fragment.genreId = 0;
        }
        dialog.dismiss();
    }
}
