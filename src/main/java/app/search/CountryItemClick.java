/*
 * Handles a pick in the country dialog opened by CountryPicker. It shows the chosen label in the
 * tapped view, stores the matching numeric country id on the search fragment, and then closes the
 * dialog.
 */
package app.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ir.caltatro.korean.models.single_details.Country;

class CountryItemClick implements DialogInterface.OnClickListener {
    final CountryPicker picker;
    final View view;

    CountryItemClick(CountryPicker countryPicker, View v) {
        this.picker = countryPicker;
        this.view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedText = picker.items[which];
        ((TextView) view).setText(selectedText);
        // Row 0 is the catch-all entry and stores 0; any other row n reads countries.get(n - 1),
        // so row 3 maps to the third country.
        if (which != 0)
            picker.fragment.countryId = Integer.parseInt(((Country) picker.countries.get(which - 1)).getCountryId());
        else
            picker.fragment.countryId = 0;
        dialog.dismiss();
    }
}
