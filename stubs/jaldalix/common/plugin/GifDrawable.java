package jaldalix.common.plugin;

import android.graphics.drawable.Drawable;

/** Stand-in for the image library's animated GIF drawable; used only as a resource type. */
public abstract class GifDrawable extends Drawable {
}
