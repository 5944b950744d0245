/*
 * Builds Dingding share messages from ShareParams and sends them through one shared
 * DingdingClient. share reads the parameters from a DingdingCallback and picks a builder by share
 * type. It takes the image from a local path first, then an in-memory bitmap, then a downloaded
 * URL, and finally an empty path. Each builder wraps a media object in a DDMediaMessage, which
 * sendToDingding turns into a SendMessageReq. Thumbnails are decoded with growing sample sizes
 * until they fit in 32768 bytes. sendToDingding stores the callback, and handleIntent later passes
 * that stored callback to the client, so a reply reaches the most recent share's listener.
 */
package cn.sharesdk.dingding.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.DeviceHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.HashMap;

public class DingdingShareManager {
    /**
     * Created on the first getInstance call and then kept in this static field, so every share
     * uses the same client and callback slot.
     */
    private static DingdingShareManager instance;
    private DingdingClient client;
    /**
     * Replaced on each sendToDingding call, so a reply is dispatched to whichever share was sent
     * last. It stays null until the first send.
     */
    private DingdingCallback callback;

    public static DingdingShareManager getInstance() {
        if (instance == null) {
            instance = new DingdingShareManager();
        }
        return instance;
    }

    private DingdingShareManager() {
        client = new DingdingClient();
    }

    public boolean registerApp(String appId) {
        return client.registerApp(appId);
    }

    public boolean isClientInstalled() {
            return client.isDingdingInstalled();
    }

    /**
     * Hands the params to the framework helper for the client package instead of building a
     * message. It then reports onComplete at once, without waiting for a reply. listener must be
     * non-null here, whereas share tolerates a null one.
     */
    public void shareDirect(DingdingCallback dingdingCallback, Platform.ShareParams shareParams, PlatformActionListener listener) throws Throwable {
        Platform platform = dingdingCallback.getPlatform();
        cn.sharesdk.framework.utils.e appShare = new cn.sharesdk.framework.utils.e();
        appShare.a("com.alibaba.android.rimet");
        appShare.a(shareParams, platform);


        HashMap<String, Object> result = new HashMap();
        result.put("ShareParams", shareParams);
        listener.onComplete(platform, Platform.ACTION_SHARE, result);
    }

