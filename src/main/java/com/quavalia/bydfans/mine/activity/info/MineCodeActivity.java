package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Shows the current user's QR code, built from the number in TApplication.userInfo.
 */
public class MineCodeActivity extends BaseActivity
{
  private ImageView codeImageView;
  private TitleView titleView;

  private Bitmap buildCodeBitmap()
    throws UnsupportedEncodingException, WriterException
  {
    // The side is 360 dp converted to pixels, e.g. 1080 px at density 3.0.
    int i = ViewUtils.dp2px(this, 360.0F);
    // Requires TApplication.userInfo to be set. The content is the fixed prefix followed by that
    // number.
    return encodeQrCode("BYDFansDiXun_" + TApplication.userInfo.getDixunNumber(), i, i);
  }

  /**
   * Renders the text as a black-on-white QR bitmap. The matrix can come back larger than the
   * requested size when the code needs more room.
   */
  public static Bitmap encodeQrCode(String paramString, int paramInt1, int paramInt2)
    throws WriterException
  {
    Hashtable localHashtable = new Hashtable();
    // Level H lets a reader recover the code with about 30% of it damaged or covered.
    localHashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    BitMatrix localBitMatrix = new MultiFormatWriter().encode(paramString, BarcodeFormat.QR_CODE, paramInt1, paramInt2, localHashtable);
    int i = localBitMatrix.getWidth();
    int j = localBitMatrix.getHeight();
    // The buffer is row-major: pixel (m, k) sits at index k * width + m.
    int[] arrayOfInt = new int[i * j];
    for (int k = 0; k < j; k++)
    {
      for (int m = 0; m < i; m++)
      {
        if (localBitMatrix.get(m, k))
          arrayOfInt[(k * i + m)] = Color.BLACK;
        else
          arrayOfInt[(k * i + m)] = Color.WHITE;
      }
    }
    Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
    localBitmap.setPixels(arrayOfInt, 0, i, 0, 0, i, j);
    return localBitmap;
  }

  @Override
  protected void findViews()
  {
    this.titleView = ((TitleView)findViewById(R.id.tv_mine_code));
    this.titleView.setActivityFinish(this);
    this.codeImageView = ((ImageView)findViewById(R.id.img_code));
  }

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_my_code;
  }

  @Override
  protected void init()
  {
    try
    {
      this.codeImageView.setImageBitmap(buildCodeBitmap());
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      ToastUtils.showToast(this, getString(R.string.hint_get_code_error));
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (WriterException localWriterException)
    {
      ToastUtils.showToast(this, getString(R.string.hint_get_code_error));
      localWriterException.printStackTrace();
    }
  }

  @Override
  protected void initGetData()
  {
  }

  @Override
  protected void widgetListener()
  {
  }
}
