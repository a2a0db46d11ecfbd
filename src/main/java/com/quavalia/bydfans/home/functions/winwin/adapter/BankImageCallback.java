/*
 * Receives the logo bitmap for one bank row once the loader finishes. It sets the bitmap only if
 * the row's image view still carries that bank's icon key as its tag, so a row recycled for
 * another bank keeps its own image. A null bitmap changes nothing.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.util.ImageLoader;

/**
 * 选择银行适配器 图像加载回调
 */
class BankImageCallback implements ImageLoader.ImageLoadListener {
    final BankAdapter adapter;
    final BankItemBean bank;
    final BankAdapter.BankHolder holder;

    BankImageCallback(BankAdapter bankAdapter, BankItemBean bankItemBean, BankAdapter.BankHolder bankHolder) {
        this.adapter = bankAdapter;
        this.bank = bankItemBean;
        this.holder = bankHolder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String uri) {
        if (this.bank.getBankIco().equals(this.holder.logoImage.getTag()) && bitmap != null) {
            this.holder.logoImage.setImageBitmap(bitmap);
        }
    }
}
