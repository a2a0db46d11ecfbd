/*
 * Watches the city search field. Each text change toggles the field's clear icon and passes the
 * full current text to the activity's filterCities.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CitySearchWatcher
implements TextWatcher {
    final SelectCityMenuActivity activity;

    CitySearchWatcher(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The clear icon shows only while there is text, so emptying the field hides it again.
        if (charSequence.length() > 0) {
            this.activity.searchEditText.setClearIconVisible(true);
        } else {
            this.activity.searchEditText.setClearIconVisible(false);
        }
        String searchText = charSequence.toString();
        // filterCities runs on every change, including when the text becomes empty.
        this.activity.filterCities(searchText);
    }
}
