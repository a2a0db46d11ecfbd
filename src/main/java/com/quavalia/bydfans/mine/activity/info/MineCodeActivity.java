/*
 * Shows the signed-in user's QR code. On init it joins a fixed prefix with the user number from
 * TApplication.userInfo, encodes the result with ZXing at the highest error-correction level into
 * a square bitmap 360 dp wide, and puts it in the image view. Either encoding exception shows a
 * toast instead. findViews must run before init so the image view is set.
 */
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

public class MineCodeActivity extends BaseActivity
{
  private ImageView codeImageView;
  private TitleView titleView;

  /**
   * The size is converted from dp to pixels so the code keeps the same physical size on screens of
   * any density. TApplication.userInfo must be non-null here.
   */
  private Bitmap buildCodeBitmap()
    throws UnsupportedEncodingException, WriterException
  {
    int size = ViewUtils.dp2px(this, 360.0F);
    return encodeQrCode("BYDFansDiXun_" + TApplication.userInfo.getDixunNumber(), size, size);
  }

  /**
   * Turns ZXing's BitMatrix into an ARGB_8888 bitmap, one pixel per matrix cell: black for set
   * cells and white otherwise. It is static and needs no activity.
   */
  public static Bitmap encodeQrCode(String text, int width, int height)
    throws WriterException
  {
    Hashtable hints = new Hashtable();
    // QR level H can recover from about 30% damage, at the cost of a denser pattern.
    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
    // The size of the returned matrix is read back here rather than assuming width and height.
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The buffer is row-major: pixel (x, y) sits at index y * matrixWidth + x.
    int[] pixels = new int[matrixWidth * matrixHeight];
    for (int y = 0; y < matrixHeight; y++)
    {
      for (int x = 0; x < matrixWidth; x++)
      {
        if (matrix.get(x, y))
          pixels[(y * matrixWidth + x)] = Color.BLACK;
        else
          pixels[(y * matrixWidth + x)] = Color.WHITE;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
    // The stride equals matrixWidth because rows are packed with no padding.
    bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
    return bitmap;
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
    // Both exceptions get the same toast and a printed stack trace, and the image view is left
    // without a bitmap.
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
