/*
 * Records a short camera video with sound and returns its file path to the caller. findViews
 * measures the screen, builds a CamcorderProfile from QUALITY_HIGH and opens a locked camera with
 * a screen-sized preview. beginRecording unlocks the camera for a MediaRecorder that writes a
 * timestamped file under AppPaths.videoDir. stopRecording and resetRecorder release the recorder
 * and relock the camera. The recording and previewing flags, outputPath and countdown are shared
 * with the button, dialog and timer helpers. onStop stops any recording and releases the camera,
 * and onRestart closes the screen.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.view.CameraPreview;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 视频录制
 * */
public class VideoRecodeActivity extends BaseActivity
implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
	private TitleView				titleView;					//标题
	private Button					startButton;				//开始按钮
	private Button					sendButton;					//发送按钮
	private Button					cancelButton;				//取消按钮
	TextView						timeView;					//时间
	TextView						sizeView;					//大小
	
	private Camera					camera;						//相机对象
	private Camera.Parameters		cameraParams;				//相机属性
	private CameraPreview			preview;					//预览视图
	private MediaRecorder			recorder;
	private CamcorderProfile		profile;
	private SharedPreferences		prefs;
	
	/**
	 * Set only once the recorder has started; stopRecording clears it.
	 */
	boolean							recording = false;
	/**
	 * Keeps openPreview from adding a second preview, and tells the teardown code whether to
	 * relock the camera.
	 */
	boolean							previewing = false;
	/**
	 * Defaults used until readScreenSize replaces them; they size the preview view.
	 */
	private int						width = 320;				//屏幕宽度
	private int						height = 480;				//屏幕高度
	/**
	 * Empty until a recording starts; confirmCancel checks whether this file exists.
	 */
	String							outputPath = "";
	
	/**
	 * Runs the one-second countdown ticks on the main thread.
	 */
	final Handler					handler = new Handler();
	/**
	 * Reset to maxSeconds on each start and used by the timer runnable.
	 */
	int								countdown = 10;
	private final int				maxSeconds = 10;			//最长10秒
	
	@Override
	protected int getContentViewId() {
		// The window format is set here, as a side effect of supplying the layout id.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		return R.layout.activity_video_record;
	}
	
	@Override
	protected void findViews() {
		this.titleView=(TitleView)findViewById(R.id.view_title);
		this.startButton=(Button)findViewById(R.id.btn_start);
		this.sendButton=(Button)findViewById(R.id.btn_send);
		this.cancelButton=(Button)findViewById(R.id.btn_cancel);
		this.sizeView=(TextView)findViewById(R.id.txt_record_size);
		this.timeView=(TextView)findViewById(R.id.txt_record_time);
		this.timeView.setText("可录制视频时长为"+ maxSeconds + "秒");
		
		// Order matters: the screen size is needed for the preview layout, prefs must exist before
		// loadRecordSettings, and the profile must be set before openPreview applies camera
		// parameters.
		readScreenSize();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		loadRecordSettings();
		
		openPreview();
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		VideoRecodeButtonListener listener=new VideoRecodeButtonListener(VideoRecodeActivity.this);
		this.startButton.setOnClickListener(listener);
		this.sendButton.setOnClickListener(listener);
		this.cancelButton.setOnClickListener(listener);
		this.titleView.setBackButton(new VideoRecodeCancelListener(
				VideoRecodeActivity.this));
	}
	
	//录制倒计时
	final Runnable timerTask = new VideoRecodeTimerRunnable(VideoRecodeActivity.this);
	
	/**
	 * The first tick is posted before the recorder starts. If startRecorder fails, showRecordError
	 * removes it again, so the timer runs only while a recording is live.
	 */
	final void beginRecording(){
		countdown = maxSeconds;
		handler.postDelayed(timerTask, 1000);
		if(!startRecorder()) return;
		startButton.setText(R.string.activity_video_record_stop);
		recording = true;
	}
	
	/**
	 * Does nothing when there is no recorder. Listeners are cleared first so events raised during
	 * stop no longer reach this activity.
	 */
	final void stopRecording(){
		if(recorder != null){
			recorder.setOnErrorListener(null);
			recorder.setOnInfoListener(null);
			
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// No valid data was captured, so the output file is unusable.
				e.printStackTrace();
				new File(outputPath).delete();
			}
			
			resetRecorder();
			
			// The camera is relocked only while a preview is attached.
			if(previewing)
			 camera.lock();
			startButton.setText(R.string.activity_video_record_start);
			handler.removeCallbacks(timerTask);
			recording = false;
		}
	}
	
	/**
	 * Returns outputPath under the video intent key with RESULT_OK.
	 */
	final void finishWithResult(){
		Intent data=new Intent();
		data.putExtra(getString(R.string.intent_key_video), outputPath);
		setResult(RESULT_OK, data);
		finish();
	}
	
	private void readScreenSize(){
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}
	
	/**
	 * True only for the preference values "youtube" or "high".
	 */
	public static boolean isHighQuality(String prefValue){
		return "youtube".equals(prefValue) || "high".equals(prefValue);
	}
	
	/**
	 * A null list means the camera reports no options, so the value counts as unsupported.
	 */
	private static boolean isSupportedValue(String value, List<String> list) {
        return list!=null && list.indexOf(value)>=0;
    }

	private void allowScreenOff(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Keeps the display awake through the window flag; onStop clears it again with allowScreenOff.
	 */
	final void keepScreenOn() {
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	/** 打开预览 */
	private void openPreview() {
		
		// Returns early when a preview exists, so onResume after findViews does not add a second
		// one.
		if (previewing) return;
		
		if (camera == null){
			camera = openCamera();
		}
		// When the camera cannot be opened, a toast is shown and the screen closes.
		if (camera == null) {
			ToastUtils.showToast(VideoRecodeActivity.this,
					getString(R.string.activity_chat_video_permission_miss));
			finish();
			return;
		}
		
		// Locks the camera to this process before parameters change; startRecorder unlocks it for
		// the recorder.
		camera.lock();
		applyCameraParameters();
		
		// The preview takes the measured screen size, or 320x480 if the display size was never
		// read.
		preview=new CameraPreview(VideoRecodeActivity.this, camera);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.view_video_screen);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, height);
		preview.setLayoutParams(params);
		layout.addView(preview);
		
		previewing = true;
	}
	/**  打开相机 */
	private Camera openCamera(){
		// Any exception from Camera.open() leaves null, which openPreview treats as a missing
		// camera permission.
		Camera camera = null;
		try{
			camera =  Camera.open();
		 // Rotates the preview 90 degrees for a portrait screen.
		 camera.setDisplayOrientation(90);
		} catch (Exception e){
			
		}
		return camera;
	}
	
	/**
	 * Needs the profile from loadRecordSettings, because preview size and frame rate are copied
	 * from it. Each preference is applied only if the camera lists it as supported.
	 */
	private void applyCameraParameters(){
        cameraParams = camera.getParameters();

        cameraParams.setRotation(90);
        cameraParams.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
        cameraParams.setPreviewFrameRate(profile.videoFrameRate);

        String flatMin = prefs.getString("pref_camera_video_flashmode_key", getString(R.string.pref_camera_video_flashmode_default));
        if(isSupportedValue(flatMin,cameraParams.getSupportedFlashModes())){
            cameraParams.setFlashMode(flatMin);
        }else if(cameraParams.getFlashMode() == null){
            flatMin = getString(R.string.pref_camera_flashmode_no_flash);
        }

        String balanceMode = prefs.getString("pref_camera_whitebalance_key", getString(R.string.pref_camera_whitebalance_default));
        if(isSupportedValue(balanceMode,cameraParams.getSupportedWhiteBalance())){
            cameraParams.setWhiteBalance(balanceMode);
        }else if(cameraParams.getWhiteBalance()==null){
        }
        String effectMode = prefs.getString("pref_camera_coloreffect_key", getString(R.string.pref_camera_coloreffect_default));
        if(isSupportedValue(effectMode,cameraParams.getSupportedColorEffects())){
            cameraParams.setColorEffect(effectMode);
        }
        // If the camera rejects the parameters, the recorder is reset and the recording error
        // dialog appears.
        try{
            camera.setParameters(cameraParams);
        }catch(Exception e){
            e.printStackTrace();
            resetRecorder();
            showRecordError();
        }
    }
	
	/**
	 * Cancel and send are hidden during recording, and resetRecorder shows them again. The camera
	 * must be unlocked before setCamera, and the sources must be set before setProfile, which also
	 * sets the format, encoders and frame size.
	 */
	private boolean startRecorder(){
		boolean result = true;
		cancelButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		
		try {
			camera.unlock();
			
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
	    	
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			
			recorder.setProfile(profile);
			// 120000 ms is two minutes; onInfo ignores the max-duration event.
			recorder.setMaxDuration(120000);
	    	// The file is named with the current time in milliseconds plus a ".t" suffix, under
	    	// AppPaths.videoDir.
	    	outputPath = AppPaths.videoDir
	    			 + System.currentTimeMillis() + ".t";
	    	File outputFile = new File(outputPath);
	    	recorder.setOutputFile(outputFile.getPath());
	    	
	    	// The recorder draws into the existing preview surface.
	    	recorder.setPreviewDisplay(preview.getHolder().getSurface());
	    	recorder.setOrientationHint(90);
	    	
	    	recorder.setOnInfoListener(this);
	    	recorder.setOnErrorListener(this);
	    	
	    	// prepare must come before start. Any failure returns false, after resetting the
	    	// recorder and showing the error dialog.
	    	recorder.prepare();
			recorder.start();
		} catch (IllegalStateException e) {
			result = false;
			e.printStackTrace();
			resetRecorder();
			showRecordError();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
			resetRecorder();
			showRecordError();
		} catch (RuntimeException e){
			result = false;
			e.printStackTrace();
			resetRecorder();
			showRecordError();
		}
		return result;
	}
	
	/**
	 * Shows cancel and send again. It releases and nulls the recorder and hands the camera back to
	 * this process if a preview is attached.
	 */
	private void resetRecorder() {
		cancelButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		
		if(recorder != null){
			recorder.reset();
			recorder.release();
			recorder = null;
			if(previewing)
				camera.lock();
		}
	}
	
	/**
	 * The profile always starts from QUALITY_HIGH, whatever the quality preference or the intent's
	 * quality extra hold.
	 */
	private void loadRecordSettings(){
		String quality = prefs.getString("pref_video_quality_key", "high");
		isHighQuality(quality);//是否高质量
		
		Intent intent = getIntent();
		if(intent.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
        	int extraVideoQuality = intent.getIntExtra(
        			MediaStore.EXTRA_VIDEO_QUALITY, 1);
         quality = extraVideoQuality>0 ? quality : quality;
		}
		
		int defaultQuality = CamcorderProfile.QUALITY_HIGH;
		profile = CamcorderProfile.get(defaultQuality);
		// When the device has no such profile, a toast is shown and the screen closes.
		if (profile == null) {
			ToastUtils.showToast(VideoRecodeActivity.this,
					getString(R.string.chat_video_is_wrong));
			finish();
		}else {
			// Multiplying by 1f keeps the frame size; for example, a width of 1280 stays 1280.
			profile.videoFrameWidth=(int)(profile.videoFrameWidth*1f);
			profile.videoFrameHeight=(int)(profile.videoFrameHeight*1f);
			// The bit rate is fixed at 2048000 bits per second, about 2 Mbit/s.
			profile.videoBitRate=2048000;
			
			CamcorderProfile p=CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			profile.videoCodec=p.videoCodec;
			profile.audioCodec=p.audioCodec;
			// The output uses an MPEG-4 container, regardless of the profile's own format.
			profile.fileFormat=MediaRecorder.OutputFormat.MPEG_4;
		}
	}
	/**
	 * Stops the countdown and shows an error prompt; its listener handles leaving the screen.
	 */
	private void showRecordError() {
		handler.removeCallbacks(timerTask);
		DialogUtils.showPromptDialog(VideoRecodeActivity.this,
				getString(R.string.dialog_recode_error_title),
				getString(R.string.warning_recode_video_error), true,
				new VideoRecodeExitDialogListener(VideoRecodeActivity.this));
	}
	
	/**
	 * Nulling the field makes the next openPreview open a new camera.
	 */
	private void releaseCamera(){
		if(camera != null){
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * If a recording file exists, a dialog asks before deleting it through its listener; otherwise
	 * the screen closes at once.
	 */
	final void confirmCancel(){
		if(new File(outputPath).exists()){
			DialogUtils.showMessageDialog(VideoRecodeActivity.this, "",
				getString(R.string.warning_recode_video_cancel),
				new VideoRecodeDeleteDialogListener(
						VideoRecodeActivity.this));
		}else{
			finish();
		}
	}
	
	/**
	 * Coming back from the background closes the screen instead of resuming the camera session.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}

	/**
	 * Any recorder error shows the error dialog.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		showRecordError();
	}
	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
	}

	/**
	 * Reloads the profile and reopens the preview. After onStop, previewing is false and the
	 * camera is null, so a fresh camera is opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadRecordSettings();//读取录制设置
		openPreview();//打开预览
	}

	/**
	 * The order matters: stop the recorder, then lock and stop the preview, then release the
	 * camera. Clearing previewing lets openPreview start over.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopRecording();
		
		if(camera != null){
			camera.lock();
			camera.stopPreview();
		}
		releaseCamera();
		previewing = false;
		allowScreenOff();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
