package com.quavalia.bydfans.configs;

/**
 * The app's folders on external storage (each ends in "/") and the names of the photo being
 * taken or picked. imageName is set by the screen that starts the camera or the picker.
 */
public class AppPaths {
    public static final String ROOT_PATH = TApplication.SDCARD_ROOT + "BYDFans/";

    /** Photos taken or picked, and their previews. */
    public static String cameraDir = ROOT_PATH + "camera/";
    /** The file the camera app writes a new photo to. */
    public static String cameraImagePath = cameraDir + "camera.jpg";
    public static String imageName = "image.jpg";
    public static String compressImageDir = ROOT_PATH + "compress/";
    public static String compressImageName = "compress.jpg";
    public static String imageDir = ROOT_PATH + "image/";
    public static String photoDir = ROOT_PATH + "photo/";
    public static String avatarDir = ROOT_PATH + "avatar/";
    public static String thumbnailDir = ROOT_PATH + "thumbnail/";
    public static String voiceDir = ROOT_PATH + "voice/";
    public static String audioDir = ROOT_PATH + "audio/";
    public static String videoDir = ROOT_PATH + "video/";
    public static String fileDir = ROOT_PATH + "file/";
    public static String uploadFileDir = ROOT_PATH + "upload/";
    public static String cacheDir = ROOT_PATH + "cache/";
    public static String tempDir = ROOT_PATH + "temp/";

    /** Every folder above, for FileUtils.init to create. */
    public static String[] allDirs() {
        return new String[] {cameraDir, compressImageDir, imageDir, photoDir, avatarDir, thumbnailDir,
                voiceDir, audioDir, videoDir, fileDir, uploadFileDir, cacheDir, tempDir};
    }
}
