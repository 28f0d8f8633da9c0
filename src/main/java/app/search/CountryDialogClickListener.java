/*
 * Applies a pick from the country dialog: it puts the row's name into the tapped view and the
 * matching id into SearchFragment2.countryId, then closes the dialog.
 */
package app.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ir.caltatro.korean.models.single_details.Country;

class CountryDialogClickListener implements DialogInterface.OnClickListener {
    final CountryClickListener outer;
    final View view;

    CountryDialogClickListener(CountryClickListener clickListener, View viewParam) {
        outer = clickListener;
        view = viewParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) view).setText(outer.names[which]);

        // Row 0 is the all-countries entry placed before the list, so row n maps to
        // countries[n-1]. Picking row 3 reads countries.get(2), and row 0 clears the filter to 0.
        if (which != 0) {
            outer.fragment.countryId = Integer.parseInt(((Country) outer.countries.get(which - 1)).getCountryId());
        } else {
            outer.fragment.countryId = 0;
        }
        dialog.dismiss();
    }
}
