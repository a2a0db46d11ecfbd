/*
 * Opens the adapter's image browser on the whole image array, starting at index 3. The four
 * sibling listeners differ only in that starting index.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class ImageClickListener3 implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final String images[];

    ImageClickListener3(final DicarQaDetailAdapter dicarqadetailadapter, final String as[]) {
        adapter = dicarqadetailadapter;
        images = as;
    }
    @Override
    public void onClick(final View view) {
        adapter.openImageBrowser(3, images);
    }
}