    public void share(DingdingCallback dingdingCallback) throws Throwable {
        Platform platform = dingdingCallback.getPlatform();
        Platform.ShareParams shareParams = dingdingCallback.getShareParams();
        PlatformActionListener listener = dingdingCallback.getListener();
        // The callback must already hold ShareParams; if it holds null, this first read throws a
        // NullPointerException.
        int shareType = shareParams.getShareType();
        String title = shareParams.getTitle();
        String text = shareParams.getText();
        int scence = shareParams.getScence();
        String imagePath = shareParams.getImagePath();
        String imageUrl = shareParams.getImageUrl();
        Bitmap imageData = shareParams.getImageData();
        String musicUrl = shareParams.getMusicUrl();
        String url = shareParams.getUrl();

        switch (shareType) {
            // An unsupported type is reported through onError, when a listener exists, and nothing
            // is sent.
            default:
                if (listener != null) {
                    listener.onError(platform, Platform.ACTION_SHARE, new IllegalArgumentException("shareType = " + shareType));
                }
                break;
            case Platform.SHARE_TEXT: //文本分享
                shareText(title, text, scence, dingdingCallback);
                break;
            case Platform.SHARE_IMAGE: {
                //图片分享
                if (imagePath != null && imagePath.length() > 0) {
                    shareImagePath(title, text, imagePath, scence, dingdingCallback);
                } else if (imageData != null && !imageData.isRecycled()) {
                    shareImageBitmap(title, text, imageData, scence, dingdingCallback);
                } else if (imageUrl != null && imageUrl.length() > 0) {
                    // The image is downloaded and then decoded at full size (sample 1) before
                    // being handled like an in-memory bitmap.
                    Bitmap bm = BitmapHelper.getBitmap(BitmapHelper.downloadBitmap(MobSDK.getContext(),
                            imageUrl), 1);
                    shareImageBitmap(title, text, bm, scence, dingdingCallback);
                } else {
                    // With no image source, the empty path reaches shareImagePath, where
                    // compressThumbFile("") finds no file and throws FileNotFoundException.
                    shareImagePath(title, text, "", scence, dingdingCallback);
                }
                break;
            }
            case Platform.SHARE_WEBPAGE: {
                //网页分享
                String shortLintk = platform.getShortLintk(url, false);
                dingdingCallback.getShareParams().setUrl(shortLintk);
                if (imagePath != null && imagePath.length() > 0) {
                    shareWebpagePath(title, text, shortLintk, imagePath, scence, dingdingCallback);
                } else if (imageData != null && !imageData.isRecycled()) {
                    shareWebpageBitmap(title, text, shortLintk, imageData, scence, dingdingCallback);
                } else if (imageUrl != null && imageUrl.length() > 0) {
                    Bitmap bm = BitmapHelper.getBitmap(BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl), 1);
                    shareWebpageBitmap(title, text, shortLintk, bm, scence, dingdingCallback);
                } else {
                    shareWebpagePath(title, text, shortLintk, "", scence, dingdingCallback);
                }
                break;
            }
            // Both URLs are shortened in one call by joining them with a space and splitting them
            // again. For musicUrl "m" and url "p", the text is "m p", and the halves become
            // musicLink and pageLink. This requires the shortened text to keep exactly one space
            // between them; otherwise index 1 is missing.
            case 5: { // 音频分享
                String content = musicUrl + " " + url;
                content = platform.getShortLintk(content, false);
                String [] shortLinks = content.split(" ", -1);
                String musicLink = shortLinks[0];
                String pageLink = shortLinks[1];
                if (imagePath != null && imagePath.length() > 0) {
                    shareMusicPath(title, text, musicLink,pageLink, imagePath, scence, dingdingCallback);
                } else if (imageData != null && !imageData.isRecycled()) {
                    shareMusicBitmap(title, text, musicLink,pageLink, imageData, scence,  dingdingCallback);
                } else if (imageUrl != null && imageUrl.length() > 0) {
                    Bitmap bm = BitmapHelper.getBitmap(BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl), 1);
                    shareMusicBitmap(title, text, musicLink,pageLink, bm, scence, dingdingCallback);
                } else {
                    shareMusicPath(title, text, musicLink,pageLink, "", scence, dingdingCallback);
                }
                break;
            }
            case Platform.SHARE_VIDEO: {
            // 视频分享
            String shortLintk = platform.getShortLintk(url, false);
            dingdingCallback.getShareParams().setUrl(shortLintk);
            if (imagePath != null && imagePath.length() > 0) {
                shareVideoPath(title, text, shortLintk, imagePath, scence, dingdingCallback);
            } else if (imageData != null && !imageData.isRecycled()) {
                shareVideoBitmap(title, text, shortLintk, imageData, scence, dingdingCallback);
            } else if (imageUrl != null && imageUrl.length() > 0) {
                Bitmap bm = BitmapHelper.getBitmap(BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl), 1);
                shareVideoBitmap(title, text, shortLintk, bm, scence, dingdingCallback);
            } else {
                shareVideoPath(title, text, shortLintk, "", scence, dingdingCallback);
            }
            break;
        }
            // Type 10 follows the webpage flow but wraps the short link in a DDZhiFuBaoMesseage
            // and tags the transaction "zfb".
            case 10 : {
                //钉钉隐式支付宝分享
                String shortLintk = platform.getShortLintk(url, false);
                dingdingCallback.getShareParams().setUrl(shortLintk);
                if (imagePath != null && imagePath.length() > 0) {
                    shareAlipayPath(title, text, shortLintk, imagePath, scence, dingdingCallback);
                } else if (imageData != null && !imageData.isRecycled()) {
                    shareAlipayBitmap(title, text, shortLintk, imageData, scence, dingdingCallback);
                } else if (imageUrl != null && imageUrl.length() > 0) {
                    Bitmap bm = BitmapHelper.getBitmap(BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl), 1);
                    shareAlipayBitmap(title, text, shortLintk, bm, scence, dingdingCallback);
                } else {
                    shareAlipayPath(title, text, shortLintk, "", scence, dingdingCallback);
                }
                break;
            }
        }

    }

    /**
     * 纯文本消息
     */
    private void shareText(String title,String text, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDTextMessage对象
        DDTextMessage textObject = new DDTextMessage();
        // The text goes into both the text object and the message content, and the title is set on
        // the message only. No thumbnail is attached.
        textObject.text = text;
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = text;
        mediaMessage.mediaObject = textObject;
        sendToDingding(mediaMessage, "text",scence, dingdingCallback);
    }

    /**
     * 图片分享
     */
    private void shareImageBitmap(String title,String content, Bitmap bitmap, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDImageMessage对象
        DDImageMessage imageObject = new DDImageMessage();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is sent as a JPEG at quality 85 in imageData. Unlike the path variant,
        // it gets no thumbnail and no 32768-byte limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        baos.flush();
        baos.close();
        imageObject.imageData = baos.toByteArray();
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = imageObject;
        sendToDingding(mediaMessage, "img", scence, dingdingCallback);

    }
    /**
     * Paths starting with /data/ are sent as file bytes (null if reading fails), and other paths
     * are sent as a path for the client to open. The thumbnail comes from the same path in both
     * cases, so a missing file throws FileNotFoundException here.
     */
    private void shareImagePath(String title,String content, String pathOri, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDImageMessage对象
        DDImageMessage imageObject = new DDImageMessage();
        if (pathOri.startsWith("/data/")) {
            imageObject.imageData = readFileBytes(pathOri);
        } else {
            imageObject.imagePath = pathOri;
        }

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = imageObject;

        mediaMessage.thumbData = compressThumbFile(pathOri);
        sendToDingding(mediaMessage, "img", scence, dingdingCallback);
    }
    /**
     * 音频分享
     */
    private void shareMusicBitmap(String title,String content, String audioUrl,String musicUrl, Bitmap bitmap, int scence, DingdingCallback dingdingCallback) throws Throwable{
        // Goes through shareMedia with the "music" tag and a null path, so only the bitmap can
        // supply the thumbnail.
        shareMedia(title, content, new DDAudioMessage(), bitmap, null, "music", scence, dingdingCallback);
    }
    private void shareMusicPath(String title,String content, String audioUrl,String musicUrl, String pathImage, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // Passes the image path instead of a bitmap. If that file does not exist, including the
        // empty path from share, the audio message is sent without a thumbnail.
        shareMedia(title, content, new DDAudioMessage(), null, pathImage, "music", scence, dingdingCallback);
    }

    /**
     * 视频分享
     */
    private void shareVideoBitmap(String title,String content, String url, Bitmap bitmap, int scence, DingdingCallback dingdingCallback) throws Throwable{
        // Same as the music builders but with a DDVideoMessage and the "video" tag.
        shareMedia(title, content, new DDVideoMessage(), bitmap, null, "video", scence, dingdingCallback);
    }
    private void shareVideoPath(String title,String content, String url, String pathImage, int scence, DingdingCallback dingdingCallback) throws Throwable {
        shareMedia(title, content, new DDVideoMessage(), null, pathImage, "video", scence, dingdingCallback);
    }

    /** Sends the payload with a thumb made from the bitmap or the image file, when there is one. */
    private void shareMedia(String title, String content, DDMediaMessage.IMediaObject mediaObject, Bitmap bitmap,
            String pathImage, String transactionSuffix, int scence, DingdingCallback dingdingCallback) throws Throwable {
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = mediaObject;
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is first encoded as lossless PNG, so that compressThumbBytes sniffs a PNG
            // type and re-encodes in that format. When there is neither a usable bitmap nor an
            // existing file, the message is sent without thumbData.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            mediaMessage.thumbData = compressThumbBytes(baos.toByteArray());
        } else if (pathImage != null && new File(pathImage).exists()) {
            mediaMessage.thumbData = compressThumbFile(pathImage);
        }
        sendToDingding(mediaMessage, transactionSuffix, scence, dingdingCallback);
    }
    /**
     * 网页分享
     */
    private void shareWebpageBitmap(String title,String content, String url, Bitmap bitmap, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDWebpageMessage对象
        DDWebpageMessage webpageObject = new DDWebpageMessage();
        webpageObject.url = url;

        // 构建一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = webpageObject;

        // A null or recycled bitmap is not an error: the webpage goes out without a thumbnail.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            mediaMessage.thumbData = compressThumbBytes(baos.toByteArray());
            if (mediaMessage.thumbData == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }
            // Rejects a thumbnail over 32768 bytes with a RuntimeException before anything is
            // sent.
            if (mediaMessage.thumbData.length > 32 * 1024) {
                throw new RuntimeException("checkArgs fail, thumbData is too large: " + mediaMessage.thumbData.length + " > " + 32 * 1024);
            }

        }
        sendToDingding(mediaMessage, "webpage", scence, dingdingCallback);
    }
    private void shareWebpagePath(String title,String content, String url, String pathImage, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDWebpageMessage对象
        DDWebpageMessage webpageObject = new DDWebpageMessage();
        webpageObject.url = url;

        // 构建一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = webpageObject;

        // A missing file, including the empty path from share, is not an error here. The webpage
        // is sent without a thumbnail, unlike shareImagePath, which throws.
        if (pathImage != null && new File(pathImage).exists()) {
            mediaMessage.thumbData = compressThumbFile(pathImage);
            if (mediaMessage.thumbData == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }
            if (mediaMessage.thumbData.length > 32 * 1024) {
                throw new RuntimeException("checkArgs fail, thumbData is too large: " + mediaMessage.thumbData.length + " > " + 32 * 1024);
            }
        }


        sendToDingding(mediaMessage, "webpage", scence, dingdingCallback);
    }

    /**
     * 支付宝分享
     */
    private void shareAlipayBitmap(String title,String content, String url, Bitmap bitmap, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDZhiFuBaoMesseage对象
        DDZhiFuBaoMesseage zhifubao = new DDZhiFuBaoMesseage();
        zhifubao.url = url;

        // 构建一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.title = title;
        mediaMessage.content = content;
        mediaMessage.mediaObject = zhifubao;

        // Same thumbnail rules as shareWebpageBitmap: no usable bitmap means no thumbnail, and an
        // oversized or null result throws before sending.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            mediaMessage.thumbData = compressThumbBytes(baos.toByteArray());
            if (mediaMessage.thumbData == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }
            if (mediaMessage.thumbData.length > 32 * 1024) {
                throw new RuntimeException("checkArgs fail, thumbData is too large: " + mediaMessage.thumbData.length + " > " + 32 * 1024);
            }
        }

        sendToDingding(mediaMessage, "zfb", scence, dingdingCallback);
    }
    private void shareAlipayPath(String title,String content, String url, String pathImage, int scence, DingdingCallback dingdingCallback) throws Throwable {
        // 初始化一个DDZhiFuBaoMesseage对象
        DDZhiFuBaoMesseage zhifubao = new DDZhiFuBaoMesseage();
        zhifubao.url = url;

        // 构建一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.content = content;
        mediaMessage.title = title;
        mediaMessage.mediaObject = zhifubao;

        // As in shareWebpagePath, a missing image file sends the message without a thumbnail
        // instead of failing.
        if (pathImage != null && new File(pathImage).exists()) {
            mediaMessage.thumbData = compressThumbFile(pathImage);

            if (mediaMessage.thumbData == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }
            if (mediaMessage.thumbData.length > 32 * 1024) {
                throw new RuntimeException("checkArgs fail, thumbData is too large: " + mediaMessage.thumbData.length + " > " + 32 * 1024);
            }
        }

        sendToDingding(mediaMessage, "zfb", scence, dingdingCallback);
    }

    private void sendToDingding(DDMediaMessage message, String transactionSuffix, int scence, DingdingCallback dingdingCallback) throws Throwable {
        DeviceHelper devHelper = DeviceHelper.getInstance(MobSDK.getContext());
        // Looks up an activity class named after this app's package plus
        // ".ddshare.DDShareActivity", which the client is expected to reply to.
        String className = devHelper.getPackageName() + ".ddshare.DDShareActivity";
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (Throwable t) {
            cn.sharesdk.framework.utils.d.b().d(t);
        }
        // A missing class is only logged, and a class that does not extend DingdingHandlerActivity
        // only prints a warning trace. The request is sent in both cases.
        if(cls != null && !DingdingHandlerActivity.class.isAssignableFrom(cls)) {
            String clsName = DingdingHandlerActivity.class.getName();
            String alert = className + " does not extend from " + clsName;
            new Throwable(alert).printStackTrace();
        }
        SendMessageReq req = new SendMessageReq();
        // The transaction is the type tag followed by the current milliseconds, so "img" at 123456
        // ms gives "img123456". A reply's transaction can be matched to the share that sent it.
        req.transaction = transactionSuffix + System.currentTimeMillis();
        req.message = message;
        req.scene = scence;
        // The callback is stored before sendRequest, so it is replaced even when sendRequest then
        // throws.
        this.callback = dingdingCallback;
        this.client.sendRequest(req);
    }

    /**
     * Reads in 1024-byte chunks until read returns no more data. Any error is logged and yields
     * null.
     */
    private byte[] readFileBytes(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int i = fis.read(buff);
            while (i > 0) {
                baos.write(buff, 0, i);
                i = fis.read(buff);
            }
            baos.flush();
            fis.close();
            baos.close();
            return baos.toByteArray();
        } catch (Throwable t) {
            cn.sharesdk.framework.utils.d.b().d(t);
        }
        return null;
    }

    // Re-encodes the image with a growing sample size until it fits into 32 KB.
    private byte[] compressThumbBytes(byte[] thumbData) throws Throwable {
        // Starts one below the ratio of input size to 32768 bytes, so the first pass decodes at
        // the ceiling of that ratio. A 102400-byte input gives 2.125, then 3.125, so sample 4,
        // then 5, 6 and so on. Any input up to 32768 bytes starts at sample 1.
        double sample = thumbData.length / (32 * 1024.0) - 1.0;
        byte[] output;
        ByteArrayInputStream bais = new ByteArrayInputStream(thumbData);
        // The sniffed type picks the output format. PNG and GIF are re-encoded as PNG; everything
        // else, including an unknown type, becomes JPEG. The stream is read again below, so this
        // one is only for sniffing.
        String mimeType = URLConnection.guessContentTypeFromStream(bais);
        bais.close();

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (mimeType != null && (mimeType.endsWith("png") || mimeType.endsWith("gif"))) {
            format = Bitmap.CompressFormat.PNG;
        }

        do {
            ++sample;
            bais = new ByteArrayInputStream(thumbData);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and drops alpha, which shrinks both the decoded
            // bitmap and the encoded output.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // BitmapFactory rounds the sample size down to a power of two, so samples 5 to 7
            // decode at the same scale as 4. Several passes can therefore yield the same size
            // before the next halving.
            options.inSampleSize = (int) Math.ceil(sample);
            Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
            bais.close();
            // A stream the decoder cannot read ends the whole share with a RuntimeException rather
            // than sending without a thumbnail.
            if (bitmap == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }

            if (bitmap.isRecycled()) {
                throw new RuntimeException("checkArgs fail, thumbData is recycled");
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 matters only for JPEG, because PNG output is lossless and ignores it.
            bitmap.compress(format, 100, baos);
            baos.flush();
            baos.close();
            if(bitmap != null && !bitmap.isRecycled()) {
                // Each pass recycles its decoded bitmap before the next decode, so only one
                // decoded copy is held at a time.
                bitmap.recycle();
            }
            output = baos.toByteArray();
        } while(output != null && output.length > 32 * 1024);

        return output;
    }

    /**
     * Same loop as compressThumbBytes, but the starting sample comes from the file's byte length.
     * A 65536-byte file gives 2.0 minus 1, then 2.0 after the increment, so sample 2. The file
     * length reflects compressed size, not pixel count.
     */
    private byte[] compressThumbFile(String path) throws Throwable {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException();
        }

        byte[] output;

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // guessMimeType never returns null, so the endsWith checks cannot fail on a null value.
        String mimetype = guessMimeType(path);
        if (mimetype.endsWith("png") || mimetype.endsWith("gif")) {
            format = Bitmap.CompressFormat.PNG;
        }

        double sample = file.length() / (32 * 1024.0) - 1.0;
        do {
            ++sample;
            // BitmapHelper decodes the file at the given sample size, and a null result ends the
            // share with a RuntimeException.
            Bitmap bitmap = BitmapHelper.getBitmap(path, (int)Math.ceil(sample));
            if (bitmap == null) {
                throw new RuntimeException("checkArgs fail, thumbData is null");
            }
            if (bitmap.isRecycled()) {
                throw new RuntimeException("checkArgs fail, thumbData is recycled");
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, 100, baos);
            baos.flush();
            baos.close();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            output = baos.toByteArray();
        } while (output != null && output.length > 32 * 1024);

        return output;
    }

    private String guessMimeType(String path) {
        // Tries the platform's file-name map first, then checks the extension, and finally sniffs
        // the file's leading bytes. If all three fail, it falls back to
        // "application/octet-stream".
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(path);
        if(mimeType == null || mimeType.length() <= 0) {
            if(path.toLowerCase().endsWith("jpg") ||
                    path.toLowerCase().endsWith("jepg")) {
                mimeType = "image/jpeg";
            } else if(path.toLowerCase().endsWith("png")) {
                mimeType = "image/png";
            } else if(path.toLowerCase().endsWith("gif")) {
                mimeType = "image/gif";
            } else {
                // Content sniffing needs a stream that supports mark and reset, hence the
                // BufferedInputStream. A file that cannot be opened is logged and falls through to
                // the generic type.
                try {
                    BufferedInputStream fis = new BufferedInputStream(new FileInputStream(path));
                    try {
                        mimeType = URLConnection.guessContentTypeFromStream(fis);
                    } finally {
                        fis.close();
                    }
                } catch(Throwable t) {
                    cn.sharesdk.framework.utils.d.b().d(t);
                    mimeType = null;
                }

                if(mimeType == null || mimeType.length() <= 0) {
                    mimeType = "application/octet-stream";
                }
            }
        }

        return mimeType;
    }

    /**
     * Uses the callback stored by the last sendToDingding. Before any share it is null, and the
     * client then returns false without dispatching.
     */
    public boolean handleIntent(DingdingHandlerActivity activity){
       return client.handleIntent(activity,callback);
    }
}
