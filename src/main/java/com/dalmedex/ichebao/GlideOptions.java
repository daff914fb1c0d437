package com.dalmedex.ichebao;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, as Glide's annotation processor generates them from AppGlideModule.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
