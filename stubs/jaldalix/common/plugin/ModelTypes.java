package jaldalix.common.plugin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;

/** Stand-in for the image library's list of the model types a load can start from. */
public interface ModelTypes<T> {
    T loadBitmapRequest(Bitmap bitmap);

    T loadDrawableRequest(Drawable drawable);

    T loadStringRequest(String string);

    T loadUriRequest(Uri uri);

    T loadFileRequest(File file);

    T loadIntegerRequest(Integer resourceId);

    @Deprecated
    T loadUrlRequest(URL url);

    T loadBytesRequest(byte[] model);

    T loadObjectRequest(Object model);
}
