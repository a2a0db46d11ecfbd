/*
 * Opens the adapter's image browser on the whole image array, starting at index 4. The four
 * sibling listeners differ only in that starting index.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class ImageClickListener4 implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final String images[];

    ImageClickListener4(final DicarQaDetailAdapter dicarqadetailadapter, final String as[]) {
        adapter = dicarqadetailadapter;
        images = as;
    }

    @Override
    public void onClick(final View view) {
        adapter.openImageBrowser(4, images);
    }
}
